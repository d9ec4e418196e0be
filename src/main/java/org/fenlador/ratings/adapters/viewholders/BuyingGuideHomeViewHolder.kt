/*
 * Hosts a home-screen section that nests a vertical list of buying guides inside one row of an
 * outer RecyclerView. The constructor wires the inner list to a BuyingGuideHomeAdapter built with
 * the guide click listener, so taps on inner rows go straight to that listener. Each bind goes
 * through showListItems, which picks the online or offline group, toggles the progress bar,
 * chooses the subtitle and hands the guides to the inner adapter.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.BuyingGuideHomeAdapter
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BuyingGuideHomeItem
import org.fenlador.ratings.adapters.items.BuyingGuideItem
import org.fenlador.ratings.databinding.ListItemHomeBuyingGuideSectionBinding
import org.fenlador.ratings.ui.decorations.ItemOffsetDecoration
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class BuyingGuideHomeViewHolder(
    val binding: ListItemHomeBuyingGuideSectionBinding,
    buyingGuideClickListener: UniversalItemClickListener<BuyingGuideItem>,
    private val browseByCategoryClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder and reused across binds; showListItems only replaces its list.
     */
    private val bgHomeAdapter = BuyingGuideHomeAdapter(buyingGuideClickListener)

    init {
        binding.recyclerBuyingGuides.apply {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                ItemOffsetDecoration(
                    bottom = itemView.context.resources.getDimensionPixelSize(R.dimen.cr_home_bg_items_margin)
                )
            )
            // With no item animator, resubmitted lists update in place without change animations.
            itemAnimator = null
            adapter = bgHomeAdapter
        }
    }

    fun showListItems(
        buyingGuideHomeItems: List<BuyingGuideItem>,
        isNetworkConnected: Boolean,
        state: BuyingGuideHomeItem.STATE,
        hasDefaultList: Boolean = false
    ) {
        val context = itemView
        binding.crHomeBgBottomText.setOnClickListener(browseByCategoryClickListener)
        binding.emptyView.textTitle.text =
            context.resources.getString(R.string.cr_home_buying_guides_offline_title)
        binding.emptyView.textMessage.text =
            context.resources.getString(R.string.cr_home_buying_guides_offline_text)
        // An error state or a lost network both show the offline group; progress is set separately
        // below, so LOADING while offline shows the offline group and the progress bar together.
        if (state == BuyingGuideHomeItem.STATE.HAS_ERROR || !isNetworkConnected) {
            binding.onlineBuyingGuideGroup.doGone()
            binding.offlineBuyingGuideGroup.doVisible()
        } else {
            binding.onlineBuyingGuideGroup.doVisible()
            binding.offlineBuyingGuideGroup.doGone()
        }

        if (state == BuyingGuideHomeItem.STATE.LOADING) {
            binding.progress.doVisible()
        } else {
            binding.progress.doGone()
        }

        // hasDefaultList defaults to false, so callers that omit it get the history-based
        // subtitle.
        if (hasDefaultList) {
            binding.bgSubtitle.text = context.resources.getString(R.string.cr_home_bg_subtitle)
        } else {
            binding.bgSubtitle.text =
                context.resources.getString(R.string.cr_home_bg_subtitle_by_history)
        }
        // Submitted in every state, including error and offline.
        bgHomeAdapter.submitList(buyingGuideHomeItems)
    }
}
