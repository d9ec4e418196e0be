package org.fenlador.ratings.models.realm.cars

import io.realm.Realm
import java.util.Date
import kotlin.math.roundToInt
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.ratings.ProfileImage

fun CarModel.getDefaultNewCar(): Car? = bestNewModelYear?.let { it.getDefaultCar() }
fun CarModel.getDefaultUsedCar(): Car? = bestUsedModelYear?.let { it.getDefaultCar() }

/**
 * First new model year that has tested cars, otherwise the first new model year.
 */
val CarModel.bestNewModelYear: CarModelYear?
    get() = newModelYears.let { modelYears ->
        modelYears.firstOrNull { it.hasTestedCars() } ?: modelYears.firstOrNull()
    }

/**
 * New model years of all generations, sorted by model year descending,
 * of which at most the last two are returned.
 */
val CarModel.newModelYears: List<CarModelYear>
    get() = generations
        .filter { it.hasNewModelYear() }
        .map { generation -> generation.modelYears.filter { modelYear -> modelYear.isNew } }
        .flatten()
        .sortedByDescending { it.modelYear }
        .takeLast(2)

/**
 * Newest used model year across all generations, with no preference for tested cars as new model
 * years have; null when there is none.
 */
val CarModel.bestUsedModelYear: CarModelYear?
    get() = generations
        .filter { it.hasUsedModelYear() }
        .map { generation -> generation.modelYears.filter { it.isUsed } }
        .flatten()
        .sortedByDescending { it.modelYear }
        .firstOrNull()

/**
 * Return parent make for this car model
 */
val CarModel.parentMake: CarMake?
    get() = carMake?.first()

/**
 * Is new model year available and has tested cars?
 */
fun CarModel.hasNewModelYearWithTestedCars(): Boolean = bestNewModelYear != null

/**
 * Is used model year available and has tested cars?
 */
fun CarModel.hasUsedModelYearWithTestedCars(): Boolean = bestUsedModelYear != null

/**
 * Get profile image for new car model
 */
fun CarModel.getNewProfileImage(): ProfileImage? =
    bestNewModelYear?.profileImage ?: getDefaultNewCar()?.profileImage

/**
 * Get profile image for used car model
 */
fun CarModel.getUsedProfileImage(): ProfileImage? =
    bestUsedModelYear?.profileImage ?: getDefaultUsedCar()?.profileImage

/**
 * Has generation with model years that have tested cars?
 */
fun CarModel.hasGenerationsWithTestedCars(): Boolean =
    generations.any { it.hasModelYearsWithTestedCars() }

/**
 * Fill car model entity with data from the model year response.
 */
fun CarModel.fillFrom(response: CarModelYearResponse.Response, realm: Realm) {
    modelName = response.model.modelName
    slugModelName = response.model.slugModelName
    // Rounded to the nearest whole rating, e.g. 3.6 becomes 4; stays null when the response has no
    // owner satisfaction ratings.
    ownerSatisfactionRating = response.model.ownerSatisfactionRatings?.predictedWouldBuyAgainRating?.roundToInt()
    ownerSatisfactionPercent = response.model.ownerSatisfactionRatings?.predictedWouldBuyAgainPercent
    safetyRemark = response.model.expertReviews?.safetyRemark

    // Reuses the generation whose id matches the response's generation and refills it; when none
    // matches, a new generation is built from the response and appended.
    generations.firstOrNull { it.id == response.modelGeneration.modelGenerationId }?.let { generation ->
        generation.fillDataFrom(response, realm)
    } ?: run {
        generations.add(CarModelGeneration.Builder.createFromModelYearResponse(response, realm))
    }

    // Make and model joined by one space, e.g. "Make Model".
    searchValue = "${response.make.makeName} ${response.model.modelName}"
}

/**
 * Saves or unsaves the car model.
 *
 * @param save Whether to save or unsave the car model. If it's unsaving just sets the saved time to null
 * @param analytics Optional analytics tracker
 */
fun CarModel.saveUnsaveItem(save: Boolean, analytics: Analytics?) {
    // Saving stamps the current time, so saving again overwrites it; unsaving clears it.
    savedDate = if (save) Date() else null

    // Only saves are reported; unsaving sends no analytics event.
    if (save) {
        analytics?.itemSaved(id, true)
    }
}
