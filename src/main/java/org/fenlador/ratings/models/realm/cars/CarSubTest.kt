/*
 * Stores one sub-test result of a car test as a Realm object, reached back through the subTests
 * backlink of CarTest. The Builder creates it through the given Realm and stamps the fetch time.
 * It replaces a missing id, value or name with 0, 0.0 or an empty string. Three display extensions
 * turn ratingValue into text in different ways, and each uses "--" for its empty case, so a value
 * missing from the feed shows as "--" in all three.
 */
package org.fenlador.ratings.models.realm.cars

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date
import kotlin.math.roundToInt
import org.fenlador.ratings.models.network.models.cars.elements.TestRatingsElement
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.utils.getFormattedValueAsString

/**
 * @property id is SubTest.Id
 * @property carTests is inverse relationship
 */
open class CarSubTest : RealmObject(), BaseRealmObject {
    var id: Int = 0
    var ratingValue: Double = 0.0
    var ratingScore: Double? = null
    var name: String? = null
    var lastFetchDate: Date? = null

    // Reverse Relationships
    @LinkingObjects("subTests")
    val carTests: RealmResults<CarTest>? = null

    override val embeddedObjects: RealmList<out RealmObject>? get() = null
    override fun mergeLocalChanges(realm: Realm) { }

    /**
     * These are known values of id, used to pick a sub-test out of a test's list.
     */
    object SubTestIds {
        const val SUB_TEST_ID_0_TO_30_MPH = 1
        const val SUB_TEST_ID_0_TO_60_MPH = 2
        const val SUB_TEST_ID_45_TO_65_MPH = 3

        const val SUB_TEST_ID_QUARTER_MILE_SEC = 4
        const val SUB_TEST_ID_QUARTER_MILE_MPH = 5

        const val SUB_TEST_ID_BRAKING_DRY = 102
        const val SUB_TEST_ID_BRAKING_WET = 106
        const val SUB_TEST_ID_AVOIDANCE_SPEED = 203

        const val SUB_TEST_ID_CITY_MPG = 1901
        const val SUB_TEST_ID_HIGHWAY_MPG = 1902
        const val SUB_TEST_ID_OVERALL_MPG = 1905
    }

    object Builder {
        fun createFromTest(test: TestRatingsElement.Rating.Test, realm: Realm): CarSubTest {
            return realm.createObject(CarSubTest::class.java).apply {
                id = test.testId ?: 0
                ratingValue = test.testRatingValue ?: 0.0
                ratingScore = test.testRatingScore
                name = test.testName ?: ""
                // The fetch time is set at creation, so it records when this local copy was built.
                lastFetchDate = NetworkUtils.getNowTime()
            }
        }
    }
}

/**
 * This takes the first CarTest whose subTests list holds this object, and yields null only when
 * the backlink results are null.
 */
val CarSubTest.parentCarTest: CarTest?
    get() = carTests?.first()

val CarSubTest.mpgDisplayValue: String
    get() {
        // The value is rounded before the check, so 0.4 rounds to 0 and shows "--", while 24.6
        // shows as 25. Negative values also show "--".
        val valueInt = ratingValue.roundToInt()
        return if (valueInt <= 0) {
            "--"
        } else {
            getFormattedValueAsString(valueInt)
        }
    }

val CarSubTest.timeDisplayValue: String
    get() {
        // Only an exact 0.0 gives "--". Any other value, negatives included, is formatted
        // unrounded as a Double, such as 6.4.
        return if (ratingValue == 0.0) {
            "--"
        } else {
            getFormattedValueAsString(ratingValue)
        }
    }

val CarSubTest.roundedDisplayValue: String
    get() {
        // The sign is checked before rounding, so 0.3 passes and is shown as the rounded 0. In the
        // same case, mpgDisplayValue shows "--".
        return if (ratingValue > 0.0) {
            getFormattedValueAsString(ratingValue.roundToInt())
        } else {
            "--"
        }
    }
