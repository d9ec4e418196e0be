/*
 * Road-test score row for one car trim. The score, minimum and maximum are read from the Car at
 * construction, each defaulting to 0 when missing, and are handed to the progress-rating holder on
 * bind. The click listener exists only while the row is attached, and it runs onClickBlock with
 * appRouter as receiver.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarOverallProgressRatingVH
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.setNullOnClickListener

open class CarTrimRoadTestListItem(
    car: Car,
    private val onClickBlock: (AppRouter?.() -> Unit)? = null
) : UniversalListItem() {

    private val testScore = car.roadTestScore ?: 0
    private val testScoreMin = car.roadTestScoreMin ?: 0
    private val testScoreMax = car.roadTestScoreMax ?: 0


    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_TRIM_ROAD_TEST_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarOverallProgressRatingVH)?.apply {
            // When all three values are missing, the holder receives 0, 0 and 0.
            setRoadTestScoreValues(testScore, testScoreMin, testScoreMax)
        }
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarOverallProgressRatingVH)?.apply {
            // Unlike the reliability row, this listener is set even when onClickBlock is null, so
            // the row stays clickable but the tap does nothing.
            itemView?.setOnClickListener {
                onClickBlock?.invoke(appRouter)
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarOverallProgressRatingVH)?.apply {
            itemView?.setNullOnClickListener()
        }
    }
}
