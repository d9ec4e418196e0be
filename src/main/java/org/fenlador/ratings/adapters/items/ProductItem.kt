/*
 * Immutable product row data that adds brand and model names and a don't-buy flag to
 * BaseProductItem. BaseProductItem receives the shared price, score, recommendation, profile
 * image, sign-in and list type values, plus PRODUCT_ITEM_TYPE. bindData lets the base class bind
 * first, then fills in the names, hides the in-test label and calls showOrHideLocks. showVerdict
 * picks an icon and text from the two flags, and setCurrentScore passes isDontBuy to the score
 * circle.
 */
package org.fenlador.ratings.adapters.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.ui.CircleOverallScoreView

data class ProductItem(
    val productId: Long,
    val brandName: String,
    val productName: String,
    val isDontBuy: Boolean,
    override val priceString: String,
    override val overallScore: Int,
    override val isRecommended: Boolean,
    override val profileImage: ProfileImageDetached?,
    override val isUserSignedIn: Boolean,
    override val listType: Int
) : BaseProductItem(priceString, overallScore, isRecommended, profileImage, isUserSignedIn, PRODUCT_ITEM_TYPE, listType) {

    /**
     * Views are looked up by id on each bind. super.bindData runs first, so these settings are
     * applied after whatever the base class sets.
     */
    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        super.bindData(viewHolder)
        viewHolder.itemView.apply {
            findViewById<TextView>(R.id.text_brand_name).setText(brandName)
            findViewById<TextView>(R.id.text_model_name).setText(productName)
            // The in-test label is always hidden for this item type, whatever a recycled view
            // showed before.
            findViewById<TextView>(R.id.text_model_in_test_label).setVisibility(View.GONE)
            showOrHideLocks(viewHolder)
        }
    }

    override fun showVerdict(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.apply {
            // Recommendation takes priority when both flags are true: isRecommended true with
            // isDontBuy true shows the recommended icon and text. Only the else branch hides the
            // verdict group.
            when {
                isRecommended -> {
                    findViewById<ImageView>(R.id.image_product_verdict).setImageResource(R.drawable.ic_recommended)
                    findViewById<TextView>(R.id.text_product_verdict).setText(R.string.verdict_recommeded)
                }
                isDontBuy -> {
                    findViewById<ImageView>(R.id.image_product_verdict).setImageResource(R.drawable.ic_dont_buy)
                    findViewById<TextView>(R.id.text_product_verdict).setText(R.string.verdict_dontbuy)
                }
                else -> findViewById<Group>(R.id.group_verdict).setVisibility(View.GONE)
            }
        }
    }

    override fun setCurrentScore(circleOverallScoreView: CircleOverallScoreView) {
        // overallScore and isDontBuy are passed to the circle together, so the circle receives the
        // don't-buy flag along with the score.
        circleOverallScoreView.setCurrentScore(overallScore, isDontBuy)
    }
}
