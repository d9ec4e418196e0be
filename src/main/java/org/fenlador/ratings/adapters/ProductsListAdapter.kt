/*
 * Shows a Realm-backed list of Product rows and turns row taps into router results or database
 * writes. itemAttached wires the click, long-click, star and sign-in listeners and starts the
 * thumbnail load; itemDetached removes those listeners and cancels the load. onBindViewHolder
 * fills the text, price, verdict and saved state, sets a placeholder image, then requests the real
 * thumbnail through glideRequests. selectedItems records multi-selection by position and product
 * id, and checkIfSelectionIsValid drops any entry whose position no longer holds the same product.
 * dataSetHasChanged leaves ProductsActivity when the results become empty and otherwise asks for a
 * filter update after insertions or deletions.
 */
package org.fenlador.ratings.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.ProductsActivity
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductViewHolder
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.getFullDontBuyText
import org.fenlador.ratings.models.realm.ratings.saveUnsaveItem
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.io.use

open class ProductsListAdapter(products: RealmResults<Product>, var analytics: Analytics) : UniversalRealmRecyclerViewAdapter<Product, UniversalViewHolder>(products), KoinComponent {
    private val resources: Resources by inject()
    protected val router: AppRouter by inject()
    private val databaseRealm: DatabaseRealm by inject()
    private val userRepository : UserRepository by inject()
    /**
     * Maps adapter position to product id so a selection can be rechecked after the results shift;
     * for example, {3: 42} stays selected only while the item at position 3 still has id 42.
     */
    val selectedItems : MutableMap<Int,Long> = mutableMapOf()

    override fun itemAttached(holder: UniversalViewHolder, item: Product?) {

        if (holder is ProductViewHolder) {

            holder.itemView.setOnClickListener {
                router.consumeResult(Screen.ResultCodes.RESULT_ITEM_CLICK, item)
            }
            holder.itemView.setOnLongClickListener {
                if (item != null) {
                    router.consumeResult(Screen.ResultCodes.RESULT_COMPARE_START, getPositionForItem(item))
                }
                true
            }
            // The flag is inverted before the transaction, so saveUnsaveItem receives the state
            // from before the tap: an unsaved star becomes selected, and false is passed.
            holder.iconStar?.setOnClickListener { star ->
                holder.toggleSavedIcon(!star.isSelected)
                star.isSelected = !star.isSelected
                // use closes this Realm instance when the block ends, and refresh runs even when
                // item is null.
                databaseRealm.getRealmRatings().use { realm ->
                    if (item != null) {
                        realm.executeTransaction { ratings ->
                            item.saveUnsaveItem(!star.isSelected,analytics)
                        }
                    }
                    realm.refresh()
                }
            }

            // The image is requested again on attach because itemDetached cancels any load still
            // in progress.
            glideRequests
                    ?.load(item?.profileImage?.buildLinkForWidth(resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)))
                    ?.error(R.drawable.reference_image_placeholder)
                    ?.withProgress(holder.progress)
                    ?.into(holder.imageThumbnail)


            // Only signed-out users get a listener on the sign-in container, and it opens the
            // sign-in screen.
            if (!userRepository.getUserSignedState()) {
                holder.signOutContainer?.setOnClickListener {
                    router.navigateTo(Screen.Common.SignInActivity())
                }
            }
        }
    }

    /**
     * Clears every listener that itemAttached sets and cancels the image request, so a detached
     * row keeps no callbacks tied to its item.
     */
    override fun itemDetached(holder: UniversalViewHolder, item: Product?) {
        if (holder is ProductViewHolder) {
            glideRequests?.cancelImage(holder.imageThumbnail)
            holder.itemView.setNullOnClickListener()
            holder.itemView.setOnLongClickListener(null)
            holder.iconStar?.setNullOnClickListener()
            holder.signOutContainer?.setNullOnClickListener()
        }
    }

    override fun itemRecycled(holder: UniversalViewHolder, item: Product?) {
        if (holder is ProductViewHolder) {
            holder.imageThumbnail.setImageDrawable(null)
        }
    }

    /**
     * Empty or null data closes the screen only when the router reports ProductsActivity as
     * current; a change with no insertions or deletions, such as edits only, triggers nothing.
     */
    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<Product>>) {
        if (data.isNullOrEmpty()) {
            if (router.whereAmI == ProductsActivity::class)
                router.exit()
        } else {
            val changes = collectionChange.changeset
            if ((changes != null && (changes.deletions.isNotEmpty() || changes.insertions.isNotEmpty()))) {
                router.consumeResult(Screen.ResultCodes.RESULT_FILTER_UPDATE_REQUESTED)
            }
        }
    }

    override fun getItemAtPosition(position: Int): Product? {
        // Returns null for -1, for itemCount, or for any other position out of range, instead of
        // calling getItem.
        return if (position >= 0 && position < itemCount)
            getItem(position)
        else
            null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            // The non-null assertion throws if getItem returns null for a bound position.
            val product : Product = getItem(position)!!

            val isLoggedInState = userRepository.getUserSignedState()

            holder.circleOverallScore?.setCurrentScore(product.overallDisplayScore, product.isDontBuy)
            holder.productBrandName?.text = product.brandName
            holder.productName?.text = product.modelName


            holder.productPrice?.apply {
                text = resources.getString(R.string.scheme_product_tested_price, getFormattedCurrencyValue(product.price))
                // The text is set first, but a price of 0.0 or less hides the label entirely.
                if (product.price <= 0.0)
                    doGone()
                else doVisible()
            }

            holder.toggleSignOutState(!isLoggedInState)

            if (isLoggedInState) {
                holder.showVerdict(product.isRecommended, product.isDontBuy, product.getFullDontBuyText())
            } else {
                holder.showVerdict()
            }

            holder.toggleSavedIcon(product.savedDate != null)

            holder.imageThumbnail.setImageResource(R.drawable.reference_image_placeholder)
            // Validation can remove a stale entry during binding, so a row that moved stops
            // showing as selected.
            holder.toggleSelectedState(selectedItems.containsKey(position) && checkIfSelectionIsValid(position))
            glideRequests
                    ?.load(product.profileImage?.buildLinkForWidth(resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)))
                    ?.error(R.drawable.reference_image_placeholder)
                    ?.withProgress(holder.progress)
                    ?.into(holder.imageThumbnail)

        }
    }

    open fun getPositionForItem(product: Product) : Int{
        // indexOf gives -1 when the product is absent; 0 is returned only when data itself is
        // null.
        return data?.indexOf(product) ?: 0

    }


    open fun toggleItemSelection(position: Int) {
        if (selectedItems.containsKey(position)) {
            selectedItems.remove(position)
        } else {
            // A position with no item is left unselected, but the row is still notified of a
            // change.
            getItem(position)?.let {
                selectedItems[position] = it.id
            }
        }
        notifyItemChanged(position)
    }

    fun clearSelection() {
        selectedItems.clear()
        // Rebinds every row so each selection highlight is redrawn from the now empty map.
        notifyDataSetChanged()
    }

    // Drops the stored selection when it no longer matches the item at that position
    open fun checkIfSelectionIsValid(position: Int): Boolean {
        // Positions past the end are removed from the map. For example, with {2: 42}, the call
        // returns true if item 2 has id 42; if item 2 now has id 7, the entry is dropped and the
        // call returns false.
        return if (position >= itemCount) {
            selectedItems.remove(position)
            false
        } else if (selectedItems[position] == null) {
            false
        } else if (getItem(position)?.let { selectedItems[position] == it.id } == true) {
            true
        } else {
            selectedItems.remove(position)
            false
        }
    }

    fun checkIfSelectionIsValid(productId: Long): Boolean {
        return if (!selectedItems.containsValue(productId)) {
            false
        } else {
            // Finds the first position stored for this id and validates it, so a stale match is
            // removed and the call returns false.
            checkIfSelectionIsValid(selectedItems.keys.first { selectedItems[it] == productId })
        }
    }
}
