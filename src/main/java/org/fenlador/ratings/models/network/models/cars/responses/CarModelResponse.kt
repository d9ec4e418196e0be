/*
 * Gson model of a response listing model generations, each with its model years, and under those
 * the individual cars with ratings, prices, images and specs. The two @Transient fields are not
 * filled by parsing. They stay null until code outside deserialization links the result to make
 * and model entries from CarKeysResponse.
 */
package org.fenlador.ratings.models.network.models.cars.responses

import com.google.gson.annotations.Expose

import org.fenlador.ratings.models.network.models.cars.elements.CarSpecElement
import org.fenlador.ratings.models.network.models.cars.elements.ExpertRatingsElement
import org.fenlador.ratings.models.network.models.cars.elements.ImageUrlElement
import org.fenlador.ratings.models.network.models.cars.elements.ModelYearStateElement
import org.fenlador.ratings.models.network.models.cars.elements.PriceElement
import org.fenlador.ratings.models.network.models.cars.elements.TestRatingsElement
import org.fenlador.ratings.models.network.models.cars.elements.TestStateElement
import org.fenlador.ratings.models.network.models.cars.elements.WarrantyElement

class CarModelResponse(@Expose val response: List<GenerationItem>?) {

    @Transient
    var keyModelItem: CarKeysResponse.CarKeyModelResponseItem? = null

    @Transient
    var keyMakeItem: CarKeysResponse.CarKeyMakeResponseItem? = null

    class GenerationItem(
            @Expose val modelGenerationId: Long?,
            @Expose val modelGenerationStartYear: Int?,
            @Expose val modelGenerationEndYear: Int?,
            @Expose val modelGenerationSummary: String?,
            @Expose val modelYears: List<ModelYearItem>?
    )

    class ModelYearItem(
                    @Expose val modelYearId: Long?,
                    @Expose val modelYear: Int?,
                    @Expose val modelYearStates: ModelYearStateElement?,
                    @Expose val predictedReliabilityRatings: PredictedReliability?,
                    @Expose val imgUrl: ImageUrlElement?,
                    @Expose val price: PriceElement?,
                    @Expose val expertRatings: ExpertRatingsElement?,
                    @Expose val modelYearSummary: String?,
                    @Expose var warranty: WarrantyElement,
                    @Expose val cars: List<CarItem>?
            ) {

        class PredictedReliability(@Expose val predictedReliabilityRating: Int?, @Expose val predictedReliabilityScore: Double?)
    }

    class CarItem(
                    @Expose val testState: TestStateElement?,
                    @Expose @JvmField val isDefault: String?,
                    @Expose val carId: Long?,
                    @Expose val imgUrl: ImageUrlElement?,
                    @Expose val testRatings: TestRatingsElement?,
                    @Expose val carSpecs: List<CarSpecElement>?,
                    @Expose val modelYear: Int?,
                    @Expose val modelYearExpertRatings: CarsResponse.ExpertRatings?)
}
