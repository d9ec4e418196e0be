/*
 * Shows the details of one car recall notice, which the launching intent passes in as a serialized
 * element together with a model-year id. Header fields are filled straight away through the item
 * view holder's static setters. The styled description comes from a view model LiveData, and once
 * it arrives the activity restyles the header, shows the text, fades out the progress indicator
 * and fades in the scroll container. A missing element or a null or blank description instead goes
 * to the view model's exitWithErrorMessage.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import android.util.TypedValue
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallNoticeItemViewHolder
import org.fenlador.ratings.databinding.ActivityRecallNoticeDetailsBinding
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.RecallAlertsHelper
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.viewmodels.CarRecallAlertsViewModel
import org.koin.android.viewmodel.ext.android.viewModel
import org.sufficientlysecure.htmltextview.LocalLinkMovementMethod

class CarRecallNoticeDetailsActivity : BaseActivity() {

    companion object {
        /**
         * Callers must put a Serializable RecallNoticeElement under the first key and a Long under
         * the second.
         */
        const val KEY_RECALL_NOTICE_ELEMENT = "recall_notice_element"
        const val KEY_MODEL_YEAR_ID = "model_year_id"
    }

    private val carRecallAlertsViewModel by viewModel<CarRecallAlertsViewModel>()

    lateinit var binding: ActivityRecallNoticeDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecallNoticeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = getString(R.string.title_activity_recall_notices)

        // The safe cast gives null when the extra is absent or of another type, and that takes the
        // error exit below.
        val recallNoticeElement = intent.getSerializableExtra(KEY_RECALL_NOTICE_ELEMENT) as? RecallNoticeElement
        // Falls back to 0L when absent, and that value is passed unchanged to
        // getModelYearNameById.
        val modelYearId = intent.getLongExtra(KEY_MODEL_YEAR_ID, 0L)

        if (recallNoticeElement == null) {
            exitWithErrorMessage()
            // Returning here skips filling the header and registering the description observer.
            return
        }

        // update header here

        CarRecallNoticeItemViewHolder.setModelYearName(binding.includeRecallNoticeBasics.textRecallModelYear, carRecallAlertsViewModel.getModelYearNameById(modelYearId))

        CarRecallNoticeItemViewHolder.setRecallDate(binding.includeRecallNoticeBasics.textRecallCreationDate, RecallAlertsHelper.getFormattedRecallNoticeDate(recallNoticeElement))
        // A null consequence summary is shown as an empty string.
        CarRecallNoticeItemViewHolder.setRecallConsequences(binding.includeRecallNoticeBasics.textRecallConsequenceSummary, recallNoticeElement.consequenceSummary ?: "")
        CarRecallNoticeItemViewHolder.setRecallComponentDescription(binding.includeRecallNoticeBasics.textRecallComponentDescription, RecallAlertsHelper.getTitleOutOfComponentDescription(recallNoticeElement))

        // setup observer
        carRecallAlertsViewModel.getSpannableStringForRecallNoticeDescription(recallNoticeElement).observe(this, LiveDataObserver(this) { activity, spannableString ->
            if (spannableString == null || spannableString.isBlank()) {
                // The callback uses the activity supplied by LiveDataObserver rather than the
                // enclosing instance.
                activity.exitWithErrorMessage()
                return@LiveDataObserver
            }

            // Header restyling waits until the description is ready, so the size and typeface
            // change together with the content fade-in.
            activity.updateStyles()
            activity.binding.textSummary.apply {
                text = spannableString
                // Makes the links inside the spannable clickable.
                movementMethod = LocalLinkMovementMethod.getInstance()
            }
            // The progress indicator fades from alpha 1 to 0, while the container uses
            // doAnimationAlpha's default values.
            activity.binding.progress.doAnimationAlpha(1f, 0f)
            activity.binding.nestedScrollContainer.doAnimationAlpha()
        })
    }

    private fun exitWithErrorMessage() {
        carRecallAlertsViewModel.exitWithErrorMessage(R.string.message_title_sorry, R.string.message_cannot_open_this_recall_notice)
    }

    private fun updateStyles() {
        // Sizes are given in sp, so they scale with the user's font-size setting.
        binding.includeRecallNoticeBasics.textRecallComponentDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        binding.includeRecallNoticeBasics.textRecallConsequenceSummary.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setCustomTypeface(TypefacesUtils.getTypefaceBySelectorValue(context, TypefacesUtils.TypefaceCode.AVERTA_BOLD))
        }
    }

    /**
     * Turns off the BaseActivity menu and search for this screen.
     */
    override fun needMenu() = false
    override fun needSearch() = false
}
