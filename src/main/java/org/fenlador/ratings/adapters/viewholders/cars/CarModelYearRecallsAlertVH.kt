/*
 * Holds the recall alert row's title view and its learn-more link, which is underlined once when
 * the holder is built.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemCarRecallAlertBinding
import org.fenlador.ratings.ui.CustomFontTextView

class CarModelYearRecallsAlertVH(val binding: ListItemCarRecallAlertBinding) :
    UniversalViewHolder(binding.root) {

    val titleTextView: CustomFontTextView = binding.textRecallsAlertTitle
    val learnMoreLink: CustomFontTextView = binding.textLearnMore.apply {
        // Wrapping the current text in a SpannableString lets the underline cover it from index 0
        // to its length. The result is then written back.
        val content = SpannableString(this.text)
        content.setSpan(UnderlineSpan(), 0, this.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = content
    }

}
