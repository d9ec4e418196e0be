/*
 * Gathers NetworkProductCategory ids from every response in a combined array and emits them as one
 * list.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.retrofit.core.ContentResponse

/**
 * Iterates all ProductCategory objects and extracts appropriate product category id from them
 */
class ProductCategoryIdsFromResponses : (Array<Any>) -> ObservableSource<out List<Long>> {
    override fun invoke(it: Array<Any>): ObservableSource<out List<Long>> {
        val productCategoryIds = mutableListOf<Long>()
        // Entries that are not ContentResponse, null content and non-category items contribute
        // nothing. Ids follow array order and duplicates are kept, so two identical pages give
        // each id twice.
        it.forEach { response ->
            (response as? ContentResponse<*>)?.let { content ->
                productCategoryIds.addAll(content.content?.mapNotNull { category -> (category as? NetworkProductCategory)?._id } ?: listOf())
            }
        }
        return Observable.just(productCategoryIds)
    }
}
