/*
 * Rewrites an offer's shopping link so it carries a tracking id chosen by franchise, sign-in state
 * and offer type. buildTypicalTrackingId takes the marketplace's parameter name from the stored
 * network dictionary and the id from TrackingIdsDictionary. It then either edits the Partnerize
 * path or sets a query parameter through UrlTransformHelper. When any lookup comes up empty, the
 * URL is returned unchanged.
 */
package org.fenlador.ratings.models.network.models.shopping

import java.util.Locale
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.network.models.ratings.elements.ShoppingModel
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.UrlTransformHelper

class ShoppingLinkTransformer(
    private val urlTransformHelper: UrlTransformHelper,
    private val userRepository: UserRepository,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    fun modifyTrackingId(url: String, offer: ShoppingModel.Offer, franchiseId: Long): String {
        // A blank URL or a franchiseId of 0 skips every lookup.
        return if (url.isNotBlank() && franchiseId != 0L) {
            buildTypicalTrackingId(url, franchiseId, offer)
        } else {
            url
        }
    }

    private fun buildTypicalTrackingId(url: String, franchiseId: Long, offer: ShoppingModel.Offer): String {
        val dictionaryOfTrackingIds = sharedPreferencesHelper.getShoppingNetworkDictionary()
        // The marketplace name is lowercased before the lookup, so an "Amazon" offer uses the
        // "amazon" entry.
        var networkParam = dictionaryOfTrackingIds[offer.marketPlace.lowercase(Locale.ROOT)]
        // Partnerize links carry the tracking id inside the path, not in a query parameter
        if (offer.isPartnerize()) {
            networkParam = PARTNERIZE_FIRST_PART
        }
        if (networkParam == null || networkParam.isEmpty()) {
            return url
        }
        val isLoggedIn = userRepository.getUserSignedState()
        val trackingIdsMap = TrackingIdsDictionary.getTrackingIdsMapByType(isLoggedIn, offer.isFallBackOffer)
        // The franchise is looked up by its decimal string, so 28934L becomes "28934".
        val trackingId = trackingIdsMap[franchiseId.toString()]

        return if (trackingId != null && trackingId.isNotEmpty()) {
            when {
                offer.isAmazon() -> {
                    // Amazon ids are lowercased and suffixed, so "ABC" becomes "abc-20".
                    replaceTrackingId(url, networkParam, trackingId.lowercase(Locale.ROOT) + AMAZON_ENDING)
                }
                offer.isPartnerize() -> {
                    // Only the literal placeholder segment is replaced, so a URL without it comes
                    // back unchanged.
                    url.replace(PARTNERIZE_INITIAL_PATH, PARTNERIZE_FIRST_PART + trackingId)
                }
                else -> {
                    replaceTrackingId(url, networkParam, trackingId)
                }
            }
        } else {
            url
        }
    }

    /**
     * Overwrites the parameter when it is present and otherwise appends it to the end of the
     * query.
     */
    private fun replaceTrackingId(url: String, paramName: String, trackingId: String) =
        if (urlTransformHelper.hasParam(url, paramName)) {
            urlTransformHelper.replaceParam(url, paramName, trackingId)
        } else {
            urlTransformHelper.addParamToEnd(url, paramName, trackingId)
        }

    companion object {
        private const val AMAZON_ENDING = "-20"
        private const val PARTNERIZE_FIRST_PART = "pubref:"
        private const val PARTNERIZE_INITIAL_PATH = "pubref:PZDfEx"
    }
}
