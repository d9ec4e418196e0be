/*
 * Gson-mapped set of four expert-rating flags, each false by default, plus a greenChoiceText
 * string that defaults to empty.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

class ExpertRatings(
        @Expose var isRecommended: Boolean = false,
        @Expose var isBestseller: Boolean = false,
        @Expose var isDontBuy: Boolean = false,
        @Expose var isGreenChoice: Boolean = false,
        @Expose var greenChoiceText: String = ""
)
