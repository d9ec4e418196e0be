/*
 * Holds the app's remote configuration as a plain object of mutable fields, each with a default,
 * and builds one from a Firestore document snapshot. The companion's builder passes one named
 * argument per constructor field and reads the snapshot key spelled exactly like that field. When
 * the key is absent or null, it falls back to a default. Scalar fields go through the snapshot's
 * typed getters, while the four ID lists are read as raw values and converted element by element.
 * Fields marked deprecated are still read, so both their old and new keys get filled.
 */
package org.fenlador.ratings.models.realm.core

import com.google.firebase.firestore.DocumentSnapshot
import io.realm.RealmList

// Des-RealmObjectified Config class
class ConfigDetached(
    var masterLogin: Boolean = false,
    @Deprecated(message = "changed to ecomApiKeyAndroid", replaceWith = ReplaceWith("ecomApiKeyAndroid"))
    var loginApiKey: String = "",
    var loginApiUrl: String = "",
    @Deprecated(message = "changed to apiKeyProductsAndroid", replaceWith = ReplaceWith("apiKeyProductsAndroid"))
    var apiKey: String = "",
    var ratingsGate: String = "",
    var legacyAPIDomain: String = "",
    var aboutCrLink: String = "",
    var privacyPolicyLink: String = "",
    var userAgreementLink: String = "",
    var supportTelephoneNumber: String = "",
    var forgotUsernameLink: String = "",
    var forgotPasswordLink: String = "",
    var brightcoveCloudAccountId: Long = 0,
    var brightcoveCloudPolicyKey: String = "",
    var chatAccountKey: String = "",
    var carProductsCategoriesIds: List<Long> = listOf(),
    var featuredCategoriesIds: List<Long> = listOf(),
    var httpRequestTimeoutInterval: Int = 15,
    var priceRequestTimeout: Int = 3,
    var carsApiKey: String = "",
    var buildAndBuyLoginLink: String = "",
    var buildAndBuyLandingPage: String = "",
    var loginCheckDaysInterval: Int = 1,
    var askCRCategoryIds: List<Long> = listOf(),
    var askCREnabledAndroid: Boolean = false,
    var askCROpenHoursText: String = "",
    var askCREnablediOS: Boolean = false,
    var membershipApiHost: String = "",
    var membershipApiKey: String = "",
    /* Cars sdk */
    var carsApiGate: String = "",
    var askCRDepartment: String = "",
    /* Green choice */
    var greenChoiceLearnMoreLink: String = "",
    var recallTrackerEnablediOS: Boolean = false,
    var recallTrackerEnabledAndroid: Boolean = false,
    var iOSBackgroundUpdatesCarsEnabled: Boolean = false,
    var iOSBackgroundUpdatesRatingsEnabled: Boolean = false,
    @Deprecated(message = "changed to ecomApiKeyAndroid", replaceWith = ReplaceWith("ecomApiKeyAndroid"))
    var loginApiKeyAndroid: String = "",
    var carsApiKeyAndroid: String = "",
    var apiKeyProductsAndroid: String = "",
    var chatSessionTimeout: Int = 60,
    var shoppingLinksAvailabilityExpiration: Int = 24,
    var buyingGuideWebUrl: String = "",
    var ecomNewLoginUrl: String = "",
    var ecomAccountCreationUrl: String = "",
    var ecomAPIKeyIOS: String = "",
    var becomeMemberLink: String = "",
    var buildAndBuyLandingPageBaseUrl: String = "",
    var greenChoiceProductsCategoriesIds: List<Long> = listOf(),
    var ecomAPIKeyAndroid: String = "",
    var ecomUrl: String = "",
) {
    // Holds the snapshot factory, so callers build the object without an existing instance, as
    // ConfigDetached.buildOutOfSnapshot(snapshot). The constructor stays usable on its own with
    // every field at its default.
    companion object {
        /**
         * Integer fields are read with getLong and narrowed with toInt, which keeps only the low
         * 32 bits: a stored 4294967311 for httpRequestTimeoutInterval becomes 15 rather than
         * failing. The ?: fallbacks match the constructor defaults (15, 3, 1, 60, 24, false, empty
         * string) with one exception. For featuredCategoriesIds, the builder's fallback is a fixed
         * list of six IDs, while the constructor's default is empty. Because every argument is
         * named, reordering constructor parameters does not change which key fills which field. A
         * newly added constructor field stays at its default until an argument for it is added
         * here.
         */
        fun buildOutOfSnapshot(documentSnapshot: DocumentSnapshot): ConfigDetached {
            // The list fields use two conversion styles that differ on bad elements.
            // carProductsCategoriesIds and featuredCategoriesIds turn each null or non-numeric
            // element into -1, which keeps the list length and positions. askCRCategoryIds and
            // greenChoiceProductsCategoriesIds drop such elements. A stored [5, "x", null]
            // therefore yields [5, -1, -1] for the first pair and [5] for the second. Numeric
            // elements of any Number type pass through toLong, so a stored 7.9 becomes 7. A value
            // that is not a list, including a missing key, gives an empty RealmList, except for
            // featuredCategoriesIds, which gets its fixed fallback list instead.
            return ConfigDetached(
                masterLogin = documentSnapshot.getBoolean("masterLogin") ?: false,
                loginApiKey = documentSnapshot.getString("loginApiKey") ?: "",
                loginApiUrl = documentSnapshot.getString("loginApiUrl") ?: "",
                apiKey = documentSnapshot.getString("apiKey") ?: "",
                ratingsGate = documentSnapshot.getString("ratingsGate") ?: "",
                legacyAPIDomain = documentSnapshot.getString("legacyAPIDomain") ?: "",
                aboutCrLink = documentSnapshot.getString("aboutCrLink") ?: "",
                privacyPolicyLink = documentSnapshot.getString("privacyPolicyLink") ?: "",
                userAgreementLink = documentSnapshot.getString("userAgreementLink") ?: "",
                supportTelephoneNumber = documentSnapshot.getString("supportTelephoneNumber") ?: "",
                forgotUsernameLink = documentSnapshot.getString("forgotUsernameLink") ?: "",
                forgotPasswordLink = documentSnapshot.getString("forgotPasswordLink") ?: "",
                brightcoveCloudAccountId = documentSnapshot.getLong("brightcoveCloudAccountId") ?: 0,
                brightcoveCloudPolicyKey = documentSnapshot.getString("brightcoveCloudPolicyKey") ?: "",
                chatAccountKey = documentSnapshot.getString("chatAccountKey") ?: "",
                carProductsCategoriesIds = when (val value = documentSnapshot.get("carProductsCategoriesIds")) {
                    is List<*> -> value.map { (it as? Number)?.toLong() ?: -1L  }
                    else -> RealmList<Long>()
                },
                featuredCategoriesIds = when (val value = documentSnapshot.get("featuredCategoriesIds")) {
                    is List<*> -> value.map { (it as? Number)?.toLong() ?: -1L  }
                    else -> listOf(28967L, 28985L, 28934L, 28949L, 36786L, 28937L)
                },
                httpRequestTimeoutInterval = documentSnapshot.getLong("httpRequestTimeoutInterval")?.toInt() ?: 15,
                priceRequestTimeout = documentSnapshot.getLong("priceRequestTimeout")?.toInt() ?: 3,
                carsApiKey = documentSnapshot.getString("carsApiKey") ?: "",
                buildAndBuyLoginLink = documentSnapshot.getString("buildAndBuyLoginLink") ?: "",
                buildAndBuyLandingPage = documentSnapshot.getString("buildAndBuyLandingPage") ?: "",
                loginCheckDaysInterval = documentSnapshot.getLong("loginCheckDaysInterval")?.toInt() ?: 1,
                askCRCategoryIds = when (val value = documentSnapshot.get("askCRCategoryIds")) {
                    is List<*> -> value.mapNotNull { (it as? Number)?.toLong() }
                    else -> RealmList<Long>()
                },
                askCREnabledAndroid = documentSnapshot.getBoolean("askCREnabledAndroid") ?: false,
                askCROpenHoursText = documentSnapshot.getString("askCROpenHoursText") ?: "",
                askCREnablediOS = documentSnapshot.getBoolean("askCREnablediOS") ?: false,
                membershipApiHost = documentSnapshot.getString("membershipApiHost") ?: "",
                membershipApiKey = documentSnapshot.getString("membershipApiKey") ?: "",
                carsApiGate = documentSnapshot.getString("carsApiGate") ?: "",
                askCRDepartment = documentSnapshot.getString("askCRDepartment") ?: "",
                greenChoiceLearnMoreLink = documentSnapshot.getString("greenChoiceLearnMoreLink") ?: "",
                recallTrackerEnablediOS = documentSnapshot.getBoolean("recallTrackerEnablediOS") ?: false,
                recallTrackerEnabledAndroid = documentSnapshot.getBoolean("recallTrackerEnabledAndroid") ?: false,
                iOSBackgroundUpdatesCarsEnabled = documentSnapshot.getBoolean("iOSBackgroundUpdatesCarsEnabled") ?: false,
                iOSBackgroundUpdatesRatingsEnabled = documentSnapshot.getBoolean("iOSBackgroundUpdatesRatingsEnabled") ?: false,
                loginApiKeyAndroid = documentSnapshot.getString("loginApiKeyAndroid") ?: "",
                carsApiKeyAndroid = documentSnapshot.getString("carsApiKeyAndroid") ?: "",
                apiKeyProductsAndroid = documentSnapshot.getString("apiKeyProductsAndroid") ?: "",
                chatSessionTimeout = documentSnapshot.getLong("chatSessionTimeout")?.toInt() ?: 60,
                shoppingLinksAvailabilityExpiration = documentSnapshot.getLong("shoppingLinksAvailabilityExpiration")?.toInt() ?: 24,
                buyingGuideWebUrl = documentSnapshot.getString("buyingGuideWebUrl") ?: "",
                ecomNewLoginUrl = documentSnapshot.getString("ecomNewLoginUrl") ?: "",
                ecomAccountCreationUrl = documentSnapshot.getString("ecomAccountCreationUrl") ?: "",
                ecomAPIKeyIOS = documentSnapshot.getString("ecomAPIKeyIOS") ?: "",
                becomeMemberLink = documentSnapshot.getString("becomeMemberLink") ?: "",
                buildAndBuyLandingPageBaseUrl = documentSnapshot.getString("buildAndBuyLandingPageBaseUrl") ?: "",
                greenChoiceProductsCategoriesIds  = when (val value = documentSnapshot.get("greenChoiceProductsCategoriesIds")) {
                    is List<*> -> value.mapNotNull { (it as? Number)?.toLong() }
                    else -> RealmList<Long>()
                },
                ecomAPIKeyAndroid = documentSnapshot.getString("ecomAPIKeyAndroid") ?: "",
                ecomUrl = documentSnapshot.getString("ecomUrl") ?: "",
            )
        }
    }
}
