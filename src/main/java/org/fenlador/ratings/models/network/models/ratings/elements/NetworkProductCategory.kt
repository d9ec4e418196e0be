/*
 * Holds a product category or subcategory as parsed from JSON and builds a Realm ProductCategory
 * from it. Since every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so the class can be built with no values at all.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter

import io.realm.RealmList

import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.retrofit.core.CategoryModelCountsAdapter

open class NetworkProductCategory(
        @Expose var _id: Long = 0,
        @Expose var productGroupTypeId: Int = 0,
        @Expose var productGroupName: String = "",
        @Expose var parentProductGroupId: Long = 0,
        @Expose var productGroupSlugName: String = "",
        @JsonAdapter(CategoryModelCountsAdapter::class) @Expose var modelCounts: Int = 0,
        @Expose var singularName: String? = "",
        @Expose var pluralName: String? = "",
        @Expose var targetPath: String? = "",
        @Expose var bestMonthsToBuy: List<Int>? = emptyList()
) : NetworkModel<ProductCategory> {

    /**
     * Arguments are positional, so their order must match ProductCategory's constructor;
     * modelCounts comes after targetPath here, not where it is declared above. Null names and path
     * become empty strings.
     */
    override fun toRealmObject(): ProductCategory = ProductCategory(_id,
            productGroupTypeId,
            productGroupName,
            parentProductGroupId,
            productGroupSlugName,
            singularName ?: "",
            pluralName ?: "",
            targetPath ?: "",
            modelCounts,
            RealmList<Int>().apply { addAll(bestMonthsToBuy ?: emptyList()) })
}
