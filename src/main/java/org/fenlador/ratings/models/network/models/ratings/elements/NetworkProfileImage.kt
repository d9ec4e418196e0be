/*
 * Copies a JSON-parsed profile image description into a Realm ProfileImage, field for field.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import com.google.gson.annotations.Expose
import org.fenlador.ratings.models.realm.ratings.ProfileImage

class NetworkProfileImage : NetworkModel<ProfileImage> {

    @Expose
    var cloudFrontDomain = ""
    @Expose
    var imageDomain = ""
    /**
     * The cloudName getter adds a leading slash when it is missing, so "abc" reads as "/abc" and
     * "/abc" stays as it is. toRealmObject reads through this getter, so ProfileImage always gets
     * the slashed form.
     */
    @Expose
    var cloudName = ""
        get() = if (!field.startsWith("/")) "/$field" else field
    @Expose
    var relativePath = ""
    @Expose
    var fileName = ""
    @Expose
    var fileFormat = ""

    override fun toRealmObject() = ProfileImage().apply {
        cloudFrontDomain = this@NetworkProfileImage.cloudFrontDomain
        imageDomain = this@NetworkProfileImage.imageDomain
        cloudName = this@NetworkProfileImage.cloudName
        relativePath = this@NetworkProfileImage.relativePath
        fileName = this@NetworkProfileImage.fileName
        fileFormat = this@NetworkProfileImage.fileFormat
    }
}
