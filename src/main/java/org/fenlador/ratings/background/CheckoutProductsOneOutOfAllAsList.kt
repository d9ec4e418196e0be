/*
 * Collects the _id of every product across an array of page responses into one list and emits it
 * once.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.retrofit.core.ContentResponse

class CheckoutProductsOneOutOfAllAsList : Function1<Array<Any>, ObservableSource<out List<Long>>> {
    override fun invoke(it: Array<Any>): ObservableSource<out List<Long>> = Observable.just(it.fold(ArrayList<Long>()) { k: ArrayList<Long>, r ->
        k.addAll((r as? ContentResponse<*>)?.content?.mapNotNull { cr -> (cr as? NetworkProduct)?._id } ?: emptyList())
        return@fold k
    } as List<Long>)
}
