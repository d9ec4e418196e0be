/*
 * Observer that sorts a response into an alert message or a success callback. It holds the
 * receiver weakly and skips work once that receiver has been collected.
 */
package org.fenlador.ratings.utils

import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import org.fenlador.ratings.retrofit.core.ResponseEntity

class LiveDataResponseItemObserver<E>(
    weakAny: E,
    private val alertBlock: ((E, String) -> Unit)?,
    private val execBlock: ((E) -> Unit)?
) : Observer<ResponseEntity?> {

    private val weakInstance = WeakReference(weakAny)

    override fun onChanged(data: ResponseEntity?) {
        weakInstance.get()?.let { weakInstance ->
            when {
                data == null -> {
                    alertBlock?.invoke(weakInstance,"Unknown error")
                    return
                }
                data.getNoNetwork() && !data.isFetch ->
                    alertBlock?.invoke(weakInstance,"Please check your network connection and try again")
                data.isError() && !data.isFetch -> alertBlock?.invoke(weakInstance,"Got server error")
                data.isException() && !data.isFetch -> alertBlock?.invoke(weakInstance,"Got unknown exception")
                data.isEmpty() && !data.isFetch -> alertBlock?.invoke(weakInstance,"No data to display")
                else -> execBlock?.invoke(weakInstance)
            }
        }
    }
}
