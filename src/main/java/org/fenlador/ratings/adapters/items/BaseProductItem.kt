/*
 * Binds a product row on the home list: the price, the thumbnail, click handling, and a verdict
 * group shown only to signed-in users. Subclasses supply showVerdict and setCurrentScore.
 * showOrHideLocks is a shared helper that swaps the score circle and the lock group based on
 * sign-in state. Binding acts only on a ProductHomeViewHolder; any other holder is left untouched.
 */
package org.fenlador.ratings.adapters.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.ProductHomeViewHolder
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.ui.CircleOverallScoreView
import org.fenlador.ratings.utils.getGlideRequestsSilently

abstract class BaseProductItem(
    open val priceString: String,
    open val overallScore: Int,
    open val isRecommended: Boolean,
    open val profileImage: ProfileImageDetached?,
    open val isUserSignedIn: Boolean,
    type: Int,
    open val listType: Int
) : BaseItem() {
    /**
     * The type parameter is not a property, so it is copied here to stay readable after
     * construction.
     */
    val itemType: Int = type

    /**
     * Every product subclass shares this layout, so BaseItem's equality treats all product rows as
     * equal unless a subclass overrides it.
     */
    override val viewType = R.layout.list_item_home_product

    /**
     * The click listener reads adapterPosition when the click happens, not at bind time, so it
     * reflects the row's current position.
     */
    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ProductHomeViewHolder) {
            val itemView = viewHolder.itemView
            itemView.findViewById<TextView>(R.id.text_price).text = priceString

            // Show verdict only to signed-in users
            if (isUserSignedIn) {
                itemView.findViewById<Group>(R.id.group_verdict).visibility = View.VISIBLE
                showVerdict(viewHolder)
            } else {
                itemView.findViewById<Group>(R.id.group_verdict).visibility = View.GONE
            }

            // Load thumbnail images
            val imageView = itemView.findViewById<ImageView>(R.id.image_thumbnail)
            val glide = itemView.getGlideRequestsSilently()
            // The image is requested at the list-item image size in pixels; if no Glide requests
            // can be obtained, glide is null and nothing is loaded.
            glide?.load(profileImage?.buildLinkForWidth(itemView.resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)))
                ?.error(R.drawable.reference_image_placeholder)?.into(imageView)

            // Set listeners
            itemView.setOnClickListener {
                (viewHolder as ProductHomeViewHolder).productClickListener.itemClicked(
                    this,
                    viewHolder.adapterPosition
                )
            }
        }
    }

    /**
     * bindData calls this only for signed-in users, right after it makes the verdict group
     * visible.
     */
    protected abstract fun showVerdict(viewHolder: RecyclerView.ViewHolder)

    /**
     * When signed in, this hides the locks and shows the circle filled by setCurrentScore;
     * otherwise it shows the locks, hides the circle and does not call setCurrentScore.
     */
    protected fun showOrHideLocks(viewHolder: RecyclerView.ViewHolder) {
        val itemView = viewHolder.itemView
        if (isUserSignedIn) {
            itemView.findViewById<Group>(R.id.group_lock).visibility = View.GONE
            itemView.findViewById<CircleOverallScoreView>(R.id.circle_overall_score).apply {
                visibility = View.VISIBLE
                setCurrentScore(this)
            }
        } else {
            itemView.findViewById<Group>(R.id.group_lock).visibility = View.VISIBLE
            itemView.findViewById<CircleOverallScoreView>(R.id.circle_overall_score).visibility = View.GONE
        }
    }

    abstract fun setCurrentScore(circleOverallScoreView: CircleOverallScoreView)

    /**
     * Item-type codes are 1 and 2 and list-type codes are 10, 20 and 30, so the two sets never
     * overlap.
     */
    companion object {
        const val LATEST_REVIEW_LIST_TYPE = 10
        const val PRODUCT_ITEM_TYPE = 1
        const val CAR_ITEM_TYPE = 2
        const val LAST_VIEWED_LIST_TYPE = 20
        const val SAVED_LIST_TYPE = 30
    }
}
