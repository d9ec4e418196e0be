/*
 * Holds the outcome of a login, the credentials used and a debug flag. Its helper methods derive
 * subscription state from the user's products.
 */
package org.fenlador.ratings.retrofit.core

import org.fenlador.ratings.auth.CRLoginException
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CRUserAuthResponse(
        var user: User? = null,
        var exception: CRLoginException? = null,
        var responseDesc: String? = null
) {

    var isDebugUser: Boolean = false

    // The logged-in user's id takes precedence over the stored login
    var itsLogin: String? = null
        get() = if (user != null) user?.id else field

    var itsPassword: String? = null

    fun isCRO() = user?.products
            ?.any { it.productName.equals("CRO", true) || it.productName.equals("CROG", true) } ?: false

    /**
     * Parsing throws if the date does not match the pattern. A date parsed as midnight stays valid
     * until midnight of the following day.
     */
    fun isExpired(): Boolean {
        val expireDate =
                user?.products
                        ?.firstOrNull { it.isCRO() }?.expireDate
                        ?.let { date -> DateTime.parse(date, DateTimeFormat.forPattern("MMM dd, yyyy")) }
                        ?.plusDays(1)
        val isActive = user?.products?.any { it.isCRO() && it.isActive() } ?: false
        // A null user counts as expired. The active check and the expiry date may come from
        // different CRO products.
        return !(isActive && expireDate != null && !expireDate.isBeforeNow)
    }
}
