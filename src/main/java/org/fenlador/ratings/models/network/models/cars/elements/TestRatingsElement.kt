/*
 * Holds road-test and overall scores plus a list of rating groups, each with its own tests. Two
 * computed properties pick fuel-economy figures out of that list: first a group by testRatingId,
 * then a test inside it by testId.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class TestRatingsElement {

    @Expose
    var roadTestScore: Double? = null
    @Expose
    var overallTestScore: Double? = null
    @Expose
    var ratings: List<Rating>? = null

    /**
     * Null if ratings is null, no group matches ID_FUEL_ECONOMY, its tests are null, or no test
     * matches ID_OVERALL_MPG. With duplicates, the first match wins.
     */
    val overallMpg: Rating.Test?
        get() = ratings?.firstOrNull { it.testRatingId == Rating.ID_FUEL_ECONOMY }?.tests?.firstOrNull {
            it.testId == Rating.Test.ID_OVERALL_MPG
        }

    /**
     * Same two-step lookup, pairing group ID_COMBINED_FUEL_ECONOMY with test ID_OVERALL_MPG_E.
     */
    val overallMpgE: Rating.Test?
        get() = ratings?.firstOrNull { it.testRatingId == Rating.ID_COMBINED_FUEL_ECONOMY }?.tests?.firstOrNull {
            it.testId == Rating.Test.ID_OVERALL_MPG_E
        }

    open class Rating(
        @Expose
        var testRatingName: String?,
        @Expose
        var testRatingId: Int?,
        @Expose
        var compositeRatingScore: Double?,
        @Expose
        var tests: List<Test>?
    ) {
        open class Test(
            @Expose
            var testRatingValue: Double?,
            @Expose
            var testRatingScore: Double?,
            @Expose
            var testId: Int?,
            @Expose
            var testName: String?
        ) {
            companion object {
                const val ID_OVERALL_MPG = 1905
                const val ID_OVERALL_MPG_E = 3903
            }
        }

        companion object {
            const val ID_FUEL_ECONOMY = 19
            const val ID_COMBINED_FUEL_ECONOMY = 39
        }
    }
}
