/*
 * Binds owner-review reliability and satisfaction values, either of which may be null, to a
 * CarUsedModelYearOwnerReviewsVH. It also wires three info-icon handlers while the row is on
 * screen. Each icon opens an info message through appRouter with its own title and tooltip string
 * pair. On detach, all three icons are handed to setNullOnClickListener, so the handlers are set
 * only between attach and detach.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearOwnerReviewsVH
import org.fenlador.ratings.utils.setNullOnClickListener

class CarUsedModelDetailsOwnerReviewsItem(
  val reliabilityBlob: Int?,
  val satisfactionScore: Int?
) : UniversalListItem() {

  override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_OWNER_REVIEWS

  override fun bindValues(holder: UniversalViewHolder) {
    // A holder of the wrong type returns early without any view being touched.
    if (holder !is CarUsedModelYearOwnerReviewsVH) return
    holder.apply {
      setReliabilityRating(reliabilityBlob)
      setSatisfactionRating(satisfactionScore)
    }
  }

  override fun itemAttachedToWindow(holder: UniversalViewHolder) {
    super.itemAttachedToWindow(holder)
    if (holder is CarUsedModelYearOwnerReviewsVH) {
      // If appRouter is null when the icon is tapped, the safe call turns the tap into a no-op.
      holder.getOwnerReviewsInfoIcon().setOnClickListener {
        appRouter?.showInfoMessage(R.string.owner_reviews_title, R.string.used_model_year_reviews_tooltip_message)
      }

      holder.getReliabilityInfoIcon().setOnClickListener {
        appRouter?.showInfoMessage(R.string.rating_name_reliability, R.string.used_model_year_reliability_tooltip_message)
      }

      holder.getSatisfactionInfoIcon().setOnClickListener {
        appRouter?.showInfoMessage(R.string.rating_name_owner_satisfaction, R.string.used_model_year_satisfaction_tooltip_message)
      }
    }
  }

  override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
    super.itemDetachedFromWindow(holder)
    if (holder is CarUsedModelYearOwnerReviewsVH) {
      holder.getOwnerReviewsInfoIcon().setNullOnClickListener()
      holder.getReliabilityInfoIcon().setNullOnClickListener()
      holder.getSatisfactionInfoIcon().setNullOnClickListener()
    }
  }
}
