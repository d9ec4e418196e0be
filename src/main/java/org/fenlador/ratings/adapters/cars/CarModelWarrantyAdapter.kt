/*
 * Shows a fixed list of warranty specs, one row per spec with its type and value, inflated through
 * view binding into a single kind of view holder.
 */
package org.fenlador.ratings.adapters.cars

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.adapters.viewholders.cars.CarModelWarrantyVH
import org.fenlador.ratings.databinding.ListItemWarrantyBinding
import org.fenlador.ratings.models.network.models.cars.elements.WarrantySpec

class CarModelWarrantyAdapter(private val warrantyList: List<WarrantySpec>) : RecyclerView.Adapter<CarModelWarrantyVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarModelWarrantyVH {
        val binding = ListItemWarrantyBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return CarModelWarrantyVH(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // Every row returns the same view type, so all rows share one holder kind.
        return 1
    }

    override fun getItemCount() = warrantyList.size

    override fun onBindViewHolder(holder: CarModelWarrantyVH, position: Int) {
        val item = warrantyList[position]
        // A null type or value is shown as an empty string.
        holder.setValue(item.type.orEmpty(), item.value.orEmpty())
    }
}
