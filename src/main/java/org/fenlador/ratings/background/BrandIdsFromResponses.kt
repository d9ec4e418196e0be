/*
 * Collects NetworkBrand ids from a mixed array of responses and emits them as a single list.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand
import org.fenlador.ratings.retrofit.core.ContentResponse

class BrandIdsFromResponses : (Array<Any>) -> ObservableSource<out List<Long>> {
    override fun invoke(it: Array<Any>): ObservableSource<out List<Long>> {
        val brandIds = mutableListOf<Long>()
        // Entries that are not ContentResponse, null content and non-brand items add nothing; ids
        // keep array order and duplicates stay.
        it.forEach { obj ->
            (obj as? ContentResponse<*>)?.let { networkResponse ->
                brandIds.addAll(networkResponse.content?.mapNotNull { (it as? NetworkBrand)?._id } ?: listOf())
            }
        }
        return Observable.just(brandIds)
    }
}
