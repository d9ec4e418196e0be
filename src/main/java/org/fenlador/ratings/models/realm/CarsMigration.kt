/*
 * Upgrades the Realm schema of the cars store one step at a time, using a dynamic schema that
 * names classes and fields by string. migrate copies the stored version into a counter and tests
 * it against each step in ascending order. doUpdate runs a step and then advances the counter, so
 * one call chains all later steps: a store at version 1 runs the steps for 1, 2, 3 and 4 in turn.
 * The steps test whether a class or field exists before changing it, and any class that is absent
 * is skipped.
 */
package org.fenlador.ratings.models.realm

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmFieldType
import io.realm.RealmMigration
import io.realm.RealmSchema
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.utils.addFieldIfNotExist
import org.fenlador.ratings.utils.addRealmListFieldIfNotExist
import java.util.Date

class CarsMigration : RealmMigration {
    companion object {
        /**
         * Exposed for callers; nothing in this class reads it.
         */
        const val currentVersion = 4L
    }

    /**
     * Set from oldVersion at the start of each migrate call, then raised by one after every step,
     * so the next if in the chain matches.
     */
    private var oldVersionToMigrateFrom = 0L
    /**
     * Highest starting version that migrate accepts without throwing.
     */
    private val minOldVersionAllowed = 3L

    /**
     * Because the tests are separate ifs and not else-ifs, one call runs several steps. Example:
     * for oldVersion 2 the counter moves 2, 3, 4, 5, so the steps for 2, 3 and 4 run and nothing
     * else matches. newVersion is not read.
     */
    @Suppress("LongLine")
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        oldVersionToMigrateFrom = oldVersion

        if (oldVersionToMigrateFrom == 0L) {
            doUpdate { update0version(realm.schema) }
        }

        if (oldVersionToMigrateFrom == 1L) {
            doUpdate { updateTo3_6(realm.schema) }
        }

        if (oldVersionToMigrateFrom == 2L) {
            doUpdate { updateTo3_6_0_8(realm.schema) }
        }

        if (oldVersionToMigrateFrom == 3L) {
            doUpdate { updateTo3_6_1(realm.schema) }
        }

        if (oldVersionToMigrateFrom == 4L) {
            doUpdate { updateTo3_6_2(realm.schema) }
        }

        // Compares the oldVersion argument, not the advanced counter, so any starting version of 4
        // or more ends with NotImplementedError.
        if (oldVersion > minOldVersionAllowed) {
            throw NotImplementedError("Migration for Cars from version greater than $minOldVersionAllowed not yet implemented")
        }
    }

    /**
     * Logs the version being left, runs the step with this migration as receiver, then increments
     * the counter. The increment must come after the block so that the log shows the starting
     * version.
     */
    private fun doUpdate(block: CarsMigration.() -> Unit = {}) {
        LogHelper.d("RealmMigration", "Doing migration of Cars from $oldVersionToMigrateFrom schema version")
        this.block()
        oldVersionToMigrateFrom++
    }

    /**
     * Covers four old changes in one step: it creates ReliabilitySurvey and then adjusts
     * CarModelYear.
     */
    internal fun update0version(
        schema: RealmSchema
    ) {
        // 0 to 1: addReliabilitySurvey
        if (!schema.contains("ReliabilitySurvey")) {
            schema.create("ReliabilitySurvey")?.apply {
                addFieldIfNotExist("isActiveSurvey", true)?.apply {
                    addFieldIfNotExist("reliabilitySurveyId", Int.MAX_VALUE)?.apply {
                        addFieldIfNotExist("predictedReliabilityRating", Int.MAX_VALUE)?.apply {
                            addFieldIfNotExist("predictedReliabilityScore", Double.MAX_VALUE)?.apply {
                                addFieldIfNotExist("reliabilitySurveyYear", Int.MAX_VALUE)?.apply {
                                    addFieldIfNotExist("lastFetchDate", Date())
                                }
                            }
                        }
                    }
                }
            }
        }

        // The changes below rely on the order: ReliabilitySurvey has to exist before the list
        // field that links to it is added.
        schema["CarModelYear"]?.apply {
            // 1 to 2 : updateUsedCarVerdictRating
            if (hasField("usedCarVerdictRating") &&
                getFieldType("usedCarVerdictRating") == RealmFieldType.INTEGER) {

                // Realm cannot change a field's type in place. A temporary double field is filled
                // from the int on every row, the int field is dropped, and the temporary field
                // takes its name. Example: 4 becomes 4.0.
                addFieldIfNotExist("usedCarVerdictRatingTemp", Double.MAX_VALUE)
                transform {
                    it.setDouble("usedCarVerdictRatingTemp", it.getInt("usedCarVerdictRating").toDouble())
                }
                removeField("usedCarVerdictRating")
                renameField("usedCarVerdictRatingTemp", "usedCarVerdictRating")

                if (isRequired("usedCarVerdictRating")) setRequired("usedCarVerdictRating", false)
            }

            // 2 to 3: updateModelReliabilitySurveys
            if (!hasField("modelReliabilitySurveys")) {
                // Cannot be null here, because the block above creates the class when it is
                // missing.
                val reliabilitySurveySchema = schema["ReliabilitySurvey"]!!
                addRealmListField("modelReliabilitySurveys", reliabilitySurveySchema)
            }

            // 3 to 4: removePredictedRating
            if (hasField("predictedReliabilityRating"))
                removeField("predictedReliabilityRating")
        }
    }

    /**
     * Mostly reverses update0version. It drops the survey link and the class, turns the rating
     * back into an int, and restores predictedReliabilityRating.
     */
    internal fun updateTo3_6(
        schema: RealmSchema
    ) {
        val carModelYearSchema = schema["CarModelYear"]
        carModelYearSchema?.apply {
            // remove ReliabilitySurvey
            if (hasField("modelReliabilitySurveys"))
                removeField("modelReliabilitySurveys")

            // 1 now double
            if (carModelYearSchema.getFieldType("usedCarVerdictRating")?.name?.lowercase() == "double") {
                // Copies through a temporary int field. toInt truncates toward zero, so 3.7
                // becomes 3.
                addFieldIfNotExist("usedCarVerdictRatingTemp", Int.MAX_VALUE)
                transform { it.setInt("usedCarVerdictRatingTemp", it.getDouble("usedCarVerdictRating").toInt()) }
                removeField("usedCarVerdictRating")
                renameField("usedCarVerdictRatingTemp", "usedCarVerdictRating")

                if (isRequired("usedCarVerdictRating")) setRequired("usedCarVerdictRating", false)
            }
            // 2 not exists
            if (!hasField("usedCarVerdictRating")) {
                // Runs when the rating field was never present, or was missing after the steps
                // above, so the field always ends up existing and optional.
                addFieldIfNotExist("usedCarVerdictRating", Int.MAX_VALUE)

                if (isRequired("usedCarVerdictRating")) setRequired("usedCarVerdictRating", false)
            }

            // 3 re-add it
            addFieldIfNotExist("predictedReliabilityRating", Int.MAX_VALUE)

            if (isRequired("predictedReliabilityRating")) setRequired("predictedReliabilityRating", false)
        }

        // 4 remove ReliabilitySurvey
        if (schema.contains("ReliabilitySurvey")) {
            // Runs after modelReliabilitySurveys is removed above, so the class is dropped once
            // the field that linked to it is gone.
            schema.remove("ReliabilitySurvey")
        }

        // 5 migrate isSaved -> savedDate
        schema["CarModel"]?.apply {
            addFieldIfNotExist("savedDate", Date())?.apply {
                // transform calls this block once for each CarModel row. The first call stamps the
                // current date on every saved row through a query and then removes isSaved, so
                // later calls fail the hasField test. If the table has no rows, the block never
                // runs and isSaved stays.
                transform {
                    val myCarModel = schema["CarModel"]
                    if (myCarModel != null && myCarModel.hasField("isSaved")) {
                        it.dynamicRealm.let { realm ->
                            realm.where("CarModel").equalTo("isSaved", true).findAll().forEach { carModel ->
                                carModel.setDate("savedDate", Date())
                            }
                        }

                        schema["CarModel"]?.removeField("isSaved")
                    }
                }
            }
        }
    }

    /**
     * Moves warranty from CarMake to CarModelYear. It adds a required int modelYear with default 0
     * and an optional isRecommended to Car.
     */
    internal fun updateTo3_6_0_8(
        schema: RealmSchema
    ) {
        // 1 add the warranty
        schema["CarModelYear"]?.apply {
            addFieldIfNotExist("warranty", "")
        }

        // 2 remove the warranty
        schema["CarMake"]?.apply {
            if (hasField("warranty"))
                removeField("warranty")
        }

        // 3 add modelYear and isRecommended to the Car
        schema["Car"]?.apply {
            // The REQUIRED attribute applies only when the field is created. The check below also
            // makes an existing modelYear non-nullable.
            addFieldIfNotExist("modelYear", 0, FieldAttribute.REQUIRED)
                .apply {
                    if (!isRequired("modelYear"))
                        setRequired("modelYear", true)
                }

            addFieldIfNotExist("isRecommended", false)
                .apply {
                    if (isRequired("isRecommended"))
                        setRequired("isRecommended", false)
                }
        }
    }

    /**
     * Adds optional trueCar id and name fields and a String list to CarModelYear.
     */
    internal fun updateTo3_6_1(schema: RealmSchema) {
        schema["CarModelYear"]?.apply {
            addFieldIfNotExist("trueCarModelId", 0)
                .apply {
                    if (isRequired("trueCarModelId"))
                        setRequired("trueCarModelId", false)
                }

            addFieldIfNotExist("trueCarModelName", "")
                .apply {
                    if (isRequired("trueCarModelName"))
                        setRequired("trueCarModelName", false)
                }

            addFieldIfNotExist("trueCarMakeName", "")
                .apply {
                    if (isRequired("trueCarMakeName"))
                        setRequired("trueCarMakeName", false)
                }

            addRealmListFieldIfNotExist("collectionNames", String::class.java)
                .apply {
                    isNullable("collectionNames")
                    // For a list of primitives, the required flag controls whether its elements
                    // may be null. Here it forbids null entries.
                    if (!isRequired("collectionNames"))
                        setRequired("collectionNames", true)
                }
        }
    }

    /**
     * Adds optional date and savedId fields. It also adds collectionNames for stores that skipped
     * the previous step.
     */
    internal fun updateTo3_6_2(schema: RealmSchema) {
        schema["CarModelYear"]?.apply {
            addFieldIfNotExist("lastViewedDate", Date())
                .apply {
                    if (isRequired("lastViewedDate"))
                        setRequired("lastViewedDate", false)
                }

            addFieldIfNotExist("savedDate", Date())
                .apply {
                    if (isRequired("savedDate"))
                        setRequired("savedDate", false)
                }

            // Does nothing when the 3 to 4 step has already added the list.
            addRealmListFieldIfNotExist("collectionNames", String::class.java)

            addFieldIfNotExist("savedId", "")
                .apply {
                    if (isRequired("savedId"))
                        setRequired("savedId", false)
                }
        }
    }

    /**
     * Any two CarsMigration instances compare equal, since the class holds no state beyond the
     * counter.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is CarsMigration
    }

    override fun hashCode(): Int {
        // Returns the same value for every instance, which keeps hashCode consistent with equals.
        return minOldVersionAllowed.hashCode()
    }
}
