/*
 * Binds car data into one reusable list row showing make, model, price, overall score, a
 * test-state label, a green-choice badge, MPG and a saved star. The companion's two
 * bindCarModelData overloads take either a single Car or a CarModel. The CarModel overload reads
 * its figures from the model's default new car and its best new model year. Both overloads hide
 * MPG and the verdict for signed-out users and show the signed-out score view instead. The two
 * getters hand the verdict views to VerdictInterface.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.VerdictInterface
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.getDefaultNewCar
import org.fenlador.ratings.models.realm.cars.MSRPDisplayValue
import org.fenlador.ratings.models.realm.cars.mSRPDisplayValue
import org.fenlador.ratings.models.realm.cars.mpgDescriptionStringIdForModelItem
import org.fenlador.ratings.models.realm.cars.mpgValue
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.cars.parentModel
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.ui.CircleOverallScoreView
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class UnifiedCarModelAndProductVH(itemView: View) : RecyclerView.ViewHolder(itemView),
    VerdictInterface {
    /**
     * Each view is looked up once when the holder is built, and the adapter then rebinds these
     * same views for whichever item the recycled row shows.
     */
    var brandNameView = itemView.findViewById<CustomFontTextView>(R.id.text_brand_name)
    var productNameView = itemView.findViewById<CustomFontTextView>(R.id.text_product_name)
    
    var priceTextView = itemView.findViewById<CustomFontTextView>(R.id.text_product_price)
    
    var verdictImageView = itemView.findViewById<ImageView>(R.id.image_product_verdict)
    var verdictTextViewView = itemView.findViewById<CustomFontTextView>(R.id.text_product_verdict)
    var saveImageView = itemView.findViewById<ImageView>(R.id.image_star)
    
    var overallCircleView = itemView.findViewById<CircleOverallScoreView>(R.id.circle_overall_score)
    var signedOutScoreView = itemView.findViewById<View>(R.id.constraint_signout_score)

    var imageGasIconView = itemView.findViewById<ImageView>(R.id.image_gas_station_icon)
    var mpgTextView = itemView.findViewById<CustomFontTextView>(R.id.text_mpg_value)
    var mpgDescriptionView = itemView.findViewById<CustomFontTextView>(R.id.text_mpg_description)
    var imageThumbnailView = itemView.findViewById<ImageView>(R.id.image_thumbnail)
    var progressViewView = itemView.findViewById<ProgressBar>(R.id.progress)
    var modelInTestLabelView = itemView.findViewById<CustomFontTextView>(R.id.text_model_in_test_label)

    var greenChoice = itemView.findViewById<ImageView>(R.id.image_green_choice)

    /**
     * These two getters give VerdictInterface the verdict icon and text, and its showVerdict and
     * hideVerdict are called at the end of each binder.
     */
    override fun getVerdictIcon(): ImageView {
        return verdictImageView
    }

    override fun getVerdictText(): CustomFontTextView {
        return verdictTextViewView
    }

    /**
     * Sets the drawable and the selected state together, so a reused row never keeps the star of
     * the item it showed before.
     */
    fun toggleSavedIcon(isSaved: Boolean) {
        saveImageView.setImageResource(if (isSaved) R.drawable.ic_star_selected else R.drawable.ic_star_unselected)
        saveImageView.isSelected = isSaved
    }

    companion object {
        /**
         * Binds a single Car. Each view that can be hidden is set visible or gone on every call,
         * because a recycled row still carries the visibility left by its previous item.
         */
        fun bindCarModelData(holder: UnifiedCarModelAndProductVH, car: Car, isUserSignedIn: Boolean) {
            holder.brandNameView.text = car.makeName
            holder.productNameView.text = car.modelName
            holder.priceTextView.text = car.MSRPDisplayValue
            // A null score is shown as 0. The score is set before the when below because case 3
            // reads the circle's score back.
            holder.overallCircleView.setCurrentScore(car.overallTestScore ?: 0)

            // A state of 1 or 2 shows the not-tested or in-test string resource. A state of 3
            // hides the label only when the score is above 0 and otherwise shows N/A. Any other
            // id, including null, shows N/A.
            when (car.testStateId) {
                1 -> {
                    holder.modelInTestLabelView.doVisible()
                    holder.modelInTestLabelView.text = holder.modelInTestLabelView.context.getString(R.string.car_model_not_tested_label)
                }

                2 -> {
                    holder.modelInTestLabelView.doVisible()
                    holder.modelInTestLabelView.text = holder.modelInTestLabelView.context.getString(R.string.car_model_in_test_label)
                }

                3 -> {
                    if(holder.overallCircleView.score > 0) {
                        holder.modelInTestLabelView.doGone()
                    } else {
                        holder.modelInTestLabelView.doVisible()
                        holder.modelInTestLabelView.text = "N/A"
                    }
                }

                else -> {
                    holder.modelInTestLabelView.doVisible()
                    holder.modelInTestLabelView.text = "N/A"
                }
            }

            if (car.showGreenChoice()) {
                holder.greenChoice.doVisible()
            } else {
                holder.greenChoice.doGone()
            }

            // The value is rounded before the check, so 24.6 shows as 25, while 0.4 rounds to 0
            // and hides the whole MPG group. Signed-out users never see this group.
            val mpgValue = car.mpgValue?.roundToInt()
            if (mpgValue == null || mpgValue <= 0 || !isUserSignedIn) {
                holder.imageGasIconView.doGone()
                holder.mpgDescriptionView.doGone()
                holder.mpgTextView.doGone()
            } else {
                holder.imageGasIconView.doVisible()
                holder.mpgDescriptionView.doVisible()
                holder.mpgDescriptionView.setText(car.mpgDescriptionStringIdForModelItem)
                holder.mpgTextView.doVisible()
                holder.mpgTextView.text = mpgValue.toString()
            }

            // The saved state comes from the parent model's savedDate, not from the car itself.
            holder.toggleSavedIcon(car.parentModel?.savedDate != null)
            // Signed-out users get the signed-out score view and no verdict. Signed-in users get
            // the verdict, with a null isRecommended treated as false.
            if (isUserSignedIn) {
                holder.signedOutScoreView.doGone()
                holder.showVerdict(car.isRecommended ?: false)
            } else {
                holder.signedOutScoreView.doVisible()
                holder.hideVerdict()
            }
        }

        /**
         * Binds a CarModel, taking score, test state, green choice and MPG from its default new
         * car, and price and verdict from its best new model year.
         */
        fun bindCarModelData(holder: UnifiedCarModelAndProductVH, carModel: CarModel, isUserSignedIn: Boolean) {
            holder.brandNameView.text = carModel.parentMake?.makeName
            holder.productNameView.text = carModel.modelName
            // A missing model year or price becomes an empty string, which the blank check below
            // turns into a hidden price view.
            holder.priceTextView.text = carModel.bestNewModelYear?.mSRPDisplayValue ?: ""

            if (holder.priceTextView.text.isBlank()) {
                holder.priceTextView.doGone()
            } else {
                holder.priceTextView.doVisible()
            }

            holder.overallCircleView.setCurrentScore(carModel.getDefaultNewCar()?.overallTestScore ?: 0)

            // If there is no default new car, or it has no test state id, the id falls back to 0,
            // which lands in the else branch and shows N/A.
            when (carModel.getDefaultNewCar()?.testStateId ?: 0) {
                1 -> {
                    holder.modelInTestLabelView.doVisible()
                    holder.modelInTestLabelView.text = holder.modelInTestLabelView.context.getString(R.string.car_model_not_tested_label)
                }

                2 -> {
                    holder.modelInTestLabelView.doVisible()
                    holder.modelInTestLabelView.text = holder.modelInTestLabelView.context.getString(R.string.car_model_in_test_label)
                }

                3 -> {
                    if(holder.overallCircleView.score > 0) {
                        holder.modelInTestLabelView.doGone()
                    } else {
                        holder.modelInTestLabelView.doVisible()
                        holder.modelInTestLabelView.text = "N/A"
                    }
                }

                else -> {
                    holder.modelInTestLabelView.doVisible()
                    holder.modelInTestLabelView.text = "N/A"
                }
            }

            carModel.getDefaultNewCar()?.let {
                if (it.showGreenChoice()) {
                    holder.greenChoice.doVisible()
                } else {
                    holder.greenChoice.doGone()
                }

                // A null MPG counts as 0.0 and hides the group just like any non-positive value.
                // This check uses the unrounded value.
                with(it.mpgValue ?: 0.0) {
                    if (!isUserSignedIn || this <= 0) {
                        holder.imageGasIconView.doGone()
                        holder.mpgDescriptionView.doGone()
                        holder.mpgTextView.doGone()
                    } else {
                        holder.imageGasIconView.doVisible()
                        holder.mpgDescriptionView.doVisible()
                        holder.mpgDescriptionView.setText(it.mpgDescriptionStringIdForModelItem)
                        holder.mpgTextView.doVisible()
                        holder.mpgTextView.text = (it.mpgValue)?.roundToInt().toString()
                    }
                }
            } ?: run {
                // If there is no default new car, the MPG group is hidden.
                holder.imageGasIconView.doGone()
                holder.mpgDescriptionView.doGone()
                holder.mpgTextView.doGone()
            }
            // Here the saved star reads the model's own savedDate.
            holder.toggleSavedIcon(carModel.savedDate != null)
            if (isUserSignedIn) {
                holder.signedOutScoreView.doGone()
                holder.showVerdict(carModel.bestNewModelYear?.isRecommended ?: false)
            } else {
                holder.signedOutScoreView.doVisible()
                holder.hideVerdict()
            }
        }
    }
}
