/*
 * Lists saved categories under a header row that shows the total number of saved items. Position 0
 * is the header and positions from 1 hold categories, so item lookups subtract one. The total is
 * counted on each bind by querying two Realm databases, product ratings and cars, for rows with a
 * savedDate. As a sticky-header source, every item reports header 0, and bindHeaderData fills the
 * pinned copy with the same count text. AppRouter, Resources and DatabaseRealm are fetched lazily
 * from the Koin root scope, the first time they are used.
 */
package org.fenlador.ratings.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.adapters.viewholders.SavedCountViewHolder
import org.fenlador.ratings.glide.GlideApp
import org.fenlador.ratings.models.SavedProductCategory
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.decorations.StickyHeaderItemDecoration
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.rootScope

class SavedCategoriesItemsAdapter(var categories: List<SavedProductCategory>)
    : RecyclerView.Adapter<UniversalViewHolder>(), StickyHeaderItemDecoration.StickyHeaderInterface, KoinComponent {

    companion object {
        const val VH_TYPE_COUNT = 0
        const val VH_TYPE_ITEM = 1
    }

    /**
     * Dependencies are resolved from the root scope rather than injected, because the adapter is
     * built with only its category list.
     */
    private val rootScope = getKoin().rootScope

    val router by lazy { rootScope.get<AppRouter>() }
    val resources by lazy { rootScope.get<Resources>() }
    val databaseRealm by lazy { rootScope.get<DatabaseRealm>() }

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            // Only VH_TYPE_ITEM rows create a CategoryViewHolder, so position here is at least 1
            // and maps to a category.
            val item = getItem(position)!!
            holder.categoryName.text = item.categoryName

            holder.testedCountText?.let { textView ->
                val testedCount = item.getTestedProductsCount(databaseRealm)

                // The singular string is used only when the count is exactly 1; zero and larger
                // counts use the plural scheme.
                textView.text = resources.getString(if (testedCount == 1)
                    R.string.category_tested_product_scheme else R.string.category_tested_products_scheme,
                        testedCount)
            }

            val view = holder.itemView

            // The image link is built for the list item's image size in pixels, so the requested
            // width matches the thumbnail view.
            holder.categoryThumbnail?.let { imageView ->
                GlideApp.with(view)
                        .load(item.profileImageDetached?.buildLinkForWidth(
                                imageView.resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)
                        ))
                        .error(R.drawable.reference_image_placeholder)
                        .withProgress(holder.progress)
                        .into(imageView)
            }

            view.setOnClickListener {
                // Looks up the category at click time, using the position captured when this row
                // was bound.
                getItem(position)!!.navigateToNext(router)
            }
        } else if (holder is SavedCountViewHolder) {
            with(holder.totalCount) {
                // Queried fresh from both databases on every bind, so the header reflects saves
                // made since the last bind.
                val totalSaved = getSavedProductsCount()
                text = resources.getString(
                    if (totalSaved == 1) R.string.saved_single_product_description
                    else R.string.saved_total_count_description,
                    totalSaved
                )
            }
        }
    }

    override fun onViewRecycled(holder: UniversalViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CategoryViewHolder) {
            // Clears the thumbnail so a reused row does not briefly show the previous category's
            // image.
            holder.categoryThumbnail?.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        val holder: UniversalViewHolder = if (viewType == VH_TYPE_COUNT) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_item_saved_products_count, parent, false)

            SavedCountViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_category, parent, false)

            CategoryViewHolder(view)
        }

        return holder
    }

    /**
     * One extra row for the count header; with no categories the list still shows the header
     * alone.
     */
    override fun getItemCount(): Int = categories.size + 1

    // Position 0 is the saved count header, so category indices are shifted by one
    fun getItem(index: Int): SavedProductCategory? = categories[correctPosition(index)]

    /**
     * Falls back to -1 when no category is returned.
     */
    override fun getItemId(index: Int): Long = getItem(index)?.categoryId ?: -1L

    private fun correctPosition(position: Int): Int = position - 1

    override fun getItemViewType(position: Int): Int = if (position == 0) VH_TYPE_COUNT else VH_TYPE_ITEM

    /**
     * Every item maps to the single header at position 0, which is what the sticky decoration
     * keeps pinned.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int = 0

    /**
     * The pinned header uses the same layout as the header row at position 0.
     */
    override fun getHeaderLayout(headerPosition: Int): Int = R.layout.header_item_saved_products_count

    override fun bindHeaderData(header: View, headerPosition: Int) {
        header.findViewById<CustomFontTextView>(R.id.text_total_saved_count_description)?.let {
            val totalSaved = getSavedProductsCount()

            it.text = resources.getString(
                if (totalSaved == 1) R.string.saved_single_product_description
                else R.string.saved_total_count_description,
                totalSaved
            )
        }
    }

    override fun isHeader(itemPosition: Int): Boolean = itemPosition == 0

    private fun getSavedProductsCount(): Int {
        var totalSaved = 0L

        // The use block closes each Realm instance after its count, so no instance stays open
        // between binds.
        databaseRealm.realmRatings.use {
            totalSaved = it.where(Product::class.java).isNotNull("savedDate").count()
        }

        databaseRealm.carsRealm.use {
            totalSaved += it.where(CarModel::class.java).isNotNull("savedDate").count()
        }

        // Counts from both Realms are summed as Long and only narrowed to Int for the string
        // resource.
        return totalSaved.toInt()
    }
}
