package org.fenlador.ratings.models.realm.cars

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

import org.fenlador.ratings.models.network.models.cars.elements.CrashTestRatingElement
import org.fenlador.ratings.models.network.models.cars.elements.ModelYearSpecsElement
import org.fenlador.ratings.models.network.models.cars.elements.SafetySpecElement
import org.fenlador.ratings.models.network.models.cars.elements.WarrantyElement
import org.fenlador.ratings.models.network.models.cars.elements.WarrantySpec
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.models.realm.ratings.ProfileImage

open class CarModelYear : RealmObject(), BaseRealmObject {

    @PrimaryKey
    var id: Long = 0

    var trueCarMakeName: String? = null

    var trueCarModelId: Int? = null

    var trueCarModelName: String? = null

    var modelYearStateId: Int = 0

    var profileImage: ProfileImage? = null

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

    /**
     * Elements of this list may not be null.
     */
    @Required
    var collectionNames: RealmList<String> = RealmList()

    /**
     * Filled by Realm from CarModelGeneration.modelYears and cannot be assigned.
     */
    @LinkingObjects("modelYears")
    val generations: RealmResults<CarModelGeneration>? = null

    var cars: RealmList<Car> = RealmList()

    init {
        summary = ""
        cars = RealmList()
        trueCarModelId = 0
        collectionNames = RealmList()
    }

    @Transient
    var modelYearSpecsObject: ModelYearSpecsElement? = null
        get() {

            // Parses on each read while nothing is cached, and a malformed string gives null
            // instead of throwing.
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
            // Keeps the stored JSON in step with the object; setting null stores the text "null".
            modelYearSpecs = Gson().toJson(value)
            field = value
        }

    @Transient
    var modelYearSafetySpecsObject: List<SafetySpecElement>? = null
        get() = field ?: try {
            // A null or malformed string yields null, because Gson returns null for null input and
            // the exception is caught.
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
            if (warranty.isNullOrEmpty()) {
                return null
            }
            Gson().fromJson(warranty, WarrantyElement::class.java)?.apply {
                // Sections are separated by blank lines, each holding a "name: \n value" pair
                this.warrantySpecs = this.leastNonZeroInfo?.split("\n\n")?.map { str ->
                    str.split(": \n ")
                }?.filter { values -> values.size == 2 }?.map { values ->
                    WarrantySpec(values[0], values[1])
                }
                return this
            }
            return null
        }
        set(value) {
            warranty = Gson().toJson(value)
            field = value
        }

    object State {
        /**
         * Values held in modelYearStateId.
         */
        const val NEW = 2
        const val USED = 1
    }

    object Builder {

        fun createFrom(modelYearItem: CarModelResponse.ModelYearItem, realm: Realm): CarModelYear? {
            modelYearItem.run {
                // Looks up or creates the row by primary key, so repeated syncs update one record.
                // Must run inside a write transaction, and a null modelYearId throws.
                val carModelYear = realm.where(CarModelYear::class.java)
                        .equalTo("id", modelYearId!!).findFirst()
                        ?: realm.createObject(CarModelYear::class.java, modelYearId)

                carModelYear.run {
                    modelYearStateId = modelYearStates?.modelYearStateId ?: 0
                    profileImage = imgUrl?.toProfileImage(realm)
                    this.modelYear = modelYearItem.modelYear?.toInt() ?: 0
                    // Rounds to the nearest whole value, for example 24999.5 becomes 25000.
                    defaultMsrpMin = price?.defaultMsrpMin?.roundToLong()
                    defaultMsrpMax = price?.defaultMsrpMax?.roundToLong()
                    // The comparison ignores case and treats null as false, so after this
                    // isRecommended is never null.
                    isRecommended = if (isNew()) {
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
                                // Clears the car's embedded objects before the car itself is
                                // deleted.
                                it.cleanInRealm(realm)
                                it.deleteFromRealm()
                            }
                    //Add or update existing cars
                    modelYearItem.cars?.forEach {
                        // Matches by car id so a car that already exists is updated in place, not
                        // duplicated.
                        this.cars.find { item -> item.id == it.carId }.let { car ->
                            if (car != null) {
                                car.updateFromCarResponseItem(it, realm)
                            } else {
                                this.cars.add(Car.Builder.createFromCarResponseItem(it, realm))
                            }
                        }
                    }

                    // A null warranty is stored as the text "null", which the getter reads back as
                    // null.
                    warranty = Gson().toJson(modelYearItem.warranty)

                }
                return carModelYear
            }
        }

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
     * Profile image only when present, plus every car.
     */
    override fun getEmbeddedObjects(): RealmList<out RealmObject> {
        val realmList = RealmList<RealmObject>()
        profileImage?.apply { realmList.add(this) }
        realmList.addAll(cars.toTypedArray())
        return realmList
    }
}
