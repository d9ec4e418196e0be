/*
 * Stores the latest id list in a reference owned by the caller, replacing any earlier list rather
 * than appending to it.
 */
package org.fenlador.ratings.background

import kotlin.jvm.internal.Ref

internal class CheckoutProductsStoreIds(val allProductIds: Ref.ObjectRef<List<Long>>): Function1<List<Long>, Unit>{
    override fun invoke(it: List<Long>) {
        allProductIds.element = it
    }
}
