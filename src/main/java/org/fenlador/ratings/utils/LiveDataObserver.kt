package org.fenlador.ratings.utils

import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

/**
 * Observer that holds its target weakly. Once the target has been collected, emissions are ignored
 * instead of invoking the block.
 */
class LiveDataObserver<E, T>(
    weakAny: E,
    private val execBlock: ((E, T) -> Unit)?
) : Observer<T> {

    private val weakInstance = WeakReference(weakAny)

    override fun onChanged(data: T) {
        weakInstance.get()?.let { weakInstance ->
            execBlock?.invoke(weakInstance, data)
            return
        }
    }
}
