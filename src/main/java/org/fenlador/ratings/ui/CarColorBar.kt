/*
 * Draws a horizontal bar whose filled part is proportional to currentValue out of mMaxValue, over
 * a background rectangle spanning the padded width. Styled attributes read once at construction
 * set the colors, bar height, maximum and starting value. They can also enable range coloring,
 * where the fill color is chosen by which interval of an integer boundary array the value falls
 * in. setValue and setMaxValue rebuild the paints and request a redraw, and each draw recomputes
 * the fill width and color.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import org.fenlador.ratings.R

class CarColorBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Progress color (ARGB).
     */
    private var mProgressColor = Color.BLUE

    /**
     * Background color (ARGB).
     */
    private var mBackgroundColor = Color.GRAY

    /**
     * Whether the progress color should change by range.
     */
    private var mEnableProgressColorByRange = false

    /**
     * Array of colors for range based color.
     */
    private var mProgressRangeColors: IntArray? = null

    /**
     * Array of progress dividing values for range based color.
     */
    private var mProgressRangeValues: IntArray? = null

    /**
     * Progress height.
     */
    private var progressHeight = 0

    /**
     * Progress height.
     */
    private var mProgressHeight = 0

    /**
     * Progress bottom val
     */
    private var mProgressBottom = 0

    /**
     * Paints.
     */
    private var mProgressPaint: Paint? = null
    private var mBackgroundPaint: Paint? = null
    private var mFooterPaint: Paint? = null

    /**
     * Progress maximum.
     */
    private var mMaxValue = 100

    /**
     * Progress current val.
     */
    var currentValue = 50
        private set

    init {
        init(attrs, defStyleAttr)
    }

    /**
     * Attributes are read by raw index, and absent ones keep the field initializers as defaults.
     * The two range arrays load only when range coloring is enabled and their resource id is
     * non-zero, so either can stay null.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attribute indices within R.styleable.CarReliabilitySatisfactionProgress
        val array = context.obtainStyledAttributes(attrs, R.styleable.CarReliabilitySatisfactionProgress, defStyleAttr, 0)

        mProgressColor = array.getColor(1, mProgressColor)
        mBackgroundColor = array.getColor(0, mBackgroundColor)

        mEnableProgressColorByRange = array.getBoolean(12, false)

        if (mEnableProgressColorByRange) {
            val colorResId = array.getResourceId(10, 0)
            if (colorResId != 0) {
                val stringArray = resources.getStringArray(colorResId)
                mProgressRangeColors = IntArray(stringArray.size)
                for ((index, color) in stringArray.withIndex()) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, which aborts construction of the view.
                    mProgressRangeColors!![index] = Color.parseColor(color)
                }
            }
            //gradient values
            val valuesResId = array.getResourceId(11, 0)
            if (valuesResId != 0) {
                mProgressRangeValues = resources.getIntArray(valuesResId)
            }
        }


        mMaxValue = array.getInt(8, mMaxValue)
        currentValue = array.getInt(19, currentValue)
        progressHeight = array.getDimensionPixelSize(9, progressHeight)

        // The TypedArray has to be recycled after its last read; the paints below need only the
        // fields already copied out of it.
        array.recycle()

        initPaints()
    }

    /**
     * Initializes paints.
     */
    private fun initPaints() {

        mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = mProgressColor
        }

        mBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = mBackgroundColor
        }

        mFooterPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.textAlign = Paint.Align.LEFT
        }
    }

    /**
     * The measured height is the configured bar height plus vertical padding, whatever the parent
     * allows. The width is the spec size as given, regardless of mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Progress view measurements
        mProgressHeight = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(progressHeight, MeasureSpec.EXACTLY))
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mProgressHeight + (paddingTop + paddingBottom))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    /**
     * Draws the progress bar.
     */
    private fun drawProgress(canvas: Canvas) {
        // Draw background rectangle
        val left = paddingLeft
        val top = paddingTop
        val right = this.width - paddingRight
        mProgressBottom = top + mProgressHeight
        canvas.drawRect(paddingLeft.toFloat(), top.toFloat(), right.toFloat(),
                mProgressBottom.toFloat(), mBackgroundPaint!!)

        // Draw progress rectangle
        val progressRight = left + ((right - left).toFloat() / mMaxValue * currentValue).toInt()

        // Zero stands for no range match, and in that case the paint keeps whichever color it last
        // held.
        var progressColor: Int = 0

        // Boundary i covers values in the interval from the previous boundary (exclusive) up to
        // boundary i (inclusive), with 0 as the lower bound of the first. With boundaries [30, 70,
        // 100] and three colors, 50 falls in the second interval and picks the second color. A
        // value of 0 picks the first color on the first pass, and 120 matches nothing. A match
        // whose index is past the last color also picks nothing.
        if (mEnableProgressColorByRange && mProgressRangeColors != null && mProgressRangeColors!!.isNotEmpty() && mProgressRangeValues != null && mProgressRangeValues!!.isNotEmpty()) {
            mProgressRangeValues?.let {
                for (index in it.indices) {
                    val leftVal = if (index == 0) {
                        0
                    } else {
                        it[index - 1]
                    }
                    val rightVal = it[index]
                    when {
                        currentValue == 0 -> {
                            progressColor = mProgressRangeColors!![0]
                            break
                        }
                        currentValue > leftVal && currentValue <= rightVal -> {
                            if (index >= mProgressRangeColors!!.size) {
                                break
                            }
                            progressColor = mProgressRangeColors!![index]
                            break
                        }
                    }
                }
            }
        }
        if (progressColor != 0) {
            mProgressPaint!!.color = progressColor
        }

        // The fill ends at left plus span × currentValue / mMaxValue. Width 200 with 10 px padding
        // on each side gives a span of 180, so max 100 and value 50 end the fill at 10 + 90 = 100.
        canvas.drawRect(left.toFloat(), top.toFloat(), progressRight.toFloat(),
                mProgressBottom.toFloat(), mProgressPaint!!)
    }

    /**
     * Updates the view.
     */
    private fun updateSelf() {
        // Rebuilding the paints resets any range color applied by an earlier draw back to the base
        // progress color.
        initPaints()
        postInvalidate()
    }

    /**
     * Set the maximum value of progress.
     *
     * @param max Progress maximum value.
     */
    fun setMaxValue(max: Int) {
        // The current value is not re-clamped against the new maximum here.
        mMaxValue = max
        updateSelf()
    }

    /**
     * Sets the current progress value.
     *
     * @param value Progress value.
     */
    fun setValue(value: Int) {
        // Clamps into 0..mMaxValue: 150 with max 100 becomes 100, and -5 becomes 0.
        currentValue = if (value < 0) 0 else if (value > mMaxValue) mMaxValue else value
        updateSelf()
    }
}
