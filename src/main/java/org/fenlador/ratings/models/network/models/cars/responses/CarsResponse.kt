/*
 * Models the car list payload as Gson-mapped classes: a response list of CarItem, each tying ids
 * and names to optional nested score, pricing, test, category, image and spec objects. Nested
 * parts are nullable, so readers must check each one before use.
 */
package org.fenlador.ratings.models.network.models.cars.responses

import com.google.gson.annotations.Expose
import org.fenlador.ratings.models.network.models.cars.elements.ImageUrlElement

class CarsResponse(
    @Expose
    var response: List<CarItem>?
) {
    /**
     * Ids, names and slugs are non-nullable in Kotlin, but Gson fills fields reflectively and does
     * not enforce that, so a missing key can still yield null.
     */
    open class CarItem(
        @Expose
        var carId: Long,
        @Expose
        var modelYearId: Long,
        @Expose
        var modelId: Long,
        @Expose
        var testStateId: Int,
        @Expose
        var modelName: String,
        @Expose
        var slugModelName: String,
        @Expose
        var makeName: String,
        @Expose
        var slugMakeName: String,
        @Expose
        var isDefaultCar: String,
        @Expose
        var overallScores: OverallScores?,
        @Expose
        var testResults: TestResults?,
        @Expose
        var ratingsCategory: RatingsCategory?,
        @Expose
        var modelYearPricing: ModelYearPricing?,
        @Expose
        var imgUrl: ImageUrlElement?,
        @Expose
        var carSpecs: SmartwayCarSpec?,
        @Expose
        var modelYear: Int?,
        @Expose
        var modelYearExpertRatings: ExpertRatings?
    )

    open class TestResults(
        @Expose
        var crOverallMpg: Double?,
        @Expose
        var crOverallMpge: Double?
    )

    open class ExpertRatings(
        @Expose
        var isRecommended: String?
    )

    open class ModelYearPricing(
        @Expose
        var defaultMsrpMin: Double?,
        @Expose
        var defaultMsrpMax: Double?
    )

    open class OverallScores(
        @Expose
        var overallTestScore: Double?
    )

    /**
     * Score bounds and the category name sit apart from OverallScores, so an item's own score and
     * its category range are read from two objects.
     */
    open class RatingsCategory(
        @Expose
        var overallTestScoreMin: Double?,
        @Expose
        var overallTestScoreMax: Double?,
        @Expose
        var categoryOriginalName: String?
    )

    open class SmartwayCarSpec(
        @Expose
        var smartway: String?
    )
}
