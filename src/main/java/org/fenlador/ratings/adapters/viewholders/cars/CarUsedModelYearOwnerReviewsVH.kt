/*
 * Binds an owner-reviews row made of a reliability row and a satisfaction row, each an included
 * layout with name text, value text, description and blob image. Reliability shows a described
 * blob for scores 1 to 5, satisfaction shows a percentage for 1 to 100, and any other value, null
 * included, shows "--". Three getters hand the info icon views to the caller.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemUsedModelYearOwnerReviewsBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setupBlobDescription
import org.fenlador.ratings.utils.setupBlobImage

class CarUsedModelYearOwnerReviewsVH(val binding: ListItemUsedModelYearOwnerReviewsBinding) : UniversalViewHolder(binding.root) {
    fun setReliabilityRating(blob: Int?) {
        binding.includeReliabilityRow.apply {
            textRatingName.text = root.context.getString(R.string.rating_name_reliability)
            imageExpandIcon.doGone()
            // Null and out-of-range values both fail the range check, so 0 or 6 fall through to
            // the "--" branch.
            val rating = if (blob in 1..5) blob else null
            if (rating != null) {
                textRatingValue.doGone()
                textRatingDescription.doVisible()
                textRatingDescription.setupBlobDescription(rating)
                imageRatingBlob.doVisible()
                imageRatingBlob.setupBlobImage(rating)
            } else {
                textRatingValue.doVisible()
                textRatingValue.text = "--"
                textRatingDescription.doGone()
                imageRatingBlob.doGone()
            }

        }
    }

    fun setSatisfactionRating(score: Int?) {
        binding.includeSatisfactionRow.apply {
            textRatingName.text = root.context.getString(R.string.rating_name_owner_satisfaction)
            imageExpandIcon.doGone()

            // Satisfaction never uses the blob, so visibility is set the same way whatever the
            // score.
            textRatingValue.doVisible()
            textRatingDescription.doGone()
            imageRatingBlob.doGone()

            // A score of 100 shows "100%", while 101 or null shows "--".
            val displayRating = if (score in 1..100) score else null
            if (displayRating != null) {
                textRatingValue.text = "${score}%"
            } else {
                textRatingValue.text = "--"
            }

        }
    }

    fun getOwnerReviewsInfoIcon(): ImageView {
        return binding.imageReviewsTitleIcon
    }

    fun getReliabilityInfoIcon(): ImageView {
        return binding.imageReviewsReliabilityIcon
    }

    fun getSatisfactionInfoIcon(): ImageView {
        return binding.imageReviewsSatisfactionIcon
    }
}
