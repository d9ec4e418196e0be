/*
 * Feeds a fixed list of strings to an Android Spinner, sorted case-insensitively once at
 * construction. getView inflates one text view for the closed spinner and, for the selected
 * position, resizes the parent to the text's measured width plus its padding. getDropDownView
 * inflates one row layout per entry, with an arrow on the first row only and a shadow on the last
 * row only. The optional ParentLink supplies the selected position and a drop-down icon, which
 * buildView shows only when there is more than one entry. Registering a data-set observer has no
 * effect, so no change to the list is ever reported.
 */
package org.fenlador.ratings.adapters.core

import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SpinnerAdapter
import android.widget.TextView

import java.util.Locale

import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.TypefacesUtils

class BodyTypesSpinnerAdapter(bodyTypes: List<String>, private val parentLink: ParentLink?) : SpinnerAdapter {

    interface ParentLink {
        val dropDownIcon: ImageView?
        val selectedBodyTypePosition: Int
    }

    /**
     * Lowercasing with Locale.ROOT keeps the order the same on every device locale; for example
     * "suv", "Coupe", "Sedan" becomes Coupe, Sedan, suv. Every position the adapter receives,
     * including ParentLink's selected position, indexes this sorted list.
     */
    private var bodyTypes: List<String> = bodyTypes.sortedWith(Comparator { o1, o2 ->
        o1.lowercase(Locale.ROOT).compareTo(o2.lowercase(Locale.ROOT))
    })

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows skip buildDropDownView, so its side effect on the parent only happens when
        // a new row is inflated.
        val view = convertView ?: buildDropDownView(parent)

        val text = view.findViewById<CustomFontTextView>(R.id.text)
        text.text = getItem(position) as String

        // With a null parentLink the left side is null, which never equals an Int, so no row is
        // treated as selected.
        if (parentLink?.selectedBodyTypePosition == position) {
            text.setCustomTypeface(
                    TypefacesUtils.getTypefaceBySelectorValue(
                            text.context, TypefacesUtils.TypefaceCode.AVERTA_BOLD))
        } else {
            text.setCustomTypeface(
                    TypefacesUtils.getTypefaceBySelectorValue(
                            text.context, TypefacesUtils.TypefaceCode.AVERTA_BOLD))
        }

        val arrow = view.findViewById<ImageView>(R.id.image_spinner_arrow)
        // With 3 entries, row 0 shows the arrow and rows 1 and 2 hide it.
        if (position == 0) {
            arrow.doVisible()
        } else {
            arrow.doGone()
        }

        val shadow = view.findViewById<FrameLayout>(R.id.frame_shadow)
        // With a single entry, row 0 is both first and last, so it shows both the arrow and the
        // shadow.
        if (position == count - 1) {
            shadow.doVisible()
        } else {
            shadow.doGone()
        }

        return view
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
    }

    override fun getCount(): Int = bodyTypes.size

    /**
     * A position outside 0 until count throws from List.get.
     */
    override fun getItem(position: Int): Any? = bodyTypes[position]

    override fun getItemId(position: Int): Long = 0

    override fun hasStableIds(): Boolean = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: buildView(parent)

        // The background is cleared on every bind, including recycled views.
        view.setBackgroundResource(android.R.color.transparent)

        // The cast holds because buildView returns a CustomFontTextView and the spinner hands back
        // views this adapter created.
        val text = view as TextView
        text.text = getItem(position) as String

        if (parentLink?.selectedBodyTypePosition == position) {
            // Resize the spinner to fit the selected item's text
            text.measure(View.MeasureSpec.makeMeasureSpec(text.measuredWidth, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(text.measuredHeight, View.MeasureSpec.UNSPECIFIED))
            // New width is the text's measured width plus the parent's left and right padding; for
            // example, 120 px of text with 16 px padding on each side gives 152 px.
            val params = parent.layoutParams
            params.width = text.measuredWidth + parent.paddingLeft + parent.paddingRight
            parent.layoutParams = params
        }

        return view
    }

    override fun getViewTypeCount(): Int = 1

    override fun getItemViewType(position: Int): Int = -1

    override fun isEmpty(): Boolean = bodyTypes.isEmpty()

    /**
     * Besides inflating, this clears the parent's background each time a new drop-down row is
     * created.
     */
    private fun buildDropDownView(parent: ViewGroup): View {
        parent.setBackgroundResource(android.R.color.transparent)
        return LayoutInflater.from(parent.context).inflate(
                R.layout.layout_spinner_drop_down_item, parent, false)
    }

    private fun buildView(parent: ViewGroup): CustomFontTextView {
        // The check runs only when a new closed view is inflated, not when convertView is reused.
        if (count > 1) {
            parentLink?.dropDownIcon?.doVisible()
        } else {
            parentLink?.dropDownIcon?.doGone()
        }
        return LayoutInflater.from(parent.context).inflate(
                R.layout.layout_spinner_item, parent, false) as CustomFontTextView
    }

}
