/*
 * Network brand that can drop non-product categories, then convert itself and its categories into
 * a Realm Brand.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

import org.fenlador.ratings.models.realm.ratings.Brand

@Keep
open class NetworkBrand (

    @Expose
    var _id: Long = 0,

    @Expose
    var brandName: String = "",

    @Expose
    var brandSlugName: String = "",

    @Expose
    var categories: MutableList<NetworkBrandRelatedCategory>? = null

) : NetworkModel<Brand> {

    fun filterOutInvalidCategories() {
        // Mutates the list in place, so run it before toRealmObject to keep only classification 1;
        // a null list stays null.
        categories?.removeAll { it.productGroupClassificationId != 1 }
    }

    /**
     * Creates a Realm object from this model
     */
    override fun toRealmObject(): Brand = Brand().also { b ->

        b.id = _id
        b.brandName = brandName
        b.brandSlugName = brandSlugName

        // Each category is converted, and a null list becomes an empty RealmList.
        b.categories = this.categories.getRealmList()

    }

}
