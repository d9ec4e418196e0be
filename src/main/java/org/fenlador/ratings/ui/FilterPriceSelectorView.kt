/*
 * Maps seek bar positions to indexes in a supplied price list and shows the price at the current
 * position in a label that slides along with the thumb. setupPrices stores the list and the
 * starting price; once the child views exist, configureView sets the range, position and label.
 * Dragging updates the label on every change. The listener hears the chosen price only when the
 * touch ends.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import org.fenlador.ratings.R
import org.fenlador.ratings.utils.getFormattedCurrencyValue

class FilterPriceSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CoordinatorLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    var seekBar: SeekBar? = null
    var label: CustomFontTextView? = null
    var constraintLayout: ConstraintLayout? = null

    var onPriceSelectedListener: OnPriceSelectedListener? = null

    /**
     * Lets the seek bar keep handling touches while inside scrollable parents.
     */
    val seekBarOnTouchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Holds off parent scrolling from touch down until touch up, so a horizontal drag
                // is not taken over by a scrolling parent.
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The event is still passed to the seek bar itself and then consumed, so the seek bar's
        // own drag handling keeps working.
        v.onTouchEvent(event)
        return@OnTouchListener true
    }

    init {
        inflate(context, R.layout.filter_price_selector, this)
        seekBar = findViewById(R.id.seek_bar)
        label = findViewById(R.id.text_price_label)
        constraintLayout = findViewById(R.id.constraint_layout)
        seekBar?.setOnTouchListener(seekBarOnTouchListener)
        seekBar?.setOnSeekBarChangeListener(this)
    }

    /**
     * minPrice and maxPrice are simply the first and last list entries; when they are equal,
     * configureView disables the seek bar.
     */
    var minPrice = 0.0
    var maxPrice = 0.0
    var currentPrice = 0.0
    var prices = emptyList<Double>()

    var currentSelectedPriceIndex: Int = 0

    fun setupPrices(priceList: List<Double>, current: Double) {
        minPrice = priceList.firstOrNull() ?: 0.0
        maxPrice = priceList.lastOrNull() ?: 0.0
        currentPrice = current
        prices = priceList

        // A price not in the list (indexOf gives -1) selects the last entry; an empty list yields
        // -1.
        currentSelectedPriceIndex = if (priceList.indexOf(current) in priceList.indices) priceList.indexOf(current) else priceList.lastIndex
        //if seekbar is not instantiated yet this will fail
        if (seekBar == null) return
        configureView()
    }

    private fun configureView() {
        if (seekBar == null) return
        // One position per price, e.g. five prices give positions 0 to 4.
        seekBar!!.max = prices.lastIndex
        seekBar!!.progress = currentSelectedPriceIndex
        // The label shows the given price even when it is not in the list, while the thumb sits on
        // the last entry.
        label?.text = getFormattedCurrencyValue(currentPrice)
        seekBar!!.isEnabled = (maxPrice != minPrice)
        updatePriceLabelBias()
    }

    private fun updatePriceLabelBias() {
        // Runs on a later pass of the message loop, once the new progress is set, then re-applies
        // the constraints with the new bias.
        constraintLayout?.post {
            val set = ConstraintSet()
            set.clone(constraintLayout)
            set.setHorizontalBias(
                R.id.text_price_label,
                getBiasValueForLabel())
            set.applyTo(constraintLayout)
            constraintLayout?.requestLayout()
        }
    }

    private fun getBiasValueForLabel(): Float {
        return if (seekBar == null) {
            0.5f
        } else {
            // Zero progress returns 0 before dividing, which also covers a max of 0; otherwise
            // e.g. progress 2 of max 4 gives bias 0.5, centring the label.
            if (seekBar!!.progress.toFloat() == 0f) {
                0f
            } else {
                seekBar!!.progress.toFloat() / seekBar!!.max
            }
        }
    }

    /**
     * Positions outside the list fall back to maxPrice.
     */
    private fun getActualProgressValue(progress: Int) =  if (progress in prices.indices) prices[progress] else maxPrice

    private fun getProgressForPrice(price: Double): Int {
        return if (prices.indexOf(price) in prices.indices) prices.indexOf(price) else prices.lastIndex
    }

    interface OnPriceSelectedListener {
        fun priceSelected(price: Double)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // This also runs for programmatic progress changes; only the label moves here, and the
        // listener is not called.
        label?.text = getFormattedCurrencyValue(getActualProgressValue(progress))
        updatePriceLabelBias()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //nothing to do
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Reports the price under the thumb on release; if there is no seek bar, it falls back to
        // the position of maxPrice.
        onPriceSelectedListener?.priceSelected(getActualProgressValue(this.seekBar?.progress ?: getProgressForPrice(maxPrice)))
    }

}
