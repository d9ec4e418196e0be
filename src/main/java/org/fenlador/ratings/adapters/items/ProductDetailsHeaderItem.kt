/*
 * Fills a details header row with a title, an optional lock icon and an optional image. Both
 * bindValues overloads funnel into bindHeader, so the visibility rules live in one place. The
 * holder path leaves the shadow hidden, while the bare-view path wraps the view in a new
 * ProductDetailsHeaderVH and shows the shadow.
 */
package org.fenlador.ratings.adapters.items

import android.view.View
import androidx.annotation.DrawableRes

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsHeaderVH
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class ProductDetailsHeaderItem(var headerName: String = "", @DrawableRes var imageResourceId: Int = 0) :
    UniversalListItem() {

    /**
     * Read only inside bindHeader, so it must be set before binding to take effect.
     */
    var isLocked: Boolean = false

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? ProductDetailsHeaderVH)?.apply { bindHeader(this) }
    }

    override fun bindValues(view: View) {
        super.bindValues(view)
        bindHeader(ProductDetailsHeaderVH(view), withShadow = true)
    }

    fun bindHeader(header: ProductDetailsHeaderVH, withShadow: Boolean = false) {
        header.headerText.text = headerName
        if (withShadow) header.shadow.doVisible() else header.shadow.doGone()
        if (isLocked) header.lockIcon.doVisible() else header.lockIcon.doGone()
        // An id of 0, the constructor default, means no image, so the image view is hidden instead
        // of loading a resource.
        if (imageResourceId == 0) header.headerImage.doGone() else {
            header.headerImage.setImageResource(imageResourceId)
            header.headerImage.doVisible()
        }
    }
}
