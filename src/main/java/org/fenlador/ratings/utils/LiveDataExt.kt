/*
 * Observe variant that silently drops null emissions, so the callback always gets a non-null
 * value.
 */
package org.fenlador.ratings.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.nonNullObserve(lifecycleOwner: LifecycleOwner, observer: (t: T) -> Unit) {
    observe(lifecycleOwner, Observer {
        it?.let(observer)
    })
}
