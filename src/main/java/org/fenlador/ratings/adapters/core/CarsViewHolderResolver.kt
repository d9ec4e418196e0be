/*
 * Turns an integer view-type id from UniversalViewHolder.ViewHolderType.Cars into a newly inflated
 * car-screen row and the view holder that binds it. A caller creates a Builder with the id and the
 * parent ViewGroup, then calls build. build picks the matching layout binding in one when
 * expression, inflates it against the parent without attaching it, and wraps it in the holder
 * class for that row kind. Most branches pair one binding with one holder, but a few ids share a
 * layout, and only the other-model-year banner receives the optional click listener. Ids with no
 * branch end in an IllegalStateException, so every new row type needs a branch here.
 */
package org.fenlador.ratings.adapters.core

import android.view.LayoutInflater
import android.view.ViewGroup

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.items.CarImageGalleryPlaceholderVH
import org.fenlador.ratings.adapters.cars.items.CarOtherModelYearItem
import org.fenlador.ratings.adapters.viewholders.cars.CarColorBarRatingVH
import org.fenlador.ratings.adapters.viewholders.cars.CarInTestTrimVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsBasicsVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsButtonVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsExpandableTextVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsGalleryVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsHeaderVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsHtmlTextVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsLinkItemVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsStarRatingSpecVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsTextValueSpecVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelOfflineAlertViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelTrimDetailsSignInButtonVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelYearRecallsAlertVH
import org.fenlador.ratings.adapters.viewholders.cars.CarOtherModelYearViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarOverallProgressRatingVH
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallNoticeFooterViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallNoticeItemViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarReliabilitySatisfactionRatingVH
import org.fenlador.ratings.adapters.viewholders.cars.CarSubParRatingVH
import org.fenlador.ratings.adapters.viewholders.cars.CarTrimOverallScoreVH
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearBasicsVH
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearDetailsHeaderVH
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearDetailsSafetyUpdatesVH
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearOwnerReviewsVH
import org.fenlador.ratings.databinding.LayoutCarSpecStarRatingValueBinding
import org.fenlador.ratings.databinding.LayoutCarSpecTextValueBinding
import org.fenlador.ratings.databinding.LayoutCarSubparRatingBinding
import org.fenlador.ratings.databinding.LayoutDummyPaceholderBinding
import org.fenlador.ratings.databinding.LayoutImageGalleryPlaceholderBinding
import org.fenlador.ratings.databinding.LayoutListItemCarOverallScoreBinding
import org.fenlador.ratings.databinding.LayoutListItemColorBarRatingBinding
import org.fenlador.ratings.databinding.LayoutListItemRoadTestScoreBinding
import org.fenlador.ratings.databinding.LayoutListItemSatisfactionReliabilityRatingBinding
import org.fenlador.ratings.databinding.LayoutTextBannerBinding
import org.fenlador.ratings.databinding.ListItemCarRecallAlertBinding
import org.fenlador.ratings.databinding.ListItemCarRecallNoticeBinding
import org.fenlador.ratings.databinding.ListItemCarRecallNoticeFooterBinding
import org.fenlador.ratings.databinding.ListItemImageGalleryBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsBasicBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsButtonBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsCarInTestItemBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsExpandableTextBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsHeaderBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsHtmlTextBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsLinkBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsSignInBinding
import org.fenlador.ratings.databinding.ListItemUsedModelYearBasicBinding
import org.fenlador.ratings.databinding.ListItemUsedModelYearDetailsHeaderBinding
import org.fenlador.ratings.databinding.ListItemUsedModelYearDetailsSafetyBinding
import org.fenlador.ratings.databinding.ListItemUsedModelYearOwnerReviewsBinding

/**
 * Has no state and no members apart from the nested Builder, so it serves only as a namespace for
 * it. Builder is reached as CarsViewHolderResolver.Builder without creating an instance of the
 * outer class.
 */
class CarsViewHolderResolver {
    /**
     * Keeps the requested view-type id and the parent that supplies the inflation context and
     * layout params. The class is open, so subclasses can extend it. Nothing is cached, so each
     * build call inflates a new view and returns a new holder.
     */
    open class Builder(private val type: Int, private val parent: ViewGroup?) {
        /**
         * Returns the holder for type. clickListener defaults to null and is read only by the
         * CARS_ANOTHER_MODEL_YEAR branch, which hands it to CarOtherModelYearViewHolder. Every
         * other branch ignores it, so passing a listener for another type has no effect.
         */
        fun build(clickListener: UniversalItemClickListener<CarOtherModelYearItem>? = null): UniversalViewHolder {
            // The inflater comes from the parent's context, so themed attributes in the layouts
            // resolve against the screen that hosts the row.
            val layoutInflater = LayoutInflater.from(parent?.context)
            // Each branch calls inflate with attachToRoot false. The root's layout params are
            // generated from the parent, but the view is not added to it, so attaching it is left
            // to whoever displays the holder. Branches match on constant values, so if two
            // constants shared a number, only the earlier branch would ever be taken.
            return when (type) {
                // Header row of the model details screen. Here and in most branches below, let
                // passes the inflated binding straight into the holder's constructor.
                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HEADER ->
                    ListItemModelDetailsHeaderBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsHeaderVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_BASICS ->
                    ListItemModelDetailsBasicBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsBasicsVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_EXPANDABLE_ITEM ->
                    ListItemModelDetailsExpandableTextBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsExpandableTextVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HTML_TEXT ->
                    ListItemModelDetailsHtmlTextBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsHtmlTextVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_TEXT_SPEC_ITEM ->
                    LayoutCarSpecTextValueBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsTextValueSpecVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_STAR_SPEC_ITEM ->
                    LayoutCarSpecStarRatingValueBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsStarRatingSpecVH(it) }

                // Each trim score row (overall score, road test, reliability and satisfaction,
                // sub-par, color bar) has its own binding and holder. The road-test id maps to
                // CarOverallProgressRatingVH, not to a holder named after road tests.
                UniversalViewHolder.ViewHolderType.Cars.CARS_TRIM_OVERALL_SCORE_ITEM ->
                    LayoutListItemCarOverallScoreBinding.inflate(layoutInflater, parent, false)
                        .let { CarTrimOverallScoreVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_TRIM_ROAD_TEST_ITEM ->
                    LayoutListItemRoadTestScoreBinding.inflate(layoutInflater, parent, false)
                        .let { CarOverallProgressRatingVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_RELIABILITY_SATISFACTION_ITEM ->
                    LayoutListItemSatisfactionReliabilityRatingBinding.inflate(layoutInflater, parent, false)
                        .let { CarReliabilitySatisfactionRatingVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_TRIM_SUB_PAR_ITEM ->
                    LayoutCarSubparRatingBinding.inflate(layoutInflater, parent, false)
                        .let { CarSubParRatingVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_COLOR_BAR_ITEM ->
                    LayoutListItemColorBarRatingBinding.inflate(layoutInflater, parent, false)
                        .let { CarColorBarRatingVH(it) }

                // ------- CAR MODEL DETAILS VIEW HOLDERS START ------------------
                UniversalViewHolder.ViewHolderType.Cars.CAR_IN_TEST_TRIM_ITEM ->
                    ListItemModelDetailsCarInTestItemBinding.inflate(layoutInflater, parent, false)
                        .let { CarInTestTrimVH(it) }

                // Real gallery row. It is separate from CARS_IMAGE_GALLERY_PLACEHOLDER_ITEM
                // further down, which inflates its own placeholder layout and holder.
                UniversalViewHolder.ViewHolderType.Cars.CAR_IMAGE_GALLERY_ITEM ->
                    ListItemImageGalleryBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsGalleryVH(it) }

                // Two ids share this branch: both inflate the link layout and get a
                // CarModelDetailsLinkItemVH. Any visible difference between them must therefore
                // come from the data bound later, not from this builder.
                UniversalViewHolder.ViewHolderType.Cars.CAR_MODEL_ROAD_TEST_ITEM,
                UniversalViewHolder.ViewHolderType.Cars.CAR_MODEL_SEE_OLDER__ITEM ->
                    ListItemModelDetailsLinkBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsLinkItemVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CAR_MODEL_DETAILS_BUTTON ->
                    ListItemModelDetailsButtonBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelDetailsButtonVH(it) }

                // ------- CAR MODEL USED MODEL YEAR ------------------
                UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_BASIC ->
                    ListItemUsedModelYearBasicBinding.inflate(layoutInflater, parent, false)
                        .let { CarUsedModelYearBasicsVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_HEADER ->
                    ListItemUsedModelYearDetailsHeaderBinding.inflate(layoutInflater, parent, false)
                        .let { CarUsedModelYearDetailsHeaderVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_SAFETY_UPDATES ->
                    ListItemUsedModelYearDetailsSafetyBinding.inflate(layoutInflater, parent, false)
                        .let { CarUsedModelYearDetailsSafetyUpdatesVH(it) }

                // Uses a block instead of let because this holder takes a second argument, the
                // optional click listener for tapping another model year. When the listener is
                // null, the holder is still built.
                UniversalViewHolder.ViewHolderType.Cars.CARS_ANOTHER_MODEL_YEAR -> {
                    val headerBinding =
                        LayoutTextBannerBinding.inflate(layoutInflater, parent, false)
                    CarOtherModelYearViewHolder(headerBinding, clickListener)
                }

                UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_OWNER_REVIEWS ->
                    ListItemUsedModelYearOwnerReviewsBinding.inflate(layoutInflater, parent, false)
                        .let { CarUsedModelYearOwnerReviewsVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_TRIM_DETAILS_SIGN_IN_BUTTON ->
                    ListItemProductDetailsSignInBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelTrimDetailsSignInButtonVH(it) }

                // The recall alert, each recall notice and the notice footer use three separate
                // layouts and holders, so a recalls list can mix them by id.
                UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_ALERT ->
                    ListItemCarRecallAlertBinding.inflate(layoutInflater, parent, false)
                        .let { CarModelYearRecallsAlertVH(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_RECALL_NOTICE_ITEM ->
                    ListItemCarRecallNoticeBinding.inflate(layoutInflater, parent, false)
                        .let { CarRecallNoticeItemViewHolder(it) }

                UniversalViewHolder.ViewHolderType.Cars.CARS_RECALL_NOTICE_FOOTER_ITEM ->
                    ListItemCarRecallNoticeFooterBinding.inflate(layoutInflater, parent, false)
                        .let { CarRecallNoticeFooterViewHolder(it) }

                // Inflates the same text banner layout as CARS_ANOTHER_MODEL_YEAR. Here it is
                // inflated by resource id as a plain View rather than through
                // LayoutTextBannerBinding, because CarModelOfflineAlertViewHolder is constructed
                // from the View itself.
                UniversalViewHolder.ViewHolderType.Cars.CARS_NETWORK_UNAVAILABLE -> {
                    val view = layoutInflater.inflate(R.layout.layout_text_banner, parent, false)
                    CarModelOfflineAlertViewHolder(view)
                }

                // ------- END OF CAR MODEL DETAILS ------------------
                UniversalViewHolder.ViewHolderType.Cars.CARS_RECALLS_DUMMY_LIST_ITEM ->
                    LayoutDummyPaceholderBinding.inflate(layoutInflater, parent, false)
                        .let { DummyViewHolder(it) }

                // Last mapped id. Any type value that no branch matches, including one added to
                // ViewHolderType.Cars without a branch here, falls through to else and throws
                // IllegalStateException instead of returning a default holder.
                UniversalViewHolder.ViewHolderType.Cars.CARS_IMAGE_GALLERY_PLACEHOLDER_ITEM ->
                    LayoutImageGalleryPlaceholderBinding.inflate(layoutInflater, parent, false)
                        .let { CarImageGalleryPlaceholderVH(it) }

                else -> throw IllegalStateException("Unknown UniversalViewHolder type id")
            }
        }
    }
}
