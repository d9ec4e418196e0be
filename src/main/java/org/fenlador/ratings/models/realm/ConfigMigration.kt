/*
 * Upgrades the stored "Configuration" Realm class step by step, from an older schema version up to
 * currentVersion. migrate walks a chain of checks, each matching the value held in
 * oldVersionToMigrateFrom. doUpdate runs one step, logs it and raises that counter, so the next
 * check matches and all later steps run in order within one call. Each step adds fields through
 * addFieldIfNotExist and addRealmListFieldIfNotExist, and one step also drops old fields.
 */
package org.fenlador.ratings.models.realm

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmSchema

import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.utils.addFieldIfNotExist
import org.fenlador.ratings.utils.addRealmListFieldIfNotExist

class ConfigMigration: RealmMigration {
    /**
     * Step counter shared by migrate and doUpdate. migrate sets it at the start of each call, so a
     * counter left over from an earlier migration is never reused.
     */
    private var oldVersionToMigrateFrom: Long = 0

    companion object {
        /**
         * The chain has steps for versions 0 through 8, so the last step leaves the counter at 9.
         * For example, oldVersion 6 runs the steps at 6, 7 and 8 and ends at 9.
         */
        const val currentVersion: Long = 9 //Current version to migrate to
    }

    /**
     * The highest starting version the chain has a step for. The guard at the end compares it with
     * the original oldVersion, not with the advanced counter.
     */
    private val minOldVersionAllowed: Long = 8 //Current version to migrate from

    /**
     * Each check below reads the counter after the previous step has run, so the checks must stay
     * in ascending order for one call to chain the steps.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        //Each doUpdate step advances this, so the following steps run in sequence
        oldVersionToMigrateFrom = oldVersion

        // Literals are converted to Long because the counter is a Long.
        if(oldVersionToMigrateFrom == 0.toLong())
            doUpdate { update0(realm.schema) }

        if(oldVersionToMigrateFrom == 1.toLong())
            doUpdate { updateTo3_5(realm.schema) }

        if(oldVersionToMigrateFrom == 2.toLong())
            doUpdate { updateTo3_5_1(realm.schema) }

        if(oldVersionToMigrateFrom == 3.toLong())
            doUpdate { updateTo3_5_3(realm.schema) }

        if(oldVersionToMigrateFrom == 4.toLong())
            doUpdate { updateTo3_6(realm.schema) }

        if(oldVersionToMigrateFrom == 5.toLong())
            doUpdate { updateTo3_6_0_6(realm.schema) }

        if(oldVersionToMigrateFrom == 6.toLong())
            doUpdate { updateTo3_6_0_8(realm.schema) }

        if(oldVersionToMigrateFrom == 7.toLong())
            doUpdate { updateTo3_6_1(realm.schema) }

        if(oldVersionToMigrateFrom == 8.toLong())
            doUpdate { updateTo3_6_2(realm.schema) }

        // A start of 9 or more matches no step and throws here. A start of 0 to 8 never throws,
        // because this compares oldVersion rather than the counter, which reaches 9.
        if(oldVersion > minOldVersionAllowed)
        {
            throw NotImplementedError("Migration for Config from version greater than $minOldVersionAllowed not yet implemented")
        }
    }

    /**
     * The block runs with this ConfigMigration as its receiver. The counter is raised only after
     * the block returns, so a step that throws leaves the counter unchanged and the exception
     * leaves migrate.
     */
    private fun doUpdate(block:ConfigMigration.() -> Unit = {}) {
        LogHelper.d("RealmMigration", "Doing migration of Config from $oldVersionToMigrateFrom schema version")
        this.block()
        oldVersionToMigrateFrom++
    }

    //To update, bump up currentVersion and add a new migration block here as updateTo...()

    fun update0(schema: RealmSchema) {
        // If the schema has no "Configuration" class, the step does nothing, but doUpdate still
        // advances the counter.
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("httpRequestTimeoutInterval", Int.MAX_VALUE)
            addFieldIfNotExist("priceRequestTimeout", Int.MAX_VALUE)
            addFieldIfNotExist("fullDataUpdateInterval", Long.MAX_VALUE)
            addFieldIfNotExist("carsApiKey", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("buildAndBuyLoginLink", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("buildAndBuyLandingPage", "", FieldAttribute.REQUIRED)
        }
    }

    fun updateTo3_5(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("loginCheckDaysInterval", Int.MAX_VALUE)
            addFieldIfNotExist("askCREnabledAndroid", true)
            // javaPrimitiveType gives the Java primitive long class, which is never null for Long,
            // so the !! cannot throw here.
            addRealmListFieldIfNotExist("askCRCategoryIds", Long::class.javaPrimitiveType!!)
            addRealmListFieldIfNotExist("askCROpenHoursText", String::class.java)
        }
    }

    fun updateTo3_5_1(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("askCREnablediOS", true, FieldAttribute.REQUIRED)
            addFieldIfNotExist("membershipApiHost", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("membershipApiKey", "", FieldAttribute.REQUIRED)
        }
    }

    fun updateTo3_5_3(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("carsApiGate", "", FieldAttribute.REQUIRED)
        }
    }

    fun updateTo3_6(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("askCRDepartment", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("androidBackgroundUpdatesRunIntervalMinutes", Long.MAX_VALUE, FieldAttribute.REQUIRED)
            addFieldIfNotExist("androidBackgroundUpdatesRandomDeltaMinutes", Long.MAX_VALUE, FieldAttribute.REQUIRED)
            addFieldIfNotExist("androidBackgroundUpdatesAPICallIntervalDelayMS", Long.MAX_VALUE, FieldAttribute.REQUIRED)
            addFieldIfNotExist("androidBackgroundUpdatesRatingsEnabled", true, FieldAttribute.REQUIRED)
            addFieldIfNotExist("androidBackgroundUpdatesCarsEnabled", true, FieldAttribute.REQUIRED)
        }
    }

    fun updateTo3_6_0_6(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("greenChoiceLearnMoreLink", "", FieldAttribute.REQUIRED)
        }
    }

    fun updateTo3_6_0_8(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            // Each removal is guarded by hasField, so a schema that never had these fields passes
            // through this step unchanged.
            if(hasField("apiGate"))
                removeField("apiGate")

            if(hasField("eCommerceGate"))
                removeField("eCommerceGate")

            if(hasField("isAskCRShown"))
                removeField("isAskCRShown")

            addFieldIfNotExist("ratingsGate", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("recallTrackerEnabledAndroid", true, FieldAttribute.REQUIRED)
            addFieldIfNotExist("loginApiKeyAndroid", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("carsApiKeyAndroid", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("apiKeyProductsAndroid", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("iOSBackgroundUpdatesCarsEnabled", true, FieldAttribute.REQUIRED)
            addFieldIfNotExist("iOSBackgroundUpdatesRatingsEnabled", true, FieldAttribute.REQUIRED)
            addFieldIfNotExist("chatSessionTimeout", 60, FieldAttribute.REQUIRED)
            addFieldIfNotExist("shoppingLinksAvailabilityExpiration", Int.MAX_VALUE, FieldAttribute.REQUIRED)
            addFieldIfNotExist("recallTrackerEnablediOS", true, FieldAttribute.REQUIRED)
        }
    }

    fun updateTo3_6_1(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("buyingGuideWebUrl", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("ecomNewLoginUrl", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("ecomAccountCreationUrl", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("ecomAPIKeyIOS", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("ecomAPIKeyAndroid", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("becomeMemberLink", "", FieldAttribute.REQUIRED)
            addFieldIfNotExist("buildAndBuyLandingPageBaseUrl", "", FieldAttribute.REQUIRED)
            // This is the same list field that updateTo3_5 adds; a schema that already has it is
            // passed to the same helper again.
            addRealmListFieldIfNotExist("askCRCategoryIds", Long::class.javaPrimitiveType!!)
            addRealmListFieldIfNotExist("greenChoiceProductsCategoriesIds", Long::class.javaPrimitiveType!!)
        }
    }

    fun updateTo3_6_2(schema: RealmSchema) {
        schema.get("Configuration")?.apply {
            addFieldIfNotExist("ecomUrl", "", FieldAttribute.REQUIRED)
        }
    }

    /**
     * All ConfigMigration instances count as equal. The only per-instance state is the counter,
     * which migrate resets at the start.
     */
    override fun equals(other: Any?): Boolean {
        return other is ConfigMigration
    }

    /**
     * Matches equals: minOldVersionAllowed is always 8, so every instance gives the same hash.
     */
    override fun hashCode(): Int {
        return minOldVersionAllowed.hashCode()
    }
}
