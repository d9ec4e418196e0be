/*
 * Binds one product rating row into a ProductDetailsRatingVH. The row shows the name with an info
 * icon appended, a text value, and a blob image and description taken from blobValue. A when
 * chooses whether the row is shown as a blob or as text. While the row is attached at full
 * opacity, a click opens the ratings description screen with the product and rating ids, and
 * detaching removes that listener.
 */
package org.fenlador.ratings.adapters.items

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsRatingVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.setupBlobDescription
import org.fenlador.ratings.utils.setupBlobImage

class ProductDetailsRatingItem(
    var name: String = "",
    var textValue: String = "",
    var blobValue: Int = 0,
    var isBlobRating: Boolean = false
) : UniversalListItem() {

    /**
     * productId and ratingId are set after construction and are read only when a click builds the
     * navigation bundle. If they are never set, their 0L defaults are sent.
     */
    var productId: Long = 0L
    var ratingId: Long = 0L
    /**
     * Below 1f the row is drawn faded and gets no click listener when it is attached (see
     * itemAttachedToWindow).
     */
    var opacity: Float = 1f

    /**
     * The bundle is built on each click, so later changes to productId or ratingId are picked up.
     */
    private fun getIdsBundle() = Bundle().apply {
        putLong("product_id_long", productId)
        putLong("attribute_id_long", ratingId)
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_RATING

    override fun bindValues(holder: UniversalViewHolder) {
        // Shares view type 11 with ProductDetailsReliabilitySatisfactionItem, which sets an id.
        holder.itemView.id = View.NO_ID
        // The id reset runs before this check, so any holder bound through this item loses a
        // previously set id. Holders of other classes get nothing else bound.
        if (holder !is ProductDetailsRatingVH) return
        holder.apply {
            // The current opacity is passed with no delay, so a faded row is applied as soon as it
            // binds.
            itemView.doAnimationAlpha(1f, opacity, delay = 0L)
            // The trailing "_" is replaced by the info icon
            val nameWithIconString = SpannableString("$name\u00A0\u00A0\u00A0_").apply {
                // The image span covers only the last character, the placeholder, as the range
                // [length - 1, length). The non-breaking spaces stop a line break between the name
                // and the icon.
                setSpan(
                    ImageSpan(holder.itemView.context, R.mipmap.ic_info, DynamicDrawableSpan.ALIGN_BASELINE),
                    length - 1,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.textRatingName.text = nameWithIconString
            // The content description uses the plain name, so it does not include the placeholder
            // character.
            itemView.contentDescription = name
            binding.textRatingValue.text = textValue

            // The image and description are set from blobValue even when the row ends up shown as
            // text.
            binding.imageBlob.setupBlobImage(
                blobValue
            )
            binding.textRatingDescription.setupBlobDescription(
                blobValue
            )

            // For example, isBlobRating true with blobValue 3 shows the blob. isBlobRating true
            // with blobValue 0 or 6 falls to the last branch and shows "NA". isBlobRating false
            // shows textValue whatever blobValue is.
            when {
                isBlobRating && (blobValue in 1..5) -> toggleAsBlobRating()
                isBlobRating.not() -> toggleAsTextRating()
                else -> {
                    binding.textRatingValue.text = "NA"
                    toggleAsTextRating()
                }
            }
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        // Faded rows (opacity < 1f) get no listener here. Any listener set at an earlier attach is
        // cleared on detach, so a faded row that is attached again has none.
        if (opacity >= 1f) {
            holder.itemView.setOnClickListener {
                appRouter?.navigateTo(Screen.Ratings.RatingsDescription(getIdsBundle()))
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        holder.itemView.setNullOnClickListener()
    }
}
