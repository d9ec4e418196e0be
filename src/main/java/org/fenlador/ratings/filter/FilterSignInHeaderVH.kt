/*
 * Holds the sign-in reminder text view of a filter header row, looked up once when the holder is
 * created.
 */
package org.fenlador.ratings.filter

import android.view.View
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.ui.CustomFontTextView

class FilterSignInHeaderVH(itemView: View) : UniversalViewHolder(itemView) {

    var textSignInReminder: CustomFontTextView? = itemView.findViewById(R.id.text_sign_in_reminder)
}
