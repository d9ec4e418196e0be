/*
 * Draws a horizontal rating bar with a title above it and min/max labels below it. init reads the
 * XML attributes once, and initPaints builds the paints and then measures the text bounds through
 * initRects. onMeasure measures the text again and adds up the heights. onDraw must call
 * drawTitle, drawProgress and drawFooter in that order, because drawTitle sets mTitleY for the bar
 * and drawProgress sets mProgressBottom for the labels. Each public setter changes one field, then
 * rebuilds the paints and posts a redraw through updateSelf.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import org.fenlador.ratings.R
import org.fenlador.ratings.utils.TypefacesUtils

class CarReliabilitySatisfactionProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Start - Attrs for setup progress
    private var mProgressHeight = 0
    /**
     * Set by drawProgress to the bar's bottom edge and read by drawFooter, so it holds the value
     * from the latest draw pass.
     */
    private var mProgressBottom = 0

    private var mProgressColor = Color.BLUE
    /**
     * When enabled, mProgressRangeValues holds ascending upper bounds and mProgressRangeColors
     * holds the color for each bound at the same index.
     */
    private var mEnableProgressColorByRange = false
    private var mProgressRangeColors: IntArray? = null
    private var mProgressRangeValues: IntArray? = null
    private var mBackgroundColor = Color.GRAY

    /**
     * Created in initPaints and rebuilt on every setter call, so a range color set during a draw
     * lasts only until the next rebuild.
     */
    private var mProgressPaint: Paint? = null
    private var mBackgroundPaint: Paint? = null
    // Stop - Attrs for progress

    /**
     * Title attributes area
     */
    // Currently only with enum 0 - left, 1 - center, 2 - right
    private var mTitleAlignment = CENTER
    var title: String? = null
        private set
    private var mTitleTextSize = 0
    private var mTitleTypeFacePath: String? = null
    private var mTitleTextColor = Color.BLACK
    private var mTitlePaint: Paint? = null
    private var mTitleRect: Rect? = null
    /**
     * Written by drawTitle and read by drawProgress as the bottom of the title area.
     */
    private var mTitleY = 0
    private var mTitlePadding = 0

    /**
     * Footer attributes
     */
    // Default max value - 100;
    private var mMaxValue = 100
    var maxText: String? = null
        private set
    var minText: String? = null
        private set
    private var mFooterTextSize = 0
    private var mFooterTypefacePath: String? = null
    private var mFooterTextColor = Color.BLACK
    private var mFooterPaint: Paint? = null
    private var mFooterMinRect: Rect? = null
    private var mFooterMaxRect: Rect? = null
    private var mFooterPadding = 0
    /**
     * Clamped to 0..mMaxValue only by setValue; the XML value is stored as given.
     */
    var currentValue: Int = 50
        private set
    /**
     * Raw bar height from XML, with 0 when not set; onMeasure copies it into mProgressHeight.
     */
    private var progressHeight = 0

    init {
        init(attrs, defStyleAttr)
    }

    /**
     * Initializes the attributes of the widget.
     *
     * @param attrs The attribute set of the widget. This could be NULL if no attribute was supplied.
     * @param defStyle Style
     */

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes

        val a = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.CarReliabilitySatisfactionProgress,
            defStyle, 0
        )
        mProgressColor = a.getColor(R.styleable.CarReliabilitySatisfactionProgress_crsp_progressColor, mProgressColor)
        mBackgroundColor = a.getColor(R.styleable.CarReliabilitySatisfactionProgress_crsp_backgroundColor, mBackgroundColor)
        mEnableProgressColorByRange =
            a.getBoolean(R.styleable.CarReliabilitySatisfactionProgress_crsp_enableProgressColorByRange, false)

        // Range arrays are loaded only when range coloring is enabled, so otherwise they stay null
        // and drawProgress uses mProgressColor.
        if (mEnableProgressColorByRange) {
            val progressRangeColors = a.getResourceId(R.styleable.CarReliabilitySatisfactionProgress_crsp_progressRangeColors, 0)
            if (progressRangeColors != 0) {
                // Colors come as a string array and are parsed with Color.parseColor, which throws
                // on any entry it cannot parse.
                val colorArray = resources.getStringArray(progressRangeColors)
                mProgressRangeColors = IntArray(colorArray.size)
                for (i in mProgressRangeColors!!.indices) {
                    mProgressRangeColors!![i] = Color.parseColor(colorArray[i])
                }
            }
            val progressRangeValues = a.getResourceId(R.styleable.CarReliabilitySatisfactionProgress_crsp_progressRangeValues, 0)
            if (progressRangeValues != 0) {
                mProgressRangeValues = resources.getIntArray(progressRangeValues)
            }
        }

        // The default 1 matches CENTER in the companion object.
        mTitleAlignment = a.getInt(R.styleable.CarReliabilitySatisfactionProgress_crsp_titleAlignment, 1)

        title = a.getString(R.styleable.CarReliabilitySatisfactionProgress_crsp_title)
        if (TextUtils.isEmpty(title)) {
            title = "Some title"
        }
        mTitleTypeFacePath = a.getString(R.styleable.CarReliabilitySatisfactionProgress_crsp_titleTypefacePath)
        if (TextUtils.isEmpty(mTitleTypeFacePath)) {
            mTitleTypeFacePath = resources.getString(R.string.averta_regular)
        }
        mTitleTextSize = a.getDimensionPixelSize(
            R.styleable.CarReliabilitySatisfactionProgress_crsp_titleTextSize,
            resources.getDimensionPixelSize(R.dimen.cars_reliability_satisfaction_bar_title_text_size)
        )
        mTitleTextColor = a.getColor(R.styleable.CarReliabilitySatisfactionProgress_crsp_titleTextColor, mTitleTextColor)
        mTitlePadding = a.getDimensionPixelSize(R.styleable.CarReliabilitySatisfactionProgress_crsp_titlePadding, 0)

        // Read before maxText so that the fallback label below can use it.
        mMaxValue = a.getInt(R.styleable.CarReliabilitySatisfactionProgress_crsp_maxValue, 100)
        currentValue = a.getInt(R.styleable.CarReliabilitySatisfactionProgress_crsp_value, 50)

        minText = a.getString(R.styleable.CarReliabilitySatisfactionProgress_crsp_minText)
        if (TextUtils.isEmpty(minText)) {
            minText = "0"
        }
        maxText = a.getString(R.styleable.CarReliabilitySatisfactionProgress_crsp_maxText)
        if (TextUtils.isEmpty(maxText)) {
            // With crsp_maxValue of 10 and no crsp_maxText, the right label reads "10".
            // setMaxValue does not update this label later.
            maxText = mMaxValue.toString()
        }
        mFooterTypefacePath = a.getString(R.styleable.CarReliabilitySatisfactionProgress_crsp_footerTypefacePath)
        if (TextUtils.isEmpty(mFooterTypefacePath)) {
            mFooterTypefacePath = resources.getString(R.string.averta_regular)
        }
        mFooterTextSize = a.getDimensionPixelSize(
            R.styleable.CarReliabilitySatisfactionProgress_crsp_footerTextSize,
            resources.getDimensionPixelSize(R.dimen.cars_reliability_satisfaction_bar_footer_text_size)
        )
        mFooterTextColor = a.getColor(R.styleable.CarReliabilitySatisfactionProgress_crsp_footerTextColor, mFooterTextColor)
        mFooterPadding = a.getDimensionPixelSize(R.styleable.CarReliabilitySatisfactionProgress_crsp_footerPadding, 0)


        progressHeight = a.getDimensionPixelSize(R.styleable.CarReliabilitySatisfactionProgress_crsp_progressHeight, 0)


        // Recycled only after every attribute has been read, since the TypedArray cannot be used
        // after this call.
        a.recycle()

        // initPaints also fills the text rects, so they exist before the first onMeasure.
        initPaints()
    }

    private fun initPaints() {
        mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mProgressPaint!!.color = mProgressColor

        mBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBackgroundPaint!!.color = mBackgroundColor

        // title
        mTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTitlePaint!!.color = mTitleTextColor
        mTitlePaint!!.textAlign = Paint.Align.LEFT
        mTitlePaint!!.textSize = mTitleTextSize.toFloat()
        mTitlePaint!!.typeface = TypefacesUtils.getTypefaceByAssetsPath(context, mTitleTypeFacePath)

        // footer
        mFooterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mFooterPaint!!.color = mFooterTextColor
        mFooterPaint!!.textAlign = Paint.Align.LEFT
        mFooterPaint!!.textSize = mFooterTextSize.toFloat()
        mFooterPaint!!.typeface = TypefacesUtils.getTypefaceByAssetsPath(context, mFooterTypefacePath)

        // Must run after the text sizes and typefaces are set, because getTextBounds measures with
        // them.
        initRects()
    }

    /**
     * Initialize Rects for Title and Footer to understand their suitable size for text
     */
    private fun initRects() {
        mTitleRect = Rect()
        mFooterMinRect = Rect()
        mFooterMaxRect = Rect()

        // Bounds are measured from the text origin on the baseline, so top is negative above the
        // baseline and right is the width measured from the origin.
        mTitlePaint!!.getTextBounds(title!!, 0, title!!.length, mTitleRect)

        mFooterPaint!!.getTextBounds(minText!!, 0, minText!!.length, mFooterMinRect)
        mFooterPaint!!.getTextBounds(maxText!!, 0, maxText!!.length, mFooterMaxRect)
    }

    /**
     * The view height is the sum of the title text height, title padding, progress height,
     * the taller footer text height, footer padding and the vertical paddings.
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured again here, so any text changed by the setters is measured before the height is
        // computed.
        initRects()

        // The width is the spec size whatever the spec mode is.
        val expectWidth = MeasureSpec.getSize(widthMeasureSpec)

        // Progress height
        mProgressHeight = MeasureSpec.getSize(
            MeasureSpec.makeMeasureSpec(progressHeight, MeasureSpec.EXACTLY)
        )

        // Text height is the height of the text bounds, bottom - top. For example, top -30 and
        // bottom 8 give 38. The height does not depend on the height spec.
        val expectHeight = ( // Progress height
            mProgressHeight + mTitleRect!!.height() + mTitlePadding + Math.max(
                mFooterMinRect!!.height(),
                mFooterMaxRect!!.height()
            ) + mFooterPadding + paddingTop + paddingBottom)
        // Example: title height 38, title padding 8, bar 12, footer heights 20 and 22 (the larger,
        // 22, is used), footer padding 4, no padding gives 38+8+12+22+4 = 84.
        setMeasuredDimension(expectWidth, expectHeight)
    }

    /**
     * The order is required, because each step reads a position stored by the step before it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawTitle(canvas)
        drawProgress(canvas)
        drawFooter(canvas)
    }

    /**
     * Description: Draw title based on alignment type - left, right, center.
     */
    private fun drawTitle(canvas: Canvas) {
        // Bottom of the title's text bounds, measured with the same height used in onMeasure. The
        // baseline sits the bounds' bottom above it, so descenders stay above the bar.
        mTitleY = paddingTop + mTitleRect!!.height()

        // mTitleRect.right is used as the text width. Any alignment value other than 0 or 2
        // centers the title.
        val titleX = when (mTitleAlignment) {
            LEFT ->
                paddingLeft + 0
            RIGHT ->
                width - paddingRight - mTitleRect!!.right
            // Centering uses the full width and ignores horizontal padding: width 300 and right
            // 100 gives x = 100.
            CENTER ->
                width / 2 - mTitleRect!!.right / 2
            else ->
                width / 2 - mTitleRect!!.right / 2
        }

        // Example: paddingTop 10, bounds top -30 and bottom 8 give mTitleY 48 and a baseline at
        // 40, so the text spans 10..48.
        canvas.drawText(
            title!!,
            titleX.toFloat(),
            (mTitleY - mTitleRect!!.bottom).toFloat(),
            mTitlePaint!!
        )
    }

    private fun drawProgress(canvas: Canvas) {
        // The bar starts mTitlePadding below the title's text bounds.
        val top = mTitleY + mTitlePadding
        val left = paddingLeft
        val right = width - paddingRight
        // Stored for drawFooter, which places the labels below this edge.
        mProgressBottom = top + mProgressHeight

        canvas.drawRect(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            mProgressBottom.toFloat(),
            mBackgroundPaint!!
        )

        // The fill width is scaled by currentValue/mMaxValue: a track 200 px wide with max 100 and
        // value 30 gives progressRight = left + 60.
        val progressRight = left + ((right - left) / mMaxValue.toFloat() * currentValue).toInt()
        // 0 means no range matched, and the paint then keeps its current color.
        var currentColor = 0
        if (mEnableProgressColorByRange && mProgressRangeColors != null && mProgressRangeColors!!.isNotEmpty() &&
            mProgressRangeValues != null && mProgressRangeValues!!.isNotEmpty()
        ) {
            // Range i covers (values[i-1], values[i]], and the first range starts above 0. With
            // values [40,70,100] and three colors, 55 falls in 41..70 and takes colors[1]. A value
            // above the last bound matches nothing.
            for (i in mProgressRangeValues!!.indices) {
                val min = if (i == 0) 0 else mProgressRangeValues!![i - 1]
                val max = mProgressRangeValues!![i]
                // A value of 0 lies in no range, so it takes the first color on the first pass.
                if (currentValue == 0) {
                    currentColor = mProgressRangeColors!![0]
                    break
                } else if (currentValue in (min + 1)..max) {
                    // If there are fewer colors than bounds, a match past the end of the colors
                    // leaves currentColor at 0.
                    if (i < mProgressRangeColors!!.size) {
                        currentColor = mProgressRangeColors!![i]
                    }
                    break
                }
            }
        }

        if (currentColor != 0) {
            mProgressPaint!!.color = currentColor
        }

        canvas.drawRect(
            left.toFloat(),
            top.toFloat(),
            progressRight.toFloat(),
            mProgressBottom.toFloat(),
            mProgressPaint!!
        )
    }

    private fun drawFooter(canvas: Canvas) {
        // Each label's text bounds start mFooterPadding below the bar.
        val minTextY = mProgressBottom + mFooterPadding - mFooterMinRect!!.top

        val maxTextY = mProgressBottom + mFooterPadding - mFooterMaxRect!!.top

        val minTextX = paddingLeft
        // The max label is right-aligned inside the padding, using the bounds' right edge as its
        // width.
        val maxTextX = width - paddingRight - mFooterMaxRect!!.right

        canvas.drawText(minText!!, minTextX.toFloat(), minTextY.toFloat(), mFooterPaint!!)
        canvas.drawText(maxText!!, maxTextX.toFloat(), maxTextY.toFloat(), mFooterPaint!!)
    }

    /**
     * Rebuilding the paints also measures the text again through initRects. postInvalidate can be
     * called from any thread.
     */
    private fun updateSelf() {
        initPaints()
        postInvalidate()
    }

    /**
     * Neither maxText nor currentValue is changed here.
     */
    fun setMaxValue(max: Int) {
        mMaxValue = max
        updateSelf()
    }

    fun setFooterMinText(minText: String?) {
        // Null becomes an empty label, whereas a missing XML value falls back to "0".
        this.minText = minText ?: ""
        updateSelf()
    }

    fun setFooterMaxText(maxText: String?) {
        this.maxText = maxText ?: ""
        updateSelf()
    }

    fun setTitleText(titleText: String?) {
        title = titleText ?: ""
        updateSelf()
    }

    /**
     * set the value of current progress, clamped to 0..max value
     * @param value
     */
    fun setValue(value: Int) {
        // With mMaxValue 100, -5 is stored as 0, 130 as 100, and 40 stays 40.
        var checkedValue = value
        checkedValue = if (checkedValue < 0) {
            0
        } else if (checkedValue > mMaxValue) {
            mMaxValue
        } else {
            value
        }
        currentValue = checkedValue
        updateSelf()
    }

    /**
     * These values are compared with the crsp_titleAlignment integer in drawTitle.
     */
    companion object {
        private const val LEFT = 0
        private const val CENTER = 1
        private const val RIGHT = 2
    }
}
