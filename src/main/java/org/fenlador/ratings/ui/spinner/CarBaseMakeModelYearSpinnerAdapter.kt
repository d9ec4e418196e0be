/*
 * Backs a spinner dropdown with a private item list, inflating list_item_spinner rows and leaving
 * the row text to subclasses through bindData. setItems replaces the whole list and notifies
 * observers. Row clicks pass the row's item to the injected listener.
 */
package org.fenlador.ratings.ui.spinner

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener

/**
 * Base Spinner adapter. Should be implemented by subclasses.
 */
abstract class CarBaseMakeModelYearSpinnerAdapter<T>(private val itemClickListener: UniversalItemClickListener<T>) : BaseAdapter() {

    private val items: MutableList<T> = ArrayList()

    fun setItems(newItems: List<T>) {
        // The items are copied into this list, so later structural changes to newItems are not
        // seen.
        this.items.run {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        var textView: TextView
        if (convertView == null) {
            view = View.inflate(parent?.context, R.layout.list_item_spinner, null)
                ?: throw IllegalArgumentException("wrong layoutId!")
            textView = view.findViewById(android.R.id.text1)
            // The holder stored in the tag lets recycled rows skip findViewById.
            view.tag = ViewHolder(textView)
        } else {
            view = convertView
            textView = (view.tag as ViewHolder).textView
        }

        // The listener is set on every bind because convertView may have served another position.
        view.setOnClickListener {
            itemClickListener.itemClicked(getItem(position))
        }

        bindData(getItem(position), textView)

        return view
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * Ids are positions, so an item's id changes when setItems reorders the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Should be implemented by subclass to customize [TextView]
     */
    abstract fun bindData(data: T, textView: TextView)

    class ViewHolder(var textView: TextView)
}
