/*
 * Holds the sections of an expert review as nullable strings, one per topic such as summary,
 * reasons to buy or not, alternatives, trims, performance and safety, plus a title and overview,
 * each field marked @Expose for Gson.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class ExpertReviewsElement(
        @field:Expose var modelYearSummaryLong: String?,
        @field:Expose var whyBuyOne: String?,
        @field:Expose var whyNotBuyOne: String?,
        @field:Expose var viableAlternatives: String?,
        @field:Expose var navigatingTrimLines: String?,
        @field:Expose var bestVersionsToGet: String?,
        @field:Expose var notableChanges: String?,
        @field:Expose var performance: String?,
        @field:Expose var comfortAndconvenience: String?,
        @field:Expose var safetyRemarks: String?,
        @field:Expose var nutshellOverview: String?,
        @field:Expose var initialImpression: String?,
        @field:Expose var crTake: String?,
        @field:Expose var title: String?,
        @field:Expose var overview: String?
)
