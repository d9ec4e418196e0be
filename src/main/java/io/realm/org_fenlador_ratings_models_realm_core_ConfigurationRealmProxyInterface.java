/*
 * Declares the getters and setters Realm uses for one flat settings record. The record holds
 * hosts, URLs and links, keys, numeric timeouts and intervals, per-platform feature switches, and
 * lists of category ids. Every getter has a setter, but the two are interleaved in no fixed order,
 * so pairs must be matched by name. Apart from the RealmList<Long> lists, every field is a String
 * or a primitive, so only strings and lists can be null.
 */
package io.realm;

public interface org_fenlador_ratings_models_realm_core_ConfigurationRealmProxyInterface {

    /**
     * The category id lists hold boxed Long elements. Compare them with equals or unbox them
     * first, because == on Long compares references.
     */
    public RealmList<Long> realmGet$askCRCategoryIds();
    public RealmList<Long> realmGet$carProductsCategoriesIds();
    /**
     * Background updates are switched per platform and per data kind. Cars and ratings each have
     * one Android flag and one iOS flag.
     */
    public boolean realmGet$androidBackgroundUpdatesCarsEnabled();
    /**
     * The run interval and the random delta are longs whose unit shows only in the name (Minutes),
     * while the per-call delay is named in milliseconds. For example, a run interval of 15 and a
     * delay of 2000 must be converted to one unit before they are added.
     */
    public long realmGet$androidBackgroundUpdatesRunIntervalMinutes();
    public boolean realmGet$androidBackgroundUpdatesRatingsEnabled();
    /**
     * These int and long timeouts and intervals carry no unit in their type, and most carry none
     * in their name either, so every caller of a field must use the same unit.
     */
    public int realmGet$shoppingLinksAvailabilityExpiration();
    public String realmGet$loginApiKey();
    public int realmGet$httpRequestTimeoutInterval();
    public boolean realmGet$iOSBackgroundUpdatesRatingsEnabled();
    public String realmGet$supportTelephoneNumber();
    public String realmGet$apiKey();
    public int realmGet$loginCheckDaysInterval();
    public String realmGet$carsApiGate();
    public String realmGet$privacyPolicyLink();
    /**
     * A setter placed among the getters. Its getter appears further down, and
     * realmSet$userAgreementLink is likewise separated from its getter.
     */
    public void realmSet$aboutCrLink(String value);
    public String realmGet$ratingsGate();
    /**
     * Keys are split into per-platform fields, such as ecomAPIKeyIOS and ecomAPIKeyAndroid, so the
     * reader must pick the field for the running platform.
     */
    public String realmGet$ecomAPIKeyIOS();
    public String realmGet$membershipApiKey();
    public String realmGet$ecomUrl();
    public String realmGet$legacyAPIDomain();
    public String realmGet$membershipApiHost();
    public String realmGet$carsApiKeyAndroid();
    public RealmList<Long> realmGet$featuredCategoriesIds();
    public int realmGet$priceRequestTimeout();
    public void realmSet$userAgreementLink(String value);
    public long realmGet$brightcoveCloudAccountId();
    public String realmGet$apiKeyProductsAndroid();
    /**
     * Feature switches are primitive booleans, so a missing value cannot be told apart from false
     * through this interface.
     */
    public boolean realmGet$recallTrackerEnablediOS();
    public boolean realmGet$masterLogin();
    public String realmGet$loginApiUrl();
    public String realmGet$loginApiKeyAndroid();
    public String realmGet$ecomAPIKeyAndroid();
    public boolean realmGet$iOSBackgroundUpdatesCarsEnabled();
    public boolean realmGet$askCREnabledAndroid();
    public String realmGet$buyingGuideWebUrl();
    public String realmGet$aboutCrLink();
    public String realmGet$askCRDepartment();
    public boolean realmGet$recallTrackerEnabledAndroid();
    public String realmGet$carsApiKey();
    public String realmGet$ecomNewLoginUrl();
    public String realmGet$forgotUsernameLink();
    public String realmGet$becomeMemberLink();
    public long realmGet$fullDataUpdateInterval();
    public long realmGet$androidBackgroundUpdatesAPICallIntervalDelayMS();
    public RealmList<Long> realmGet$greenChoiceProductsCategoriesIds();
    public String realmGet$forgotPasswordLink();
    public String realmGet$askCROpenHoursText();
    public long realmGet$androidBackgroundUpdatesRandomDeltaMinutes();
    public boolean realmGet$askCREnablediOS();
    public int realmGet$chatSessionTimeout();
    public String realmGet$greenChoiceLearnMoreLink();
    public String realmGet$buildAndBuyLoginLink();
    public String realmGet$ecomAccountCreationUrl();
    public String realmGet$buildAndBuyLandingPage();
    public String realmGet$buildAndBuyLandingPageBaseUrl();
    public String realmGet$brightcoveCloudPolicyKey();
    public String realmGet$chatAccountKey();
    public String realmGet$userAgreementLink();
    /**
     * Apart from the two setters declared among the getters, the setters follow here, each taking
     * the same type its getter returns.
     */
    public void realmSet$apiKeyProductsAndroid(String value);
    public void realmSet$brightcoveCloudAccountId(long value);
    public void realmSet$recallTrackerEnablediOS(boolean value);
    public void realmSet$masterLogin(boolean value);
    public void realmSet$loginApiUrl(String value);
    public void realmSet$loginApiKeyAndroid(String value);
    public void realmSet$androidBackgroundUpdatesCarsEnabled(boolean value);
    public void realmSet$ecomAPIKeyAndroid(String value);
    public void realmSet$ecomNewLoginUrl(String value);
    public void realmSet$androidBackgroundUpdatesRunIntervalMinutes(long value);
    public void realmSet$iOSBackgroundUpdatesCarsEnabled(boolean value);
    public void realmSet$askCREnabledAndroid(boolean value);
    public void realmSet$buyingGuideWebUrl(String value);
    public void realmSet$chatAccountKey(String value);
    public void realmSet$askCRDepartment(String value);
    public void realmSet$recallTrackerEnabledAndroid(boolean value);
    public void realmSet$carsApiKey(String value);
    public void realmSet$carsApiKeyAndroid(String value);
    public void realmSet$buildAndBuyLandingPage(String value);
    public void realmSet$buildAndBuyLandingPageBaseUrl(String value);
    public void realmSet$forgotUsernameLink(String value);
    public void realmSet$becomeMemberLink(String value);
    public void realmSet$fullDataUpdateInterval(long value);
    /**
     * A list is replaced as a whole through its setter with a RealmList<Long>. This interface has
     * no per-element setter.
     */
    public void realmSet$greenChoiceProductsCategoriesIds(RealmList<Long> value);
    public void realmSet$androidBackgroundUpdatesAPICallIntervalDelayMS(long value);
    public void realmSet$forgotPasswordLink(String value);
    public void realmSet$askCROpenHoursText(String value);
    public void realmSet$brightcoveCloudPolicyKey(String value);
    public void realmSet$androidBackgroundUpdatesRandomDeltaMinutes(long value);
    public void realmSet$askCREnablediOS(boolean value);
    public void realmSet$chatSessionTimeout(int value);
    public void realmSet$greenChoiceLearnMoreLink(String value);
    public void realmSet$buildAndBuyLoginLink(String value);
    public void realmSet$ecomAccountCreationUrl(String value);
    public void realmSet$askCRCategoryIds(RealmList<Long> value);
    public void realmSet$ecomAPIKeyIOS(String value);
    public void realmSet$carProductsCategoriesIds(RealmList<Long> value);
    public void realmSet$shoppingLinksAvailabilityExpiration(int value);
    public void realmSet$loginApiKey(String value);
    public void realmSet$httpRequestTimeoutInterval(int value);
    public void realmSet$iOSBackgroundUpdatesRatingsEnabled(boolean value);
    public void realmSet$supportTelephoneNumber(String value);
    public void realmSet$apiKey(String value);
    public void realmSet$loginCheckDaysInterval(int value);
    public void realmSet$carsApiGate(String value);
    public void realmSet$privacyPolicyLink(String value);
    public void realmSet$ratingsGate(String value);
    public void realmSet$androidBackgroundUpdatesRatingsEnabled(boolean value);
    public void realmSet$membershipApiKey(String value);
    public void realmSet$ecomUrl(String value);
    public void realmSet$legacyAPIDomain(String value);
    public void realmSet$membershipApiHost(String value);
    public void realmSet$featuredCategoriesIds(RealmList<Long> value);
    public void realmSet$priceRequestTimeout(int value);
}
