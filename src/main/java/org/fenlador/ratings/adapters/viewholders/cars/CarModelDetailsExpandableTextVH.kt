/*
 * Wraps an ExpandableTextView for a summary block and passes through its text, content description
 * and expand or collapse listener. Its selected flag and its two heights can be saved into State
 * and given back later, so the owner can restore how far the block was expanded.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsExpandableTextBinding
import org.fenlador.ratings.ui.ExpandableTextView
import org.fenlador.ratings.utils.doGone

class CarModelDetailsExpandableTextVH(
    val binding: ListItemModelDetailsExpandableTextBinding
) : UniversalViewHolder(binding.root) {

    init {
        // Opting out of recycling keeps this view, with its expansion, tied to one position
        // instead of being rebound to another item.
        setIsRecyclable(false)
    }

    fun setSummaryText(summary: String?) {
        // A null or blank summary hides the view; a non-blank one sets the text and leaves
        // visibility unchanged.
        summary?.takeIf { it.isNotBlank() }
            ?.apply { binding.expandableTextSummary.setText(this) }
            ?: binding.expandableTextSummary.doGone()
    }

    fun setExpandableContentDescription(contentDescription: String?) {
        binding.expandableTextSummary.expandableContentDescription(contentDescription)
    }

    fun setListener(listener: ExpandableTextView.OnExpandCollapseListener?) {
        binding.expandableTextSummary.expandCollapseListener = listener
    }

    /**
     * Captures exactly the three values that setState passes back to the view.
     */
    fun getState() = State(
        selectedState = binding.expandableTextSummary.isSelected,
        collapsedHeight = binding.expandableTextSummary.collapsedHeight,
        expandedHeight = binding.expandableTextSummary.expandedHeight
    )

    /**
     * A null state leaves the view as it is.
     */
    fun setState(state: State?) {
        state?.apply {
            binding.expandableTextSummary.setState(selectedState, collapsedHeight, expandedHeight)
        }
    }

    class State(
        var selectedState: Boolean,
        var collapsedHeight: Int,
        var expandedHeight: Int
    )

}
