/*
 * Row holder for a buying tool list item that keeps the tool's name text view, found once at
 * construction.
 */
package org.fenlador.ratings.adapters.cars

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontTextView

class BuyingToolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val buyingToolNameView: CustomFontTextView =
        itemView.findViewById(R.id.text_buying_tool_name)
}
