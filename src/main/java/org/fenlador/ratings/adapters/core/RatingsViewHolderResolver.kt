/*
 * Maps a numeric view type id to a freshly inflated view holder for a RecyclerView adapter. A
 * Builder is made with the type and the parent ViewGroup. Its build() runs one branch of a when on
 * that type: it inflates the matching layout against the parent without attaching it, wraps the
 * result in the matching holder class, and returns it as a UniversalViewHolder. The ids come from
 * both the Ratings and Cars groups of UniversalViewHolder.ViewHolderType, so a new row kind needs
 * a constant there, a layout, and a branch here.
 */
package org.fenlador.ratings.adapters.core

import android.view.LayoutInflater
import android.view.ViewGroup
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.CategoryListItemAskCrVH
import org.fenlador.ratings.adapters.viewholders.ListItemAskCrVH
import org.fenlador.ratings.adapters.viewholders.ListItemSimilarModelVH
import org.fenlador.ratings.adapters.viewholders.PriceAndShopItemVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsAlertVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsHeaderVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsHtmlVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsImageVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsOverallScoreVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsPriceShopHeaderVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsPriceShopVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsProductHeaderVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsRatingVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsSignInVH
import org.fenlador.ratings.adapters.viewholders.ProductDetailsSpecVH
import org.fenlador.ratings.adapters.viewholders.ProductListListItemAskCrVH
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsHeaderWithSubTitleVH
import org.fenlador.ratings.databinding.LayoutDummyPaceholderBinding
import org.fenlador.ratings.databinding.ListItemAskCrForCategoryListBinding
import org.fenlador.ratings.databinding.ListItemAskCrForDetailBinding
import org.fenlador.ratings.databinding.ListItemAskCrForProductListBinding
import org.fenlador.ratings.databinding.ListItemModelDetailsHeaderWithSubtitleBinding
import org.fenlador.ratings.databinding.ListItemPriceAndShopBinding
import org.fenlador.ratings.databinding.ListItemPriceAndShopFooterBinding
import org.fenlador.ratings.databinding.ListItemPriceAndShopHeadersBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsAlertViewBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsHtmlBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsOverallScoreBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsPhotoBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsPriceAndShopHeaderBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsPriceShopBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsProductHeaderBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsRatingV2Binding
import org.fenlador.ratings.databinding.ListItemProductDetailsSignInBinding
import org.fenlador.ratings.databinding.ListItemProductDetailsSpecBinding
import org.fenlador.ratings.databinding.ListItemSimilarModelForDetailBinding

/**
 * Holds no state of its own and only scopes the Builder that does the work.
 */
class RatingsViewHolderResolver {

    /**
     * Each Builder serves one creation: type and parent are fixed at construction and build()
     * reads them, so one instance yields holders of a single type. The parent supplies both the
     * context for the inflater and the layout params for each inflated root.
     */
    class Builder(private val type: Int, private val parent: ViewGroup?) {

        // Creates the view holder for the given view type id, or null for unknown types
        fun build(): UniversalViewHolder? {
            // The inflater takes its context from the parent, so the inflated views use the
            // parent's theme and resources.
            val inflater = LayoutInflater.from(parent?.context)
            // Stays null unless a branch below matches. The when has no else branch, so an id
            // outside the listed constants falls through, and the caller must handle the null
            // result.
            var viewHolder: UniversalViewHolder? = null
            when (type) {
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HEADER -> {
                    // Unlike the other branches, this one inflates the layout resource directly
                    // and passes the bare View, so ProductDetailsHeaderVH receives no binding
                    // object. The false argument keeps the view out of the parent, because the
                    // RecyclerView adds holder views itself.
                    val itemView = inflater.inflate(R.layout.list_item_product_details_header, parent, false)
                    viewHolder = ProductDetailsHeaderVH(itemView)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_HTML -> {
                    val binding = ListItemProductDetailsHtmlBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsHtmlVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_RATING -> {
                    val binding = ListItemProductDetailsRatingV2Binding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsRatingVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_OVERALL_SCORE -> {
                    val binding = ListItemProductDetailsOverallScoreBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsOverallScoreVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRODUCT_HEADER -> {
                    val binding = ListItemProductDetailsProductHeaderBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsProductHeaderVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SPEC -> {
                    val binding = ListItemProductDetailsSpecBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsSpecVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_IMAGE -> {
                    val binding = ListItemProductDetailsPhotoBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsImageVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP -> {
                    val binding = ListItemProductDetailsPriceShopBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsPriceShopVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SIGN_IN -> {
                    val binding = ListItemProductDetailsSignInBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsSignInVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_ITEM -> {
                    val binding = ListItemPriceAndShopBinding.inflate(inflater, parent, false)
                    viewHolder = PriceAndShopItemVH(binding)
                }
                // The headers and footer rows are nested holder classes of PriceAndShopItemVH,
                // each with its own binding type, so three separate ids map into that one class
                // family.
                UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADERS -> {
                    val binding = ListItemPriceAndShopHeadersBinding.inflate(inflater, parent, false)
                    viewHolder = PriceAndShopItemVH.Headers(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_FOOTER -> {
                    val binding = ListItemPriceAndShopFooterBinding.inflate(inflater, parent, false)
                    viewHolder = PriceAndShopItemVH.Footer(binding)
                }
                // The dummy id still gets a real holder backed by a placeholder layout, rather
                // than falling through to null.
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP_DUMMY -> {
                    val binding = LayoutDummyPaceholderBinding.inflate(inflater, parent, false)
                    viewHolder = DummyViewHolder(binding)
                }
                // PRICE_AND_SHOP_HEADER (singular) is a different id from PRICE_AND_SHOP_HEADERS
                // above. It yields ProductDetailsPriceShopHeaderVH, not a PriceAndShopItemVH
                // variant, so the two are easy to mix up when adding branches.
                UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADER -> {
                    val binding = ListItemProductDetailsPriceAndShopHeaderBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsPriceShopHeaderVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ALERT_VIEW -> {
                    val binding = ListItemProductDetailsAlertViewBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsAlertVH(binding)
                }
                // Three ask-CR ids follow, for detail, product list and category list. Each has
                // its own binding and holder class, so the same kind of row can use a different
                // layout in each list.
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_ASK_CR -> {
                    val binding = ListItemAskCrForDetailBinding.inflate(inflater, parent, false)
                    viewHolder = ListItemAskCrVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_LIST_ASK_CR -> {
                    val binding = ListItemAskCrForProductListBinding.inflate(inflater, parent, false)
                    viewHolder = ProductListListItemAskCrVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.CATEGORY_LIST_ASK_CR -> {
                    val binding = ListItemAskCrForCategoryListBinding.inflate(inflater, parent, false)
                    viewHolder = CategoryListItemAskCrVH(binding)
                }
                UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SIMILAR_MODELS -> {
                    val binding = ListItemSimilarModelForDetailBinding.inflate(inflater, parent, false)
                    viewHolder = ListItemSimilarModelVH(binding)
                }
                // This is the only branch keyed by the Cars group of ids. Those constants share
                // this when with the Ratings ones, and the first matching branch wins, so ids from
                // the two groups must not share a value.
                UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_DETAILS_HEADER_WITH_SUBTITLE -> {
                    val binding = ListItemModelDetailsHeaderWithSubtitleBinding.inflate(inflater, parent, false)
                    viewHolder = CarModelDetailsHeaderWithSubTitleVH(binding)
                }
            }
            return viewHolder
        }

    }
}
