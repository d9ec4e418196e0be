/*
 * Holds the parts of a profile image URL as a Realm object and builds links from them, giving null
 * when the file name marks a missing image.
 */
package org.fenlador.ratings.models.realm.ratings

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import org.fenlador.ratings.models.realm.core.BaseRealmObject

open class ProfileImage: RealmObject(), BaseRealmObject {
    var cloudFrontDomain = ""
    var imageDomain = ""
    /**
     * Reads always gain a leading slash, so a stored "abc" reads as "/abc".
     */
    var cloudName: String = ""
        get() = if (field.startsWith("/")) field else "/$field"
    var relativePath = ""
    var fileName = ""
    var fileFormat = ""

    /**
     * The match ignores case, so "photo_NO_IMAGE" also counts.
     */
    fun isNaImage(): Boolean {
        return fileName.endsWith("no_image", true)
    }

    fun buildOriginalLink(): String? = if(!isNaImage()) "$cloudFrontDomain$relativePath$fileName" else null

    /**
     * A width of 200 gives domain + "/w_200" + path + name, while zero or less falls back to the
     * original link.
     */
    fun buildLinkForWidth(width: Int): String? {
        return if (!isNaImage()) {
            if (width <= 0) {
                buildOriginalLink()
            } else {
                "$cloudFrontDomain/w_$width$relativePath$fileName"
            }
        } else {
            null
        }
    }

    fun detach(): ProfileImageDetached = ProfileImageDetached(
        cloudFrontDomain,
        imageDomain,
        cloudName,
        relativePath,
        fileName,
        fileFormat)

    override val embeddedObjects: RealmList<out RealmObject>? get() = null

    override fun mergeLocalChanges(realm: Realm) {
    }
}
