/*
 * Footer row of the recall list. On creation it finds the first "your car" in its link text,
 * ignoring case, and makes those characters bold and underlined. It also exposes a clickable
 * container.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.FrameLayout

import org.fenlador.ratings.databinding.ListItemCarRecallNoticeFooterBinding
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class CarRecallNoticeFooterViewHolder(val binding: ListItemCarRecallNoticeFooterBinding) :
    CarRecallNoticeItemVH(binding.root) {

    init {
        with(binding.textFindOutRecalls) {
            text.indexOf(
                string = "your car",
                startIndex = 0,
                ignoreCase = true
            )
                .let { startIndex ->
                    val endIndex = startIndex + 8
                    // endIndex assumes the match is the eight characters of "your car". If the
                    // phrase is absent, indexOf gives -1 and no span is added.
                    if (startIndex >= 0) {
                        addCustomSpan(
                            CustomTypefaceSpan(
                                TypefacesUtils.getTypefaceBySelectorValue(
                                    context,
                                    TypefacesUtils.TypefaceCode.AVERTA_BOLD
                                )
                            ), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        addCustomSpan(
                            UnderlineSpan(),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
        }
    }

    /**
     * Because this is declared after init, it is assigned only after the spans are added.
     */
    val clickableContainer: FrameLayout = binding.frameClickableContainer
}
