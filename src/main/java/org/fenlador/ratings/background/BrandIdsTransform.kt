/*
 * Turns each upstream response array into one list of brand ids; a fresh extractor per array keeps
 * the lists separate.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object BrandIdsTransform : (Observable<Array<Any>>) -> ObservableSource<out List<Long>> {
    override fun invoke(it: Observable<Array<Any>>): ObservableSource<out List<Long>> {
        return it.flatMap { responses -> BrandIdsFromResponses().invoke(responses) }
    }
}
