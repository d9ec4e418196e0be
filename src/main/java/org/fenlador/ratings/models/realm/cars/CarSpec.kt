/*
 * Stores one car specification as a Realm object, either built from a network spec element or made
 * as a green-choice entry, and linked back to the cars that list it in their specs. The Builder
 * methods create the object through the given Realm, which Realm allows only inside a write
 * transaction, and fill in defaults for missing fields. The extension properties read the stored
 * data: parentCar follows the backlink, and formattedNumberValue turns the text value into display
 * text, falling back to "--".
 */
package org.fenlador.ratings.models.realm.cars

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date
import org.fenlador.ratings.models.network.models.cars.elements.CarSpecElement
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.utils.getFormattedValueAsString

open class CarSpec : RealmObject(), BaseRealmObject {
    var id: Long = 0
    var name: String? = null
    var value: String? = null

    var unitId: Int? = null
    var unitShortName: String? = null
    var unitName: String? = null

    var lastFetchDate: Date? = null

    // Reverse Relationships //

    @LinkingObjects("specs")
    val cars: RealmResults<Car>? = null

    override val embeddedObjects: RealmList<out RealmObject>? get() = null
    override fun mergeLocalChanges(realm: Realm) { }

    /**
     * SPEC_ID_SMART_WAY is also the id that createGreenChoiceSpec gives to the specs it builds.
     */
    companion object {
        // Car spec IDs
        const val SPEC_ID_LENGTH = 10001L
        const val SPEC_ID_WIDTH = 10002L
        const val SPEC_ID_HEIGHT = 10003L

        const val SPEC_ID_MAX_LOAD = 10004L
        const val SPEC_ID_LUGGAGE_CARGO_CAPACITY = 10005L

        const val SPEC_ID_FUEL_TANK_CAPACITY = 10006L
        const val SPEC_ID_WHEELBASE = 10007L
        const val SPEC_ID_CURB_WEIGHT = 10008L
        const val SPEC_ID_PERCENT_WEIGHT_FRONT_FRONT = 10009L
        const val SPEC_ID_PERCENT_WEIGHT_FRONT_REAR = 10010L
        const val SPEC_ID_TOWING_CAPACITY = 10011L
        const val SPEC_ID_TURNING_CIRCLE = 10021L

        const val SPEC_VALUE_SMART_WAY_YES = "Yes"
        const val SPEC_VALUE_SMART_WAY_ELITE = "Elite"
        const val SPEC_ID_SMART_WAY = 10030L
        const val SPEC_ID_AIR_POLLUTION_SCORE = 10028L
        const val SPEC_ID_GREEN_HOUSE_GAS = 10029L

        // Cabin Dimension Spec IDs
        const val SPEC_ID_FRONT_SHOULDER_ROOM_IN = 20001L
        const val SPEC_ID_REAR_SHOULDER_ROOM_IN = 20002L
        const val SPEC_ID_THIRD_SHOULDER_ROOM_IN = 20003L

        const val SPEC_ID_FRONT_LEG_ROOM_IN = 20004L
        const val SPEC_ID_REAR_FORE_AFT_ROOM_IN = 20005L
        const val SPEC_ID_THIRD_FORE_AFT_ROOM_IN = 20006L

        const val SPEC_ID_FRONT_HEAD_ROOM_IN = 20007L
        const val SPEC_ID_REAR_HEAD_ROOM_IN = 20008L
        const val SPEC_ID_THIRD_HEAD_ROOM_IN = 20009L
    }

    object Builder {
        /**
         * A missing name becomes an empty string and a missing value becomes "--". Because "--"
         * does not parse as a number, formattedNumberValue also shows it as "--". The unit fields
         * stay null when the element has no unit.
         */
        fun createFromSpecElement(spec: CarSpecElement, realm: Realm): CarSpec {
            return realm.createObject(CarSpec::class.java).apply {
                id = spec.specId
                name = spec.specName ?: ""
                value = spec.specValue ?: "--"

                unitId = spec.specUnit?.specUnitId
                unitName = spec.specUnit?.specUnitName
                unitShortName = spec.specUnit?.specUnitShortName
            }
        }

        /**
         * Only id and value are set, so name and the unit fields stay null on these specs.
         */
        fun createGreenChoiceSpec(
                value: String,
                realm: Realm
        ): CarSpec {
            return realm.createObject(CarSpec::class.java).apply {
                id = SPEC_ID_SMART_WAY
                this.value = value
            }
        }
    }
}

/**
 * The spec belongs to a car through that car's specs list; this takes the first such car and
 * yields null only when the backlink results are null.
 */
val CarSpec.parentCar: Car?
    get() = cars?.first()

val CarSpec.formattedNumberValue: String
    get() {
        // A null, non-numeric or zero value falls through to "--". Otherwise, "12.0" takes the Int
        // path as 12, and "12.5" takes the Double path because toInt gives 12, which differs. Very
        // large values such as 3e10 saturate in toInt, so they also take the Double path.
        value?.toDoubleOrNull()?.let { valueDouble ->
            return if (valueDouble == 0.0) {
                "--"
            } else {
                val valueInt = valueDouble.toInt()
                if (valueDouble == valueInt.toDouble()) {
                    getFormattedValueAsString(valueInt)
                } else {
                    getFormattedValueAsString(valueDouble)
                }
            }
        }
        return "--"
    }
