package org.fenlador.ratings.adapters.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.adapters.cars.items.CarOtherModelYearItem

/**
 * A base class for view holders that also holds the view holder types and the builder class.
 */
abstract class UniversalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Class used to hold View Holder types.
     */
    abstract class ViewHolderType {

        /**
         * Used to define unique view holder types for [RatingsViewHolderResolver].
         */
        object Ratings {

            // Category list Ask CR
            const val CATEGORY_LIST_ASK_CR = 100022
            // Product list Ask CR
            const val PRODUCT_LIST_ASK_CR = 100021
            /**
             * Every value across Ratings and Cars must be distinct. The Builder tries the ratings
             * resolver first, so a shared value would always build the ratings holder. The
             * 100018–100023 range is split between both objects, with 100020 in Cars.
             */
            const val PRODUCT_DETAILS_ASK_CR = 100019
            const val PRODUCT_DETAILS_PRICE_SHOP_DUMMY = 100018

            // Prefix for product details view holder types
            const val PRODUCT_DETAILS_HEADER = 10
            /**
             * Product details types occupy 10–19.
             */
            const val PRODUCT_DETAILS_RATING = 11
            const val PRODUCT_DETAILS_HTML = 12
            const val PRODUCT_DETAILS_ABOUT = 13
            const val PRODUCT_DETAILS_SPEC = 14
            const val PRODUCT_DETAILS_PRODUCT_HEADER = 15
            const val PRODUCT_DETAILS_OVERALL_SCORE = 16
            const val PRODUCT_DETAILS_IMAGE = 17
            const val PRODUCT_DETAILS_PRICE_SHOP = 18
            const val PRODUCT_DETAILS_SIGN_IN = 19

            // Prefix for product list view holder types
            const val STICKY_LIST_AVERAGE = 20
            /**
             * Product list types occupy 20–21.
             */
            const val STICKY_LIST_HEADER = 21

            // Prefix for constants used by the price and shop view holders
            const val PRICE_AND_SHOP_ITEM = 52
            /**
             * Price and shop types occupy 51–55. The alert view shares this range.
             */
            const val PRODUCT_DETAILS_ALERT_VIEW = 51
            const val PRICE_AND_SHOP_HEADERS = 53
            const val PRICE_AND_SHOP_FOOTER = 54
            const val PRICE_AND_SHOP_HEADER = 55

            // Prefix for similar products view holder type
            const val PRODUCT_DETAILS_SIMILAR_MODELS = 100023

            // Prefix for filter fragment view holder types
            const val FILTER_HEADER_SIGN_IN = 33
            /**
             * Filter types occupy 30–33.
             */
            const val FILTER_GROUP_HEADER = 30
            const val FILTER_TEXT_ITEM = 31
            const val FILTER_PRICE_SLIDER = 32
        }

        /**
         * Used to define unique view holder types for [CarsViewHolderResolver].
         */
        object Cars {

            // Prefix for others view holder
            const val CARS_ANOTHER_MODEL_YEAR = 136

            /**
             * Cars types occupy 111–138, apart from this value, which sits inside the shared
             * 1000xx range.
             */
            const val CARS_RECALLS_DUMMY_LIST_ITEM = 100020

            // Prefix for model details view holder types
            const val CARS_MODEL_DETAILS_HEADER = 111
            const val CARS_MODEL_DETAILS_BASICS = 112
            const val CARS_MODEL_DETAILS_EXPANDABLE_ITEM = 113
            const val CARS_MODEL_DETAILS_HTML_TEXT = 114
            const val CARS_MODEL_DETAILS_TEXT_SPEC_ITEM = 115
            const val CARS_MODEL_DETAILS_STAR_SPEC_ITEM = 116

            // Constants used for specification view holders
            const val CARS_TRIM_OVERALL_SCORE_ITEM = 117
            const val CARS_TRIM_ROAD_TEST_ITEM = 118
            const val CARS_RELIABILITY_SATISFACTION_ITEM = 119
            const val CARS_TRIM_SUB_PAR_ITEM = 120

            /**
             * Values continue sequentially from 121, and 136 is used by CARS_ANOTHER_MODEL_YEAR.
             * Any new value must avoid all values already used in both objects.
             */
            const val CAR_IN_TEST_TRIM_ITEM = 121
            const val CAR_IMAGE_GALLERY_ITEM = 122
            const val CAR_MODEL_ROAD_TEST_ITEM = 123
            const val CAR_MODEL_DETAILS_BUTTON = 124
            const val CAR_MODEL_SEE_OLDER__ITEM = 125

            const val CARS_USED_MODEL_YEAR_BASIC = 126
            const val CARS_USED_MODEL_YEAR_HEADER = 127
            const val CARS_USED_MODEL_YEAR_SAFETY_UPDATES = 128

            const val CARS_MODEL_TRIM_DETAILS_SIGN_IN_BUTTON = 129

            const val CARS_IMAGE_GALLERY_PLACEHOLDER_ITEM = 130
            const val CARS_USED_MODEL_YEAR_OWNER_REVIEWS = 131

            const val CARS_RECALLS_ALERT = 132
            const val CARS_RECALL_NOTICE_ITEM = 133
            const val CARS_RECALL_NOTICE_FOOTER_ITEM = 134
            const val CARS_NETWORK_UNAVAILABLE = 135
            const val CARS_COLOR_BAR_ITEM = 137

            const val CARS_MODEL_DETAILS_HEADER_WITH_SUBTITLE = 138
        }
    }

    /**
     * Builder class used to create view holders.
     *
     * @param type The view type of the view holder to be created.
     * @param parent The parent view group the view that will be attached to.
     */
    class Builder(private val type: Int, private val parent: ViewGroup) {

        /**
         * Builds a view holder, trying the ratings resolver first and then the cars resolver.
         *
         * @return An instance of a UniversalViewHolder.
         */
        fun build(otherCarModelClick: UniversalItemClickListener<CarOtherModelYearItem>? = null): UniversalViewHolder = RatingsViewHolderResolver.Builder(type, parent).build() ?: CarsViewHolderResolver.Builder(type, parent).build(otherCarModelClick)
    }
}
