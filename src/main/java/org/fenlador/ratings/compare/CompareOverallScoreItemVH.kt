/*
 * A view holder for the overall-score cell. It looks up the score circle and verdict views once,
 * at construction, and each stays null if the layout lacks that id. It implements VerdictInterface
 * by exposing the verdict icon and text views. showVerdict first runs the inherited logic, then
 * centres the text. For a don't-buy verdict it goes further: it hides the separate icon and
 * rewrites the text so the don't-buy drawable sits inline before the message.
 */
package org.fenlador.ratings.compare

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.core.VerdictInterface
import org.fenlador.ratings.ui.CircleOverallScoreView
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone

class CompareOverallScoreItemVH(itemView: View) : UniversalViewHolder(itemView), VerdictInterface {
    var overallCircleView: CircleOverallScoreView? =
        itemView.findViewById<CircleOverallScoreView?>(R.id.circle_overall_score)
    var containerVerdict: View? = itemView.findViewById<View?>(R.id.linear_verdict_container)
    var imageVerdict: ImageView? = itemView.findViewById<ImageView?>(R.id.image_product_verdict)
    var textVerdict: CustomFontTextView? =
        itemView.findViewById<CustomFontTextView?>(R.id.text_product_verdict)

    override fun getVerdictIcon() = imageVerdict

    override fun getVerdictText() = textVerdict

    override fun showVerdict(
        isVerdictRecommended: Boolean,
        isVerdictDontBuy: Boolean,
        verdictDontBuyText: String,
        goneVisibility: Int
    ) {
        super.showVerdict(
            isVerdictRecommended,
            isVerdictDontBuy,
            verdictDontBuyText,
            goneVisibility
        )
        // The gravity is set after the super call, so it applies to whatever text the shared logic
        // wrote.
        getVerdictText()?.gravity = Gravity.CENTER
        if (isVerdictDontBuy) {
            getVerdictIcon()?.doGone()
            // This block runs only when the text view exists, since both the context for loading
            // the drawable and the target for the result come from it.
            getVerdictText()?.context?.let {
                val drawable =
                    ContextCompat.getDrawable(it, R.drawable.dont_buy_13)
                // There are two leading spaces because the span over range 0 to 1 replaces the
                // first one with the icon, and the second keeps a gap. For example, "Too loud"
                // becomes icon, space, "Too loud".
                val string = SpannableString("  $verdictDontBuyText")
                // ImageSpan sizes itself from the drawable's bounds, so without this the icon
                // would have zero size.
                drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // ALIGN_CENTER centres the icon vertically against the text line. The final 0
                // passes no span flags.
                string.setSpan(
                    ImageSpan(drawable, ImageSpan.ALIGN_CENTER),
                    0,
                    1, 0
                )
                getVerdictText()?.text = string
            }
        }
    }
}
