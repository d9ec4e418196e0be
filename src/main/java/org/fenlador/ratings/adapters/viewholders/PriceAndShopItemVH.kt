/*
 * Builds the rows of a price-and-shop list: a main row that keeps its binding, plus nested Headers
 * and Footer holders. Footer does all its work in its constructor. It turns the phrase "Learn
 * more." in a string resource into a colored, clickable span that opens an in-app web screen, so
 * bind code never touches the footer text.
 */
package org.fenlador.ratings.adapters.viewholders

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemPriceAndShopBinding
import org.fenlador.ratings.databinding.ListItemPriceAndShopFooterBinding
import org.fenlador.ratings.databinding.ListItemPriceAndShopHeadersBinding
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomClickableSpan
import org.fenlador.ratings.utils.LinkClickHandler
import org.fenlador.ratings.utils.getColor

class PriceAndShopItemVH(val binding: ListItemPriceAndShopBinding) : UniversalViewHolder(binding.root) {

    /**
     * Header row with no fields or logic; it only wraps the binding's root view.
     */
    open class Headers(binding: ListItemPriceAndShopHeadersBinding)
        : UniversalViewHolder(binding.root)

    open class Footer(binding: ListItemPriceAndShopFooterBinding)
        : UniversalViewHolder(binding.root) {
        init {
            val text = itemView.resources.getString(R.string.price_and_shop_footer_text)
            val spannable = SpannableString(text)
            // "Learn more." (11 chars) becomes a link to the partners page
            val start = text.indexOf("Learn more.", 0, true)
            // end is computed even when the phrase is missing (start -1 gives 10), but it is only
            // read inside the guard below.
            val end = start + 11
            // indexOf ignores case here; with no match the footer still gets its plain, unlinked
            // text.
            if (start >= 0) {
                val webLinkTitle = itemView.resources.getString(R.string.title_about_us)
                val redirectBlocks = itemView.resources.getStringArray(R.array.block_redirect_links)
                // The click callback's argument is used to open Screen.Common.SimpleWeb with the
                // bundle built below.
                spannable.setSpan(CustomClickableSpan {
                    val bundle = Bundle()
                    bundle.putString("web_title", webLinkTitle)
                    bundle.putString("web_url", "https://www.ratings-site.example/cro/about-us/our-partners/commercial-partners/index.htm?appRender=true")
                    bundle.putStringArray("links_to_block_their_redirect", redirectBlocks)
                    // This stores the resource id of the script, not the script text.
                    bundle.putInt("javascript_for_after_load", R.string.about_js)
                    it.navigateTo(Screen.Common.SimpleWeb(bundle))
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val handler = LinkClickHandler(binding.textFooter)
                handler.initialize(binding.textFooter, spannable)
                // A TextView ignores taps on a clickable span unless its movement method handles
                // links, so this assignment is needed for the link to respond.
                binding.textFooter.movementMethod = handler
                // The color span covers the same start-to-end range as the click span.
                spannable.setSpan(ForegroundColorSpan(getColor(itemView.context, R.color.cr_link_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Set in both cases, after any spans are attached, so the view shows the finished
            // spannable.
            binding.textFooter.text = spannable
        }
    }
}
