/*
 * Holds a flat copy of one car model's display values for a last-viewed list and implements
 * LastViewedListItem on top of it. bindValues writes those values into a
 * UnifiedCarModelAndProductVH, choosing the test-state label from testStateId and the score, and
 * hiding MPG and the verdict when the user is not signed in. toggleSave updates the saved state in
 * the cars Realm first and only then updates savedDate, so the next bind shows the new saved icon.
 * doNavigation opens the model's details screen using modelYearId and modelId.
 */
package org.fenlador.ratings.adapters.core

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.UnifiedCarModelAndProductVH
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.saveUnsaveItem
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.joda.time.DateTime

class CarModelLastViewedItem(
        var makeName: String,
        var modelName: String,
        var priceString: String,
        var profileImage: ProfileImageDetached?,
        var overallScore: Int,
        var mpgValue: Int,
        var mpgDescriptionStringId: Int,
        var testStateId: Int,
        var modelId: Long,
        var modelYearId: Long,
        var isRecommended: Boolean,
        var savedDate: DateTime?,
        var lastViewedDate: DateTime,
        val showGreenChoice: Boolean): LastViewedListItem {

    override fun getProfileImageToLoad(): ProfileImageDetached? = profileImage

    /**
     * A score of zero or below counts as untested.
     */
    override fun isTested(): Boolean = overallScore > 0

    override fun bindValues(holder: UnifiedCarModelAndProductVH, userSignedIn: Boolean) {
        holder.brandNameView.text = makeName
        holder.productNameView.text = modelName
        holder.priceTextView.text = priceString

        // isBlank also matches whitespace-only strings, so those hide the price view too.
        if (priceString.isBlank()) holder.priceTextView.doGone()
        else holder.priceTextView.doVisible()

        holder.overallCircleView.setCurrentScore(overallScore)

        // Label choice: 1 shows "not tested", 2 shows "in test", 3 hides the label when scored,
        // otherwise "N/A", and any other id shows "N/A". For example, testStateId 3 with
        // overallScore 0 shows "N/A".
        when (testStateId) {
            1 -> {
                holder.modelInTestLabelView.doVisible()
                holder.modelInTestLabelView.text =
                        holder.modelInTestLabelView.context.getString(
                                R.string.car_model_not_tested_label)
            }
            2 -> {
                holder.modelInTestLabelView.doVisible()
                holder.modelInTestLabelView.text =
                        holder.modelInTestLabelView.context.getString(
                                R.string.car_model_in_test_label)
            }
            3 -> {
                if (overallScore > 0) {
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

        if (showGreenChoice) holder.greenChoice.doVisible() else holder.greenChoice.doGone()

        // Both conditions are needed: mpgValue 0 hides all three MPG views even for a signed-in
        // user.
        if (mpgValue > 0 && userSignedIn) {
            holder.imageGasIconView.doVisible()
            holder.mpgDescriptionView.doVisible()
            // The Int overload of setText treats mpgDescriptionStringId as a string resource id.
            holder.mpgDescriptionView.setText(mpgDescriptionStringId)
            holder.mpgTextView.doVisible()
            holder.mpgTextView.text = mpgValue.toString()
        } else {
            holder.imageGasIconView.doGone()
            holder.mpgDescriptionView.doGone()
            holder.mpgTextView.doGone()
        }

        // The saved icon depends only on savedDate: non-null means saved.
        holder.toggleSavedIcon(savedDate != null)
        if (userSignedIn) {
            holder.showVerdict(isRecommended)
        } else {
            holder.hideVerdict()
        }
    }

    override fun toggleSave(databaseRealm: DatabaseRealm, analytics: Analytics) {
        // Works out the target state: a saved item gets null (unsave), and an unsaved one gets the
        // current time.
        val savedValue = if (savedDate != null) null else DateTime()

        // use closes the Realm instance once the transaction finishes.
        databaseRealm.carsRealm.use { realm ->
            realm.executeTransaction {
                // If no CarModel has this id, the safe call skips the update, but savedDate below
                // still changes.
                it.where(CarModel::class.java).equalTo("id", modelId).findFirst()?.saveUnsaveItem(savedValue != null, analytics)
            }
        }

        // Set after the transaction, so if executeTransaction throws, savedDate keeps its old
        // value.
        savedDate = savedValue
    }

    override fun doNavigation(router: AppRouter) {
        // The title joins make and model with a space, for example "Ford Focus".
        router.navigateTo(Screen.Cars.ModelDetails(modelYearId, modelId, "$makeName $modelName"))
    }

    override fun getLastViewedDateTime(): DateTime = lastViewedDate
}
