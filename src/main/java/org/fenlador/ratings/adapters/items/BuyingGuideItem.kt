/*
 * Holds one buying-guide category for a home list row and binds it to a
 * BuyingGuideHomeItemViewHolder, which loads the name and image, while taps go to the holder's
 * click listener.
 */
package org.fenlador.ratings.adapters.items

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.viewholders.BuyingGuideHomeItemViewHolder
import org.fenlador.ratings.repositories.BuyingGuidesRepository

data class BuyingGuideItem(
  val categoryId: Long,
  val imageLink: String?,
  val categoryName: String?,
  val status: BuyingGuidesRepository.BuyingGuideResponseStatus
) : BaseItem() {
  override val viewType = R.layout.list_item_home_buying_guide

  override fun bindData(viewHolder: RecyclerView.ViewHolder) {
    if (viewHolder is BuyingGuideHomeItemViewHolder) {
      val context = viewHolder.itemView.context
      viewHolder.loadBG(context, categoryName, imageLink)
      // The listener receives this whole item, so the handler can read categoryId and status from
      // it.
      viewHolder.itemView.setOnClickListener { viewHolder.buyingGuideClickListener.itemClicked(this) }
    }
  }
}
