/*
 * Holds the overall-score row of product details. It exposes two circle score views and a verdict
 * icon and text. Through VerdictInterface, shared verdict code can fill the icon and text without
 * knowing this holder type.
 */
package org.fenlador.ratings.adapters.viewholders

import android.widget.ImageView
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.core.VerdictInterface
import org.fenlador.ratings.databinding.ListItemProductDetailsOverallScoreBinding
import org.fenlador.ratings.ui.CircleOverallScoreView
import org.fenlador.ratings.ui.CustomFontTextView

class ProductDetailsOverallScoreVH(binding: ListItemProductDetailsOverallScoreBinding)
    : UniversalViewHolder(binding.root), VerdictInterface {
    var circleOverallScore: CircleOverallScoreView = binding.circleOverallScore
    /**
     * Same view type as circleOverallScore, but bound to a separate view from the layout.
     */
    var circleMinMaxProgress: CircleOverallScoreView = binding.circleMinMaxOnly
    var imageVerdict: ImageView = binding.imageVerdict
    var textVerdict: CustomFontTextView = binding.textVerdict

    /**
     * Both overrides return the fields, so reassigning a field changes what verdict code receives.
     */
    override fun getVerdictIcon(): ImageView = imageVerdict
    override fun getVerdictText(): CustomFontTextView = textVerdict
}
