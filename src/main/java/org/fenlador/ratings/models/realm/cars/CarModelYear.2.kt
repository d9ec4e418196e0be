package org.fenlador.ratings.models.realm.cars

import android.content.res.Resources
import com.google.gson.Gson
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.models.network.models.cars.elements.WarrantyElement
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.isItMeansTrue
import kotlin.math.roundToLong

/**
 * Returns null only when there are no cars.
 */
internal fun CarModelYear.getDefaultCar(): Car? {
    return cars.find {it.isDefault == true} ?: cars.firstOrNull()
}

internal val CarModelYear.isNew: Boolean get() = this.modelYearStateId == 2
internal val CarModelYear.isUsed: Boolean get() = this.modelYearStateId == 1
internal fun CarModelYear.hasTestedCars(): Boolean = cars.any {it.isTested()}

/**
 * Equal bounds give one price, different bounds give "min - max", one bound gives that value, and
 * none gives "".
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
    // A missing state defaults to 1, so such a model year counts as used.
    modelYearStateId = it.modelYearStates?.firstOrNull()?.modelYearStateId ?: 1

    // The old image is deleted before it is replaced, so it is not left behind as an orphan in
    // Realm.
    profileImage?.deleteFromRealm()
    profileImage = it.imgUrl?.toProfileImage()?.let { profile -> realm.copyToRealm(profile) }

    // Prices round to whole units, e.g. 24999.6 becomes 25000.
    defaultMsrpMin = it.price?.defaultMsrpMin?.roundToLong()
    defaultMsrpMax = it.price?.defaultMsrpMax?.roundToLong()
    // Elvis binds tighter than ||, so either flag being true sets this, and a missing flag counts
    // as false.
    isRecommended = it.expertRatings?.isRecommended?.isItMeansTrue() ?: false || it.expertRatings?.isUsedCarRecommended?.isItMeansTrue() ?: false

    // When expertReviews is null, the previously stored review fields are kept as they are.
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

    this.crashTestRatingsObject = it.crashTestRatings
    this.modelYearSpecsObject = it.modelYearSpecs
    this.modelYearSafetySpecsObject = it.modelYearSafetySpecs
    isSubPar = it.modelYearAlerts?.isSubPar?.isItMeansTrue() ?: false
    hasSemiAutonomousAlert = it.modelYearAlerts?.hasSemiAutonomousAlert?.isItMeansTrue() ?: false

    // A null warranty is stored as the JSON text "null".
    this.warranty = Gson().toJson(it.warranty, WarrantyElement::class.java)

    wouldBuyAgainPercent = it.ownerSatisfactionRatings?.wouldBuyAgainPercent
    usedCarVerdictRating = it.reliabilityRatings?.usedCarVerdictRating
    predictedReliabilityRating = response.model.reliabilityRatings?.predictedReliabilityRating

    // Cars are matched by carId; matched cars are cleaned and refilled in place, and unmatched
    // ones are appended.
    response.modelYear.cars?.forEach { car ->
        val existCar = cars.find { it.id == car.carId }
        if (existCar != null) {
            existCar.cleanInRealm(realm)
            existCar.fillFrom(car, response.modelYear, response.model, response.make, realm)
        } else {
            cars.add(Car.Builder.createFromModelYearResponse(car, response.modelYear, response.model, response.make, realm))
        }
    }

    percentile50MPG = response.modelYear.ownerReportedFuelEconomy?.fuelEconomy?.percentile50

    val responseCars = response.modelYear.cars
    if (responseCars != null) {
        // Collected first so the live list is not changed while it is iterated
        val existCars = this.cars
        val toDelete = existCars.filterNot { existCar -> responseCars.any { responseCar ->
            responseCar.carId == existCar.id
        } }

        // cleanInRealm runs first because a Realm object can no longer be read once deleted.
        toDelete.forEach {
            it.cleanInRealm(realm)
            it.deleteFromRealm()
        }
    } else {
        // A null car list removes every stored car, while an empty list removes them through
        // toDelete.
        this.cars.forEach { it.cleanInRealm(realm) }
        this.cars.deleteAllFromRealm()
    }
    lastFetchDate = NetworkUtils.nowTime
}

/**
 * generations must be non-empty when present, since first() throws on an empty list.
 */
internal fun CarModelYear.getParentModel(): CarModel? = this.generations?.first()?.carModels?.firstOrNull()

internal fun CarModelYear.getParentMake(): CarMake? = this.getParentModel()?.carMake?.first()

internal fun CarModelYear.getParentGeneration():
        CarModelGeneration? = this.generations?.first()

internal fun CarModelYear.hasRoadTest():
        Boolean = !this.nutshellOverview.isNullOrBlank() || !this.performance.isNullOrBlank() || !this.comfortAndconvenience.isNullOrBlank() || !this.safetyRemarks.isNullOrBlank()

internal fun CarModelYear.hasFirstDrive(): Boolean = !expertReviewsTitle.isNullOrBlank() || !expertReviewsOverview.isNullOrBlank() || !initialImpression.isNullOrBlank() || !crTake.isNullOrBlank()

internal fun CarModelYear.getPredictedReliabilityTitle(resources: Resources):
        String = if (isUsed) resources.getString(R.string.rating_name_reliability) else resources.getString(R.string.rating_name_predicted_reliability)

internal fun CarModelYear.getOwnerSatisfactionTitle(resources: Resources):
        String = if (isUsed) resources.getString(R.string.rating_name_owner_satisfaction) else resources.getString(R.string.rating_name_predicted_owner_satisfaction)

/**
 * A missing rating reads as 0, and any state other than used takes the predicted rating.
 */
internal fun CarModelYear.getPredictedReliabilityValue(): Int =
        if (isUsed) usedCarVerdictRating ?: 0 else predictedReliabilityRating ?: 0
