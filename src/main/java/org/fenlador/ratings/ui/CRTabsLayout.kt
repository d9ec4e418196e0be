/*
 * Builds a horizontal strip of tabs from a list of titles and styles one of them as selected. All
 * tabs share one click listener. It restyles every child and then reports the clicked index to
 * tabSelectedListener. Selection made through addTabs or setTabSelected restyles the tabs but does
 * not notify the listener.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.fenlador.ratings.R

class CRTabsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only inside updateCheckedState, and read by the click listener after that call has run;
     * it stays 0 until a tab is selected.
     */
    private var checkedChildIndex = 0
    var tabSelectedListener: OnTabSelectedListener? = null

    init {
        orientation = HORIZONTAL
    }

    /**
     * Appends one inflated tab per title, so a second call adds to the existing tabs instead of
     * replacing them. Either way the first tab is then reselected without notifying the listener.
     */
    fun addTabs(titles: List<String>) {
        val inflater = LayoutInflater.from(context)
        for (item in titles) {
            val tabLayout = inflater.inflate(R.layout.tab_item_your_stuff, this, false) as LinearLayout
            tabLayout.findViewById<TextView>(R.id.tab_text_title).text = item
            tabLayout.setOnClickListener(clickListener)
            addView(tabLayout)
        }
        // Mark the first one selected
        if (childCount > 0) {
            val firstChild = getChildAt(0)
            updateCheckedState(firstChild)
        }
    }

    /**
     * Out-of-range indices are ignored; with three tabs, -1 or 3 changes nothing.
     */
    fun setTabSelected(tabIndex: Int) {
        if (tabIndex >= 0 && tabIndex < childCount) {
            val childAt = getChildAt(tabIndex)
            updateCheckedState(childAt)
        }
    }

    /**
     * A divider set to GONE also gives up its layout space, so unselected tabs are shorter only if
     * nothing else fixes their height.
     */
    private fun setChildChecked(isChecked: Boolean, child: View) {
        val textView = child.findViewById<TextView>(R.id.tab_text_title)
        val divider = child.findViewById<View>(R.id.tab_text_divider)
        if (isChecked) {
            textView.setTextColor(resources.getColor(android.R.color.black, context.theme))
            divider.visibility = View.VISIBLE
        } else {
            textView.setTextColor(resources.getColor(R.color.cr_grey_6, context.theme))
            divider.visibility = View.GONE

        }
    }

    /**
     * Restyling first means checkedChildIndex already holds the clicked tab's position when it is
     * passed on.
     */
    private val clickListener = OnClickListener { view ->
        updateCheckedState(view)
        tabSelectedListener?.onTabSelected(checkedChildIndex)
    }

    /**
     * Clears the old selection in the same pass. A view that is not a child leaves every tab
     * unselected and checkedChildIndex unchanged.
     */
    private fun updateCheckedState(selectedChild: View) {
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            if (selectedChild == childAt) {
                checkedChildIndex = index
                setChildChecked(true, childAt)
            } else {
                setChildChecked(false, childAt)
            }
        }
    }

    interface OnTabSelectedListener {
        /**
         * Called when a tab is selected.
         *
         * @param tabIndex The index of the tab that has been selected.
         */
        fun onTabSelected(tabIndex: Int)
    }
}
