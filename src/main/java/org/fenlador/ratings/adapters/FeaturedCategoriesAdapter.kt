/*
 * Binds featured product categories from a Realm result set into list rows, showing each group
 * name and hiding the tested-products count. Work is split across the row lifecycle: binding sets
 * text, attaching wires the click and starts the thumbnail load, detaching removes the click and
 * cancels the load, and recycling clears the drawable. Thumbnails are bundled asset files named by
 * category id. A tap opens the cars home screen for one fixed id and the categories-or-products
 * screen for every other id.
 */
package org.fenlador.ratings.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import io.realm.RealmResults

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.FeaturedCategoryVH
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress

class FeaturedCategoriesAdapter(featuredCategories : RealmResults<ProductCategory>,
                                isSignedIn : Boolean
) : ProductCategoriesListAdapter(featuredCategories, isSignedIn) {

    /**
     * Compared with the attached item's id; only an exact match routes to Screen.Cars.Home.
     */
    private val CARS_FRANCHISE_ID = 28934L

    override fun onBindViewHolder(holder : UniversalViewHolder, position : Int) {
        (holder as? FeaturedCategoryVH)?.run {
            // The !! throws if the result set yields no object at this position.
            val category = getItem(position)!!
            categoryName?.text = category.productGroupName
            // Hidden on every bind, since featured rows never show this count.
            testedProductsCount?.doGone()
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType  : Int) : FeaturedCategoryVH {
        val view = LayoutInflater.from(parent.context).
                inflate(R.layout.list_item_featured_category, parent, false)
        return FeaturedCategoryVH(view)
    }

    override fun itemRecycled(holder : UniversalViewHolder, item : ProductCategory?) {
        (holder as? FeaturedCategoryVH)?.run {
            // Drops the old drawable so a reused holder does not briefly show the previous
            // category's image.
            imageThumbnail?.setImageDrawable(null)
        }
    }

    override fun itemAttached(holder : UniversalViewHolder, item : ProductCategory?) {
        // The lambda captures this row's item; a null item has a null id, fails the match and
        // navigates with id 0.
        holder.itemView.setOnClickListener {
            if (item?.id == CARS_FRANCHISE_ID) {
                router.navigateTo(Screen.Cars.Home())
            } else {
                router.navigateTo(Screen.Ratings.CatsOrProds(item?.id ?: 0))
            }
        }
        (holder as? FeaturedCategoryVH)?.run {
            // Nothing loads when glideRequests is null; a missing asset falls back to the
            // placeholder drawable.
            imageThumbnail?. apply {
                glideRequests?.load(getThumbnailLink(item))
                        ?.error(R.drawable.reference_image_placeholder)
                        ?.withProgress(progress)
                        ?.into(this)
            }
        }
    }

    override fun itemDetached(holder : UniversalViewHolder, item : ProductCategory?) {
        // Detaching removes the listener set in itemAttached and cancels any pending image load
        // for this holder.
        holder.itemView.setNullOnClickListener()
        glideRequests?.cancelImage((holder as? FeaturedCategoryVH)?.imageThumbnail)
    }

    // Featured category thumbnails are bundled in the app assets
    private fun getThumbnailLink(item : ProductCategory?) : Uri =
            Uri.parse("file:///android_asset/${getFileName(item?.id ?: 0)}")

    private fun getFileName(categoryId : Long) : String =
            "featured/$categoryId.png"
}
