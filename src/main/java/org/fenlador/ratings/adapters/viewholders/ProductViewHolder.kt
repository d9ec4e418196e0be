/*
 * Holds the views of one product row and switches its visual states: a signed-out overlay in place
 * of the drawn score, a saved star, and a compare-selection highlight. The verdict text and icon
 * stay private and are reached only through the VerdictInterface getters, so shared
 * verdict-binding code can fill them.
 */
package org.fenlador.ratings.adapters.viewholders

import android.content.res.TypedArray
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.core.VerdictInterface
import org.fenlador.ratings.ui.CircleOverallScoreView
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class ProductViewHolder(itemView: View) : UniversalViewHolder(itemView),
    VerdictInterface {

    /**
     * All lookups except imageThumbnail are nullable, so a layout may lack them; the toggles below
     * use safe calls and skip any missing view.
     */
    var circleOverallScore: CircleOverallScoreView? = itemView.findViewById(R.id.circle_overall_score)
    var productBrandName: CustomFontTextView? = itemView.findViewById(R.id.text_brand_name)
    var productName: CustomFontTextView? = itemView.findViewById(R.id.text_product_name)
    var productPrice: CustomFontTextView? = itemView.findViewById(R.id.text_product_price)
    private var productVerdict: CustomFontTextView? = itemView.findViewById(R.id.text_product_verdict)
    private var iconVerdict: ImageView? = itemView.findViewById(R.id.image_product_verdict)
    var imageThumbnail: ImageView  = itemView.findViewById(R.id.image_thumbnail)
    var iconStar: ImageView? = itemView.findViewById(R.id.image_star)
    var progress: ProgressBar? = itemView.findViewById(R.id.progress)
    var selectedCircle: View? = itemView.findViewById(R.id.frame_selected_for_compare)
    var signOutContainer: View? = itemView.findViewById(R.id.constraint_signout_score)

    override fun getVerdictText(): CustomFontTextView? {
        return productVerdict
    }

    override fun getVerdictIcon(): ImageView? {
        return iconVerdict
    }

    /**
     * drawScore is always set to the inverse of show, so the score circle stops drawing while the
     * sign-out container is visible.
     */
    fun toggleSignOutState(show: Boolean){
        if(show){
            signOutContainer?.doVisible()
        } else {
            signOutContainer?.doGone()
        }
        circleOverallScore?.drawScore = !show
    }

    /**
     * Setting both the drawable and the selected flag keeps the icon's state in step with its
     * image.
     */
    fun toggleSavedIcon(isSaved: Boolean) {
        iconStar?.setImageResource(if (isSaved) R.drawable.ic_star_selected else R.drawable.ic_star_unselected)
        iconStar?.isSelected = isSaved
    }

    fun toggleSelectedState(selected: Boolean){
        if(selected){
            selectedCircle?.doVisible()
            itemView.setBackgroundResource(R.color.cr_action_mode_item_selected_bg_color)
        } else {
            selectedCircle?.doGone()
            // Restores the theme's selectableItemBackground, falling back to white if it does not
            // resolve, then recycles the TypedArray.
            val attrs = intArrayOf(R.attr.selectableItemBackground)
            val ta: TypedArray = itemView.context.obtainStyledAttributes(attrs)
            val backgroundResId = ta.getResourceId(0, android.R.color.white)
            itemView.setBackgroundResource(backgroundResId)
            ta.recycle()
        }
    }
}
