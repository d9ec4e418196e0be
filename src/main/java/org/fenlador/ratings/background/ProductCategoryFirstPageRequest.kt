/*
 * Starts a product-category load by requesting page 0 for the given group type and filter. It then
 * hands that response to ProductCategoryPagesRequester, which fetches the remaining pages and
 * emits them together.
 */
package org.fenlador.ratings.background

import io.reactivex.ObservableSource
import org.fenlador.ratings.background.RatingsUpdateJob.Companion.buildProductCategoryRequest

internal class ProductCategoryFirstPageRequest(private val job: RatingsUpdateJob,
                                               private val groupTypeId: Int) : (String) -> ObservableSource<out Array<Any>> {
    override fun invoke(filter: String): ObservableSource<out Array<Any>> {
        // This field list must match the one in ProductCategoryPagesRequester so that every page
        // carries the same fields.
        return job.buildProductCategoryRequest(groupTypeId, 0,
                "modelCounts.testedProductsCount,productGroupTypeId,productGroupName,productGroupSlugName,parentProductGroupId,hasChildren,singularName,pluralName,targetPath,bestMonthsToBuy",
                filter)
                .flatMap(ProductCategoryPagesRequester(filter, job, groupTypeId)::invoke)
    }
}
