/*
 * Describes the JSON payload for one car model year so Gson can read it into nested objects.
 * CarModelYearResponse wraps an optional Response, which ties a ModelYear to its Model, Make and
 * ModelGeneration. ModelYear also holds a list of Car trims and the per-year ratings, and several
 * fields point to shared element types from the elements package. The types keep no state beyond
 * their mutable fields, so no call order is needed after deserialization.
 */
package org.fenlador.ratings.models.network.models.cars.responses

import com.google.gson.annotations.Expose

import org.fenlador.ratings.models.network.models.cars.elements.BodyStyleElement
import org.fenlador.ratings.models.network.models.cars.elements.CarSpecElement
import org.fenlador.ratings.models.network.models.cars.elements.CrashTestRatingElement
import org.fenlador.ratings.models.network.models.cars.elements.EngineElement
import org.fenlador.ratings.models.network.models.cars.elements.ExpertRatingsElement
import org.fenlador.ratings.models.network.models.cars.elements.ExpertReviewsElement
import org.fenlador.ratings.models.network.models.cars.elements.FuelEconomySpecsElement
import org.fenlador.ratings.models.network.models.cars.elements.ImageUrlElement
import org.fenlador.ratings.models.network.models.cars.elements.ModelYearAlertsElement
import org.fenlador.ratings.models.network.models.cars.elements.ModelYearSpecsElement
import org.fenlador.ratings.models.network.models.cars.elements.ModelYearStateElement
import org.fenlador.ratings.models.network.models.cars.elements.PriceElement
import org.fenlador.ratings.models.network.models.cars.elements.RatingsCategoryElement
import org.fenlador.ratings.models.network.models.cars.elements.SafetySpecElement
import org.fenlador.ratings.models.network.models.cars.elements.TestRatingsElement
import org.fenlador.ratings.models.network.models.cars.elements.TestStateElement
import org.fenlador.ratings.models.network.models.cars.elements.TransmissionElement
import org.fenlador.ratings.models.network.models.cars.elements.TrimElement
import org.fenlador.ratings.models.network.models.cars.elements.WarrantyElement

/**
 * The root object; response is nullable, so callers must check it before reaching any model-year
 * data.
 */
class CarModelYearResponse(
    @Expose
    var response: Response?
) {
    /**
     * The Kotlin types of modelYear, model, make and modelGeneration are non-null, but Gson fills
     * fields from JSON and does not check Kotlin's nullability rules.
     */
    open class Response(
        @Expose
        var modelYear: ModelYear,
        @Expose
        var model: Model,
        @Expose
        var make: Make,
        @Expose
        var modelGeneration: ModelGeneration
    )

    /**
     * modelYearId identifies the record, while modelYear holds the calendar year as an Int. Lists
     * such as cars and modelYearStates are nullable and may also contain null entries, so code
     * that walks them must skip nulls at both levels.
     */
    open class ModelYear(
        @Expose
        var modelYearId: Long,
        @Expose
        var modelYear: Int,
        @Expose
        var modelYearStates: List<ModelYearStateElement?>?,
        @Expose
        var crashTestRatings: List<CrashTestRatingElement>?,
        @Expose
        var expertReviews: ExpertReviewsElement?,
        @Expose
        var price: PriceElement?,
        @Expose
        var expertRatings: ExpertRatingsElement?,
        @Expose
        var modelYearSpecs: ModelYearSpecsElement?,
        @Expose
        var modelYearAlerts: ModelYearAlertsElement?,
        @Expose
        var modelYearSafetySpecs: List<SafetySpecElement>?,
        @Expose
        var imgUrl: ImageUrlElement?,
        @Expose
        var warranty: WarrantyElement?,
        @Expose
        var cars: List<Car?>?,
        @Expose
        var ownerSatisfactionRatings: OwnerSatisfactionRatings?,
        @Expose
        var reliabilityRatings: ReliabilityRatings?,
        @Expose
        var ownerReportedFuelEconomy: OwnerReportedFuelEconomy?
    ) {

        /**
         * This is ModelYear's own nested type and is separate from Model.OwnerSatisfactionRatings,
         * which holds predicted rather than reported values; inside ModelYear the bare name
         * resolves to this one.
         */
        open class OwnerSatisfactionRatings(
            @Expose
            var wouldBuyAgainRating: Double?,
            @Expose
            var wouldBuyAgainPercent: Double?
        )

        /**
         * This type is separate from Model.ReliabilityRatings: it holds a used-car verdict as an
         * Int rating plus a Double score, not predicted values.
         */
        open class ReliabilityRatings(
            @Expose
            var usedCarVerdictRating: Int?,
            @Expose
            var usedCarVerdictScore: Double?
        )
    }

    /**
     * One trim within the model year. Unlike ModelYear, which holds a list of crash test ratings,
     * each Car holds a single CrashTestRatingElement, and its own spec details sit in carSpecs.
     */
    open class Car(
        @Expose
        var carId: Long,
        @Expose
        var isDefault: String?,
        @Expose
        var testState: TestStateElement?,
        @Expose
        var bodyStyle: BodyStyleElement?,
        @Expose
        var crashTestRatings: CrashTestRatingElement?,
        @Expose
        var imgUrl: ImageUrlElement?,
        @Expose
        var transmission: TransmissionElement?,
        @Expose
        var trim: TrimElement?,
        @Expose
        var engine: EngineElement?,
        @Expose
        var testRatings: TestRatingsElement?,
        @Expose
        var ratingsCategory: RatingsCategoryElement?,
        @Expose
        var fuelEconomySpecs: FuelEconomySpecsElement?,
        @Expose
        var carSpecs: List<CarSpecElement>?
    )

    /**
     * modelName and slugModelName are non-null Strings, while the three review and rating groups
     * may be missing.
     */
    open class Model(
        @Expose
        var modelId: Long,
        @Expose
        var modelName: String,
        @Expose
        var slugModelName: String,
        @Expose
        var expertReviews: ExpertReviews?,
        @Expose
        var reliabilityRatings: ReliabilityRatings?,
        @Expose
        var ownerSatisfactionRatings: OwnerSatisfactionRatings?
    ) {
        open class ExpertReviews(
            @Expose
            var safetyRemark: String?
        )

        /**
         * These are predicted ratings for the model as a whole, as opposed to the per-year
         * used-car verdict in ModelYear.ReliabilityRatings.
         */
        open class ReliabilityRatings(
            @Expose
            var predictedReliabilityRating: Int?,
            @Expose
            var predictedReliabilityScore: Double?
        )

        open class OwnerSatisfactionRatings(
            @Expose
            var predictedWouldBuyAgainRating: Double?,
            @Expose
            var predictedWouldBuyAgainPercent: Double?
        )
    }

    open class Make(
        @Expose
        var makeId: Long,
        @Expose
        var makeName: String,
        @Expose
        var slugMakeName: String
    )

    /**
     * modelGenerationEndYear is nullable while the start year is a required Int, so range checks
     * must handle a missing end year.
     */
    open class ModelGeneration(
        @Expose
        var modelGenerationId: Long,
        @Expose
        var modelGenerationStartYear: Int,
        @Expose
        var modelGenerationEndYear: Int?
    )

    /**
     * Both cruiseRange and fuelEconomy reuse Percentile, so each carries its own unitName instead
     * of sharing one unit.
     */
    open class OwnerReportedFuelEconomy(
        @Expose
        var cruiseRange: Percentile?,
        @Expose
        var fuelEconomy: Percentile?
    )

    /**
     * Holds the 25th, 50th and 75th percentile values of one owner-reported measure in the unit
     * named by unitName; any of the values may be null on its own.
     */
    open class Percentile(
        @Expose
        var percentile25: Double?,
        @Expose
        var percentile50: Double?,
        @Expose
        var percentile75: Double?,
        @Expose
        var unitName: String?
    )
}
