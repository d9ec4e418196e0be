/*
 * Persists a rated car as a Realm object, fills it from three network response shapes and turns
 * its stored values into display strings. Each builder looks up the car by primary key and creates
 * it when absent, so repeated responses update one row. It then copies fields, maps the test state
 * to a score and replaces the child profile image, tests and specs. The extension getters below
 * only read the stored fields. The test-state numbers and the spec with id 10030L tie the builders
 * to the green-choice and test helpers, and every writer must run inside a Realm write
 * transaction.
 */
package org.fenlador.ratings.models.realm.cars

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.fenlador.ratings.R
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarsResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.models.realm.ratings.ProfileImage
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.isItMeansTrue

/**
 * Realm model whose child objects (profile image, tests, specs) are replaced by the builders and
 * extensions below rather than merged field by field.
 */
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
    /**
     * Defaults to 0, which matches no TestState constant, until a builder sets it.
     */
    var testStateId: Int = 0
    /**
     * Holds -2 for a not-tested car and -1 for an in-test car; otherwise it holds the rounded
     * score, or null when the response has none.
     */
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
     * Inverse of the "cars" list on CarModelYear, filled by Realm and read-only; parentModelYear
     * takes its first entry.
     */
    @LinkingObjects("cars")
    val modelYears: RealmResults<CarModelYear>? = null
    /**
     * Inverse of the "cars" list on CarType, so this car can be found from any CarType that lists
     * it.
     */
    @LinkingObjects("cars")
    val carType: RealmResults<CarType>? = null

    /**
     * Builds a fresh list on each read, in this order: the profile image if present, then all
     * tests, then all specs.
     */
    override val embeddedObjects: RealmList<out RealmObject> get() {
        val embeddedObjects = RealmList<RealmObject>()

        profileImage?.let { embeddedObjects.add(it) }
        embeddedObjects.addAll(tests)
        embeddedObjects.addAll(specs)

        return embeddedObjects
    }

    override fun mergeLocalChanges(realm: Realm) {
    }

    /**
     * The extension helpers isTested, inTest and notTested compare against the raw literals 3, 2
     * and 1, so changing a value here also requires changing them.
     */
    object TestState {
        const val NA = -1
        const val NOT_TESTED = 1
        const val IN_TEST = 2
        const val TESTED = 3
    }

    object Builder {

        /**
         * Needs a non-null carId, because the lookup asserts it. The car is cleaned before any
         * field is refilled, so values absent from this response are not carried over from an
         * earlier fetch.
         */
        fun createFromCarResponseItem(carItem: CarModelResponse.CarItem, realm: Realm): Car {
            val car = realm.where<Car>().equalTo(Car::id.name, carItem.carId!!).findFirst()
                    ?: realm.createObject(Car::class.java, carItem.carId)

            car.cleanInRealm(realm)

            car.profileImage = carItem.imgUrl?.toProfileImage(realm)

            car.isDefault = carItem.isDefault?.equals("Y", ignoreCase = true) ?: false
            // A missing test state counts as not tested, which gives the -2 score below.
            car.testStateId = carItem.testState?.testStateId ?: TestState.NOT_TESTED
            // untested and in-test cars get negative marker scores
            car.overallTestScore = when (car.testStateId) {
                TestState.NOT_TESTED -> -2
                TestState.IN_TEST -> -1
                else -> carItem.testRatings?.overallTestScore?.roundToInt()
            }
            car.mpg = carItem.testRatings?.overallMpg?.testRatingValue
            car.mpge = carItem.testRatings?.overallMpgE?.testRatingValue

            carItem.modelYear?.let {
                car.modelYear = it
            }

            // isRecommended is only ever set to true here; any value other than "y" leaves the
            // stored flag unchanged.
            carItem.modelYearExpertRatings?.isRecommended?.let {
                if (it.equals("y", true)) car.isRecommended = true
            }

            updateSpecs(car, carItem, realm)
            return car
        }

        /**
         * List-response variant: it stamps fetchDate at the end and uses carType as the fallback
         * category name.
         */
        fun createFromCarResponseItem(carItem: CarsResponse.CarItem, realm: Realm, fetchDate: Date, carType: CarType): Car {
            val car =
                realm.where<Car>().equalTo(Car::id.name, carItem.carId).findFirst()
                ?: realm.createObject(Car::class.java, carItem.carId)

            (car.profileImage)?.deleteFromRealm()
            car.profileImage = carItem.imgUrl?.toProfileImage(realm)
            car.isDefault = carItem.isDefaultCar.equals("Y", ignoreCase = true)
            car.testStateId = carItem.testStateId
            // untested and in-test cars get negative marker scores
            car.overallTestScore = when (car.testStateId) {
                TestState.NOT_TESTED -> -2
                TestState.IN_TEST -> -1
                else -> carItem.overallScores?.overallTestScore?.roundToInt()
            }
            car.mpg = carItem.testResults?.crOverallMpg
            car.mpge = carItem.testResults?.crOverallMpge
            car.defaultMsrpMin = carItem.modelYearPricing?.defaultMsrpMin?.roundToLong()
            car.defaultMsrpMax = carItem.modelYearPricing?.defaultMsrpMax?.roundToLong()
            car.overallTestScoreMin = carItem.ratingsCategory?.overallTestScoreMin?.roundToInt()
            car.overallTestScoreMax = carItem.ratingsCategory?.overallTestScoreMax?.roundToInt()
            // A blank or missing category name falls back to the type name; for example, " " with
            // type "SUV" stores "SUV".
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

            carItem.modelYearExpertRatings?.isRecommended?.let {
                if (it.equals("y", true)) car.isRecommended = true
            }

            // Runs after the other fields are copied and only touches the specs list.
            generateGreenChoiceItem(car, carItem, realm)
            car.lastFetchDate = fetchDate
            return car
        }

        /**
         * Cleans each existing spec, then replaces the whole list; a null carSpecs leaves an empty
         * list.
         */
        fun updateSpecs(car: Car, carItem: CarModelResponse.CarItem, realm: Realm) {
            car.specs.forEach {
                it.cleanInRealm(realm)
            }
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
                // Reached only when the smartway text is non-empty. The three branches below start
                // the list, update the spec with id 10030L in place, or append a new one.
                val spec = CarSpec.Builder.createGreenChoiceSpec(
                        carItem.carSpecs?.smartway ?: "",
                        realm
                )
                if (car.specs.isNullOrEmpty()) {
                    car.specs = RealmList(spec)
                } else {
                    if (car.hasGreenChoiceSpec()) {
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

        /**
         * Looks up or creates the car, cleans it and delegates all field copying to fillFrom.
         */
        fun createFromModelYearResponse(carResponse: CarModelYearResponse.Car, modelYearResponse: CarModelYearResponse.ModelYear, modelResponse: CarModelYearResponse.Model, makeResponse: CarModelYearResponse.Make, realm: Realm): Car {
            val car = realm.where<Car>().equalTo(Car::id.name, carResponse.carId).findFirst()
                    ?: realm.createObject(Car::class.java, carResponse.carId)
            car.cleanInRealm(realm)
            car.fillFrom(carResponse, modelYearResponse, modelResponse, makeResponse, realm)
            return car
        }
    }
}

val Car.parentMake: CarMake?
    get() = parentModel?.parentMake


val Car.parentModel: CarModel?
    get() = parentModelYear?.parentModel


/**
 * Null when no CarModelYear links to this car; parentModel and parentMake pass that null along the
 * chain.
 */
val Car.parentModelYear: CarModelYear?
    get() = modelYears?.firstOrNull()


val Car.isTested: Boolean
    get() = testStateId == 3


fun Car.inTest(): Boolean = testStateId == 2


fun Car.notTested(): Boolean = testStateId == 1


/**
 * Uses mpg, or mpge when mpg is null. A value of 27.6 shows "28", while 0, a negative value or
 * null shows "--".
 */
fun Car.overallMpgDisplayValue(): String {
    var displayValue = "--"
    this.mpgValue?.let { value ->
        if (value > 0) {
            displayValue = value.roundToInt().toString()
        }
    }
    return displayValue
}


/**
 * Equal bounds show one price, for example 30000 and 30000 show a single value. Different bounds
 * show "min - max", and a single non-null bound is shown alone.
 */
val Car.MSRPDisplayValue: String
    get() {
        val minPrice = defaultMsrpMin
        val maxPrice = defaultMsrpMax
        return when {
            minPrice != null && maxPrice != null -> {
                if (minPrice == maxPrice) getFormattedCurrencyValue(minPrice)
                else getFormattedCurrencyValue(minPrice) + " - " + getFormattedCurrencyValue(maxPrice)
            }
            minPrice != null -> getFormattedCurrencyValue(minPrice)
            maxPrice != null -> getFormattedCurrencyValue(maxPrice)
            else -> "--"
        }
    }


/**
 * Refills an existing car from the same response type as the first builder. It deletes only the
 * old profile image instead of cleaning the whole car, then rebuilds the specs.
 */
fun Car.updateFromCarResponseItem(carItem: CarModelResponse.CarItem, realm: Realm) {

    profileImage?.deleteFromRealm()
    profileImage = carItem.imgUrl?.toProfileImage(realm)

    isDefault = carItem.isDefault?.equals("Y", ignoreCase = true) ?: false

    testStateId = carItem.testState?.testStateId ?: 1

    // -2 marks a not tested car, -1 a car still in test
    overallTestScore = when (testStateId) {
        1 -> -2
        2 -> -1
        else -> carItem.testRatings?.overallTestScore?.roundToInt()
    }
    mpg = carItem.testRatings?.overallMpg?.testRatingValue
    mpge = carItem.testRatings?.overallMpgE?.testRatingValue

    carItem.modelYear?.let {
        modelYear = it
    }

    // Lowercasing with Locale.ROOT gives a locale-independent match, so "Y" and "y" both set the
    // flag.
    val isRecommended = carItem.modelYearExpertRatings?.isRecommended?.lowercase(Locale.ROOT)
    if (isRecommended == "y") {
        this.isRecommended = true
    }

    Car.Builder.updateSpecs(this, carItem, realm)
}

fun Car.fillFrom(
    carResponse: CarModelYearResponse.Car,
    modelYearResponse: CarModelYearResponse.ModelYear,
    modelResponse: CarModelYearResponse.Model,
    makeResponse: CarModelYearResponse.Make,
    realm: Realm
) {
    profileImage?.deleteFromRealm()
    // The image object is built unmanaged and copied into the realm, unlike the builders, which
    // pass the realm to toProfileImage.
    profileImage = carResponse.imgUrl?.toProfileImage()?.let { realm.copyToRealm(it) }
    isDefault = carResponse.isDefault?.isItMeansTrue() ?: false
    testStateId = carResponse.testState?.testStateId ?: 1
    // -2 marks a not tested car, -1 a car still in test
    overallTestScore = when (testStateId) {
        1 -> -2
        2 -> -1
        else -> carResponse.testRatings?.overallTestScore?.roundToInt()
    }

    overallTestScoreMin = carResponse.ratingsCategory?.overallTestScoreMin?.roundToInt()
    overallTestScoreMax = carResponse.ratingsCategory?.overallTestScoreMax?.roundToInt()

    roadTestScore = carResponse.testRatings?.roadTestScore?.roundToInt()
    roadTestScoreMin = carResponse.ratingsCategory?.roadTestScoreMin?.roundToInt()
    roadTestScoreMax = carResponse.ratingsCategory?.roadTestScoreMax?.roundToInt()

    mpg = carResponse.testRatings?.overallMpg?.testRatingValue
    mpge = carResponse.testRatings?.overallMpgE?.testRatingValue

    // Missing category and trim names become empty strings rather than null.
    categoryOriginalName = carResponse.ratingsCategory?.categoryName ?: ""
    trimName = carResponse.trim?.trimName ?: ""

    cruiseRangeMiles = carResponse.fuelEconomySpecs?.cruiseRangeMiles?.roundToInt()
    annualFuelCostDollar = carResponse.fuelEconomySpecs?.annualFuelCostDollar?.roundToInt()
    annualFuelConsumptionGal = carResponse.fuelEconomySpecs?.annualFuelConsumptionGal?.roundToInt()
    engineFuelGradeName = carResponse.engine?.fuelGradeName
    enginePowerSourceName = carResponse.engine?.powerSourceName

    // Model-year, model and make fields come from the enclosing response layers, not from the car
    // item itself.
    modelYearId = modelYearResponse.modelYearId
    defaultMsrpMin = modelYearResponse.price?.defaultMsrpMin?.roundToLong()
    defaultMsrpMax = modelYearResponse.price?.defaultMsrpMax?.roundToLong()

    modelId = modelResponse.modelId
    modelName = modelResponse.modelName
    slugModelName = modelResponse.slugModelName

    makeId = makeResponse.makeId
    makeName = makeResponse.makeName
    slugMakeName = makeResponse.slugMakeName

    // Tests and specs are replaced wholesale; a null ratings or carSpecs list yields an empty
    // RealmList.
    carResponse.testRatings?.ratings?.map { testRating ->
        CarTest.Builder.createFromTestRating(testRating, realm)
    }.orEmpty().run {
        tests = RealmList(*this.toTypedArray())
    }
    carResponse.carSpecs?.map { specElement ->
        CarSpec.Builder.createFromSpecElement(specElement, realm)
    }
        .orEmpty().run {
            specs = RealmList(*this.toTypedArray())
        }
}

//-----------------------------------------------------------------------------------------------//
//-----------------------------------------------------------------------------------------------//
//--------------------------- Tests getters -------------------------------------------------//
fun Car.getFuelEconomyTest(): CarTest? = this.tests.firstOrNull { it.id == 19 }
/**
 * Each getter returns the first stored test with the given id, or null when the response did not
 * include it.
 */
fun Car.getAccelerationTest(): CarTest? = this.tests.firstOrNull { it.id == 1 }
fun Car.getTransmissionTest(): CarTest? = this.tests.firstOrNull { it.id == 2 }
fun Car.getRoutineHandlingTest(): CarTest? = this.tests.firstOrNull { it.id == 3 }
fun Car.getEmergencyHandlingTest(): CarTest? = this.tests.firstOrNull { it.id == 4 }
fun Car.getAccidentAvoidanceTest(): CarTest? =
    this.tests.firstOrNull { it.id == 1001 }
fun Car.getBrakingTest(): CarTest? = this.tests.firstOrNull { it.id == 5 }
fun Car.getHeadLightsTest(): CarTest? = this.tests.firstOrNull { it.id == 31 }

fun Car.getRideTest(): CarTest? = this.tests.firstOrNull { it.id == 6 }
fun Car.getNoiseTest(): CarTest? = this.tests.firstOrNull { it.id == 8 }
fun Car.getDrivingPositionTest(): CarTest? = this.tests.firstOrNull { it.id == 9 }

fun Car.getFrontSeatComfortTest(): CarTest? = this.tests.firstOrNull { it.id == 10 }
fun Car.getRearSeatComfortTest(): CarTest? = this.tests.firstOrNull { it.id == 11 }
fun Car.getThirdSeatComfortTest(): CarTest? = this.tests.firstOrNull { it.id == 12 }

fun Car.getFrontAccessTest(): CarTest? = this.tests.firstOrNull { it.id == 14 }
fun Car.getRearAccessTest(): CarTest? = this.tests.firstOrNull { it.id == 15 }
fun Car.getThirdAccessTest(): CarTest? = this.tests.firstOrNull { it.id == 16 }

fun Car.getControlsAndDisplayTest(): CarTest? = this.tests.firstOrNull { it.id == 17 }
fun Car.getInteriorFitAndFinishTest(): CarTest? = this.tests.firstOrNull { it.id == 22 }

fun Car.getTrunkCargoAreaTest(): CarTest? = this.tests.firstOrNull { it.id == 18 }

fun Car.getClimateSystemTest(): CarTest? = this.tests.firstOrNull { it.id == 13 }
//--------------------------- Tests getters -------------------------------------------------//
//-----------------------------------------------------------------------------------------------//
//-----------------------------------------------------------------------------------------------//

val Car.fuelTankCapacityDisplayValue: String
    get() {
        // Reads the spec with id 10006L. "18.0" shows "18", "18.5" shows "18.5", and a non-numeric
        // or missing value shows "--".
        var displayValue = "--"
        specs.firstOrNull {
            it.id == 10006L
        }?.let {
            it.value?.toDoubleOrNull()?.let { value ->
                displayValue =
                    if (value == value.toInt().toDouble()) value.toInt().toString()
                    else value.toString()
            }
        }
        return displayValue
    }

/**
 * Prefers names from the linked parents, then the car's own fields; a missing part is written as
 * the literal text "null", for example "Make Model null".
 */
val Car.nameForAnalytics: String
    get() = "${parentMake?.makeName ?: makeName ?: "null"} ${parentModel?.modelName
        ?: modelName ?: "null"
    } ${trimName ?: "null"}"

val Car.mpgValue: Double?
    get() = mpg ?: mpge

val Car.mpgDescriptionStringId: Int
    get() = mpge?.takeIf { mpg == null }?.let {
        if (it > 0) R.string.crs_overall_mpge_uc else R.string.crs_overall_mpg_uc
    } ?: R.string.crs_overall_mpg_uc

/**
 * Applies the same rule as mpgDescriptionStringId, but returns the model-item variants of the
 * labels.
 */
val Car.mpgDescriptionStringIdForModelItem: Int
    get() = mpge?.takeIf { mpg == null }?.let {
        if (it > 0) R.string.crs_overall_mpge_uc_for_model_item else R.string.crs_overall_mpg_uc_for_model_item
    } ?: R.string.crs_overall_mpg_uc_for_model_item

val Car.isGreenChoice: Boolean
    get() {
        // Reads the spec with id 10030L, the same spec that generateGreenChoiceItem writes.
        val greenValue = specs.firstOrNull { it.id == 10030L }?.value
        // The match is case-insensitive on "Yes" or "Elite"; a null or other value gives false.
        return "Yes".equals(greenValue, ignoreCase = true) || "Elite".equals(
            greenValue,
            ignoreCase = true
        )
    }

fun Car.hasGreenChoiceSpec(): Boolean = specs.any { it.id == 10030L }

/**
 * A not-tested car never shows the green choice, even when its spec value qualifies.
 */
fun Car.showGreenChoice(): Boolean = isGreenChoice && ((isTested || inTest()))
