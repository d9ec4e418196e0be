/*
 * Stores one car model year as a Realm object. Nested spec, safety, crash-test and warranty data
 * are kept as JSON strings, and transient properties convert them with Gson. The Builder finds or
 * creates a record by primary key and fills it from one of two network response shapes, adding,
 * updating and deleting child Car objects to match. Both builder paths create and delete managed
 * objects, so they must run inside a Realm write transaction. The extension members below derive
 * display text, state flags and parent links from the stored fields and the generations backlink.
 */
package org.fenlador.ratings.models.realm.cars

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import java.util.Date

import kotlin.math.roundToLong

import org.fenlador.ratings.R
import org.fenlador.ratings.models.network.models.cars.elements.CrashTestRatingElement
import org.fenlador.ratings.models.network.models.cars.elements.ModelYearSpecsElement
import org.fenlador.ratings.models.network.models.cars.elements.SafetySpecElement
import org.fenlador.ratings.models.network.models.cars.elements.WarrantyElement
import org.fenlador.ratings.models.network.models.cars.elements.WarrantySpec
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.models.realm.ratings.ProfileImage
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.isItMeansTrue

open class CarModelYear : RealmObject(), BaseRealmObject {

    /**
     * Both builders look a record up by this key before creating one, so a repeated fetch updates
     * the same object instead of adding a second.
     */
    @PrimaryKey
    var id: Long = 0

    var trueCarMakeName: String? = null

    var trueCarModelId: Int? = null

    var trueCarModelName: String? = null

    var modelYearStateId: Int = 0

    var profileImage: ProfileImage? = null

    /**
     * Realm persists only this JSON text; modelYearSpecsObject is the transient decoded form.
     */
    var modelYearSpecs: String? = null // json string

    var percentile50MPG: Double? = null

    var modelYearSafetySpecs: String? = null // json string

    var crashTestRatings: String? = null // json string

    var usedCarVerdictRating: Int? = null

    var predictedReliabilityRating: Int? = null

    var defaultMsrpMin: Long? = null

    var defaultMsrpMax: Long? = null

    var bestVersionsToGet: String? = null

    var wouldBuyAgainPercent: Double? = null

    var nutshellOverview: String? = null

    var modelYear: Int = 0

    var summary: String = ""
        set(value) {
            field = value
        }

    var initialImpression: String? = null

    var performance: String? = null

    var warranty: String? = null // json string

    var notableChanges: String? = null

    var comfortAndconvenience: String? = null

    var safetyRemarks: String? = null


    var crTake: String? = null


    @JvmField
    var isSubPar: Boolean = false

    /**
     * Null until a builder runs; both builders always write true or false here.
     */
    @JvmField
    var isRecommended: Boolean? = null

    var expertReviewsTitle: String? = null

    var expertReviewsOverview: String? = null

    var pros: String? = null

    var cons: String? = null

    var hasSemiAutonomousAlert: Boolean = false

    var savedId: String? = null

    var savedDate: Date? = null

    var lastFetchDate: Date? = null

    var lastViewedDate: Date? = null

    @Required
    var collectionNames: RealmList<String> = RealmList()

    /**
     * Filled by Realm from every CarModelGeneration whose modelYears list contains this object;
     * the parent lookups at the end of the file read it.
     */
    @LinkingObjects("modelYears")
    val generations: RealmResults<CarModelGeneration>? = null

    var cars: RealmList<Car> = RealmList()

    /**
     * Resets the defaults, so trueCarModelId starts at 0 rather than null.
     */
    init {
        summary = ""
        cars = RealmList()
        trueCarModelId = 0
        collectionNames = RealmList()
    }

    @Transient
    var modelYearSpecsObject: ModelYearSpecsElement? = null
        get() {

            // When no decoded object is held, this decodes a fresh object on every call and does
            // not store it in field; a parse exception yields null.
            if (field == null && modelYearSpecs != null) {
                return try {
                    Gson().fromJson<ModelYearSpecsElement>(modelYearSpecs, ModelYearSpecsElement::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            return field
        }
        set(value) {
            // The JSON string is written before the field, so the persisted text and the in-memory
            // object match after the call.
            modelYearSpecs = Gson().toJson(value)
            field = value
        }

    @Transient
    var modelYearSafetySpecsObject: List<SafetySpecElement>? = null
        get() = field ?: try {
            Gson().fromJson<List<SafetySpecElement>>(modelYearSafetySpecs, object : TypeToken<List<SafetySpecElement>>() {

            }.type)
        } catch (e: Exception) {
            null
        }
        set(value) {
            modelYearSafetySpecs = Gson().toJson(value)
            field = value
        }

    @Transient
    var crashTestRatingsObject: List<CrashTestRatingElement>? = null
        get() = field ?: try {
            Gson().fromJson<List<CrashTestRatingElement>>(crashTestRatings, object : TypeToken<List<CrashTestRatingElement>>() {

            }.type)
        } catch (e: Exception) {
            null
        }
        set(value) {
            crashTestRatings = Gson().toJson(value)
            field = value
        }


    @Transient
    var warrantyObject: WarrantyElement? = null
        get() {
            // A null or empty string returns null without calling Gson.
            if (warranty.isNullOrEmpty()) {
                return null
            }
            // For leastNonZeroInfo "Basic: \n 3 yrs\n\nPowertrain: \n 5 yrs", this yields two
            // specs, ("Basic", "3 yrs") and ("Powertrain", "5 yrs"); a section without the ": \n "
            // separator splits into one part and is dropped by the size check.
            Gson().fromJson(warranty, WarrantyElement::class.java)?.apply {
                // Sections are separated by blank lines, each holding a "name: \n value" pair
                this.warrantySpecs = this.leastNonZeroInfo?.split("\n\n")?.map { str ->
                    str.split(": \n ")
                }?.filter { values -> values.size == 2 }?.map { values ->
                    WarrantySpec(values[0], values[1])
                }
                return this
            }
            // Reached only when Gson returns null for the stored text.
            return null
        }
        set(value) {
            warranty = Gson().toJson(value)
            field = value
        }

    /**
     * isNew and isUsed compare modelYearStateId against these same values, 2 and 1.
     */
    object State {
        const val NEW = 2
        const val USED = 1
    }

    object Builder {

        /**
         * Fills a record from a model-list item; modelYearId must be non-null because the !!
         * throws otherwise.
         */
        fun createFrom(modelYearItem: CarModelResponse.ModelYearItem, realm: Realm): CarModelYear {
            modelYearItem.run {
                val carModelYear = realm.where(CarModelYear::class.java)
                        .equalTo("id", modelYearId!!).findFirst()
                        ?: realm.createObject(CarModelYear::class.java, modelYearId)

                carModelYear.run {
                    modelYearStateId = modelYearStates?.modelYearStateId ?: 0
                    // The old image object is deleted before it is replaced, so a refetch does not
                    // leave an unreferenced ProfileImage in Realm.
                    profileImage?.deleteFromRealm()
                    profileImage = imgUrl?.toProfileImage(realm)
                    this.modelYear = modelYearItem.modelYear?.toInt() ?: 0
                    defaultMsrpMin = price?.defaultMsrpMin?.roundToLong()
                    defaultMsrpMax = price?.defaultMsrpMax?.roundToLong()
                    // isNew reads the modelYearStateId assigned just above, so the state in this
                    // item picks the flag: state 2 reads isRecommended and any other state reads
                    // isUsedCarRecommended. The match on "Y" ignores case, and a null flag gives
                    // false.
                    isRecommended = if (isNew) {
                        expertRatings?.isRecommended.equals("Y", true)
                    } else {
                        expertRatings?.isUsedCarRecommended.equals("Y", true)
                    }
                    /*
                    Remove non-existent
                    */
                    this.cars
                            .filter { modelYearItem.cars?.find { carItem -> carItem.carId == it.id } == null }
                            .forEach {
                                // filter has already built a separate list, so deleting here does
                                // not change the list being iterated; cleanInRealm runs first
                                // because a deleted Realm object can no longer be accessed.
                                it.cleanInRealm(realm)
                                it.deleteFromRealm()
                            }
                    //Add or update existing cars
                    modelYearItem.cars?.forEach {
                        // Matching is by car id: a match is updated in place, and otherwise a new
                        // Car is appended.
                        this.cars.find { item -> item.id == it.carId }.let { car ->
                            if (car != null) {
                                car.updateFromCarResponseItem(it, realm)
                            } else {
                                this.cars.add(Car.Builder.createFromCarResponseItem(it, realm))
                            }
                        }
                    }

                    // Replaces any stored warranty with this item's warranty, serialized.
                    warranty = Gson().toJson(modelYearItem.warranty)

                }
                return carModelYear
            }
        }

        /**
         * Same find-or-create-by-id step as createFrom, with all field filling delegated to
         * fillDataFrom.
         */
        fun createFromModelYearResponse(response: CarModelYearResponse.Response, realm: Realm): CarModelYear {
            val modelYear = realm.where(CarModelYear::class.java).equalTo("id", response.modelYear.modelYearId).findFirst()
                    ?: realm.createObject(CarModelYear::class.java, response.modelYear.modelYearId)
            return modelYear.apply { fillDataFrom(response, realm) }
        }
    }

    override fun mergeLocalChanges(realm: Realm) {

    }

    override fun cleanInRealm(realm: Realm) {
        super.cleanInRealm(realm)
    }

    /**
     * Builds a new list holding the profile image, when present, followed by every car.
     */
    override val embeddedObjects: RealmList<out RealmObject> get() {
        val realmList = RealmList<RealmObject>()
        profileImage?.apply { realmList.add(this) }
        realmList.addAll(cars.toTypedArray())
        return realmList
    }
}

/**
 * Only a car whose isDefault is exactly true matches; otherwise the first car is used, and an
 * empty list gives null.
 */
internal fun CarModelYear.getDefaultCar(): Car? {
    return cars.find {it.isDefault == true} ?: cars.firstOrNull()
}

internal val CarModelYear.isNew: Boolean get() = this.modelYearStateId == 2
internal val CarModelYear.isUsed: Boolean get() = this.modelYearStateId == 1
internal fun CarModelYear.hasTestedCars(): Boolean = cars.any {it.isTested}

/**
 * Example: min 30000 and max 35000 give "formatted(30000) - formatted(35000)"; equal values, or
 * only one present, give a single value; both null give an empty string.
 */
internal val CarModelYear.mSRPDisplayValue:String
    get() {
        var result = ""
        if (defaultMsrpMin != null && defaultMsrpMax != null) {
            if (defaultMsrpMin == defaultMsrpMax) {
                result = getFormattedCurrencyValue(defaultMsrpMin!!)
            } else {
                result = "${getFormattedCurrencyValue(defaultMsrpMin!!)} - ${getFormattedCurrencyValue(defaultMsrpMax!!)}"
            }
        } else if (defaultMsrpMin != null) {
            result = getFormattedCurrencyValue(defaultMsrpMin!!)
        } else if (defaultMsrpMax != null) {
            result = getFormattedCurrencyValue(defaultMsrpMax!!)
        }
        return result
    }

internal fun CarModelYear.fillDataFrom(response: CarModelYearResponse.Response, realm: Realm) {
    val it = response.modelYear

    modelYear = it.modelYear
    // A missing state defaults to 1 (used), unlike createFrom, which uses 0.
    modelYearStateId = it.modelYearStates?.firstOrNull()?.modelYearStateId ?: 1

    profileImage?.deleteFromRealm()
    // Here the image is built unmanaged and copied into Realm, whereas createFrom passes the realm
    // to toProfileImage.
    profileImage = it.imgUrl?.toProfileImage()?.let { profile -> realm.copyToRealm(profile) }

    defaultMsrpMin = it.price?.defaultMsrpMin?.roundToLong()
    defaultMsrpMax = it.price?.defaultMsrpMax?.roundToLong()
    // Elvis binds tighter than ||, so each flag defaults to false on its own and the result is
    // true when either the new-car or the used-car flag means true.
    isRecommended = it.expertRatings?.isRecommended?.isItMeansTrue() ?: false || it.expertRatings?.isUsedCarRecommended?.isItMeansTrue() ?: false

    it.expertReviews?.let { field ->
        summary = field.modelYearSummaryLong ?: ""
        nutshellOverview = field.nutshellOverview
        performance = field.performance
        comfortAndconvenience = field.comfortAndconvenience
        safetyRemarks = field.safetyRemarks
        pros = field.whyBuyOne
        cons = field.whyNotBuyOne
        bestVersionsToGet = field.bestVersionsToGet
        notableChanges = field.notableChanges
        expertReviewsOverview = field.overview
        crTake = field.crTake
        initialImpression = field.initialImpression
        expertReviewsTitle = field.title
        expertReviewsOverview = field.overview
    }

    // These go through the transient setters, which also write the JSON string fields that Realm
    // persists.
    this.crashTestRatingsObject = it.crashTestRatings
    this.modelYearSpecsObject = it.modelYearSpecs
    this.modelYearSafetySpecsObject = it.modelYearSafetySpecs
    isSubPar = it.modelYearAlerts?.isSubPar?.isItMeansTrue() ?: false
    hasSemiAutonomousAlert = it.modelYearAlerts?.hasSemiAutonomousAlert?.isItMeansTrue() ?: false

    // The explicit WarrantyElement type makes Gson serialize by that declared type.
    this.warranty = Gson().toJson(it.warranty, WarrantyElement::class.java)

    wouldBuyAgainPercent = it.ownerSatisfactionRatings?.wouldBuyAgainPercent
    usedCarVerdictRating = it.reliabilityRatings?.usedCarVerdictRating
    predictedReliabilityRating = response.model.reliabilityRatings?.predictedReliabilityRating

    // Null entries in the response list are skipped; a matched car is cleaned before it is
    // refilled.
    response.modelYear.cars?.filterNotNull()?.forEach { car ->
        val existCar = cars.find { it.id == car.carId }
        if (existCar != null) {
            existCar.cleanInRealm(realm)
            existCar.fillFrom(car, response.modelYear, response.model, response.make, realm)
        } else {
            cars.add(Car.Builder.createFromModelYearResponse(car, response.modelYear, response.model, response.make, realm))
        }
    }

    percentile50MPG = response.modelYear.ownerReportedFuelEconomy?.fuelEconomy?.percentile50

    // Deletion runs after the add and update pass. Example: stored ids 1 and 2 with response ids 2
    // and 3 update 2, add 3, then delete 1; car 3 survives because it is in the response.
    val responseCars = response.modelYear.cars
    if (responseCars != null) {
        // Collected first so the live list is not changed while it is iterated
        val existCars = this.cars
        val toDelete = existCars.filterNot { existCar -> responseCars.any { responseCar ->
            responseCar?.carId == existCar.id
        } }

        toDelete.forEach {
            it.cleanInRealm(realm)
            it.deleteFromRealm()
        }
    } else {
        // A missing car list removes every stored car, cleaning each one before the bulk delete.
        this.cars.forEach { it.cleanInRealm(realm) }
        this.cars.deleteAllFromRealm()
    }
    // Stamped last, after all fields and cars have been written.
    lastFetchDate = NetworkUtils.getNowTime()
}

/**
 * Follows the first generation to its first car model; getParentMake goes one step further, to
 * that model's first make.
 */
internal fun CarModelYear.getParentModel(): CarModel? = this.generations?.first()?.carModels?.firstOrNull()

internal fun CarModelYear.getParentMake(): CarMake? = this.getParentModel()?.carMake?.firstOrNull()

internal fun CarModelYear.getParentGeneration():
        CarModelGeneration? = this.generations?.first()

// The same three, for the callers that read them as properties.
internal val CarModelYear.parentModel: CarModel? @JvmName("parentModelOf") get() = getParentModel()
internal val CarModelYear.parentMake: CarMake? @JvmName("parentMakeOf") get() = getParentMake()
internal val CarModelYear.parentGeneration: CarModelGeneration? @JvmName("parentGenerationOf") get() = getParentGeneration()

/**
 * True when any of the four road-test text fields holds non-blank text.
 */
internal fun CarModelYear.hasRoadTest():
        Boolean = !this.nutshellOverview.isNullOrBlank() || !this.performance.isNullOrBlank() || !this.comfortAndconvenience.isNullOrBlank() || !this.safetyRemarks.isNullOrBlank()

/**
 * Same test as hasRoadTest, over the four first-drive fields.
 */
internal fun CarModelYear.hasFirstDrive(): Boolean = !expertReviewsTitle.isNullOrBlank() || !expertReviewsOverview.isNullOrBlank() || !initialImpression.isNullOrBlank() || !crTake.isNullOrBlank()

/**
 * Only state 1 gets the plain title; any other state, including 0, gets the predicted one.
 */
internal fun CarModelYear.getPredictedReliabilityTitle(resources: Resources):
        String = if (isUsed) resources.getString(R.string.rating_name_reliability) else resources.getString(R.string.rating_name_predicted_reliability)

internal fun CarModelYear.getOwnerSatisfactionTitle(resources: Resources):
        String = if (isUsed) resources.getString(R.string.rating_name_owner_satisfaction) else resources.getString(R.string.rating_name_predicted_owner_satisfaction)

/**
 * A used year reads usedCarVerdictRating and any other reads predictedReliabilityRating, with 0
 * when the chosen value is null.
 */
internal fun CarModelYear.getPredictedReliabilityValue(): Int =
        if (isUsed) usedCarVerdictRating ?: 0 else predictedReliabilityRating ?: 0
