/*
 * Takes the first page of a product query and builds an observable that emits an array holding
 * every page's response. The first page is passed on as is. The remaining pages are requested with
 * page size 500, three fields and the same filter, each on the io scheduler.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.background.RatingsUpdateJob.Companion.buildProductsRequest

internal class CheckoutProductsCombiner(val filter: String, val job: RatingsUpdateJob): Function1<ContentResponse<NetworkProduct>, ObservableSource<out Array<Any>>> {
    override fun invoke(it: ContentResponse<NetworkProduct>): ObservableSource<out Array<Any>> = Observable.combineLatest((arrayListOf<ObservableSource<out Any>>(Observable.just(it))).also { allObservables ->
        if (it.totalPages > 1) {
            // The first page is already loaded, request the remaining ones
            for (page in (1 until it.totalPages)) {
                allObservables.add(job.buildProductsRequest(page, 500, "_id,productGroupHierarchy.categoryId,productGroupHierarchy.subCategoryId", filter).subscribeOn(Schedulers.io()))
            }
        }
    }, { results -> results })
}
