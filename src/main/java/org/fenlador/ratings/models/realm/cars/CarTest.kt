/*
 * Stores one car test rating in Realm, together with its list of subtests and a link back to the
 * cars that list it. Builder.createFromTestRating turns a network rating into a new managed
 * object, creates one CarSubTest for each nested test, and attaches them. Because it calls
 * realm.createObject, the caller must already be inside a write transaction on that Realm. A
 * missing id, name or score from the network becomes 0, "" or 0.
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

open class CarTest : RealmObject(), BaseRealmObject {
    var id: Int = 0
    var name: String? = null
    var compositeRatingScore: Int = 0
    /**
     * Realm fills this list itself with every Car whose "tests" list holds this test, so it is
     * read-only and is never set here.
     */
    @LinkingObjects("tests")
    val cars: RealmResults<Car>? = null

    var subTests: RealmList<CarSubTest> = RealmList()

    var lastFetchDate: Date? = null

    /**
     * Hands the subtests to the BaseRealmObject contract as this object's embedded objects.
     */
    override val embeddedObjects: RealmList<out RealmObject>
        get() =  subTests


    /**
     * A test holds no locally edited state, so there is nothing to carry over.
     */
    override fun mergeLocalChanges(realm: Realm) {
        //No local changes
    }

    override fun cleanInRealm(realmInTransaction: Realm) {
        super.cleanInRealm(realmInTransaction)
    }

    object Builder{
        fun createFromTestRating(rating: TestRatingsElement.Rating, realm:Realm) : CarTest{
            val test = realm.createObject(CarTest::class.java)
            test.id = rating.testRatingId ?:0
            test.name = rating.testRatingName ?:""
            // The score is rounded to the nearest whole number, so 71.6 is stored as 72 and a null
            // score becomes 0.
            test.compositeRatingScore = rating.compositeRatingScore?.roundToInt() ?:0

            // Each nested test becomes a new CarSubTest created in the same Realm, and a null test
            // list yields no subtests.
            val subTests = rating.tests?.map {
                CarSubTest.Builder.createFromTest(it, realm)
            } ?:emptyList()

            // Replaces the default empty list with the built subtests, keeping the network's
            // order.
            test.subTests = RealmList(*subTests.toTypedArray())

            return test
        }
    }

    object TestIds{
        const val TEST_ID_ACCELERATION  = 1
        const val TEST_ID_TRANSMISSION  = 2
        const val TEST_ID_ROUTINE_HANDL = 3
        const val TEST_ID_EMERGENCY_HANDL = 4
        const val TEST_ID_BRAKING = 5
        const val TEST_ID_RIDE= 6
        const val TEST_ID_NOISE= 8
        const val TEST_ID_DRIVING_POSITION = 9
        const val TEST_ID_FRONT_SEAT_COMFORT = 10
        const val TEST_ID_REAR_SEAT_COMFORT = 11
        const val TEST_ID_THIRD_SEAT_COMFORT = 12
        const val TEST_ID_CLIMATE_SYSTEM = 13
        const val TEST_ID_FRONT_ACCESS = 14
        const val TEST_ID_REAR_ACCESS = 15
        const val TEST_ID_THIRD_ACCESS = 16
        const val TEST_ID_CONTROLS_AND_DISPLAY = 17
        const val TEST_ID_TRUNK_AND_CARGO = 18
        const val TEST_ID_FUEL_ECONOMY = 19
        const val TEST_ID_FIT_AND_FINISH = 22
        const val TEST_ID_HEADLIGHTS = 31
        const val TEST_ID_ACCIDENT_AVOID = 1001
    }
}
