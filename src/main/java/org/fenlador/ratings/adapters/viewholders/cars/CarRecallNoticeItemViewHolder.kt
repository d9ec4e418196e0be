/*
 * Binds one recall notice row. The instance setters pass views from the nested basics layout to
 * companion functions, which take views as parameters and so need no holder instance. Each of
 * these functions sets the text and hides the view when the string is blank. Consequences get a
 * localized read-details ending appended, styled bold and underlined. The companion's
 * setRecallConsequences instead sets plain text with no ending.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView

import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.ListItemCarRecallNoticeBinding
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.TypefacesUtils

class CarRecallNoticeItemViewHolder(val binding: ListItemCarRecallNoticeBinding) :
    CarRecallNoticeItemVH(binding.root) {

    companion object {
        fun setModelYearName(modelYearView: TextView, name: String) {
            with(modelYearView) {
                text = name
                if (name.isBlank()) doGone() else doVisible()
            }
        }

        fun setRecallDate(creationDateView: TextView, date: String) {
            with(creationDateView) {
                text = date
                if (date.isBlank()) doGone() else doVisible()
            }
        }

        fun setRecallComponentDescription(componentDescriptionView: TextView, componentDescription: String) {
            with(componentDescriptionView) {
                text = componentDescription
                if (componentDescription.isBlank()) doGone() else doVisible()
            }
        }

        fun setRecallConsequencesWithEnding(
            consequencesView: CustomFontTextView,
            consequences: String,
            endingString: String
        ) {
            with(consequencesView) {
                // The ending follows a single space, so it starts at consequences.length + 1. For
                // example, "Fire risk" (9 characters) puts the ending spans from index 10 to the
                // full text length.
                text = String.format("%s %s", consequences, endingString)
                // A blank consequence hides the whole view, ending included, even though the text
                // has already been set.
                if (consequences.isBlank()) doGone()
                else {
                    doVisible()
                    // Spans are cleared before new ones are added, since a recycled holder reuses
                    // this view for rows whose ending starts at another offset.
                    clearCustomSpans()
                    addCustomSpan(
                        CustomTypefaceSpan(
                            TypefacesUtils.getTypefaceBySelectorValue(
                                context,
                                TypefacesUtils.TypefaceCode.AVERTA_BOLD
                            )
                        ),
                        consequences.length + 1,
                        this.text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    addCustomSpan(
                        UnderlineSpan(),
                        consequences.length + 1,
                        this.text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        /**
         * Plain variant with no ending. The instance setRecallConsequences calls the ending
         * variant, not this one.
         */
        fun setRecallConsequences(consequencesView: TextView, consequences: String) {
            with(consequencesView) {
                text = consequences
                if (consequences.isBlank()) doGone() else doVisible()
            }
        }
    }
    /**
     * Read once from resources when the holder is built, then reused for every row bound to it.
     */
    private val endingText: String = itemView.context.getString(R.string.recall_notice_item_read_details)
    fun setModelYearName(name: String) {
        setModelYearName(binding.layoutCarRecallNoticeBasics.textRecallModelYear, name)
    }

    fun setRecallDate(date: String) {
        setRecallDate(binding.layoutCarRecallNoticeBasics.textRecallCreationDate, date)
    }

    fun setRecallComponentDescription(componentDescription: String) {
        setRecallComponentDescription(
            binding.layoutCarRecallNoticeBasics.textRecallComponentDescription,
            componentDescription
        )
    }

    fun setRecallConsequences(consequences: String) {
        setRecallConsequencesWithEnding(
            binding.layoutCarRecallNoticeBasics.textRecallConsequenceSummary,
            consequences,
            endingText
        )
    }
}
