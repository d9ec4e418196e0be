/*
 * Serves recall data for one model year to the screens and turns a recall into formatted text.
 * Some methods hand back repository results unchanged. `getRecallsIds` runs the repository's
 * `Observable` on the IO scheduler and posts its result into `recallsElements`, or its failure
 * into `error`, on the main thread. `recallNoticeItemClicked` sends list clicks to the router.
 * `getSpannableStringForRecallNoticeDescription` builds styled, linkified text off the main
 * thread. Every Rx subscription made here is passed to `addDisposable`.
 */
package org.fenlador.ratings.viewmodels

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.util.Linkify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeFooterItem
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeItem
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeListItem
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.cars.CarRecallAlertsRepository
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.utils.fromHtml
import org.fenlador.ratings.utils.trimSpanned
import org.fenlador.ratings.viewmodels.core.ViewModelBaseInteractions

import ru.terrakok.cicerone.NavigatorHolder

class CarRecallAlertsViewModel(
        private val carRecallAlertsRepository: CarRecallAlertsRepository,
        override val router: AppRouter,
        override val navigationHolder: NavigatorHolder,
        private val context: Context
): NetworkConnectionDependedViewModel(), ViewModelBaseInteractions {


    /**
     * The mutable holder stays private; callers only see it through the read-only `LiveData`
     * getter below, so only this class can post recall lists.
     */
    private val recallsElementsMutable = MutableLiveData<List<RecallNoticeElement>>()
    val recallsElements: LiveData<List<RecallNoticeElement>>
        get() = recallsElementsMutable

    /**
     * Receives the `Throwable` from a failed `getRecallsIds` load; a successful load never clears
     * it.
     */
    private val errorMutable = MutableLiveData<Throwable>()
    val error: LiveData<Throwable>
        get() = errorMutable


    fun getRecallsIdsOnly(modelYearId: Long) =
            carRecallAlertsRepository.loadRecallsIdsOnly(modelYearId)


    /**
     * Each call opens a new subscription, so calling it twice for one model year loads twice. Both
     * results are posted to the same `LiveData`, and the later one to arrive wins.
     */
    fun getRecallsIds(modelYearId: Long) {
        val observable =
                carRecallAlertsRepository.loadRecallsIds(modelYearId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

        // `observeOn(mainThread)` above is required here, because `LiveData.setValue` may only be
        // called on the main thread.
        val disposable = observable.subscribe({
            recallsElementsMutable.value = it
        }, {
            errorMutable.value = it
        })

        addDisposable(disposable)
    }


    fun getListOfRecallsForModelYearSorted(modelYearId: Long): LiveData<List<CarRecallNoticeItem>> =
            carRecallAlertsRepository.loadRecallsForModelYearSorted(modelYearId)


    /**
     * Only the two item types checked here trigger anything; a click on any other
     * `CarRecallNoticeItem` subtype is ignored.
     */
    fun recallNoticeItemClicked(recallNoticeItem: CarRecallNoticeItem) {
        if (recallNoticeItem is CarRecallNoticeListItem) {
            showRecallNoticeDetails(recallNoticeItem)

        } else if (recallNoticeItem is CarRecallNoticeFooterItem) {
            showRecallTracker()
        }
    }


    /**
     * The destination screen is given both the model year id and the full recall element.
     */
    private fun showRecallNoticeDetails(recallNoticeItem: CarRecallNoticeListItem) {
        val nextScreen = Screen.Cars.RecallNoticeDetails(
                recallNoticeItem.modelYearId,
                recallNoticeItem.recallNoticeElement
        )
        router.navigateTo(nextScreen)
    }


    private fun showRecallTracker() {
        // TODO recall tracker
        router.showSystemMessage("Recall tracker not yet implemented")
    }


    fun getModelYearNameById(modelYearId: Long) =
            carRecallAlertsRepository.getModelYearNameById(modelYearId)



    /**
     * Each call returns a fresh `LiveData` that has no value until the background work finishes,
     * and it is set exactly once. The value is the formatted text on success, or an empty
     * `SpannableString` on any failure.
     */
    fun getSpannableStringForRecallNoticeDescription(recallNoticeElement: RecallNoticeElement): LiveData<SpannableString> {

        val liveDataToReturn = MutableLiveData<SpannableString>()

        // `with` makes the `map` and `subscribe` calls below apply to this one-item `Observable`,
        // so the block emits a single result.
        with(Observable.just(recallNoticeElement)) {
            map { recallNoticeElementToMap ->

                val resources = context.resources
                val headSummary =
                        resources.getString(R.string.recall_description_summary_title)
                val headWhatShouldYouDo =
                        resources.getString(R.string.recall_description_what_should_do_title)
                val headMoreInfo =
                        resources.getString(R.string.recall_description_for_more_info_title)
                val headNhtsaCampaignNumber =
                        resources.getString(R.string.recall_description_nhtsa_number_title)
                val headQtyAffected =
                        resources.getString(R.string.recall_description_number_affected_title)


                // Scheme 1 is used for the three free-text sections and scheme 2 for the two
                // numeric-style rows. Each scheme takes the header first and the value second.
                val htmlSectionScheme1 = resources.getString(R.string.recall_description_section_scheme1)
                val htmlSectionScheme2 = resources.getString(R.string.recall_description_section_scheme2)

                // Sections are appended in a fixed order, and a field that is missing adds
                // nothing. For example, with only `defectSummary` and
                // `potentialNumberOfUnitsAffected` set, the content is one scheme-1 section
                // followed by one scheme-2 section.
                var htmlContent: String = ""

                recallNoticeElementToMap.defectSummary?.let {
                    htmlContent += String.format(htmlSectionScheme1, headSummary, it)
                }

                recallNoticeElementToMap.correctiveActionSummary?.let {
                    htmlContent += String.format(htmlSectionScheme1, headWhatShouldYouDo, it)
                }

                recallNoticeElementToMap.recallNotes?.let {
                    htmlContent += String.format(htmlSectionScheme1, headMoreInfo, it)
                }

                // Unlike the other fields, the campaign number is also skipped when it is empty or
                // whitespace, not only when it is null.
                recallNoticeElementToMap.nhtsaCampaignNumber.takeUnless { it.isNullOrBlank() }?.let {
                    htmlContent += String.format(htmlSectionScheme2, headNhtsaCampaignNumber, it)
                }

                recallNoticeElementToMap.potentialNumberOfUnitsAffected?.let {
                    htmlContent += String.format(htmlSectionScheme2, headQtyAffected, it)
                }


                // The result is cast to `Spannable`. If the cast fails, the exception inside `map`
                // goes to the error handler, and the caller receives an empty string.
                val htmlContentSpanned = htmlContent.fromHtml(TextPaint())
                        .trimSpanned()
                (htmlContentSpanned as Spannable).apply {
                    Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
                }

                val htmlContentSpannedFormatted = CustomFontTextView.configureSpansSetLinkClickableSpans(htmlContentSpanned as Spannable)

                // This copy is what `map` emits. The header styling below is applied to it, not to
                // the intermediate spanned text.
                SpannableString(htmlContentSpannedFormatted).apply {
                    // apply the header typeface to every title header found in the text
                    listOf(headSummary, headWhatShouldYouDo, headMoreInfo, headNhtsaCampaignNumber, headQtyAffected).forEach {
                        // `indexOf` finds only the first occurrence of each header. If the same
                        // words appear earlier in a body text, that earlier spot is the one that
                        // gets bold.
                        val headerStartPosition = this.indexOf(it)
                        val headerEndPosition = headerStartPosition + it.length
                        // A header whose section was skipped is not found, so `indexOf` returns -1
                        // and no span is set.
                        if (headerStartPosition >= 0)
                            this.setSpan(
                                    CustomTypefaceSpan(TypefacesUtils.getTypefaceBySelectorValue(context, TypefacesUtils.TypefaceCode.AVERTA_BOLD)),
                                    headerStartPosition,
                                    headerEndPosition,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe({
                liveDataToReturn.value = it
            },{
                // On any error the caller receives empty text rather than an error value.
                liveDataToReturn.value = SpannableString("")
            }).also { addDisposable(it) }
        }

        return liveDataToReturn
    }



}
