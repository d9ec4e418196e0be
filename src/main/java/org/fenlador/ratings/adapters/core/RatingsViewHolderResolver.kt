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
 * Maps integer view type ids to the matching view holder and inflated layout.
 */
class RatingsViewHolderResolver {

    /**
     * The parent is the ViewGroup the new row will sit in. Its context drives inflation and its
     * layout params are applied to the row.
     */
    class Builder(private val type: Int, private val parent: ViewGroup?) {

        // Creates the view holder for the given view type id, or null for unknown types
        fun build(): UniversalViewHolder? {
            // The inflater takes its context from the parent.
            val inflater = LayoutInflater.from(parent?.context)
            var viewHolder: UniversalViewHolder? = null
            // Branches are matched by value, so their order is free, but every id must stay
            // unique. With a duplicate, only the first matching branch would ever run.
            when (type) {
                // This type inflates a plain layout resource instead of a generated binding,
                // because ProductDetailsHeaderVH is built from a View.
                10 -> {
                    // Passing false for attachToParent leaves adding the row to the RecyclerView.
                    // Passing the parent still gives the row its layout params.
                    val itemView = inflater.inflate(R.layout.list_item_product_details_header, parent, false)
                    viewHolder = ProductDetailsHeaderVH(itemView)
                }
                12 -> {
                    val binding = ListItemProductDetailsHtmlBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsHtmlVH(binding)
                }
                11 -> {
                    val binding = ListItemProductDetailsRatingV2Binding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsRatingVH(binding)
                }
                16 -> {
                    val binding = ListItemProductDetailsOverallScoreBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsOverallScoreVH(binding)
                }
                15 -> {
                    val binding = ListItemProductDetailsProductHeaderBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsProductHeaderVH(binding)
                }
                14 -> {
                    val binding = ListItemProductDetailsSpecBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsSpecVH(binding)
                }
                17 -> {
                    val binding = ListItemProductDetailsPhotoBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsImageVH(binding)
                }
                18 -> {
                    val binding = ListItemProductDetailsPriceShopBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsPriceShopVH(binding)
                }
                19 -> {
                    val binding = ListItemProductDetailsSignInBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsSignInVH(binding)
                }
                52 -> {
                    val binding = ListItemPriceAndShopBinding.inflate(inflater, parent, false)
                    viewHolder = PriceAndShopItemVH(binding)
                }
                // Types 52, 53 and 54 all use PriceAndShopItemVH or its nested Headers and Footer
                // classes.
                53 -> {
                    val binding = ListItemPriceAndShopHeadersBinding.inflate(inflater, parent, false)
                    viewHolder = PriceAndShopItemVH.Headers(binding)
                }
                54 -> {
                    val binding = ListItemPriceAndShopFooterBinding.inflate(inflater, parent, false)
                    viewHolder = PriceAndShopItemVH.Footer(binding)
                }
                // The 100000-range ids sit well apart from the small ids.
                100018 -> {
                    val binding = LayoutDummyPaceholderBinding.inflate(inflater, parent, false)
                    viewHolder = DummyViewHolder(binding)
                }
                55 -> {
                    val binding = ListItemProductDetailsPriceAndShopHeaderBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsPriceShopHeaderVH(binding)
                }
                51 -> {
                    val binding = ListItemProductDetailsAlertViewBinding.inflate(inflater, parent, false)
                    viewHolder = ProductDetailsAlertVH(binding)
                }
                100019 -> {
                    val binding = ListItemAskCrForDetailBinding.inflate(inflater, parent, false)
                    viewHolder = ListItemAskCrVH(binding)
                }
                100021 -> {
                    val binding = ListItemAskCrForProductListBinding.inflate(inflater, parent, false)
                    viewHolder = ProductListListItemAskCrVH(binding)
                }
                100022 -> {
                    val binding = ListItemAskCrForCategoryListBinding.inflate(inflater, parent, false)
                    viewHolder = CategoryListItemAskCrVH(binding)
                }
                100023 -> {
                    val binding = ListItemSimilarModelForDetailBinding.inflate(inflater, parent, false)
                    viewHolder = ListItemSimilarModelVH(binding)
                }
                138 -> {
                    val binding = ListItemModelDetailsHeaderWithSubtitleBinding.inflate(inflater, parent, false)
                    viewHolder = CarModelDetailsHeaderWithSubTitleVH(binding)
                }
            }
            // Stays null when no branch matched the type.
            return viewHolder
        }

    }
}
