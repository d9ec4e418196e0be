/*
 * Lists the categories related to one brand, showing each name and tested product count and
 * loading a thumbnail from a map keyed by category id. The attached RecyclerView and its Glide
 * requests are kept only between attach and detach. Text is set on bind, while the image load and
 * the click listener are set when a row enters the window and cleared when it leaves. A click
 * navigates to the product list for that category and the adapter's brandId.
 */
package org.fenlador.ratings.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.koin.core.KoinComponent
import org.koin.core.inject

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListAdapter
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.glide.GlideRequests
import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.getGlideRequestsSilently
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress

class BrandCategoriesListAdapter(
    var categories: List<BrandRelatedCategory>?,
    private val brandId: Long,
    var categoryImagesPath: MutableMap<Long, String?>?
) : RecyclerView.Adapter<CategoryViewHolder>(),
    UniversalListAdapter<BrandRelatedCategory, CategoryViewHolder>,
    KoinComponent
{

    // Router and resources are injected lazily through Koin.
    private val router: AppRouter by inject()
    private val resources: Resources by inject()
    // Non-null only while the adapter is attached; used to resolve the item for a holder when its
    // view is attached.
    private var recyclerView: RecyclerView? = null
    private var glideRequests: GlideRequests? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Glide requests are obtained once per attachment and reused for every row.
        glideRequests = recyclerView.getGlideRequestsSilently()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        // Pending image loads are paused before the reference is dropped.
        glideRequests?.pauseAllRequests()
        glideRequests = null
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItemAtPosition(position)
        holder.categoryName.text = category?.productGroupName
        // A missing category shows a null name and a count of 0.
        holder.testedCountText?.text = resources.getString(R.string.category_tested_products_scheme, category?.testedProductsCount ?: 0)
    }

    override fun onViewAttachedToWindow(holder: CategoryViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This resolves to the row's item rather than an index, and it may be null.
        val adapterPosition = getItemForViewHolder(recyclerView, holder)
        // Rows without a thumbnail view skip image loading; a null URL or a failed load shows the
        // placeholder.
        holder.categoryThumbnail?.also { imageView ->
            val imageConsumer = glideRequests?.load(getThumbnailImageUrl(adapterPosition))
                ?.error(R.drawable.reference_image_placeholder)
                ?.withProgress(holder.progress)
            imageConsumer?.into(imageView)
        }
        holder.itemView.setOnClickListener {
            // If the item is missing, navigation uses category id 0L.
            router.navigateTo(Screen.Ratings.FragmentProducts(adapterPosition?.id ?: 0L, brandId))
        }
    }

    override fun onViewDetachedFromWindow(holder: CategoryViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The image load is cancelled and the click listener removed so that a detached row does
        // no further work and keeps no reference to its item.
        glideRequests?.cancelImage(holder.categoryThumbnail)
        holder.itemView.setNullOnClickListener()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false))

    // A null category list gives an empty adapter.
    override fun getItemCount(): Int = categories?.size ?: 0

    @Suppress("ComplexCondition")
    override fun getItemAtPosition(position: Int): BrandRelatedCategory? =
        if (position >= 0 && position < itemCount) categories?.get(position) else null

    // Returns null when the item is null, the map is null, or the map has no entry for the item's
    // id.
    private fun getThumbnailImageUrl(item: BrandRelatedCategory?): String? =
        item?.let { categoryImagesPath?.get(it.id) }

}
