/*
 * Acts as a dropdown spinner: a FrameLayout that inflates a layout chosen by attribute, looks up
 * optional arrow, title, text and divider views by attribute ids, and toggles a PopupWindow
 * holding a ListView fed by setAdapter. Opening rotates the arrow by 180 degrees and switches the
 * divider to the inactive color. The dismiss listener rotates the arrow back and restores the
 * active color. The popup takes the spinner's width and a height capped by the larger screen space
 * above or below it. setTitle, clearSpinner and setText share the title and text views to switch
 * between placeholder and chosen value.
 */
package org.fenlador.ratings.ui.spinner

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import org.fenlador.ratings.R

/**
 * Allows customize Spinner. Usage:
 * 1. Should be added in [Xml] layout
 * 2. Add attributes to customize spinner behaviour.
 * Example:
 * <pre>
 * <code>
 *  <org.fenlador.ratings.ui.spinner.CustomizableSpinner
 *         android:id="@+id/spinnerMake"
 *         android:layout_width="0dp"
 *          android:layout_height="wrap_content"
 *          app:arrowId="@id/icArrowBottom"
 *          app:dividerId="@id/divider"
 *          app:layoutId="@layout/spinner_layout"
 *          app:spinnerTitleId="@id/titleText"
 *          app:spinnerTextId="@id/spinnerText" />
 * </code>
 * </pre>
 * 3. Attach [BaseAdapter] as options list for spinner.
 */
class CustomizableSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Any of these may be absent from the inflated layout, and every use goes through safe calls,
     * so a missing view is skipped.
     */
    private val spinnerArrowView: View?
    private val spinnerTitleView: TextView?
    private val spinnerTextView: TextView?
    private val spinnerDividerView: View?

    private val spinnerDividerActiveBackground: Int
    /**
     * Both hold color resource ids rather than colors, and setSpinnerDividerColor resolves them.
     */
    private val spinnerDividerInactiveBackground: Int

    private val listView: ListView
    private val popupWindow: PopupWindow

    /**
     * Kept so onDetachedFromWindow can cancel the last started rotation.
     */
    private var arrowAnimator: ViewPropertyAnimator? = null

    private var parentVerticalOffset: Int = 0

    init {

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomizableSpinner,
            defStyleAttr,
            0
        )

        // These indices are positions in R.styleable.CustomizableSpinner and must match its
        // generated index order.
        val layout =
            typedArray.getResourceId(4, R.layout.spinner_layout)
        val dividerId = typedArray.getResourceId(2, 0)
        val arrowId = typedArray.getResourceId(1, 0)
        val spinnerTitleId =
            typedArray.getResourceId(6, 0)
        val spinnerTextId =
            typedArray.getResourceId(5, 0)
        // Without these attributes, the divider uses cr_grey_d3 while the popup is closed and
        // black while it is open.
        spinnerDividerActiveBackground =
            typedArray.getResourceId(0, R.color.cr_grey_d3)
        spinnerDividerInactiveBackground =
            typedArray.getResourceId(
                3,
                android.R.color.black
            )

        typedArray.recycle()

        // The layout is attached to this view first, so the findViewById calls below can reach its
        // children.
        inflate(context, layout, this)

        isClickable = true

        spinnerDividerView = this@CustomizableSpinner.findViewById(dividerId)
        spinnerArrowView = this@CustomizableSpinner.findViewById(arrowId)
        spinnerTitleView = this@CustomizableSpinner.findViewById(spinnerTitleId)
        spinnerTextView = this@CustomizableSpinner.findViewById(spinnerTextId)

        val listView = ListView(context).apply {
            divider = null
            itemsCanFocus = true
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }

        this.listView = listView
        // Uses the id that the View constructor read from attrs.
        this.listView.id = id

        // The popup is focusable and takes outside touches, so a tap elsewhere closes it and fires
        // the dismiss listener.
        popupWindow = PopupWindow(context).apply {
            contentView = listView
            isOutsideTouchable = true
            isFocusable = true
            elevation = DEFAULT_ELEVATION.toFloat()
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.spinner_drawable
                )
            )
        }

        // A click opens or closes the list, and a disabled spinner ignores clicks.
        setOnClickListener {
            if (isEnabled) {
                if (!popupWindow.isShowing) {
                    showDropDown()
                } else {
                    dismissDropDown()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        arrowAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The parent's state is nested under a key so that restore can unwrap it.
        val bundle = Bundle()
        bundle.run {
            putParcelable(STATE_PARENT_BUNDLE, super.onSaveInstanceState())
            putInt(STATE_PARENT_VERTICAL_OFFSET, parentVerticalOffset)
        }
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var parcelable = state
        // A state that is not a Bundle reaches super unchanged.
        if (parcelable is Bundle) {
            parcelable = with(parcelable) {
                parentVerticalOffset = getInt(STATE_PARENT_VERTICAL_OFFSET)
                getParcelable(STATE_PARENT_BUNDLE)
            }
        }
        super.onRestoreInstanceState(parcelable)
    }

    /**
     * Title that is shown in the spinner
     */
    fun setTitle(title: String) {
        // True only when the text view exists and shows no text.
        val showTitle = spinnerTextView?.text?.isNullOrEmpty() ?: false

        // With empty text the title serves as a placeholder in the text view; otherwise it labels
        // the current text from the title view.
        if (showTitle) {
            spinnerTextView?.text = title
            spinnerTitleView?.visibility = View.GONE
        } else {
            spinnerTitleView?.text = title
            spinnerTitleView?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides title and shows placeholder value instead
     *
     * @param title placeholder title
     */
    fun clearSpinner(title: String) {
        spinnerTextView?.text = title
        spinnerTitleView?.visibility = View.GONE
        spinnerTitleView?.text = null
    }

    /**
     * Change spinner text. Placeholder/Title will appear only if text is empty
     */
    fun setText(text: String) {

        // A hidden title means the text view still holds the placeholder, which moves up into the
        // title before the new text replaces it. Example: clearSpinner("Year") then setText("A")
        // leaves title "Year" and text "A".
        spinnerTitleView?.let {
            if (it.visibility == View.GONE) {
                spinnerTitleView.text = spinnerTextView?.text
                spinnerTitleView.visibility = View.VISIBLE
            }
        }

        spinnerTextView?.text = text
    }

    /**
     * When spinner disabled it will be non clickable and text in it won't be highlighted
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The text view's enabled state drives its enabled or disabled styling.
        spinnerTextView?.isEnabled = enabled
    }

    /**
     * Set [ListAdapter] as option list data provider
     */
    fun setAdapter(adapter: ListAdapter) {
        listView.adapter = adapter
    }

    /**
     * Shows spinner drop down
     */
    fun showDropDown() {
        // With an empty adapter the popup stays closed and the arrow does not rotate.
        if (!listView.getAdapter().isEmpty) {
            animateArrowUp()
            // The popup size must be set before showAsDropDown so the popup opens at the measured
            // size.
            measurePopUpDimension()
            popupWindow.showAsDropDown(this)
            // The listener is registered on each open and runs on any dismissal, including outside
            // taps.
            popupWindow.setOnDismissListener {
                animateArrowDown()
                setSpinnerDividerColor(spinnerDividerActiveBackground)
            }
            setSpinnerDividerColor(spinnerDividerInactiveBackground)
        }
    }

    /**
     * Dismiss drop down
     */
    fun dismissDropDown() {
        popupWindow.dismiss()
    }

    private fun animateArrowUp() {
        // rotationBy is relative, so each turn up needs one turn down to bring the arrow back to
        // its starting angle.
        arrowAnimator = this.spinnerArrowView?.animate()
        arrowAnimator?.rotationBy(180f)?.start()
    }

    private fun animateArrowDown() {
        arrowAnimator = this.spinnerArrowView?.animate()
        arrowAnimator?.rotationBy(-180f)?.start()
    }

    private fun setSpinnerDividerColor(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        spinnerDividerView?.setBackgroundColor(color)
    }

    /**
     * Measures the option list and sizes the popup to it
     */
    private fun measurePopUpDimension() {
        // The width matches the spinner. The height is capped by popUpHeight, and a shorter list
        // keeps its own height.
        // The screen offset is read again on each open.
        parentVerticalOffset = 0
        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        // Example: a 2000 px display with the spinner top at 1500 and a height of 100 gives 400 px
        // below and 1500 px above. The cap is therefore 1500, and a list measuring 600 keeps 600.
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(popUpHeight, View.MeasureSpec.AT_MOST)
        listView.measure(widthMeasureSpec, heightMeasureSpec)

        popupWindow.width = listView.measuredWidth
        popupWindow.height = listView.measuredHeight
    }

    private val popUpHeight: Int
        get() = Math.max(verticalSpaceBelow(), verticalSpaceAbove())

    private fun verticalSpaceAbove(): Int {
        return getParentVerticalOffset()
    }

    private fun verticalSpaceBelow(): Int {
        val displayHeight = context.resources.displayMetrics.heightPixels
        // This is the space from the spinner's bottom edge to the bottom of the display.
        return displayHeight - getParentVerticalOffset() - measuredHeight
    }

    private fun getParentVerticalOffset(): Int {
        // if we want 0, then we'll have to recalculate it every time
        if (parentVerticalOffset > 0) {
            return parentVerticalOffset
        }

        // getLocationOnScreen fills in x then y, and VERTICAL_OFFSET selects y.
        val location = IntArray(2)
        this.getLocationOnScreen(location)

        parentVerticalOffset = location[VERTICAL_OFFSET]
        return parentVerticalOffset
    }

    companion object {
        /**
         * Popup elevation in pixels, applied without density scaling.
         */
        private const val DEFAULT_ELEVATION = 16

        private const val STATE_PARENT_BUNDLE = "parentBundle"
        private const val STATE_PARENT_VERTICAL_OFFSET = "parentVerticalOffset"

        private const val VERTICAL_OFFSET: Int = 1
    }
}
