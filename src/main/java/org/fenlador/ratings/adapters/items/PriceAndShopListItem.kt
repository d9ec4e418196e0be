/*
 * Turns the offers for one product in a shopping response into sorted list rows that show
 * merchant, price, stock state and a shop button, and opens the offer's link in a browser when
 * tapped. createFromOffersList finds the matching model, fromOffer converts each offer and drops
 * those without a link, and compareTo orders the result. Click listeners are set in
 * itemAttachedToWindow and cleared in itemDetachedFromWindow, so a row holds listeners only while
 * attached. Headers and Footer are value-less rows that differ only by view type.
 */
package org.fenlador.ratings.adapters.items

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import kotlin.math.roundToInt
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.PriceAndShopItemVH
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.ratings.elements.ShoppingModel
import org.fenlador.ratings.models.network.models.ratings.responses.ShoppingModelsResponse
import org.fenlador.ratings.models.network.models.shopping.ShoppingLinkTransformer
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.getFranchiseId
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.setNullOnClickListener

/**
 * price is already rounded to an integer, hasPrice decides whether the price or the
 * click-for-price text shows, and analyticsLambda runs with the item's analytics as receiver after
 * the link opens. fromOffer always passes a merchant name, so the "--" default applies only to
 * other callers.
 */
class PriceAndShopListItem(private val merchantName: String = "--",
                           private val shopLink: String,
                           private val isAvailable: Boolean,
                           private val hasPrice: Boolean,
                           private val price: Int,
                           private val primeEligible: Boolean,
                           private val analyticsLambda: (Analytics.() -> Unit)): UniversalListItem(), Comparable<PriceAndShopListItem> {

    /**
     * Header row with no bound data; only its view type sets it apart.
     */
    open class Headers : UniversalListItem() {
        override fun bindValues(holder: UniversalViewHolder) {
            // no values to set
        }

        override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_HEADERS
    }

    /**
     * Footer row with no bound data; only its view type sets it apart.
     */
    open class Footer : UniversalListItem() {
        override fun bindValues(holder: UniversalViewHolder) {
            // no values to set
        }

        override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_FOOTER
    }

    override fun getViewType(): Int  = UniversalViewHolder.ViewHolderType.Ratings.PRICE_AND_SHOP_ITEM

    override fun bindValues(holder: UniversalViewHolder) {
        // Any other holder type is ignored, so a mismatched view type binds nothing rather than
        // failing.
        if (holder !is PriceAndShopItemVH) return

        holder.binding.textVendorName.text = merchantName

        val priceLabelView = holder.binding.textPriceValue

        if (hasPrice) {
            priceLabelView.doVisible()
        } else {
            priceLabelView.doGone()
        }

        // The price text is written even while the label is gone. Every bind therefore overwrites
        // what a recycled holder showed for an earlier row.
        priceLabelView.setMainText(getFormattedCurrencyValue(price))
        priceLabelView.toggleSubText(primeEligible)

        val clickForPriceView = holder.binding.textClickForPrice

        // This view mirrors the price label, so exactly one of the two is visible for any row.
        if (hasPrice) {
            clickForPriceView.doGone()
        } else {
            clickForPriceView.doVisible()
        }

        clickForPriceView.toggleSubText(primeEligible)

        // isAvailable picks between the in-stock and out-of-stock strings.
        holder.binding.textInStock.setText(if (isAvailable) R.string.in_stock else R.string.out_of_stock)
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)

        if (holder !is PriceAndShopItemVH) return

        val clickForPriceView = holder.binding.textClickForPrice

        // Visibility here is whatever bindValues set, so the click-for-price listener exists only
        // for rows without a price.
        if (clickForPriceView.isVisible()) {
            holder.binding.textClickForPrice.setOnClickListener {
                goToWeb(holder.itemView.context)
            }
        }

        // The shop button container always gets a listener, whether or not a price is shown.
        holder.binding.constraintShopButtonContainer.setOnClickListener {
            goToWeb(holder.itemView.context)
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)

        if (holder !is PriceAndShopItemVH) return

        val clickForPriceView = holder.binding.textClickForPrice

        // Same visibility test as on attach, so only a listener that was set is cleared; the
        // container is always cleared.
        if (clickForPriceView.isVisible()) {
            holder.binding.textClickForPrice.setNullOnClickListener()
        }

        holder.binding.constraintShopButtonContainer.setNullOnClickListener()
    }

    /**
     * Opens shopLink through an ACTION_VIEW intent, then runs analyticsLambda only when analytics
     * is non-null.
     */
    private fun goToWeb(context: Context) {
        LogHelper.d("PriceAndShopListItem", "Opening shopping link: $shopLink")

        val uri = Uri.parse(shopLink)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))

        analytics?.let { analyticsLambda(it) }
    }

    /**
     * Priced rows sort before unpriced ones, then by ascending price. Ties go by merchant name,
     * case-insensitive and reversed. With equal prices, "Alpha" against "Beta" gives
     * "beta".compareTo("alpha") > 0, so Beta comes first. Two unpriced rows also fall through to
     * the price comparison.
     */
    override fun compareTo(other: PriceAndShopListItem): Int {
        if (!hasPrice && other.hasPrice) return 1
        if (hasPrice && !other.hasPrice) return -1
        val priceComparison = price.compareTo(other.price)
        return when (priceComparison) {
            0 -> other.merchantName.lowercase().compareTo(merchantName.lowercase())
            else -> priceComparison
        }
    }

    companion object {
        private const val MERCHANT_AMAZON = "Amazon.com"

        fun createFromOffersList(shoppingModelsResponse: ShoppingModelsResponse,
                                 product: Product?,
                                 shoppingLinkTransformer: ShoppingLinkTransformer): List<UniversalListItem> {
            // Takes the first model whose modelId equals the product id, or -1 when product is
            // null. A null content list or no match gives no offers and an empty result.
            val offers = shoppingModelsResponse.content
                ?.find {
                    it.modelId == (product?.id ?: -1L)
                }
                ?.offers.orEmpty()

            val finalOffers = offers.mapNotNull { fromOffer(it, product, shoppingLinkTransformer) }
                .toMutableList()
                .apply {
                    // The order comes from compareTo, and sortWith is stable, so rows that compare
                    // equal keep their offer order. Only item rows are returned; Headers and
                    // Footer are not added here.
                    sortWith { o1, o2 -> o1.compareTo(o2) }
                }

            return finalOffers
        }

        private fun fromOffer(offer: ShoppingModel.Offer,
                              product: Product?,
                              shoppingLinkTransformer: ShoppingLinkTransformer): PriceAndShopListItem? {
            val originalShoppingLink = shoppingLinkFromOffer(offer, product)

            // Offers without a usable link are dropped by the mapNotNull above.
            if (originalShoppingLink.isBlank()) return null

            val merchantName = merchantNameFromOffer(offer)

            val productCategory = product?.productCategory
            // When the product or its category is null, franchiseId is 0.
            val franchiseId = if (productCategory != null) {
                productCategory.getFranchiseId()
            } else {
                0L
            }

            val shoppingLink = shoppingLinkTransformer.modifyTrackingId(originalShoppingLink, offer, franchiseId)
            // An explicit availability flag wins; when it is null, a fallback offer counts as
            // available.
            val isAvailable = offer.isAvailable ?: offer.isFallBackOffer
            // Fallback offers never show a price, even a positive one. A fallback offer at 19.99
            // gets hasPrice false and a priceValue of 20, and shows click-for-price.
            val hasPrice = offer.price > 0 && !offer.isFallBackOffer
            val priceValue = offer.price.roundToInt()
            val primeEligibility = offer.isEligibleForPrime

            val analyticsLambda = buildAnalyticsTrackingLambda(product, offer)

            return PriceAndShopListItem(merchantName,
                                        shoppingLink,
                                        isAvailable,
                                        hasPrice,
                                        priceValue,
                                        primeEligibility,
                                        analyticsLambda)
        }

        /**
         * The values are captured now, so the event reports the raw unrounded price and the
         * offer's own merchantName, not the "Amazon.com" label shown in the row. isOnSale follows
         * the same rule as isAvailable.
         */
        private fun buildAnalyticsTrackingLambda(product: Product?, offer: ShoppingModel.Offer): (Analytics.() -> Unit) {
            val productCategoryGroupId = product?.productCategory?.parentCategory?.id
            val productCategoryGroupName = product?.productCategory?.parentCategory?.productGroupName
            val productCategoryId = product?.productCategory?.id
            val productCategoryName = product?.productCategory?.productGroupName
            val price = offer.price
            val marketPlace = offer.marketPlace
            val merchantName = offer.merchantName
            val isOnSale = offer.isAvailable ?: offer.isFallBackOffer
            val brand = product?.brandName
            val model = product?.modelName

            return { priceClicked(productCategoryGroupId,
                                  productCategoryGroupName,
                                  productCategoryId,
                                  productCategoryName,
                                  price,
                                  marketPlace,
                                  merchantName,
                                  isOnSale,
                                  brand,
                                  model) }
        }

        /**
         * For an Amazon offer with an empty url, the link is built from the product, or "" when
         * product is null. For other merchants an empty url gives "", which fromOffer then drops.
         */
        private fun shoppingLinkFromOffer(offer: ShoppingModel.Offer, product: Product?): String {
            return if (offer.isAmazon()) {
                if (TextUtils.isEmpty(offer.url)) product?.buildEmptyAmazonShopLink().orEmpty() else offer.url
            } else {
                if (TextUtils.isEmpty(offer.url)) "" else offer.url
            }
        }

        /**
         * Amazon offers always display the fixed name, whatever merchantName holds.
         */
        private fun merchantNameFromOffer(offer: ShoppingModel.Offer): String {
            return if (offer.isAmazon()) MERCHANT_AMAZON else offer.merchantName
        }
    }
}
