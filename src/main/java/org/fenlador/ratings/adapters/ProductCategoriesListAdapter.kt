/*
 * Binds a Realm list of product categories into category rows. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder fills in the name and an optional tested-count line. The base
 * adapter's attach and detach hooks load or cancel the thumbnail and set or clear the row click,
 * so every row that shows an image also has a matching cancel. A click goes through
 * navigateToNextScreen to the injected router. Protected open hooks let subclasses change per-row
 * text, thumbnail URL and navigation. Koin's inject delegates resolve dependencies lazily, on
 * first use.
 */
package org.fenlador.ratings.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.realm.ratings.getProductsList
import org.fenlador.ratings.models.realm.ratings.getTestedCountText
import org.fenlador.ratings.models.realm.ratings.getTestedCountTextColor
import org.fenlador.ratings.models.realm.ratings.getThumbnailImage
import org.fenlador.ratings.models.realm.ratings.navigateToNext
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.sortByOverallScoreOrIndex
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Shows ProductCategory rows in CategoryViewHolder. Thumbnails and click listeners are set in
 * itemAttached and removed in itemDetached, so each attach has a matching detach.
 */
open class ProductCategoriesListAdapter(productCategories: RealmResults<ProductCategory>, private val isSignedIn: Boolean) :
        UniversalRealmRecyclerViewAdapter<ProductCategory, UniversalViewHolder>(productCategories), KoinComponent {

    /**
     * Protected so subclasses can navigate from rows of their own.
     */
    protected val router by inject<AppRouter>()
    private val resources by inject<Resources>()
    private val databaseRealm by inject<DatabaseRealm>()

    override fun onBindViewHolder(holder: UniversalViewHolder, position: Int) {
        when (holder) {
            is CategoryViewHolder -> {
                // getItem can return null, for example when a subclass maps a position to a
                // non-category row, so every read below has a fallback.
                val productCategory = getItem(position)
                holder.categoryName.text = productCategory?.productGroupName ?: ""
                // testedCountText is nullable, so this block is skipped for a row layout without
                // that view.
                holder.testedCountText?.also { categoryTestedCountText ->
                    val content = getTestedCountText(productCategory)
                    // Blank text hides the view instead of leaving an empty line, and the colour
                    // is set only when the view is shown. The text is still assigned afterwards in
                    // both cases.
                    if (content.isNotBlank()) {
                        // A null category falls back to a fixed colour resource.
                        val textColorRes = if (productCategory != null) {
                            productCategory.getTestedCountTextColor(categoryTestedCountText.context)
                        } else {
                            categoryTestedCountText.context.getColor(R.color.cr_category_subtext)
                        }
                        categoryTestedCountText.setTextColor(textColorRes)
                        categoryTestedCountText.visibility = View.VISIBLE
                    } else {
                        categoryTestedCountText.doGone()
                    }
                    categoryTestedCountText.text = content
                }
            }
        }
    }

    /**
     * An empty result hides the tested-count view in onBindViewHolder.
     */
    protected open fun getTestedCountText(productCategory: ProductCategory?): String {
        return productCategory?.getTestedCountText(resources) ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        return CategoryViewHolder(view)
    }

    protected open fun getThumbnailImageUrl(productCategory: ProductCategory?): String? {
        return if (productCategory != null) {
            // use closes the Realm instance after the query. The first product in score-or-index
            // order whose profile image exists and is not an NA image supplies the URL, sized to
            // the list-item image dimension.
            databaseRealm.realmRatings.use { realm ->
                val image = productCategory.getProductsList(realm).where()
                        .run {
                            sortByOverallScoreOrIndex()
                            findAll()
                        }
                        .firstOrNull { it.profileImage != null && !it.profileImage!!.isNaImage() }
                        ?.profileImage
                image?.buildLinkForWidth(resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size))
            }
        } else {
            null
        }
    }

    protected open fun navigateToNextScreen(productCategory: ProductCategory?) {
        // A null category does nothing.
        if (productCategory != null)
            productCategory.navigateToNext(router)
    }

    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<ProductCategory>>) {
    }

    /**
     * Clearing the drawable stops a recycled row from briefly showing the previous category's
     * thumbnail.
     */
    override fun itemRecycled(holder: UniversalViewHolder, item: ProductCategory?) {
        when (holder) {
            is CategoryViewHolder ->
                holder.categoryThumbnail?.setImageDrawable(null)
        }
    }

    override fun itemAttached(holder: UniversalViewHolder, item: ProductCategory?) {
        when (holder) {
            is CategoryViewHolder -> {
                // Each step is null-safe, so nothing loads when glideRequests is null. A failed
                // load shows the placeholder, and the holder's progress view is tied to the
                // request.
                holder.categoryThumbnail?.let { categoryThumbnail ->
                    glideRequests?.load(item?.getThumbnailImage()?.buildLinkForWidth(
                            categoryThumbnail.resources.getDimensionPixelSize(
                                    R.dimen.cr_product_list_item_image_size)))
                            ?.error(R.drawable.reference_image_placeholder)
                            ?.withProgress(holder.progress)
                            ?.into(categoryThumbnail)
                }
                // The listener captures the item bound at attach time and is cleared again in
                // itemDetached.
                holder.itemView.setOnClickListener {
                    navigateToNextScreen(item)
                }
            }
        }
    }

    /**
     * Undoes itemAttached: the pending image load is cancelled and the click listener is removed.
     */
    override fun itemDetached(holder: UniversalViewHolder, item: ProductCategory?) {
        when (holder) {
            is CategoryViewHolder -> {
                glideRequests?.cancelImage(holder.categoryThumbnail)
                holder.itemView.setNullOnClickListener()
            }
        }
    }

    /**
     * Out-of-range positions return null rather than reaching getItem. itemCount is the
     * overridable count, so a subclass's extra rows are included.
     */
    override fun getItemAtPosition(position: Int): ProductCategory? =
        if (position >= 0 && position < itemCount)
            getItem(position)
        else null
}
