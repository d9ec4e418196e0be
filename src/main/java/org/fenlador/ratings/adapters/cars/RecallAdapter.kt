/*
 * Shows recall items in a recycler list and binds each row with its item, the remove listener and
 * the current editable mode, then loads the row's car photo through glideRequests. Rows register
 * in editableListeners while attached and leave it on detach. This lets edit() and done() pass a
 * mode change straight to the visible rows. The stored editableState covers rows bound afterwards.
 */
package org.fenlador.ratings.adapters.cars

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.items.CarRecallItem
import org.fenlador.ratings.adapters.core.SimpleRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallVH
import org.fenlador.ratings.databinding.ListItemRecallTrackerBinding
import org.fenlador.ratings.fragments.cars.recall.EditableRecallListListener
import org.fenlador.ratings.fragments.cars.recall.RemoveRecallListener
import org.fenlador.ratings.utils.cancelImage

class RecallAdapter(
    private val carRecallItemList: List<CarRecallItem>,
    private val removeListener: RemoveRecallListener,
    private var editableState: Boolean
) : SimpleRecyclerViewAdapter<CarRecallItem, CarRecallVH>(), EditableRecallListListener {

    /**
     * Holds only the holders currently attached, and because it is a set, a holder attached twice
     * is stored once.
     */
    var editableListeners: MutableSet<EditableRecallListListener> = mutableSetOf()

    override fun itemRecycled(holder: CarRecallVH, item: CarRecallItem?) {
        // When a row is recycled, its item's image is requested again into the same car_photo
        // view.
        glideRequests?.load(item?.image)?.into(holder.itemView.findViewById<ImageView>(R.id.car_photo))
    }

    override fun itemAttached(holder: CarRecallVH, item: CarRecallItem?) {
        glideRequests?.load(item?.image)?.into(holder.itemView.findViewById<ImageView>(R.id.car_photo))
        // Registering here means only on-screen rows receive edit() and done() calls.
        editableListeners.add(holder)
    }

    override fun itemDetached(holder: CarRecallVH, item: CarRecallItem?) {
        // Cancels any pending image request for the row's photo. Removing the holder stops later
        // mode changes from reaching it.
        glideRequests?.cancelImage(holder.itemView.findViewById<ImageView>(R.id.car_photo))
        editableListeners.remove(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarRecallVH {
        val itemBinding = ListItemRecallTrackerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CarRecallVH(itemBinding)
    }

    override fun getItemCount(): Int {
        return carRecallItemList.size
    }

    override fun onBindViewHolder(holder: CarRecallVH, position: Int) {
        // The editable flag is passed on every bind, so a row rebound after edit() or done() shows
        // the current mode.
        holder.setFields(carRecallItemList[position], removeListener, editableState)
        // The image is requested on bind as well as on attach.
        glideRequests?.load(carRecallItemList[position].image)?.into(holder.itemView.findViewById<ImageView>(R.id.car_photo))
    }

    override fun getItemAtPosition(position: Int): CarRecallItem? {
        // Positions outside 0 until itemCount, such as -1 or itemCount itself, give null rather
        // than throwing.
        return if (position in 0 until itemCount) carRecallItemList[position] else null
    }

    override fun edit() {
        // Kept for rows bound later, which take the current mode.
        editableState = true
        editableListeners.forEach { it.edit() }
    }

    override fun done() {
        // Mirrors edit(), turning editing off for future binds and for all attached rows.
        editableState = false
        editableListeners.forEach { it.done() }
    }

}
