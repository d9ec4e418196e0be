/*
 * Builds the overall score header row for one car trim, copying the names, score and both flags
 * from the Car at construction, so binding never reads the Car. Binding and attaching both install
 * two listeners: the whole row runs the optional onClickBlock with the holder's appRouter as
 * receiver, and the overall score header shows an info tooltip. Detaching clears both listeners.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarTrimOverallScoreVH
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.setNullOnClickListener

class CarTrimOverallScoreListItem(
    car: Car,
    val onClickBlock: (AppRouter?.() -> Unit)? = null
) : UniversalListItem() {

    /**
     * The make and model names are joined with one space; a missing trim name becomes an empty
     * string and a missing score becomes 0.
     */
    var modelName = "${car.makeName} ${car.modelName}"
    var trimName = car.trimName ?: ""
    var overallScore = car.overallTestScore ?: 0

    /**
     * Only the first model year decides the recommendation, and a null or empty list gives false.
     */
    val isRecommended = car.modelYears?.firstOrNull()?.isRecommended ?: false
    val isGreenChoice = car.showGreenChoice()

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_TRIM_OVERALL_SCORE_ITEM

    override fun bindValues(holder: UniversalViewHolder) {

        (holder as? CarTrimOverallScoreVH)?.apply {
            setValues(overallScore, modelName, trimName, isRecommended, isGreenChoice)

            // itemAttachedToWindow installs the same two listeners again, which restores them
            // after itemDetachedFromWindow has cleared them.
            itemView.setOnClickListener {
                // When onClickBlock is null the view still takes the tap, but nothing happens.
                onClickBlock?.invoke(appRouter)
            }

            binding.trimHeaderOverallScore.setOnClickListener {
                appRouter?.showInfoMessage(
                    R.string.tooltip_title_overall_score,
                    R.string.tooltip_message_overall_score
                )
            }
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarTrimOverallScoreVH)?.apply {
            itemView.setOnClickListener {
                onClickBlock?.invoke(appRouter)
            }
            binding.trimHeaderOverallScore.setOnClickListener {
                appRouter?.showInfoMessage(
                    R.string.tooltip_title_overall_score,
                    R.string.tooltip_message_overall_score
                )
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarTrimOverallScoreVH)?.apply {
            itemView.setNullOnClickListener()
            binding.trimHeaderOverallScore.setNullOnClickListener()
        }
    }
}
