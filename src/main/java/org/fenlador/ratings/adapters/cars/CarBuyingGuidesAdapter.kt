/*
 * Shows every car buying guide as a list row in enum declaration order, binding the icon, title
 * and short description from CarBuyingGuide and routing a tap to that guide's details screen.
 */
package org.fenlador.ratings.adapters.cars

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.databinding.ListItemBuyingGuideBinding
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.setNullOnClickListener

class CarBuyingGuidesAdapter(val appRouter: AppRouter) : RecyclerView.Adapter<BuyingGuideViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyingGuideViewHolder {
        val binding = ListItemBuyingGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BuyingGuideViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return CarBuyingGuide.values().size
    }

    override fun onBindViewHolder(holder: BuyingGuideViewHolder, position: Int) {
        // The position maps directly into values(), which also sets getItemCount, so the list
        // always holds all ten guides.
        val guide = CarBuyingGuide.values()[position]

        holder.setIconResource(guide.guideIconResourceId)
        holder.setGuideTitle(guide.getGuideTitle(holder.itemView.context))
        holder.setGuideShort(guide.getGuideShortDescription(holder.itemView.context))
        // The lambda captures the guide object itself, not the position.
        holder.itemView.setOnClickListener { appRouter.navigateTo(Screen.Cars.BuyingGuideDetails(guide)) }
    }

    override fun onViewRecycled(holder: BuyingGuideViewHolder) {
        super.onViewRecycled(holder)
        // Recycling clears the icon with id 0 and drops the click listener, so a reused row holds
        // neither until it is bound again.
        holder.setIconResource(0)
        holder.itemView.setNullOnClickListener()
    }
}
