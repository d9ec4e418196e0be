package org.fenlador.ratings.models.realm.cars

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where
import java.util.Date
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarsResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.models.realm.ratings.ProfileImage

open class Car : BaseRealmObject, RealmObject() {

    @PrimaryKey
    var id: Long = 0
    var modelId: Long? = null
    var modelYearId: Long? = null
    var trimName: String? = null
    var modelName: String? = null
    var makeName: String? = null
    var modelYear: Int = 0
    @JvmField
    var isDefault: Boolean? = null
    var mpg: Double? = null
    var mpge: Double? = null
    var slugModelName: String? = null
    var slugMakeName: String? = null
    var makeId: Long? = null
    var enginePowerSourceName: String? = null
    var engineFuelGradeName: String? = null
    var annualFuelCostDollar: Int? = null
    var annualFuelConsumptionGal: Int? = null
    var cruiseRangeMiles: Int? = null
    var categoryOriginalName: String? = null
    var defaultMsrpMin: Long? = null
    var defaultMsrpMax: Long? = null
    var overallTestScoreMin: Int? = null
    var overallTestScoreMax: Int? = null
    var testStateId: Int = 0
    var overallTestScore: Int? = null
    var roadTestScoreMin: Int? = null
    var roadTestScoreMax: Int? = null
    var roadTestScore: Int? = null
    var profileImage: ProfileImage? = null
    var tests: RealmList<org.fenlador.ratings.models.realm.cars.CarTest> = RealmList()
    var specs: RealmList<CarSpec> = RealmList()
    var lastFetchDate: Date? = null
    var isRecommended: Boolean? = null
    /**
     * Realm computes these read-only back-links from the cars lists of CarModelYear and CarType.
     * They are not stored on Car.
     */
    @LinkingObjects("cars")
    val modelYears: RealmResults<CarModelYear>? = null
    @LinkingObjects("cars")
    val carType: RealmResults<CarType>? = null

    /**
     * Holds the image, tests and specs owned by this car. A null image is skipped.
     */
    override fun getEmbeddedObjects(): RealmList<out RealmObject> {
        val embeddedObjects = RealmList<RealmObject>()

        profileImage?.let { embeddedObjects.add(it) }
        embeddedObjects.addAll(tests)
        embeddedObjects.addAll(specs)

        return embeddedObjects
    }

    override fun mergeLocalChanges(realm: Realm) {
    }

    object TestState {
        const val NA = -1
        const val NOT_TESTED = 1
        const val IN_TEST = 2
        const val TESTED = 3
    }

    object Builder {

        fun createFromCarResponseItem(carItem: CarModelResponse.CarItem, realm: Realm): Car {
            // Looks up the row before creating it, because Realm's createObject throws when the
            // primary key already exists. The !! throws if the item has no carId.
            val car = realm.where<Car>().equalTo(Car::id.name, carItem.carId!!).findFirst()
                    ?: realm.createObject(Car::class.java, carItem.carId)

            car.cleanInRealm(realm)

            car.profileImage = carItem.imgUrl?.toProfileImage(realm)

            // Only "Y" in either case counts as default. A null flag becomes false.
            car.isDefault = carItem.isDefault?.equals("Y", ignoreCase = true) ?: false
            // A missing test state counts as NOT_TESTED, so such a car gets the -2 marker score,
            // not a null.
            car.testStateId = carItem.testState?.testStateId ?: TestState.NOT_TESTED
            // untested and in-test cars get negative marker scores
            car.overallTestScore = when (car.testStateId) {
                // Any state other than NOT_TESTED or IN_TEST, including NA, takes the real score,
                // which may be null. roundToInt throws on NaN and rounds half up, so 84.5 becomes
                // 85.
                TestState.NOT_TESTED -> -2
                TestState.IN_TEST -> -1
                else -> carItem.testRatings?.overallTestScore?.roundToInt()
            }
            car.mpg = carItem.testRatings?.overallMpg?.testRatingValue
            car.mpge = carItem.testRatings?.overallMpgE?.testRatingValue

            // An absent model year keeps the stored value instead of resetting it to 0.
            carItem.modelYear?.let {
                car.modelYear = it
            }

            // Only ever sets true. Any other value, or none, leaves the stored flag as it was.
            carItem.modelYearExpertRatings?.isRecommended()?.let {
                if (it.equals("y", true)) car.isRecommended = true
            }

            updateSpecs(car, carItem, realm)
            return car
        }

        fun createFromCarResponseItem(carItem: CarsResponse.CarItem, realm: Realm, fetchDate: Date, carType: CarType): Car {
            val car =
                realm.where<Car>().equalTo(Car::id.name, carItem.carId).findFirst()
                ?: realm.createObject(Car::class.java, carItem.carId)

            (car.profileImage)?.deleteFromRealm()
            // The previous image is deleted first so that replacing it leaves no orphaned row.
            car.profileImage = carItem.imgUrl?.toProfileImage(realm)
            car.isDefault = carItem.isDefaultCar().equals("Y", ignoreCase = true)
            car.testStateId = carItem.testStateId
            // untested and in-test cars get negative marker scores
            car.overallTestScore = when (car.testStateId) {
                TestState.NOT_TESTED -> -2
                TestState.IN_TEST -> -1
                else -> carItem.overallScores?.overallTestScore?.roundToInt()
            }
            car.mpg = carItem.testResults?.crOverallMpg
            car.mpge = carItem.testResults?.crOverallMpge
            // Prices are rounded to whole units, so 27499.5 becomes 27500.
            car.defaultMsrpMin = carItem.modelYearPricing?.defaultMsrpMin?.roundToLong()
            car.defaultMsrpMax = carItem.modelYearPricing?.defaultMsrpMax?.roundToLong()
            car.overallTestScoreMin = carItem.ratingsCategory?.overallTestScoreMin?.roundToInt()
            car.overallTestScoreMax = carItem.ratingsCategory?.overallTestScoreMax?.roundToInt()
            // A blank or null category name falls back to the car type's name.
            car.categoryOriginalName = carItem.ratingsCategory?.categoryOriginalName?.takeIf { !it.isBlank() }
                ?: carType.carTypeName
            car.modelId = carItem.modelId
            car.modelYearId = carItem.modelYearId
            car.modelName = carItem.modelName
            car.makeName = carItem.makeName
            car.slugModelName = carItem.slugModelName
            car.slugMakeName = carItem.slugMakeName
            carItem.modelYear?.let {
                car.modelYear = it
            }

            carItem.modelYearExpertRatings?.isRecommended()?.let {
                if (it.equals("y", true)) car.isRecommended = true
            }

            generateGreenChoiceItem(car, carItem, realm)
            car.lastFetchDate = fetchDate
            return car
        }

        fun updateSpecs(car: Car, carItem: CarModelResponse.CarItem, realm: Realm) {
            // Old specs are cleaned before the list is replaced, since reassigning the list does
            // not delete them.
            car.specs.forEach {
                it.cleanInRealm(realm)
            }
            // A null spec list from the response leaves the car with an empty list.
            car.specs = RealmList(
                    *carItem.carSpecs?.map {
                        CarSpec.Builder.createFromSpecElement(it, realm)
                    }?.toTypedArray() ?: arrayOf()
            )
        }

        /**
         * Generates and updates green choice cars options
         * @param car Car that item will be used in generating green choice option
         */
        fun generateGreenChoiceItem(car: Car, carItem: CarsResponse.CarItem, realm: Realm) {
            //skip empty items
            if (!carItem.carSpecs?.smartway.isNullOrEmpty()) {
                val spec = CarSpec.Builder.createGreenChoiceSpec(
                        carItem.carSpecs?.smartway ?: "",
                        realm
                )
                if (car.specs.isNullOrEmpty()) {
                    car.specs = RealmList(spec)
                } else {
                    // An existing spec with id 10030 gets its value updated in place, so the car
                    // never holds two such entries.
                    if (hasGreenChoiceSpec(car)) {
                        //update current item
                        car.specs.find { it.id == 10030L }?.let {
                            it.value = carItem.carSpecs?.smartway ?: ""
                        }
                    } else {
                        car.specs.add(spec)
                    }
                }
            }
        }

        fun createFromModelYearResponse(carResponse: CarModelYearResponse.Car, modelYearResponse: CarModelYearResponse.ModelYear, modelResponse: CarModelYearResponse.Model, makeResponse: CarModelYearResponse.Make, realm: Realm): Car {
            val car = realm.where<Car>().equalTo(Car::id.name, carResponse.carId).findFirst()
                    ?: realm.createObject(Car::class.java, carResponse.carId)
            // Uses the same lookup-or-create step as the builders above, keyed by carId.
            car.cleanInRealm(realm)
            fillFrom(car, carResponse, modelYearResponse, modelResponse, makeResponse, realm)
            return car
        }
    }
}
