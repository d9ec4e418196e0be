/*
 * Holds user fields marked for Gson exposure, all nullable and null by default, and decides from
 * the access level whether the user counts as all-access.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose
import org.fenlador.ratings.helpers.AccessLevel

class User(
    @Expose
    var id: String? = null,

    @Expose
    var eid: String? = null,

    @Expose
    var ecqid: String? = null,

    @Expose
    var firstName: String? = null,

    @Expose
    var accessLevel: String? = null,

    @Expose
    var products: List<Product>? = null,

    @Expose
    var printProducts: List<Product>? = null,

    @Expose
    var printAcctId: String? = null,

    @Expose
    var tier: String? = null
) {

    fun isAllAccessUser(): Boolean {
        val accessLevels = listOf(
            AccessLevel.ALL_ACCESS.toString(),
            AccessLevel.BUNDLE.toString(),
            AccessLevel.DIGITAL.toString()
        )
        // The match ignores case; a null accessLevel matches none of the three names, so the
        // result is false.
        return accessLevels.any { it.equals(accessLevel, true) }
    }
}
