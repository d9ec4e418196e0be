/*
 * Flattens each combined array of category page responses into one merged response using
 * CheckoutProductCategoriesOneOutOfAllAsResponse.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.retrofit.core.ContentResponse

internal object CheckoutProductCategoriesFlatMapper : Function1<Observable<Array<Any>>, ObservableSource<ContentResponse<NetworkProductCategory>>> {
    /**
     * Each array yields exactly one merged response, since the mapper wraps its result in
     * Observable.just.
     */
    override fun invoke(it: Observable<Array<Any>>): ObservableSource<ContentResponse<NetworkProductCategory>> = it.flatMap(CheckoutProductCategoriesOneOutOfAllAsResponse::invoke)
}
