/*
 * Turns each combined array of product pages into one flat list of product ids.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object CheckoutProductsFlatMapper : Function1<Observable<Array<Any>>, ObservableSource<List<Long>>> {
    override fun invoke(it: Observable<Array<Any>>): ObservableSource<List<Long>> = it.flatMap(CheckoutProductsOneOutOfAllAsList()::invoke)
}
