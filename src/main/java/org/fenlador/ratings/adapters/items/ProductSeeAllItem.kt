/*
 * Binds a "see all" row: it sets the title text from the seeAllTitle string resource and sends
 * this item, which carries its tabIndex, to the holder's click listener when the row is tapped.
 */
package org.fenlador.ratings.adapters.items

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.viewholders.ProductHomeSeeAllViewHolder

data class ProductSeeAllItem(
    val seeAllTitle: Int,
    val tabIndex: Int
) : BaseItem() {

    override val viewType: Int
        get() = R.layout.list_item_home_see_all

    /**
     * Nothing happens for holders other than ProductHomeSeeAllViewHolder, and taps do nothing
     * while seeAllClickListener is null.
     */
    override fun bindData(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ProductHomeSeeAllViewHolder) {
            with(viewHolder.itemView) {
                findViewById<TextView>(R.id.text_see_all).setText(seeAllTitle)
                setOnClickListener {
                    viewHolder.seeAllClickListener?.itemClicked(this@ProductSeeAllItem)
                }
            }
        }
    }
}
