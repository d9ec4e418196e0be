/*
 * Holds an expert review's text sections, each exposed to Gson and defaulting to an empty string.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

class ExpertReview(@Expose var bottomLine: String = "",
                   @Expose var highs: String = "",
                   @Expose var lows: String = "",
                   @Expose var description: String = "",
                   @Expose var dontBuyReason: String = "")
