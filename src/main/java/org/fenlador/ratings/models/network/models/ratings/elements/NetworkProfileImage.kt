package org.fenlador.ratings.models.network.models.ratings.elements

import com.google.gson.annotations.Expose
import org.fenlador.ratings.models.realm.ratings.ProfileImage

class NetworkProfileImage : NetworkModel<ProfileImage> {

    @Expose
    var cloudFrontDomain = ""
    @Expose
    var imageDomain = ""
    /**
     * The getter always returns cloudName with a leading slash, so "img" reads as "/img".
     * toRealmObject stores that slashed form.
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
        setCloudFrontDomain(this@NetworkProfileImage.cloudFrontDomain)
        setImageDomain(this@NetworkProfileImage.imageDomain)
        setCloudName(this@NetworkProfileImage.cloudName)
        setRelativePath(this@NetworkProfileImage.relativePath)
        setFileName(this@NetworkProfileImage.fileName)
        setFileFormat(this@NetworkProfileImage.fileFormat)
    }
}
