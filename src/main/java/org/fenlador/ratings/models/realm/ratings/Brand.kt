/*
 * Realm-stored brand keyed by id, with empty-string name defaults, an optional fetch date and a
 * nullable list of related categories that it hands to BaseRealmObject as its embedded objects.
 */
package org.fenlador.ratings.models.realm.ratings

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import org.fenlador.ratings.models.realm.core.BaseRealmObject

open class Brand : RealmObject(), BaseRealmObject {
    @PrimaryKey
    var id: Long = 0
    var brandName: String
    var brandSlugName: String
    var lastFetchDate: Date? = null

    var categories: RealmList<BrandRelatedCategory>? = null

    /**
     * Passes categories through as is, so a brand with no list yields null.
     */
    override val embeddedObjects: RealmList<out RealmObject>?
        get() = categories

    override fun mergeLocalChanges(realm: Realm) {

    }

    init {
        brandName = ""
        brandSlugName = ""
    }
}
