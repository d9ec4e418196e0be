/*
 * Shows a section header with a subtitle; the text and the subtitle's visibility are set by
 * separate calls.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.view.View
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsHeaderWithSubtitleBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarModelDetailsHeaderWithSubTitleVH(
    val binding: ListItemModelDetailsHeaderWithSubtitleBinding
) : UniversalViewHolder(binding.root) {

    fun setHeaderText(headerText: String?, subtitleText: String?) {
        binding.textTrimSectionHeader.text = headerText
        binding.textTrimSectionSubtitle.text = subtitleText
    }

    /**
     * Chooses one of the two View extension functions by reference and applies it to the subtitle,
     * so true shows it and false hides it.
     */
    fun setSubtitleVisible(visible: Boolean) {
        (if (visible) View::doVisible else View::doGone)(binding.textTrimSectionSubtitle)
    }

}
