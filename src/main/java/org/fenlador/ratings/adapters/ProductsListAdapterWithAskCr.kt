/*
 * Wraps the products list adapter so that, when showAskCr is set, one extra non-product row is
 * spliced into the list at the position AskCrView picks from the product count. The row count
 * grows by one, and the view type is chosen by comparing each position with that spot. getItem and
 * getPositionForItem then shift between adapter positions and indices in the underlying results by
 * one past the extra row. The extra row is bound with the category and a photo number fixed at
 * construction, and it gets a click listener on attach that is cleared on detach. When showAskCr
 * is false, every override hands off to the parent.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.RealmResults
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductListListItemAskCrVH
import org.fenlador.ratings.adapters.viewholders.ProductViewHolder
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.ListItemAskCrForProductListBinding
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.AskCrView
import org.fenlador.ratings.utils.setNullOnClickListener

//The Ask CR item is inserted at a position derived from the product count,
//so item positions have to be shifted by hand

class ProductsListAdapterWithAskCr(products: RealmResults<Product>, analytics: Analytics,
                                   var category: String,
                                   var showAskCr: Boolean) : ProductsListAdapter(products, analytics) {
    private var askCrPhotoNumber: Int = 0

    init {
        // Picked once per adapter, so the Ask CR photo stays the same across rebinds and
        // scrolling.
        askCrPhotoNumber = AskCrView.getRandomPhotoNumber()
    }

    /**
     * Only equality with these values matters; they tell onCreateViewHolder which layout to
     * inflate.
     */
    private val askCrType = 20
    private val productType = 10

    private fun getAskCrPosition() : Int {
        // Recomputed on each call from the parent's live count, so the spot follows changes in the
        // products results.
        return AskCrView.getAskCrPosition(super.getItemCount())
    }

    override fun getItemCount(): Int {
        return if (showAskCr)
            super.getItemCount() + 1
        else
            super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        if (showAskCr)
            // Exactly one position gets the Ask CR type; all others, before and after it, are
            // product rows.
            return if (position == getAskCrPosition())
                askCrType
            else
                productType
        else
            return productType
    }

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        if (holder is ProductViewHolder)
            // Products are bound by the parent adapter
            super.onBindViewHolder(holder, position)
        else if (holder is ProductListListItemAskCrVH) {
            holder.updateCategory(category)
            holder.updatePhoto(askCrPhotoNumber)
        }
    }

    /**
     * Maps an adapter position back to a product; for example, with the Ask CR at 3 and 10
     * products (itemCount 11), indices 0–2 map straight through, 3 gives null, 4–10 map to
     * products 3–9, and 11 or a negative index gives null.
     */
    override fun getItem(index: Int): Product? {
        if (showAskCr) {
            if (index in 0 until getAskCrPosition()) return super.getItem(index)
            if (index == getAskCrPosition() || index !in (getAskCrPosition() + 1) until itemCount) {
                return null
            }
            return super.getItem(index - 1)
        }
        return super.getItem(index)
    }

    override fun getPositionForItem(product: Product): Int {
        if (showAskCr) {
            // Inverse of getItem; with the Ask CR at 3, a product at data index 5 shows at adapter
            // position 6, while one at index 2 stays at 2.
            var position = data?.indexOf(product) ?: 0
            if (position >= getAskCrPosition()) position++
            return position
        }
        return super.getPositionForItem(product)
    }

    //region Overridden parent methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        if (viewType == askCrType) {
            val askCr = ListItemAskCrForProductListBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
            return ProductListListItemAskCrVH(askCr)
        }

        return ProductViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_product, parent, false))
    }

    override fun checkIfSelectionIsValid(position: Int): Boolean {
        if (showAskCr) {
            if (position >= itemCount + 1) {
                selectedItems.remove(position)
            } else if (selectedItems.get(position) != null) {
                // A stored selection is kept only while the same product id still sits at that
                // position; if the list shifted, the entry is dropped.
                if (getItem(position)?.id == (selectedItems[position] as Number).toLong()) {
                    return true
                }
                selectedItems.remove(position)
            }
            return false
        } else {
            return super.checkIfSelectionIsValid(position)
        }
    }

    override fun getItemAtPosition(position: Int): Product? {
        if (showAskCr) {
            // getItem already yields null here, so this only returns early for the Ask CR row.
            return if (position == getAskCrPosition()) {
                null
            } else {
                getItem(position)
            }
        }
        return super.getItemAtPosition(position)
    }

    override fun itemAttached(holder: UniversalViewHolder, item: Product?) {
        if (holder is ProductListListItemAskCrVH) {
            holder.itemView.setOnClickListener {
                // The category name comes from adapter position 0; if the Ask CR row itself is at
                // 0, that lookup returns null and no category name is passed.
                router.navigateTo(Screen.Ratings.ZendeskChat("listView", getItemAtPosition(0)?.productCategory?.pluralName))
            }
        } else {
            super.itemAttached(holder, item)
        }
    }

    override fun itemDetached(holder: UniversalViewHolder, item: Product?) {
        if (holder is ProductListListItemAskCrVH) {
            // Detaching drops the click lambda that refers to this adapter, so the view holds no
            // listener while it is off screen.
            holder.itemView.setNullOnClickListener()
        } else {
            super.itemDetached(holder, item)
        }
    }
    //endregion
}
