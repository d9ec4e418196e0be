/*
 * Turns an image's nullable location fields into a ProfileImage, either as a detached object or as
 * a copy managed by a given Realm.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose
import io.realm.Realm
import org.fenlador.ratings.models.realm.ratings.ProfileImage

class ImageUrlElement(
        @field:Expose val fileName: String?,
        @field:Expose val cloudName: String?,
        @field:Expose val relativePath: String?,
        @field:Expose val imageDomain: String?,
        @field:Expose val cloudFrontDomain: String?,
        @field:Expose val fileFormat: String?
) {

    fun toProfileImage(): ProfileImage = ProfileImage().apply {

        // Each null field becomes the literal "null-image", so the ProfileImage never receives
        // null from here.
        this.fileName = this@ImageUrlElement.fileName ?: "null-image"
        this.cloudName = this@ImageUrlElement.cloudName ?: "null-image"
        this.relativePath = this@ImageUrlElement.relativePath ?: "null-image"
        this.imageDomain = this@ImageUrlElement.imageDomain ?: "null-image"
        this.cloudFrontDomain = this@ImageUrlElement.cloudFrontDomain ?: "null-image"
        this.fileFormat = this@ImageUrlElement.fileFormat ?: "null-image"
    }

    /**
     * Builds the detached image first, then copyToRealm stores it and returns the managed copy;
     * the Realm must be in a write transaction.
     */
    fun toProfileImage(realm: Realm): ProfileImage =
            realm.copyToRealm(toProfileImage())
}
