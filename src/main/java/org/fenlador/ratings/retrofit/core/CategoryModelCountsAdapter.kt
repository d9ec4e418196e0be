/*
 * Supplies testedProductsCount as the field name for ModelCountsTypeAdapter.
 */
package org.fenlador.ratings.retrofit.core

class CategoryModelCountsAdapter : ModelCountsTypeAdapter() {
    override val fieldName: String
        get() = "testedProductsCount"
}
