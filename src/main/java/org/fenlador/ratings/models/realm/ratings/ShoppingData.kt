/*
 * Gson-mapped shopping details for one model ID, made of an optional amazonData block with
 * availability, price and prime flags, and an optional ECNData block with a seller count and a
 * list of offers.
 */
package org.fenlador.ratings.models.realm.ratings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShoppingData {
    @Expose
    var modelID: Int = 0
    @Expose
    var amazonData: AmazonData? = null
    /**
     * The JSON key is ECNData, while the Kotlin property keeps its lower-case name.
     */
    @SerializedName("ECNData")
    @Expose
    var ecnData: ECNData? = null

    inner class AmazonData {
        @Expose
        var available: Boolean = false
        @Expose
        var eligibleForPrime: Boolean = false
        @Expose
        var formattedPrice: String? = null
        @Expose
        var keywordSearch: Boolean = false
        @Expose
        var price: Double = 0.0
        @Expose
        var url: String? = null
    }

    inner class ECNData {
        @Expose
        var sellerCount: Int = 0
        /**
         * Stays null when the key is absent from the JSON, which differs from an empty list.
         */
        @Expose
        var offers: List<ECNOffer>? = null
    }

    inner class ECNOffer {
        @Expose
        var available: Boolean = false
        @Expose
        var basePrice: Double = 0.0
        @Expose
        var URL: String? = null
        @Expose
        var sellerName: String? = null
        @Expose
        var stockStatus: String? = null
    }
}
