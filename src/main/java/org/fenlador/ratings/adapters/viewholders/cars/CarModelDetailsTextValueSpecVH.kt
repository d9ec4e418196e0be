/*
 * Fills a spec row with a name and a value, and moves the vertical guideline that splits them, to
 * the middle by default.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutCarSpecTextValueBinding

class CarModelDetailsTextValueSpecVH(val binding: LayoutCarSpecTextValueBinding) :
    UniversalViewHolder(binding.root) {

    fun setSpecNameAndValue(name: String, value: String?, guidePercents: Float = 0.5f) {
        with(binding) {
            textSpecName.text = name
            // Null, empty or whitespace-only values all show "--".
            value?.takeIf { it.isNotBlank() }?.let { textSpecValue.text = it }
                ?: run { textSpecValue.text = "--" }
            guidelineCenterVertical.setGuidelinePercent(guidePercents)
        }
    }
}
