/*
 * Shows the similar-models line of a detail screen, setting the model name inside a localized
 * string in a bold typeface with an underline.
 */
package org.fenlador.ratings.adapters.viewholders

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemSimilarModelForDetailBinding
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.TypefacesUtils

class ListItemSimilarModelVH(val binding: ListItemSimilarModelForDetailBinding) : UniversalViewHolder(binding.root) {
    // Offset of the model name inside the similar_models_text string
    private val beginningModelName = 56

    fun setModelName(context: Context, modelName: String) {
        // The string resource gets modelName as its format argument, and the result is wrapped so
        // spans can be attached.
        val similarQuestion = SpannableString(context.getString(R.string.similar_models_text, modelName))
        val spanCustomFont = CustomTypefaceSpan(TypefacesUtils.getTypefaceByAssetsPath(context, R.string.averta_bold))
        // Spans are added only when the formatted text runs past the end of the name's range; for
        // example, a name "X5" (2 chars) needs a text longer than 58, otherwise the text is shown
        // plain.
        if (similarQuestion.length > beginningModelName + modelName.length) {
            similarQuestion.setSpan(
                    spanCustomFont,
                    beginningModelName,
                    beginningModelName + modelName.length,
                    0)
            similarQuestion.setSpan(
                    UnderlineSpan(),
                    beginningModelName,
                    beginningModelName + modelName.length,
                    0)
        }
        binding.root.text = similarQuestion
    }
}
