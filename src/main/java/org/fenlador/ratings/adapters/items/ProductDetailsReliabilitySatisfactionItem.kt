/*
 * Binds the reliability/satisfaction row into the same ProductDetailsRatingVH that
 * ProductDetailsRatingItem uses. It marks the root view with a fixed id and always passes 1f as
 * the opacity. ratingScore drives the blob image and description: a score from 1 to 5 is shown as
 * a blob, and anything else as the text "NA". While the row is attached, a click opens the ratings
 * description screen with the name and description strings rather than ids, and detaching clears
 * the listener.
 */
package org.fenlador.ratings.adapters.items

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsRatingVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.setupBlobDescription
import org.fenlador.ratings.utils.setupBlobImage

class ProductDetailsReliabilitySatisfactionItem(
    var name: String,
    var ratingScore: Int,
    var ratingDescription: String
) : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_RATING

    /**
     * This bundle passes text instead of ids. It is built on each click from the current name and
     * ratingDescription.
     */
    private fun getStringsBundle() = Bundle().apply {
        putString("rating_name_string", name)
        putString("rating_description_string", ratingDescription)
    }

    override fun bindValues(holder: UniversalViewHolder) {
        // The id is set before the type check, so a holder of another class also gets it.
        // ProductDetailsRatingItem resets the id to View.NO_ID when it binds the same holder type.
        holder?.itemView?.id = R.id.reliability_satisfaction
        if (holder !is ProductDetailsRatingVH) return
        holder.apply {
            // Both values are 1f here, unlike ProductDetailsRatingItem, which passes its own
            // opacity.
            itemView.doAnimationAlpha(1f, 1f, delay = 0L)
            // The trailing "_" is replaced by the info icon
            val nameWithIconString = SpannableString("$name\u00A0\u00A0\u00A0_").apply {
                setSpan(
                    ImageSpan(holder.itemView.context, R.mipmap.ic_info, DynamicDrawableSpan.ALIGN_BASELINE),
                    length - 1,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.textRatingName.text = nameWithIconString
            itemView.contentDescription = name

            binding.imageBlob.setupBlobImage(
                ratingScore
            )
            binding.textRatingDescription.setupBlobDescription(
                ratingScore
            )

            when {
                // For example, a score of 4 shows the blob, while 0, a negative score or 6 shows
                // "NA" as text.
                ratingScore in 1..5 -> {
                    toggleAsBlobRating()
                }

                else -> {
                    binding.textRatingValue.text = "NA"
                    toggleAsTextRating()
                }
            }
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        // There is no opacity check here, so the listener is set on every attach.
        holder.itemView.setOnClickListener {
            appRouter?.navigateTo(Screen.Ratings.RatingsDescription(getStringsBundle()))
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        holder.itemView.setNullOnClickListener()
    }
}
