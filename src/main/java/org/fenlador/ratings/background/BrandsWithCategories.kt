/*
 * Calls filterOutInvalidCategories on every brand first, then keeps only brands whose categories
 * are still non-null and non-empty; for example, a brand left with an empty list is dropped.
 */
package org.fenlador.ratings.background

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand

internal object BrandsWithCategories : (List<NetworkBrand>) -> List<NetworkBrand> {
    override fun invoke(brands: List<NetworkBrand>): List<NetworkBrand> {
        brands.forEach { brand ->
            brand.filterOutInvalidCategories()
        }
        return brands.filterNot { brand -> brand.categories.isNullOrEmpty() }
    }
}
