/*
 * Lists the buying tools enabled for the current user, each row inflated from the layout the tool
 * names, and a tap asks the tool to navigate onward. Every count, view type, bind and click
 * filters BuyingTools again against userRepository.
 */
package org.fenlador.ratings.adapters.cars

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.setNullOnClickListener

class CarBuyingToolsAdapter(
    var appRouter: AppRouter?,
    var userRepository: UserRepository
) : RecyclerView.Adapter<BuyingToolViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyingToolViewHolder {
        val context = parent.context
        // viewType is the tool's layout resource id from getItemViewType, so each distinct layout
        // gets its own view pool.
        val view = LayoutInflater.from(context).inflate(viewType, parent, false)

        return BuyingToolViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return enabledTools()[position].getLayoutResId()
    }

    override fun getItemCount(): Int {
        return BuyingTools.values().filter { it.isEnabled(userRepository) }.size
    }

    override fun onBindViewHolder(holder: BuyingToolViewHolder, position: Int) {
        holder.buyingToolNameView.text = enabledTools()[position].getName(holder.itemView.context)
        holder.itemView.setOnClickListener {
            // The position is captured at bind time, but the enabled list is filtered again when
            // the row is tapped.
            enabledTools()[position].navigateNext(appRouter)
        }
    }

    override fun onViewRecycled(holder: BuyingToolViewHolder) {
        super.onViewRecycled(holder)
        // Recycling reuses the detach handler, so the click listener is cleared on both paths.
        onViewDetachedFromWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BuyingToolViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.setNullOnClickListener()
    }

    override fun onViewAttachedToWindow(holder: BuyingToolViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Detaching cleared the listener, so it is set again here; NO_POSITION is skipped because
        // it cannot index the list.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            holder.itemView.setOnClickListener {
                enabledTools()[position].navigateNext(appRouter)
            }
        }
    }

    private fun enabledTools(): List<BuyingTools> =
        BuyingTools.values().filter { it.isEnabled(userRepository) }
}
