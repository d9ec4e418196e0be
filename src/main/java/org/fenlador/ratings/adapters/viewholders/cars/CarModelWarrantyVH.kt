/*
 * Row holder built directly on RecyclerView.ViewHolder, not UniversalViewHolder; setValue writes a
 * title and a value into its two text views.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.databinding.ListItemWarrantyBinding

class CarModelWarrantyVH(val binding: ListItemWarrantyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setValue(title: String, value: String) {
        binding.title.text = title
        binding.value.text = value
    }
}
