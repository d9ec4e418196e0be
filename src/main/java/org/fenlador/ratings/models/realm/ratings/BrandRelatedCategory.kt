/*
 * Realm-stored category summary for a brand, holding group names and a tested-products count; it
 * reports no embedded objects of its own.
 */
package org.fenlador.ratings.models.realm.ratings

import com.google.gson.annotations.JsonAdapter
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.retrofit.core.CategoryModelCountsAdapter

open class BrandRelatedCategory: RealmObject(), BaseRealmObject {
    var id: Long = 0
    var productGroupName: String
    var productGroupSlugName: String

    /**
     * Gson reads this field through CategoryModelCountsAdapter instead of its default Int parsing.
     */
    @JsonAdapter(CategoryModelCountsAdapter::class)
    var testedProductsCount: Int = 0

    init {
        productGroupName = ""
        productGroupSlugName = ""
    }

    override val embeddedObjects: RealmList<out RealmObject>?
        get() = null

    override fun mergeLocalChanges(realm: Realm) {

    }
}
