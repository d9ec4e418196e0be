package org.fenlador.ratings.background

import kotlin.jvm.internal.Ref

/**
 * Stores product category ids to external [productCategoryIds] list
 */
internal class ProductCategoryIdsStore(private val productCategoryIds: Ref.ObjectRef<List<Long>>) : (List<Long>) -> Unit {
    override fun invoke(element: List<Long>) {
        // Overwrites the shared list, so each emission replaces the previous ids.
        productCategoryIds.element = element
    }
}
