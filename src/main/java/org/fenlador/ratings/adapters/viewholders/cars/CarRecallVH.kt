/*
 * Binds one car's recall summary into a list row that can switch between editable and read-only
 * states. setFields fills the name and count, wires the remove click to the supplied
 * RemoveRecallListener, resets progress, then calls edit or done by the editable flag; edit and
 * done can also be called later to toggle only removeIcon.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.items.CarRecallItem
import org.fenlador.ratings.databinding.ListItemRecallTrackerBinding
import org.fenlador.ratings.fragments.cars.recall.EditableRecallListListener
import org.fenlador.ratings.fragments.cars.recall.RemoveRecallListener
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor

class CarRecallVH(val binding: ListItemRecallTrackerBinding) : RecyclerView.ViewHolder(binding.root),
    EditableRecallListListener {

    fun setFields(item: CarRecallItem?, listener: RemoveRecallListener, editable: Boolean) = binding.run {

        carNameTextView.text = item?.name
        var backgroundColor = itemView.context.getColor(android.R.color.white)
        // A null item and an empty list both take the else branch and show the no-recalls string
        // on white; three recalls give "3 Recalls" on sunflower yellow.
        val countString = if (!item?.recallsList.isNullOrEmpty()) {

            backgroundColor = itemView.context.getColor(R.color.recall_sunflower_yellow)
            "${item?.recallsList?.size} Recalls"

        } else
            itemView.context.getString(R.string.main_recall_tracker_no_recalls)

        carRecallCountTextView.apply {
            text = countString
            setBackgroundColor(backgroundColor)
        }

        removeIcon.setOnClickListener {
            progress.doVisible()
            removeIcon.doGone()
            // A null item sends -1 as the id.
            listener.removeRecall(item?.modelYearId ?: -1L)
        }

        // Progress is reset on every bind, so a reused holder drops what an earlier remove click
        // left.
        progress.doGone()
        if (editable) {
            edit()
        } else {
            done()
        }
    }

    override fun edit() {
        binding.removeIcon.doVisible()
    }

    override fun done() {
        binding.removeIcon.doGone()
    }

}
