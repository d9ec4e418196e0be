/*
 * Wraps the category list with one extra ask row, placed at a position that AskCrView picks from
 * the real category count. The item count is one more than the number of categories. getItem maps
 * the inserted position to null and shifts later positions back by one. That row has its own view
 * type, binding-based holder and click, which opens a chat screen through the router. Every other
 * row defers to the base class.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.RealmResults
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.CategoryListItemAskCrVH
import org.fenlador.ratings.databinding.ListItemAskCrForCategoryListBinding
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.AskCrView

class ProductCategoriesListAdapterWithAskCr(
        productCategories: RealmResults<ProductCategory>,
        isSignedIn: Boolean,
        private val category: String) : ProductCategoriesListAdapter(productCategories, isSignedIn) {

    companion object {
        private const val CATEGORY_TYPE = 10
        private const val ASK_CR_TYPE = 20
    }

    /**
     * Picked once per adapter, so the ask row keeps the same photo across rebinds.
     */
    private val askCrPhotoNumber = AskCrView.getRandomPhotoNumber()

    /**
     * super.getItemCount() is the category count without the extra row, so the position does not
     * depend on itself.
     */
    private fun getAskCrPosition() = AskCrView.getAskCrPosition(super.getItemCount())

    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            getAskCrPosition() -> ASK_CR_TYPE
            else -> CATEGORY_TYPE
        }
    }

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        when (holder) {
            is CategoryListItemAskCrVH -> {
                holder.updateCategory(category)
                holder.updatePhoto(askCrPhotoNumber)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Example: with 5 categories and the ask row at 2, itemCount is 6. Indices 0 and 1 give
     * categories 0 and 1, index 2 gives null, indices 3 to 5 give categories 2 to 4, and anything
     * else gives null.
     */
    override fun getItem(index: Int): ProductCategory? {
        return when {
            index >= 0 && index < getAskCrPosition() -> super.getItem(index)
            index == getAskCrPosition() -> null
            index >= getAskCrPosition() + 1 && index < itemCount -> super.getItem(index - 1)
            else -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        return if (viewType == ASK_CR_TYPE) {
            val itemBinding = ListItemAskCrForCategoryListBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            CategoryListItemAskCrVH(itemBinding)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemAtPosition(position: Int): ProductCategory? {
        return when (position) {
            getAskCrPosition() -> null
            else -> super.getItemAtPosition(position)
        }
    }

    override fun itemAttached(holder: UniversalViewHolder, item: ProductCategory?) {
        when (holder) {
            is CategoryListItemAskCrVH ->
                holder.itemView.setOnClickListener {
                    // getItemAtPosition(0) is null when the ask row sits at position 0, and then
                    // no name is passed.
                    router.navigateTo(Screen.Ratings.ZendeskChat(
                            "listView",
                            getItemAtPosition(0)?.parentCategory?.pluralName,
                            null
                    ))
                }
            else -> super.itemAttached(holder, item)
        }
    }

    /**
     * Clears the listener set in itemAttached. Category rows use the base cleanup.
     */
    override fun itemDetached(holder: UniversalViewHolder, item: ProductCategory?) {
        when (holder) {
            is CategoryListItemAskCrVH ->
                holder.itemView.setOnClickListener(null)
            else -> super.itemDetached(holder, item)
        }
    }
}
