/*
 * Shows a list of recently viewed entries, each drawn in a car-model layout if it is a
 * CarModelLastViewedItem and in a product layout otherwise. Binding fills a row from its item and,
 * depending on the user's signed-in state, shows or hides a score view that reacts to taps only
 * when signed out. Attaching a row loads its thumbnail and sets the row and star click listeners;
 * detaching cancels the load and clears both listeners, so taps work only between those two calls.
 * The rows come from a private mutable copy of the given list, which updateData replaces.
 */
package org.fenlador.ratings.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.CarModelLastViewedItem
import org.fenlador.ratings.adapters.core.LastViewedListItem
import org.fenlador.ratings.adapters.core.SimpleRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.UnifiedCarModelAndProductVH
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject

class LastViewedItemsAdapter(
    lastViewedItems: List<LastViewedListItem>,
    private val analytics: Analytics
) : SimpleRecyclerViewAdapter<LastViewedListItem, UnifiedCarModelAndProductVH>(),
    KoinComponent {

    /**
     * View type codes returned by getItemViewType and turned into layouts by getLayoutId.
     */
    companion object {
        const val CAR_MODEL_ITEM = 0
        const val PRODUCT_ITEM = 1
    }

    private val databaseRealm: DatabaseRealm by inject()
    private val appRouter: AppRouter by inject()
    private val userRepository: UserRepository by inject()
    private val resources: Resources by inject()
    /**
     * toMutableList makes a new list, so updateData can clear and refill it in place without
     * touching the caller's list.
     */
    private val lastViewedItems = lastViewedItems.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnifiedCarModelAndProductVH {
        with(LayoutInflater.from(parent.context)) {
            return UnifiedCarModelAndProductVH(inflate(getLayoutId(viewType), parent, false))
        }
    }

    override fun getItemCount() = lastViewedItems.size

    override fun getItemViewType(position: Int): Int {
        // Only the item's class decides the type; any item that is not a CarModelLastViewedItem
        // counts as a product.
        return if (lastViewedItems[position] is CarModelLastViewedItem) {
            CAR_MODEL_ITEM
        } else {
            PRODUCT_ITEM
        }
    }

    override fun onBindViewHolder(holder: UnifiedCarModelAndProductVH, position: Int) {
        val item = lastViewedItems[position]
        item.bindValues(holder, userRepository.getUserSignedState())
        // When signed in, the listener is cleared as well as the view hidden, because a recycled
        // holder may still hold the listener from a signed-out bind.
        if (userRepository.getUserSignedState()) {
            holder.signedOutScoreView.setNullOnClickListener()
            holder.signedOutScoreView.doGone()
        } else {
            holder.signedOutScoreView.setOnClickListener {
                // Signed out, a tested item sends the user to sign-in. Any other item forwards the
                // tap to the row's own click, which is set in itemAttached. That forwarded tap
                // does nothing after itemDetached has cleared the row listener.
                if (item.isTested()) {
                    appRouter.navigateTo(Screen.Common.SignInActivity())
                } else {
                    holder.itemView.callOnClick()
                }
            }
            holder.signedOutScoreView.doVisible()
        }
    }

    override fun itemRecycled(holder: UnifiedCarModelAndProductVH, item: LastViewedListItem?) {
        // Clearing the drawable keeps a recycled holder from briefly showing the previous item's
        // thumbnail.
        holder.imageThumbnailView?.setImageDrawable(null)
    }

    override fun itemAttached(holder: UnifiedCarModelAndProductVH, item: LastViewedListItem?) {
        // The image link is built for the pixel width of the list image dimension; if
        // glideRequests or the item is null nothing is loaded, and a failed load shows the
        // placeholder drawable.
        glideRequests?.load(item?.getProfileImageToLoad()?.buildLinkForWidth(resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)))?.error(R.drawable.reference_image_placeholder)?.withProgress(holder.progressViewView)?.into(holder.imageThumbnailView)

        holder.itemView.setOnClickListener {
            item?.doNavigation(appRouter)
        }
        holder.itemView.findViewById<ImageView>(R.id.image_star)?.setOnClickListener {
            item?.toggleSave(databaseRealm, analytics)
            // The position is looked up from the holder at tap time rather than kept from binding,
            // so the row that is rebound is the one showing the toggled item even if rows have
            // shifted since.
            notifyItemChanged(getViewHolderItemPosition(recyclerView, holder))
        }
    }

    override fun itemDetached(holder: UnifiedCarModelAndProductVH, item: LastViewedListItem?) {
        // Cancelling here stops a load that has not finished from landing in a view that may be
        // reused for another item.
        glideRequests?.cancelImage(holder.imageThumbnailView)
        holder.itemView.setNullOnClickListener()
        holder.itemView.findViewById<ImageView>(R.id.image_star)?.setNullOnClickListener()
    }

    override fun getItemAtPosition(position: Int): LastViewedListItem? {
        // Out-of-range positions give null instead of throwing, e.g. -1 or a position equal to the
        // size.
        return if (position >= 0 && position < lastViewedItems.size) {
            lastViewedItems[position]
        } else {
            null
        }
    }

    fun updateData(items: List<LastViewedListItem>) {
        lastViewedItems.clear()
        lastViewedItems.addAll(items)
        // The whole list is marked changed, so every visible row is rebound, with no per-item
        // animations.
        notifyDataSetChanged()
    }

    private fun getLayoutId(type: Int): Int {
        // Any type other than CAR_MODEL_ITEM, including PRODUCT_ITEM, gets the product layout.
        return if (type == CAR_MODEL_ITEM) R.layout.list_item_last_viewed_car_model else R.layout.list_item_product
    }

}
