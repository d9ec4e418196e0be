/*
 * Shows a fixed array of strings in a RecyclerView, reordering them so that even adapter positions
 * show the first half of the array and odd positions show the second half.
 */
package org.fenlador.ratings.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.databinding.ListItemAskCrPromoBinding
import org.fenlador.ratings.ui.CustomFontTextView

class AskCROptionsAdapter(private val items: Array<String>, private val context: Context) : RecyclerView.Adapter<AskCROptionsAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemAskCrPromoBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Worked example with 5 items: positions 0, 2 and 4 map to indices 0, 1 and 2, and
        // positions 1 and 3 map to 2+0+1=3 and 2+1+1=4; with 4 items the odd positions 1 and 3 map
        // to 2 and 3.
        val path = when {
            // even numbers always goes from top to bottom
            position % 2 == 0 -> position / 2
            // even amount of elements in list
            itemCount % 2 == 0 -> (itemCount / 2) + (position / 2)
            // odd amount last element fills empty space
            else -> (itemCount / 2) + (position / 2) + 1
        }
        holder.ask_cr_option_text.text = items[path]
    }

    class ViewHolder(binding: ListItemAskCrPromoBinding) : RecyclerView.ViewHolder(binding.root) {
        val ask_cr_option_text: CustomFontTextView = binding.askCrOptionText
    }
}
