/*
 * Stores the app's remote settings as one Realm-persisted object: feature flags, API keys and
 * hosts, web links, category id lists, timeouts and background update timing, each with a default
 * that holds until a value is written. Callers read fields directly or take plain copies through
 * three methods. The two settings methods pick out only the Android background update fields. The
 * detach method copies every other field into ConfigDetached and rebuilds each RealmList as a new
 * Kotlin list, so the copy does not refer to Realm-managed collections.
 */
package org.fenlador.ratings.models.realm.core

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Required
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * Declared open because Realm's generated proxy classes subclass model classes; each property here
 * becomes a column in the Realm schema.
 */
open class Configuration : RealmObject() {
    var masterLogin: Boolean = false

    var loginCheckDaysInterval: Int = 1

    /**
     * Deprecated properties are still columns and detach still copies them, so removing one
     * changes both the Realm schema and the ConfigDetached call below.
     */
    @Deprecated(level = DeprecationLevel.WARNING, message = "changed to ecomApiKeyAndroid",
        replaceWith = ReplaceWith(expression = "ecomApiKeyAndroid"))
    var loginApiKey: String = ""
    ///Deprecated, changed to ecomApiKeyAndroid
    @Deprecated(level = DeprecationLevel.WARNING, message = "changed to ecomApiKeyAndroid",
        replaceWith = ReplaceWith(expression = "ecomApiKeyAndroid"))
    var loginApiKeyAndroid: String = ""

    var loginApiUrl: String = ""
    @Deprecated(level = DeprecationLevel.WARNING, message = "changed to apiKeyProductsAndroid",
        replaceWith = ReplaceWith(expression = "apiKeyProductsAndroid"))
    var apiKey: String = ""

    var apiKeyProductsAndroid: String = ""

    var ratingsGate: String = ""
    var legacyAPIDomain: String = ""

    var aboutCrLink: String = ""
    var privacyPolicyLink: String = ""
    var userAgreementLink: String = ""
    var supportTelephoneNumber: String = ""
    var forgotUsernameLink: String = ""
    var forgotPasswordLink: String = ""

    var brightcoveCloudAccountId: Long = 0
    var brightcoveCloudPolicyKey: String = ""

    var androidBackgroundUpdatesCarsEnabled: Boolean = true
    var androidBackgroundUpdatesRatingsEnabled: Boolean = true
    /**
     * The five Android background update fields are read only by the two settings methods and are
     * not passed to ConfigDetached by detach.
     */
    var androidBackgroundUpdatesAPICallIntervalDelayMS: Long = 100
    /**
     * Defaults to 60 * 24 = 1440 minutes, which is one day.
     */
    var androidBackgroundUpdatesRunIntervalMinutes: Long = 60 * 24
    /**
     * Defaults to 180 minutes and is handed on unchanged by backgroundUpdatesScheduleSettings.
     */
    var androidBackgroundUpdatesRandomDeltaMinutes: Long = 180
    /**
     * Defaults to 60 * 60 * 24 * 7 = 604800, the number of seconds in seven days; none of the
     * three methods below copies this field.
     */
    var fullDataUpdateInterval: Long = 60 * 60 * 24 * 7
    var iOSBackgroundUpdatesCarsEnabled: Boolean = false

    var iOSBackgroundUpdatesRatingsEnabled: Boolean = false

    @Required
    var askCRCategoryIds: RealmList<Long> = RealmList()
    var askCROpenHoursText: String = ""

    var askCREnabledAndroid: Boolean = false

    var askCREnablediOS: Boolean = false
    var membershipApiHost: String = ""
    var membershipApiKey: String = ""

    @Required
    var carProductsCategoriesIds: RealmList<Long> = RealmList()
    @Required
    var featuredCategoriesIds: RealmList<Long> = RealmList()
    @Required
    var greenChoiceProductsCategoriesIds: RealmList<Long> = RealmList()
    var httpRequestTimeoutInterval: Int = 15
    var priceRequestTimeout: Int = 3

    var carsApiGate: String = ""

    @Required
    var carsApiKey: String = ""

    var carsApiKeyAndroid: String = ""

    @Required
    var buildAndBuyLoginLink: String = ""

    @Required
    var buildAndBuyLandingPage: String = ""

    var askCRDepartment: String = ""
    var greenChoiceLearnMoreLink: String = ""
    var recallTrackerEnablediOS: Boolean = false
    var recallTrackerEnabledAndroid: Boolean = false

    var buildAndBuyLandingPageBaseUrl: String = ""
    var buyingGuideWebUrl: String = ""
    var shoppingLinksAvailabilityExpiration: Int = 24
    var chatAccountKey: String = ""
    var chatSessionTimeout: Int = 60
    var ecomNewLoginUrl: String = ""
    var ecomAccountCreationUrl: String = ""
    var ecomAPIKeyIOS: String = ""
    var ecomAPIKeyAndroid: String = ""
    var ecomUrl: String = ""
    var becomeMemberLink: String = ""
    /**
     * Returns the three per-call Android fields read at the moment of the call; because they are
     * primitives, later writes to this object do not change the returned settings.
     */
    fun backgroundUpdatesSettings(): ConfigBackgroundUpdatesSettings {
        return ConfigBackgroundUpdatesSettings(
            androidBackgroundUpdatesAPICallIntervalDelayMS = androidBackgroundUpdatesAPICallIntervalDelayMS,
            androidBackgroundUpdatesCarsEnabled = androidBackgroundUpdatesCarsEnabled,
            androidBackgroundUpdatesRatingsEnabled = androidBackgroundUpdatesRatingsEnabled
        )
    }

    /**
     * With all defaults, this returns a run interval of 1440 minutes and a random delta of 180
     * minutes.
     */
    fun backgroundUpdatesScheduleSettings(): ConfigBackgroundUpdatesScheduleSettings {
        return ConfigBackgroundUpdatesScheduleSettings(
            androidBackgroundUpdatesRunIntervalMinutes = androidBackgroundUpdatesRunIntervalMinutes,
            androidBackgroundUpdatesRandomDeltaMinutes = androidBackgroundUpdatesRandomDeltaMinutes
        )
    }

    /**
     * Copies properties one by one by name, and each map { it } builds a new Kotlin list from a
     * RealmList. The copy therefore holds plain values rather than managed collections. A field
     * added to this class reaches ConfigDetached only if it is also added here by hand.
     */
    fun detach(): ConfigDetached {
        return ConfigDetached(
            masterLogin = masterLogin,
            loginApiKey = loginApiKey,
            loginApiUrl = loginApiUrl,
            apiKey = apiKey,
            ratingsGate = ratingsGate,
            legacyAPIDomain = legacyAPIDomain,
            aboutCrLink = aboutCrLink,
            privacyPolicyLink = privacyPolicyLink,
            userAgreementLink = userAgreementLink,
            supportTelephoneNumber = supportTelephoneNumber,
            forgotUsernameLink = forgotUsernameLink,
            forgotPasswordLink = forgotPasswordLink,
            brightcoveCloudAccountId = brightcoveCloudAccountId,
            brightcoveCloudPolicyKey = brightcoveCloudPolicyKey,
            chatAccountKey = chatAccountKey,
            carProductsCategoriesIds = carProductsCategoriesIds.map { it },
            featuredCategoriesIds = featuredCategoriesIds.map { it },
            httpRequestTimeoutInterval = httpRequestTimeoutInterval,
            priceRequestTimeout = priceRequestTimeout,
            carsApiKey = carsApiKey,
            buildAndBuyLoginLink = buildAndBuyLoginLink,
            buildAndBuyLandingPage = buildAndBuyLandingPage,
            loginCheckDaysInterval = loginCheckDaysInterval,
            askCRCategoryIds = askCRCategoryIds.map { it },
            askCREnabledAndroid = askCREnabledAndroid,
            askCROpenHoursText = askCROpenHoursText,
            askCREnablediOS = askCREnablediOS,
            membershipApiHost = membershipApiHost,
            membershipApiKey = membershipApiKey,
            carsApiGate = carsApiGate,
            askCRDepartment = askCRDepartment,
            greenChoiceLearnMoreLink = greenChoiceLearnMoreLink,
            recallTrackerEnablediOS = recallTrackerEnablediOS,
            recallTrackerEnabledAndroid = recallTrackerEnabledAndroid,
            iOSBackgroundUpdatesCarsEnabled = iOSBackgroundUpdatesCarsEnabled,
            iOSBackgroundUpdatesRatingsEnabled = iOSBackgroundUpdatesRatingsEnabled,
            loginApiKeyAndroid = loginApiKeyAndroid,
            carsApiKeyAndroid = carsApiKeyAndroid,
            apiKeyProductsAndroid = apiKeyProductsAndroid,
            chatSessionTimeout = chatSessionTimeout,
            shoppingLinksAvailabilityExpiration = shoppingLinksAvailabilityExpiration,
            buyingGuideWebUrl = buyingGuideWebUrl,
            ecomNewLoginUrl = ecomNewLoginUrl,
            ecomAccountCreationUrl = ecomAccountCreationUrl,
            ecomAPIKeyIOS = ecomAPIKeyIOS,
            becomeMemberLink = becomeMemberLink,
            buildAndBuyLandingPageBaseUrl = buildAndBuyLandingPageBaseUrl,
            greenChoiceProductsCategoriesIds = greenChoiceProductsCategoriesIds.map { it },
            ecomAPIKeyAndroid = ecomAPIKeyAndroid,
            ecomUrl = ecomUrl
        )
    }
}
