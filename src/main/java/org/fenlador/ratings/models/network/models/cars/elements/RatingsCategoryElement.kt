/*
 * Holds a category's min and max test scores and three name variants, all nullable.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class RatingsCategoryElement(
        @field:Expose var overallTestScoreMin: Double?,
        @field:Expose var overallTestScoreMax: Double?,
        @field:Expose var roadTestScoreMin: Double?,
        @field:Expose var roadTestScoreMax: Double?,
        @field:Expose var categoryOriginalName: String?,
        @field:Expose var categorySingularName: String?,
        @field:Expose var categoryPluralName: String?
) {
    /**
     * Takes the first non-null name, original then singular then plural; a blank original name
     * still wins.
     */
    val categoryName: String?
        get() = categoryOriginalName ?: categorySingularName ?: categoryPluralName
}
