/*
 * Maps each upstream response array to one list of product category ids, creating a new extractor
 * per array so no ids carry over between emissions.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Returns observable with all product category ids
 */
internal object ProductCategoryIdsTransform : (Observable<Array<Any>>) -> ObservableSource<out List<Long>> {
    override fun invoke(it: Observable<Array<Any>>): ObservableSource<out List<Long>> {
        return it.flatMap { responses -> ProductCategoryIdsFromResponses().invoke(responses) }
    }
}
