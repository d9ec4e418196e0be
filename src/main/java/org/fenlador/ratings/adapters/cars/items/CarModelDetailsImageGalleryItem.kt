/*
 * Gallery row for a model's videos and grouped images. The view type is chosen by content, and
 * bind then works with whichever holder that type produced. With content, the lists go to the
 * gallery holder, and attach and detach are forwarded to it. With no content, the placeholder
 * holder gets a content description and a height of about 16:9 of the screen width.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsGalleryVH
import org.fenlador.ratings.models.core.GalleryItem

class CarModelDetailsImageGalleryItem(
    val videos: List<GalleryItem>,
    val images: HashMap<String, List<GalleryItem>>
) : UniversalListItem() {

    /**
     * The placeholder type is chosen only when both collections are empty. A single video or any
     * image key selects the gallery type.
     */
    override fun getViewType(): Int
        = if (videos.isEmpty() && images.isEmpty()) UniversalViewHolder.ViewHolderType.Cars.CARS_IMAGE_GALLERY_PLACEHOLDER_ITEM else UniversalViewHolder.ViewHolderType.Cars.CAR_IMAGE_GALLERY_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsGalleryVH)?.setItems(videos, images)

        (holder as? CarImageGalleryPlaceholderVH)?.run {
            itemView.contentDescription = "gallery placeholder"
            // Placeholder keeps a 16:9 ratio of the screen width
            val width = itemView?.context?.resources?.displayMetrics?.widthPixels ?: 0
            // Dividing before multiplying truncates, so a width of 1080 gives 1080/16 = 67, times
            // 9 = 603.
            val calculatedHeight = width / 16 * 9
            // An unknown width falls back to 0, and so does any width under 16. In those cases the
            // layout keeps its own height.
            if (calculatedHeight > 0) {
                itemView.layoutParams.height = calculatedHeight
                itemView.requestLayout()
            }
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)

        (holder as? CarModelDetailsGalleryVH)?.attachedToWindow()
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarModelDetailsGalleryVH)?.detachedFromWindow()
    }
}
