/*
 * Expands a first-page product-category response into all pages. It keeps the given response as
 * page 0, requests pages 1 to totalPages-1 on the io scheduler, and combines everything into one
 * array.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.background.RatingsUpdateJob.Companion.buildProductCategoryRequest

internal class ProductCategoryPagesRequester(private val filter: String,
                                            private val job: RatingsUpdateJob,
                                            private val groupTypeId: Int) : (ContentResponse<NetworkProductCategory>) -> ObservableSource<out Array<Any>> {
    override fun invoke(it: ContentResponse<NetworkProductCategory>): ObservableSource<out Array<Any>> {
        val observables = mutableListOf<Observable<*>>()
        observables.add(Observable.just(it))
        // With totalPages of 3, pages 1 and 2 are requested and the emitted array holds three
        // responses; a totalPages of 0 or 1 adds no requests.
        if (it.totalPages > 1) {
            (1 until it.totalPages).forEach { page ->
                observables.add(job.buildProductCategoryRequest(groupTypeId, page,
                        "modelCounts.testedProductsCount,productGroupTypeId,productGroupName,productGroupSlugName,parentProductGroupId,hasChildren,singularName,pluralName,targetPath,bestMonthsToBuy",
                        filter).subscribeOn(Schedulers.io()))
            }
        }
        // combineLatest emits only after every source has emitted, so the array waits for all
        // pages; the identity combiner passes the array through unchanged.
        return Observable.combineLatest(observables) { it }
    }
}
