/*
 * Upgrades the on-device ratings Realm schema step by step until it matches the version the app
 * now declares. migrate records the stored version in oldVersionMigrateFrom, and each matching
 * step runs through doUpdate, which logs it and then raises that counter so the next check in line
 * also matches. The steps therefore chain in ascending order, and each one mostly adds, renames or
 * removes fields on Product and ProductCategory and sets whether they are required or nullable.
 * Instances compare equal to each other, so configurations built with separate instances still
 * match.
 */
package org.fenlador.ratings.models.realm

import io.realm.DynamicRealm
import io.realm.RealmMigration
import io.realm.RealmSchema
import java.util.Date
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.utils.addFieldIfNotExist
import org.fenlador.ratings.utils.addRealmListFieldIfNotExist

/**
 * Please make sure to increment currentVersion when making changes to ratings.realm
 */
class RatingsMigration : RealmMigration {

    companion object {
        const val currentVersion = 7L
    }

    /**
     * Shared between migrate and doUpdate: it holds the version the next step must start from, and
     * it is reset on every migrate call.
     */
    private var oldVersionMigrateFrom: Long = 0

    private val minOldVersionAllowed: Long = 6

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        oldVersionMigrateFrom = oldVersion

        // These checks must stay in ascending order. For example, oldVersion 4 runs the steps for
        // 4, 5 and 6 in turn, because each doUpdate moves the counter on to the next version.
        if (oldVersionMigrateFrom == 0L) doUpdate { update(realm.schema) }
        if (oldVersionMigrateFrom == 1L) doUpdate { update1(realm.schema) }
        if (oldVersionMigrateFrom == 2L) doUpdate { update2(realm.schema) }
        if (oldVersionMigrateFrom == 3L) doUpdate { update3(realm.schema) }
        if (oldVersionMigrateFrom == 4L) doUpdate { updateTo3_6_0_8(realm.schema) }
        if (oldVersionMigrateFrom == 5L) doUpdate { updateTo3_6_1(realm.schema) }
        if (oldVersionMigrateFrom == 6L) doUpdate { updateTo3_6_2(realm.schema) }

        // Checks the stored version, not the counter. A stored version of 7 or higher matches no
        // step above and ends up here.
        if (oldVersion > minOldVersionAllowed) {
            throw NotImplementedError(
                "Migration for Ratings from version greater than $minOldVersionAllowed not yet implemented"
            )
        }
    }

    private fun doUpdate(block: RatingsMigration.() -> Unit = {}) {
        LogHelper.d("RealmMigration", "Doing migration of Ratings from $oldVersionMigrateFrom schema version")
        block()
        oldVersionMigrateFrom++
    }

    fun update(schema: RealmSchema) {
        schema["Product"]?.apply {
            addFieldIfNotExist("recallType", "")
        }
    }

    fun update1(schema: RealmSchema) {
        schema["ProductCategory"]?.addFieldIfNotExist("targetPath", "")
    }

    fun update2(schema: RealmSchema) {
        schema["Product"]?.apply {
            if (hasField("testedPrice")) {
                renameField("testedPrice", "price")
            }
        }
    }

    fun update3(schema: RealmSchema) {
        schema["Product"]
            ?.addFieldIfNotExist("scoreUpdateDate", Date())
            ?.addFieldIfNotExist("savedDate", Date())
            ?.run {
                // The isSaved check runs once for each object, but the first pass already sets
                // savedDate on every saved product and removes the field, so later passes find no
                // isSaved field and skip.
                transform {
                    val productSchema = schema["Product"]
                    if (productSchema?.hasField("isSaved") == true) {
                        it.dynamicRealm.let { realm ->
                            val result = realm.where("Product")
                                .equalTo("isSaved", true)
                                .findAll()
                            result.forEach {
                                it.setDate("savedDate", Date())
                            }
                        }
                        schema["Product"]?.removeField("isSaved")
                    }
                }
            }

        schema["ProductCategory"]?.apply {
            addRealmListFieldIfNotExist("bestMonthsToBuy", Int::class.java)
            isNullable("bestMonthsToBuy") ?: run {
                setNullable("bestMonthsToBuy", false)
            }
            // Marks the list elements as required, so the integers in bestMonthsToBuy cannot be
            // null.
            if (!isRequired("bestMonthsToBuy")) setRequired("bestMonthsToBuy", true)
        }
    }

    fun updateTo3_6_0_8(schema: RealmSchema) {
        schema["Product"]?.apply {
            addFieldIfNotExist("overallScoreSortIndex", 0)
            if (!isRequired("overallScoreSortIndex")) setRequired("overallScoreSortIndex", true)

            addFieldIfNotExist("overallDisplayScore", Int.MAX_VALUE)
            if (!isRequired("overallDisplayScore")) setRequired("overallDisplayScore", true)
            // The values must be copied before overallScore is removed. The cast to Int truncates,
            // so 87.9 becomes 87.
            if (hasField("overallScore")) {
                transform {
                    it.setInt("overallDisplayScore", it.getDouble("overallScore").toInt())
                }

                removeField("overallScore")
            }

            addFieldIfNotExist("hasShoppingLinks", false)
            if (!isRequired("hasShoppingLinks")) setRequired("hasShoppingLinks", true)

            addFieldIfNotExist("priceOffersUpdateDate", Date())
            // Unlike the fields above, this date is left optional so it can hold null.
            if (isRequired("priceOffersUpdateDate")) setRequired("priceOffersUpdateDate", false)
        }
    }

    fun updateTo3_6_1(schema: RealmSchema) {
        schema["Product"]?.apply {
            addFieldIfNotExist("dontBuyReason", "")
            if (isRequired("dontBuyReason")) setRequired("dontBuyReason", false)

            addFieldIfNotExist("greenChoiceText", "")
            if (!isRequired("greenChoiceText")) setRequired("greenChoiceText", true)

            addFieldIfNotExist("isGreenChoice", false)
            if (!isRequired("isGreenChoice")) setRequired("isGreenChoice", true)

            addFieldIfNotExist("parentSimilarModelId", 0)
            if (!isRequired("parentSimilarModelId")) setRequired("parentSimilarModelId", true)

            if (hasField("isBestBuy")) removeField("isBestBuy")
        }
    }

    fun updateTo3_6_2(schema: RealmSchema) {
        schema["Product"]?.apply {
            addFieldIfNotExist("bestOfferPrice", 0.0)
            if (!isRequired("bestOfferPrice")) setRequired("bestOfferPrice", true)

            addFieldIfNotExist("hasOffers", false)
            if (!isRequired("hasOffers")) setRequired("hasOffers", true)

            addFieldIfNotExist("totalSmartBuyOfferCount", 0)
            if (!isRequired("totalSmartBuyOfferCount")) setRequired("totalSmartBuyOfferCount", true)

            addRealmListFieldIfNotExist("collectionNames", String::class.java)
            // The list itself is made non-null first, and then its string elements are made
            // required.
            if (isNullable("collectionNames")) setNullable("collectionNames", false)
            if (!isRequired("collectionNames")) setRequired("collectionNames", true)

            addFieldIfNotExist("savedId", "")
            // savedId is left optional, which allows null.
            if (isRequired("savedId")) setRequired("savedId", false)
        }
    }

    /**
     * Any two RatingsMigration instances are equal, and hashCode returns a fixed value to stay
     * consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is RatingsMigration
    }

    override fun hashCode(): Int {
        return minOldVersionAllowed.hashCode()
    }
}
