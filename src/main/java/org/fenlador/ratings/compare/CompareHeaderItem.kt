/*
 * Header cell of the compare grid that shows a product's brand, model name and placeholder
 * thumbnail, or an empty slot. Factory methods build either a filled item from a Realm Product or
 * an empty one with product id 0. The view type follows isEmpty, so an item emptied through
 * toEmpty switches to the empty layout on the next bind.
 */
package org.fenlador.ratings.compare

import android.view.ViewGroup
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.utils.setNullOnClickListener

class CompareHeaderItem(
    productId: Long,
    column: Int,
    order: Int,
    isEmpty: Boolean = false,
    private val askCrCompare: Boolean = false
) : CompareGridItem(
    productId = productId,
    column = column,
    order = order,
    isEmpty = isEmpty
) {

    companion object {
        fun buildEmptyItem(column: Int, order: Int, askCrCompare: Boolean = false): CompareHeaderItem =
            CompareHeaderItem(
                productId = 0,
                column = column,
                order = order,
                isEmpty = true,
                askCrCompare = askCrCompare
            )

        fun buildItem(column: Int, order: Int, product: Product): CompareHeaderItem =
            CompareHeaderItem(
                productId = product.id,
                column = column,
                order = order
            ).apply {
                brandName = product.brandName
                productName = product.modelName
                profileImage = product.profileImage?.detach()
            }
    }

    var brandName: String = ""
    var productName: String = ""

    var profileImage: ProfileImageDetached? = null

    override val vhType: Int
        get() = if (isEmpty) 1003 else 1002

    override fun bindViewHolder(holder: UniversalViewHolder) {
        if (isEmpty) {
            // Empty slots marked with askCrCompare get no click handler and lose all child views;
            // other empty slots report an add click.
            if (askCrCompare) {
                holder?.itemView?.setNullOnClickListener()
                (holder?.itemView as? ViewGroup)?.removeAllViews()
            } else {
                holder?.itemView?.setOnClickListener { onItemClickListener?.addClicked() }
            }
        } else {
            // Click listener
            holder?.itemView?.setOnClickListener { onItemClickListener?.itemClicked(this) }

            (holder as? CompareHeaderItemVH)?.let {
                it.textBrandName?.text = brandName
                it.textProductName?.text = productName
                it.imageProductThumbnail?.apply{
                    // The real image is loaded afterwards by the adapter, so this placeholder
                    // shows until that load arrives, and the adapter also uses it on error.
                    setImageResource(R.drawable.reference_image_placeholder)
                }
            }
        }
    }

}
