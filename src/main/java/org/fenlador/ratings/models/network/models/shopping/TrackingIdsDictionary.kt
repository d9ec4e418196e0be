/*
 * Holds fixed lookup tables for shopping links. A default map sends each marketplace name to the
 * query parameter that carries the tracking id. Four more maps send a franchise id string to a
 * tracking id, one map per pairing of sign-in state with fallback or exact offer.
 * getTrackingIdsMapByType picks among the four.
 */
package org.fenlador.ratings.models.network.models.shopping

class TrackingIdsDictionary constructor(
    var params: Map<String, String>
) {
    companion object {

        /**
         * Keys are lowercase. Several networks share a parameter name; for example, cj and
         * pepperjam both use sid.
         */
        val defaultShoppingNetworksMap = mapOf(
            "shareasale" to "afftrack",
            "pepperjam" to "sid",
            "amazon" to "tag",
            "cj" to "sid",
            "impact" to "subId1",
            "rakuten" to "u1"
        )

        /**
         * All four tables have the same six franchise keys, so a franchise missing from one is
         * missing from all of them.
         */
        private val FALLBACK_OFFERS_LOGGED_IN_DICTIONARY = mapOf(
            "28934" to "APrMdFbCrLIAnd",
            "28937" to "APrMdFbHGLIAnd",
            "28949" to "APrMdFbElLIAnd",
            "28967" to "APrMdFbApLIAnd",
            "28985" to "APrMdFbBKLIAnd",
            "36786" to "APrMdFbHlLIAnd"
        )

        private val FALLBACK_OFFERS_LOGGED_OUT_DICTIONARY = mapOf(
            "28934" to "APrMdFbCrLOAnd",
            "28937" to "APrMdFbHGLOAnd",
            "28949" to "APrMdFbElLOAnd",
            "28967" to "APrMdFbApLOAnd",
            "28985" to "APrMdFbBKLOAnd",
            "36786" to "APrMdFbHlLOAnd"
        )

        private val EXACT_OFFERS_LOGGED_IN_DICTIONARY = mapOf(
            "28934" to "APrMdExCrLIAnd",
            "28937" to "APrMdExHGLIAnd",
            "28949" to "APrMdExElLIAnd",
            "28967" to "APrMdExApLIAnd",
            "28985" to "APrMdExBKLIAnd",
            "36786" to "APrMdExHlLIAnd"
        )

        private val EXACT_OFFERS_LOGGED_OUT_DICTIONARY = mapOf(
            "28934" to "APrMdExCrLOAnd",
            "28937" to "APrMdExHGLOAnd",
            "28949" to "APrMdExElLOAnd",
            "28967" to "APrMdExApLOAnd",
            "28985" to "APrMdExBKLOAnd",
            "36786" to "APrMdExHlLOAnd"
        )

        /**
         * The fallback flag is tested first and sign-in second. For example, isSignedIn false with
         * isFallBackOffer true returns the logged-out fallback table.
         */
        fun getTrackingIdsMapByType(isSignedIn: Boolean, isFallBackOffer: Boolean) = when {
            isFallBackOffer && isSignedIn -> FALLBACK_OFFERS_LOGGED_IN_DICTIONARY
            isFallBackOffer && !isSignedIn -> FALLBACK_OFFERS_LOGGED_OUT_DICTIONARY
            !isFallBackOffer && isSignedIn -> EXACT_OFFERS_LOGGED_IN_DICTIONARY
            else -> EXACT_OFFERS_LOGGED_OUT_DICTIONARY
        }

    }
}
