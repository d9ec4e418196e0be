/*
 * Holds a shopping model and its offers as parsed from JSON. Each offer tells its marketplace by
 * comparing names, and ShoppingLinkTransformer uses those checks to decide how to rewrite the
 * offer's link.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import com.google.gson.annotations.Expose

class ShoppingModel constructor(
    @Expose
    val _id: Long,
    @Expose
    val modelId: Long,
    @Expose
    val productGroupId: Long,
    @Expose
    val offers: List<Offer>?
) {
    class Offer constructor(
        @Expose
        val marketPlace: String = "",
        @Expose
        var merchantName: String = "",
        @Expose
        var price: Double = 0.0,
        @Expose
        val isAvailable: Boolean?,
        @Expose
        val isFallBackOffer: Boolean = false,
        @Expose
        val isEligibleForPrime: Boolean = false,
        @Expose
        val url: String = ""
    ) {
        /**
         * Each check ignores case, so "AMAZON" and "Amazon" both match. An empty marketPlace
         * matches none of them.
         */
        fun isAmazon() = marketPlace.equals("amazon", ignoreCase = true)
        fun isRatuken() = marketPlace.equals("rakuten", ignoreCase = true)
        fun isImpact() = marketPlace.equals("Impact", ignoreCase = true)
        fun isCJ() = marketPlace.equals("CJ", ignoreCase = true)
        fun isPartnerize() = marketPlace.equals("partnerize", ignoreCase = true)
    }
}
