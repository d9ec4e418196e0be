/*
 * Hosts a filter list, a reset button and an empty-state text inflated from filter_products, and
 * starts out showing only the empty text. setupItems fills the list, then shows the list and reset
 * button and hides the empty text. Item clicks arrive from FilterAdapter through this view, and
 * reset clicks come from the button. Both are passed on to listeners held by weak references, so
 * this view does not keep them reachable. release detaches the adapter's callback and clears both
 * listeners.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.FilterAdapter
import org.fenlador.ratings.filter.FilterListItem
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class ProductFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), FilterItemClickListener, View.OnClickListener {

    /**
     * This view is the adapter's click callback, which lets it relay item clicks to the weakly
     * held listener.
     */
    private var filterAdapter: FilterAdapter? = FilterAdapter(filterItemClickListener = this)

    /**
     * Start out empty, so events are dropped until a listener is set.
     */
    private var weakFilterItemClickListener = WeakReference<FilterItemClickListener>(null)
    private var weakFilterResetListener = WeakReference<FilterResetListener>(null)

    var recyclerView: RecyclerView
    var resetButton: CustomFontTextView
    var emptyText: CustomFontTextView

    init {
        View.inflate(context, R.layout.filter_products, this)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = filterAdapter
        recyclerView.contentDescription = "filter_list"

        resetButton = findViewById(R.id.text_reset_filters)
        resetButton.setOnClickListener(this)

        emptyText = findViewById(R.id.text_empty)

        emptyText.doVisible()
        recyclerView.doGone()
        resetButton.doGone()
        resetButton.isEnabled = false
    }

    fun setFilterItemClickListener(listener: FilterItemClickListener?) {
        weakFilterItemClickListener = WeakReference(listener)
    }

    fun setFilterResetListener(listener: FilterResetListener?) {
        weakFilterResetListener = WeakReference(listener)
    }

    fun updateItems(fromPosition: Int, updates: List<FilterListItem>) {
        (recyclerView.adapter as? FilterAdapter)?.apply {
            updateItems(fromPosition, updates)
        }
    }

    fun updateItem(position: Int, item: FilterListItem) {
        (recyclerView.adapter as? FilterAdapter)?.apply {
            updateItem(position, item)
        }
    }

    fun setupItems(filterItems: List<FilterListItem>) {
        (recyclerView.adapter as? FilterAdapter)?.apply {
            // After this call the list and reset button are shown even when filterItems is empty.
            this.setItems(filterItems)
        }

        recyclerView.doVisible()
        resetButton.doVisible()
        emptyText.doGone()
    }

    /**
     * Breaks the adapter-to-view link and drops both listeners, after which clicks are no longer
     * passed on.
     */
    fun release() {
        filterAdapter?.filterItemClickListener = null
        filterAdapter = null

        weakFilterItemClickListener = WeakReference(null)
        weakFilterResetListener = WeakReference(null)
    }

    override fun onFilterItemClicked(filterItem: FilterListItem) {
        weakFilterItemClickListener.get()?.apply {
            this.onFilterItemClicked(filterItem)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_reset_filters -> {
                // The button is disabled after passing on the reset.
                weakFilterResetListener.get()?.apply { this.onFilterReset() }
                resetButton.isEnabled = false
            }

        }
    }

    interface FilterResetListener {
        fun onFilterReset()
    }

}
