/*
 * Binds the sign-in reminder header, tints part of its text, and forwards any click on the row to
 * the filter item click listener.
 */
package org.fenlador.ratings.filter

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.utils.getColor as getColorCompat

class FilterSignInItem : FilterListItem() {

    override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.FILTER_HEADER_SIGN_IN

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? FilterSignInHeaderVH)?.apply {
            val text = textSignInReminder
            // Applies the cr_green color to characters 0 through 6 on each bind; the span is
            // exclusive at both ends.
            text?.addCustomSpan(ForegroundColorSpan(getColorCompat(text.context, R.color.cr_green)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        holder?.itemView?.setOnClickListener {
            filterItemClickListener?.onFilterItemClicked(this)
        }
    }
}
