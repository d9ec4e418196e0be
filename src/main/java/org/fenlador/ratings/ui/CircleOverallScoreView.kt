/*
 * Draws a score from 0 to 100 in a filled circle, or an icon when the item is marked as don't buy,
 * with an optional title above it and an optional bar below that marks a low and a high value with
 * a pointer at the score. Attributes are read once in init, and most property setters rebuild the
 * Paint objects and measured text bounds through initPaints; some also ask for a new layout and a
 * redraw through updateSelf. onMeasure adds up the sizes of whichever parts are visible. draw then
 * resets positions, picks the circle colour and draws the title, circle and bar in that fixed
 * order, because each step writes position fields that the later steps read. Each draw also
 * rewrites the content description with the shown values.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import org.fenlador.ratings.R
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.utils.getColor

/**
 * View is considered for drawing Circle with center score value, progress bar with Low | High values including free
 * space for Title - which represent meaning of centered score value
 */
class CircleOverallScoreView @JvmOverloads constructor(
    ctxt: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(ctxt, attrs, defStyle) {

    /**
     * Current score displayed in center of the Circle
     */
    @IntRange(from = 0, to = 100)
    var score: Int = 0
        get() = if (field < 0) 0 else if (field > 100) 100 else field
        /**
         * The private setter clamps the value, so a score can only be set from inside the class,
         * through init or setCurrentScore. For example, 130 is stored as 100 and -5 as 0.
         */
        private set(value) {
            field = when {
                value < 0 -> 0
                value > 100 -> 100
                else -> value
            }
        }

    /**
     * Color for Score label in center
     */
    @ColorInt
    var scoreTextColor: Int = 0
        set(value) {
            field = value
            // initPaints only rebuilds the paints and text bounds; it does not request a layout or
            // a redraw, so the new colour appears on the next draw.
            initPaints()
        }

    /**
     * Background color for Score Circle
     */
    @ColorInt
    var scoreBackgroundColor: Int = 0
        set(value) {
            field = value
            initPaints()
        }

    /**
     * Text size for centered score
     */
    var scoreTextSize: Int = 0
        set(value) {
            field = value
            // The size changes rectScore, which drawCircle uses to centre the number.
            initPaints()
        }

    /**
     * Typeface code for [scoreTextSize] value.
     */
    var scoreTypefaceCode: Int = 0
        set(value) {
            field = value
            // The typeface also changes the measured bounds of the score text.
            initPaints()
        }

    /**
     * Visibility for Title
     */
    var showTitle: Boolean = false
        set(value) {
            field = value
            // The title adds height in onMeasure, so the view is measured again as well as
            // redrawn.
            updateSelf()
        }

    /**
     * Visibility for Progress Bar with min,max
     */
    var showProgressBar: Boolean = false
        set(value) {
            field = value
            // The bar adds height and can widen the view in onMeasure.
            updateSelf()
        }

    /**
     * Title for customization actual score meaning, e.g "OVERALL SCORE"
     */
    var title: String = ""
        set(value) {
            field = value
            // initPaints measures the new text into rectTitle, which onMeasure and drawTitle read.
            updateSelf()
        }

    /**
     * Color for Title
     */
    @ColorInt
    var titleTextColor: Int = 0
        set(value) {
            field = value
            // This is applied only when the title is not empty, because initPaints configures
            // paintTitle only in that case.
            initPaints()
        }

    /**
     * Gap between the bottom of the title text and the top of the circle.
     */
    var titlePadding: Int = 0
        set(value) {
            field = value
            // Only onMeasure and drawTitle read this value, and this setter does not request a new
            // layout.
            initPaints()
        }

    /**
     * Text size for Title
     */
    var titleTextSize: Int = 0
        set(value) {
            field = value
            // The text size changes rectTitle, which sets both the title height and the minimum
            // width.
            initPaints()
        }

    /**
     * Type face code for [titleTextSize]
     */
    var titleTypefaceCode: Int = 0
        set(value) {
            field = value
            // The typeface changes the measured title bounds.
            initPaints()
        }

    /**
     * When true, calculateScoreBasedColor picks the circle colour from the score ranges; when
     * false, it uses scoreBackgroundColor.
     */
    var enableBackgroundColorByRange: Boolean = true

    /**
     * The colour at index i goes with the range that ends at rangeOfBackgroundValues[i].
     */
    var rangeOfBackgroundColors = intArrayOf()

    /**
     * Color used as a Background for Score Circle when the product is marked as Don't Buy
     */
    @ColorInt
    var backgroundColorDontBuy = getColor(context, android.R.color.black)

    /**
     * Each entry is the inclusive upper bound of a range that starts one above the previous entry,
     * or at 1 for the first entry. For example, [40, 70, 100] gives the ranges 1..40, 41..70 and
     * 71..100.
     */
    var rangeOfBackgroundValues: IntArray = intArrayOf()

    /**
     * These paints are created by initPaints, which runs from the setters in init and again at the
     * end of init, so they exist before the first draw.
     */
    private lateinit var paintTitle: Paint
    private lateinit var paintScore: Paint
    private lateinit var paintCircle: Paint
    private lateinit var paintProgressBackground: Paint
    private lateinit var paintProgress: Paint
    private lateinit var paintPointer: Paint
    private lateinit var paintFooter: Paint

    /**
     * The bounds come from Paint.getTextBounds and are relative to the baseline, so top is
     * negative for text above it.
     */
    private var rectTitle = Rect()
    private var rectScore = Rect()

    /**
     * This holds the bounds of the low label and sets the label height in onMeasure and the label
     * position in the footer.
     */
    private var rectFooterMinScore = Rect()

    /**
     * This holds the bounds of the high label, used together with the low label's bounds to size
     * the side margins.
     */
    private var rectFooterMaxScore = Rect()

    /**
     * Visibility for Score value(center of Circle)
     */
    var showCurrentScore: Boolean = true
        set(value) {
            // Assigning drawScore goes through its setter, so changing this value also measures
            // the view again and redraws it.
            field = value
            drawScore = value
        }

    /**
     * Flag to report the Score value in the content description
     */
    var drawScore: Boolean = true
        set(value) {
            // Only the content description reads this flag, and it shows "--" in place of the
            // score when the flag is false.
            field = value
            updateSelf()
        }

    /**
     * When true, the circle uses backgroundColorDontBuy and shows drawableX in place of the
     * number.
     */
    var isDontBuy = false

    /**
     * new Background color for Score Circle
     */
    @ColorInt
    var newBackgroundColor: Int = 0

    /**
     * Background color for Progress
     */
    @ColorInt
    var progressBarBackgroundColor: Int = 0

    /**
     * Progress Color for Progress
     */
    @ColorInt
    var progressBarProgressColor: Int = 0

    /**
     * Height for Progress
     */
    var progressBarHeight: Int = 0

    /**
     * Text color for Progress footer
     */
    @ColorInt
    var progressFooterTextColor: Int = 0

    /**
     * Text size for footer - Min Max values
     */
    var progressFooterTextSize: Int = 0

    /**
     * Type face code for text values for footer view
     */
    var progressFooterTypefaceCode: Int = 0

    /**
     * Low value
     */
    @IntRange(from = 0, to = 100)
    var progressMinValue: Int = 10
        get() = if (field < 0) 0 else field

    /***
     * High value
     */
    @IntRange(from = 0, to = 100)
    var progressMaxValue: Int = 90
        get() = if (field > 100) 100 else field

    /**
     * This is the gap between the bottom of the circle, or the title area when the circle is
     * hidden, and the top of the bar.
     */
    var progressBarPadding: Int = 0

    /**
     * Distance between progress and footer labels
     */
    var progressFooterPadding: Int = 0

    /**
     * Distance between Min and Max values(label) and progress itself
     */
    var progressFooterTextPadding: Int = 0

    /**
     * Stroke width for lines between desired view and footer text
     */
    var progressFooterStrokeWidth: Int = 0
    /**
     * A value of 0 or less means the side margin is computed from the label widths in
     * getFooterLeftRightPadding.
     */
    private var progressBarLeftRightPadding: Int = 0
    /**
     * This width is used three ways: as the bar width when the circle is hidden, as the narrowest
     * highlighted range, and as a lower limit on the measured width.
     */
    private var progressLineMinWidth: Int = 0

    /**
     * This is the circle diameter in pixels, and also the bar width while the circle is shown.
     */
    var circleSize = 0
    /**
     * This is the stroke width of the score pointer line on the bar.
     */
    var pointerWidth = 0

    /**
     * This icon is drawn in the circle when isDontBuy is true.
     */
    var drawableX: Drawable? = null

    /**
     * Each assignment below that goes through a custom setter rebuilds the paints, so they exist
     * from the first assignment on. The final initPaints call builds them from the complete set of
     * values.
     */
    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.CircleOverallScoreView, defStyle, 0
        ).apply {
            title = getString(R.styleable.CircleOverallScoreView_cr_xml_title)
                ?: resources.getString(R.string.title_overall_score_caps)
            titleTextSize = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_titleTextSize,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_title_text_size)
            )
            titleTextColor = getColor(R.styleable.CircleOverallScoreView_cr_xml_titleTextColor, Color.BLACK)
            titleTypefaceCode = getInt(R.styleable.CircleOverallScoreView_cr_xml_titleTypefaceCode, TypefacesUtils.TypefaceCode.AVERTA_BOLD)
            titlePadding = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_title_padding,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_title_padding)
            )
            // The default is 50, and the private setter clamps the value into the range 0 to 100.
            score = getInt(R.styleable.CircleOverallScoreView_cr_xml_score, 50)
            scoreTextSize = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_scoreTextSize,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_text_size)
            )
            scoreTextColor = getColor(R.styleable.CircleOverallScoreView_cr_xml_scoreTextColor, Color.WHITE)
            scoreTypefaceCode = getInt(R.styleable.CircleOverallScoreView_cr_xml_scoreTypefaceCode, TypefacesUtils.TypefaceCode.AVERTA_BLACK)
            scoreBackgroundColor = getColor(
                R.styleable.CircleOverallScoreView_cr_xml_scoreBackgroundColor,
                getColor(ctxt, R.color.cr_green)
            )
            progressBarBackgroundColor = getColor(
                R.styleable.CircleOverallScoreView_cr_xml_progressBackgroundColor,
                getColor(ctxt, R.color.cr_score_progress_background)
            )
            progressBarProgressColor = getColor(
                R.styleable.CircleOverallScoreView_cr_xml_progressColor,
                getColor(ctxt, R.color.cr_score_progress)
            )
            progressBarHeight = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_progressHeight,
                resources.getDimensionPixelSize(R.dimen.cr_circle_progress_bar_height)
            )
            progressFooterTextColor = getColor(
                R.styleable.CircleOverallScoreView_cr_xml_progressFooterTextColor,
                getColor(ctxt, R.color.cr_score_footer_text)
            )
            progressFooterTextSize = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_progressFooterTextSize,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_footer_text_size)
            )
            progressFooterTypefaceCode = getInt(R.styleable.CircleOverallScoreView_cr_xml_progressFooterTypefaceCode, TypefacesUtils.TypefaceCode.AVERTA_REGULAR)
            // The setter does not clamp this value; only its getter lifts negative values to 0.
            progressMinValue = getInt(R.styleable.CircleOverallScoreView_cr_xml_progressMinValue, 10)
            // Only the getter caps this value at 100; values below 0 are kept.
            progressMaxValue = getInt(R.styleable.CircleOverallScoreView_cr_xml_progressMaxValue, 90)
            progressBarPadding = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_progressPadding,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_progres_bar_padding)
            )
            progressFooterPadding = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_progressFooterPadding,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_footer_padding)
            )
            enableBackgroundColorByRange = getBoolean(
                R.styleable.CircleOverallScoreView_cr_xml_enableBackgroundColorByRange, true)

            // This must run before recycle, because it reads from the same TypedArray.
            initBGColors(this)

            circleSize = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_circleSize,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_circle_size)
            )
            pointerWidth = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_pointerWidth,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_pointer_width)
            )
            progressFooterTextPadding = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_progressFooterTextPadding,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_footer_text_padding)
            )
            progressFooterStrokeWidth = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_progressFooterStrokeWidth,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_footer_stroke_width)
            )
            showTitle = getBoolean(R.styleable.CircleOverallScoreView_cr_xml_showTitle, false)
            showProgressBar = getBoolean(R.styleable.CircleOverallScoreView_cr_xml_showProgress, false)
            progressLineMinWidth = getDimensionPixelSize(
                R.styleable.CircleOverallScoreView_cr_xml_min_width_between_min_max,
                resources.getDimensionPixelSize(R.dimen.cr_circle_score_min_progress_line_width)
            )
            showCurrentScore = getBoolean(R.styleable.CircleOverallScoreView_cr_xml_showCurrentScore, true)
            // The fallback of 0 leaves the side margin to be computed from the label widths.
            progressBarLeftRightPadding = getDimensionPixelSize(R.styleable.CircleOverallScoreView_cr_xml_progressBarFooterPadding, 0)

            drawableX = resources.getDrawable(R.drawable.iconsn, null)
            val padding = circleSize / 4
            // The bounds are inset by a quarter of the circle size, so the icon fills the middle
            // half. For example, a circleSize of 80 gives a padding of 20 and bounds from 20 to
            // 60, a 40-pixel square.
            drawableX?.setBounds(padding, padding, circleSize - padding, circleSize - padding)

            // The TypedArray must not be read after it is recycled, so every attribute is read
            // above this call.
            recycle()
        }

        initPaints()
    }

    /**
     * Update Min/Max values
     */
    fun setMinMaxValues(min: Int, max: Int) {
        // These values are not clamped here. updateSelf measures the label bounds again, because
        // the label widths affect the view's width.
        progressMinValue = min
        progressMaxValue = max
        updateSelf()
    }

    /**
     * Set current Score value and update View
     */
    fun setCurrentScore(score: Int, isDontBuy: Boolean = false) {
        // Nothing is redrawn when both the score and the flag are unchanged.
        if (this.score != score || this.isDontBuy != isDontBuy) {
            // This goes through the private setter, so the stored score is clamped to the range 0
            // to 100.
            this.score = score
            this.isDontBuy = isDontBuy
            updateSelf()
        }

    }

    fun getOverallScore() = score

    /**
     * This returns -1 when the bar is hidden, in which case the low value is not shown.
     */
    fun getLowsScore() = if (showProgressBar) progressMinValue else -1

    /**
     * Like the low value, this returns -1 while the bar is hidden.
     */
    fun getHighsScore() = if (showProgressBar) progressMaxValue else -1

    private fun updateSelf() {
        // The paints are rebuilt first, so the text bounds that onMeasure reads match the current
        // values.
        initPaints()
        // The size depends on the title, the bar and the min/max labels, so a new measure is
        // requested as well as a redraw.
        requestLayout()
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate()
    }

    /**
     * Without the attributes, the colours and bounds come from the default arrays; a resource id
     * of 0 leaves the matching array as it was.
     */
    private fun initBGColors(a: TypedArray) {
        var resRes = a.getResourceId(R.styleable.CircleOverallScoreView_cr_xml_enabledScoreColors, R.array.cr_overall_score_colors_range)
        val resArrayColors = resRes.takeIf { it != 0 }

        if (resArrayColors != null) {
            // Each colour string is parsed with Color.parseColor, which throws
            // IllegalArgumentException on text it cannot parse.
            val strArr = resources.getStringArray(resArrayColors)
            rangeOfBackgroundColors = IntArray(strArr.size)

            var i = 0
            for (k in strArr) {
                rangeOfBackgroundColors[i] = Color.parseColor(k)
                i++
            }
        }

        resRes = a.getResourceId(R.styleable.CircleOverallScoreView_cr_xml_enabledScoreValues, R.array.cr_overall_score_range_max_values)
        val resArrayValues = resRes.takeIf { it != 0 }
        if (resArrayValues != null) {
            val arr = resources.getIntArray(resArrayValues)
            rangeOfBackgroundValues = arr
        }


    }

    /**
     * Every Paint is built anew, and the text bounds are measured for the current title, score and
     * low and high values.
     */
    private fun initPaints() {
        paintTitle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // If the title is empty, paintTitle keeps its defaults and rectTitle keeps its old
            // bounds; the callers check for an empty title before using either.
            if (title.isNotEmpty()) {
                rectTitle = Rect()
                color = titleTextColor
                textSize = titleTextSize.toFloat()
                textAlign = Paint.Align.CENTER
                typeface = TypefacesUtils.getTypefaceBySelectorValue(context, titleTypefaceCode)
                getTextBounds(title, 0, title.length, rectTitle)
            }
        }

        paintScore = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            rectScore = Rect()
            color = scoreTextColor
            textSize = scoreTextSize.toFloat()
            textAlign = Paint.Align.CENTER
            typeface = TypefacesUtils.getTypefaceBySelectorValue(context, scoreTypefaceCode)
            // The bounds depend on the digits of the current score, so a new score needs this
            // method to run again, which updateSelf does.
            getTextBounds(score.toString(), 0, score.toString().length, rectScore)
        }

        paintFooter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            rectFooterMinScore = Rect()
            rectFooterMaxScore = Rect()
            color = progressFooterTextColor
            textSize = progressFooterTextSize.toFloat()
            textAlign = Paint.Align.LEFT
            typeface = TypefacesUtils.getTypefaceBySelectorValue(context, progressFooterTypefaceCode)
            // Both labels are measured so that onMeasure and the footer drawing can use their
            // widths and heights.
            getTextBounds(progressMinValue.toString(), 0, progressMinValue.toString().length, rectFooterMinScore)
            getTextBounds(progressMaxValue.toString(), 0, progressMaxValue.toString().length, rectFooterMaxScore)
        }

        paintCircle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = scoreBackgroundColor
        }

        paintProgressBackground = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = progressBarBackgroundColor
        }

        paintProgress = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = progressBarProgressColor
        }

        // The colour and stroke width are set at draw time, because this paint is reused for the
        // score pointer and the connector lines.
        paintPointer = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
    }

    /**
     * @suppress
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are not read; the view reports the size its visible parts need, plus
        // padding.
        var desiredH = paddingTop + 0 + paddingBottom
        // Each takeIf and apply pair below acts as an if on its condition; the receiver value
        // itself is not used.
        var desiredW: Int? = 0

        desiredW.takeIf { showCurrentScore }?.apply {
            // The circle adds its diameter to the height while it is shown.
            desiredH += circleSize
        }

        desiredH.takeIf { title.isNotEmpty() && showTitle }?.apply {
            // The text bounds top is negative. For top -30 and bottom 8 this adds 38, the space
            // drawTitle gives the title above the circle.
            desiredH += rectTitle.height() + titlePadding
        }

        desiredH.takeIf { showProgressBar }?.apply {
            // The bar adds its height, both paddings and the taller of the two label extents.
            desiredH += progressBarHeight + progressBarPadding + progressFooterPadding + Math.max(
                Math.abs(rectFooterMinScore.top + rectFooterMinScore.bottom),
                Math.abs(rectFooterMaxScore.top + rectFooterMaxScore.bottom)
            )
        }

        desiredW.takeIf { showCurrentScore }?.apply {
            // The width starts at the circle diameter while the circle is shown, and stays 0
            // otherwise.
            desiredW = circleSize
        }

        desiredW.takeIf { showProgressBar }?.apply {
            // For example, a circleSize of 80, a minimum line width of 60 and side margins of 20
            // give max(80, 60) + 40 = 120.
            desiredW = Math.max(desiredW!!, progressLineMinWidth) + (getFooterLeftRightPadding() * 2)
        }

        desiredW.takeIf { title.isNotEmpty() && showTitle }?.apply {
            // The title can widen the view if its text is wider than the circle and bar.
            desiredW = Math.max(desiredW!!, rectTitle.right - rectTitle.left)
        }

        // Horizontal padding is added last, after the widest part has been chosen.
        val desiredWOut = (desiredW ?: 0) + paddingLeft + paddingRight

        setMeasuredDimension(desiredWOut, desiredH)
    }

    /**
     * @suppress
     */
    override fun draw(canvas: Canvas) {
        // super.draw paints the background and calls onDraw before the custom drawing runs on top.
        super.draw(canvas)

        // The position fields are cleared so that nothing carries over from the previous frame.
        clearIntervals()

        // The colour must be chosen first, because both drawCircle and the pointer read
        // newBackgroundColor.
        calculateScoreBasedColor()

        drawTitle(canvas)

        drawCircle(canvas)

        drawProgress(canvas)

        // For example, this gives "current:72:min:10:max:90", or "current:--:min:--:max:--" when
        // the score and the bar are hidden.
        contentDescription = "current:${(if (showCurrentScore && drawScore) score.toString() else "--")}:" + if (showProgressBar) {
            "min:$progressMinValue:max:$progressMaxValue"
        } else {
            "min:--:max:--"
        }
    }

    /**
     * drawTitle sets circleTop, and drawProgressBackground sets progressTop and the background bar
     * edges, which later draw steps read.
     */
    private var circleTop: Int = 0
    private var progressTop: Int = 0
    private var bLeft = 0f
    private var bTop = 0f
    private var bRight = 0f
    private var bBottom = 0f

    private fun clearIntervals() {
        circleTop = 0
        progressTop = 0
        bLeft = 0f
        bTop = 0f
        bRight = 0f
        bBottom = 0f
    }

    private fun drawTitle(canvas: Canvas) {
        // The circle starts at the top padding even when no title is drawn.
        circleTop = paddingTop

        if (title.isNotEmpty() && showTitle) {
            // The paint is centre-aligned, so adding rectTitle.left shifts the text by its side
            // bearing.
            val xTitlePos = measuredWidth / 2.0f + rectTitle.left
            // Subtracting the negative top puts the top of the text at circleTop. For example, a
            // paddingTop of 10 and a top of -30 give a baseline at 40.
            val yTitlePos = (circleTop - rectTitle.top).toFloat()
            circleTop += rectTitle.height()
            canvas.drawText(title, xTitlePos, yTitlePos, paintTitle)
            circleTop += titlePadding
        }
    }

    private fun drawCircle(canvas: Canvas) {
        if (!showCurrentScore) return

        val radius = (circleSize / 2.0f)
        val cx = measuredWidth / 2.0f
        val cy = circleTop + radius

        paintCircle.color = newBackgroundColor
        canvas.drawCircle(cx, cy, radius, paintCircle)

        // The baseline is moved down by half the text height. For example, a top of -40 and a
        // bottom of 0 place it at cy + 20, which centres the digits.
        val xScorePos = cx + rectScore.left
        val yScorePos = cy + Math.abs(rectScore.top + rectScore.bottom) / 2.0f
        if (isDontBuy) {
            // The icon keeps the size init gives it and is moved to centre on cx and cy.
            drawableX?.run { setBounds(copyBounds().apply { offsetTo((cx - width() / 2f).toInt(), (cy - height() / 2f).toInt()) }) }
            drawableX?.draw(canvas)
        } else {
            canvas.drawText(score.toString(), xScorePos, yScorePos, paintScore)
        }
    }

    private fun drawProgress(canvas: Canvas) {
        if (!showProgressBar) return

        drawProgressBackground(canvas)

        // When the low and high values are equal, only one marker and one label are drawn.
        if (progressMinValue == progressMaxValue) {
            drawProgressForSingleValue(canvas)
        } else {
            drawProgressForTwoValues(canvas)
        }
    }

    private fun drawProgressBackground(canvas: Canvas) {
        // The bar sits below the circle, or straight below the title area when the circle is
        // hidden.
        progressTop = circleTop + (if (showCurrentScore) circleSize else 0) + progressBarPadding

        val xProgressPos = (measuredWidth / 2)
        val wProgressW = if (showCurrentScore) circleSize else progressLineMinWidth

        // The bar is centred. For example, a width of 120 and a circleSize of 80 give bLeft = 20
        // and bRight = 100.
        bLeft = (xProgressPos.toFloat() - (wProgressW / 2.0f))
        bTop = progressTop.toFloat()

        bRight = (xProgressPos.toFloat() + (wProgressW / 2.0f))
        bBottom = progressTop.toFloat() + progressBarHeight

        canvas.drawRect(bLeft, bTop, bRight, bBottom, paintProgressBackground)
    }

    /**
     * The local bLeft and bRight hide the fields, which still hold the edges of the background bar
     * as this.bLeft and this.bRight.
     */
    private fun drawProgressForTwoValues(canvas: Canvas) {
        val startProgressX = (measuredWidth / 2).toFloat()
        // For example, with a circleSize of 80 and a bar from 20 to 100, a low value of 10 gives
        // an offset of -32, so the range starts at 60 - 32 = 28.
        val startProgressOffset = getProgressCenterOffset(progressMinValue)
        var bLeft = startProgressX + startProgressOffset

        val endProgressOffset = getProgressCenterOffset(progressMaxValue)
        var bRight: Float = startProgressX + endProgressOffset

        val currentScoreOffset = getProgressCenterOffset(score)
        val currentScoreX = startProgressX + currentScoreOffset

        paintPointer.color = newBackgroundColor
        paintPointer.apply {
            strokeWidth = pointerWidth.toFloat()
        }

        // This is half the stroke width, and the local name hides the pointerWidth field.
        val pointerWidth = paintPointer.strokeWidth / 2.0f

        // Widen a too narrow range to the minimum width, keeping it inside the background bar
        if (showCurrentScore && bRight - bLeft < progressLineMinWidth) {
            when {
                (score - progressMinValue < progressMaxValue - score) -> {
                    bRight = bLeft + progressLineMinWidth
                    if (bRight > this.bRight) {
                        bLeft -= bRight - this.bRight
                        bRight = this.bRight
                    }
                }
                (score - progressMinValue > progressMaxValue - score) -> {
                    // When the score is nearer the high value, the range grows to the left and is
                    // shifted right if it passes the bar's left edge.
                    bLeft = bRight - progressLineMinWidth
                    if (bLeft < this.bLeft) {
                        bRight += this.bLeft - bLeft
                        bLeft = this.bLeft
                    }
                }
                else -> {
                    // When the score is midway, the range is centred on the score and then kept
                    // inside the bar.
                    bLeft = currentScoreX - (progressLineMinWidth / 2.0f)
                    bRight = currentScoreX + (progressLineMinWidth / 2.0f)

                    if (bRight > this.bRight) {
                        bLeft -= (bRight - this.bRight)
                        bRight = this.bRight
                    } else {
                        if (bLeft < this.bLeft) {
                            bRight += (this.bLeft - bLeft)
                            bLeft = this.bLeft
                        }
                    }
                }
            }
        }

        val correctCurrentScoreX = when {
            // The pointer is kept inside the range so that its whole stroke lies on the coloured
            // part. For example, with bLeft at 28 and a half width of 2, a score at 28 is drawn at
            // 30.
            currentScoreX <= bLeft + pointerWidth -> bLeft + pointerWidth
            currentScoreX >= bRight - pointerWidth -> bRight - pointerWidth
            else -> currentScoreX
        }

        canvas.drawRect(bLeft, bTop, bRight, bBottom, paintProgress)
        canvas.drawLine(correctCurrentScoreX, bTop, correctCurrentScoreX, bBottom, paintPointer)

        // The label baselines sit at the bottom of the content area.
        val yFooterTextY = (measuredHeight - paddingBottom).toFloat()

        var footerMinX: Float
        var footerMaxX: Float
        var lineMinX: Float
        var lineMaxX: Float

        // The labels are drawn left-aligned, so starting the low label one label width and one gap
        // left of the range puts its right edge against the gap.
        footerMinX = bLeft - progressFooterTextPadding - rectFooterMinScore.right
        footerMaxX = bRight + progressFooterTextPadding

        // The pointer paint is reused for the connector lines, which take the footer text colour.
        paintPointer.color = paintFooter.color
        paintPointer.apply {
            strokeWidth = progressFooterStrokeWidth.toFloat()
        }

        val startLineY = (measuredHeight - paddingBottom).toFloat()
        lineMinX = bLeft
        // The line is moved in by half its stroke so that it stays inside the range, then rounded
        // to a whole pixel.
        lineMinX += paintPointer.strokeWidth / 2.0f
        lineMinX = Math.round(lineMinX).toFloat()
        val stopLineY = (measuredHeight - paddingBottom).toFloat()
        lineMaxX = bRight
        lineMaxX -= paintPointer.strokeWidth / 2.0f
        lineMaxX = Math.round(lineMaxX).toFloat()

        // The lines run from the bottom of the bar down to the label baseline.
        canvas.drawLine(lineMinX, bBottom, lineMinX, startLineY, paintPointer)
        canvas.drawLine(lineMaxX, bBottom, lineMaxX, stopLineY, paintPointer)

        canvas.drawText(progressMinValue.toString(), footerMinX, yFooterTextY, paintFooter)
        canvas.drawText(progressMaxValue.toString(), footerMaxX, yFooterTextY, paintFooter)
    }

    /**
     * This relies on bTop and bBottom, which drawProgressBackground has just set in the same draw
     * pass.
     */
    private fun drawProgressForSingleValue(canvas: Canvas) {
        val currentScoreOffset = getProgressCenterOffset(score)
        // Half the width is an integer division, to which the fractional offset is then added.
        val currentScoreX = measuredWidth / 2 + currentScoreOffset

        paintPointer.color = newBackgroundColor
        paintPointer.apply {
            strokeWidth = pointerWidth.toFloat()
        }

        canvas.drawLine(currentScoreX, bTop, currentScoreX, bBottom, paintPointer)

        paintPointer.color = paintFooter.color
        paintPointer.apply {
            strokeWidth = progressFooterStrokeWidth.toFloat()
        }

        val stopLineY = (measuredHeight - paddingBottom).toFloat()

        canvas.drawLine(currentScoreX, bBottom, currentScoreX, stopLineY, paintPointer)

        val yFooterTextY = (measuredHeight - paddingBottom).toFloat()
        val footerMinX = currentScoreX - progressFooterTextPadding - rectFooterMinScore.right

        canvas.drawText(progressMinValue.toString(), footerMinX, yFooterTextY, paintFooter)
    }

    private fun calculateScoreBasedColor() {
        // The don't buy state takes priority, then a disabled range lookup, then the range lookup.
        if (isDontBuy){
            newBackgroundColor = backgroundColorDontBuy
        } else {
            if (!enableBackgroundColorByRange) {
                newBackgroundColor = scoreBackgroundColor
            } else {
                // If either array is empty, or no range contains the score, newBackgroundColor
                // keeps its value from the previous draw, which starts at 0.
                if (!(rangeOfBackgroundValues.isEmpty() || rangeOfBackgroundColors.isEmpty())) {
                    var i = 0
                    val size = rangeOfBackgroundValues.size
                    while (i < size) {
                        val rangeMin = if (i == 0) 0 else rangeOfBackgroundValues[i - 1]
                        val rangeMax = rangeOfBackgroundValues[i]

                        if (isDontBuy) {
                            newBackgroundColor = rangeOfBackgroundColors[0]
                        } else if (score == 0) {
                            // The ranges start at 1, so a score of 0 takes the first colour.
                            newBackgroundColor = rangeOfBackgroundColors[0]
                            break
                        } else if (rangeMin + 1 <= score && score <= rangeMax) {
                            newBackgroundColor = rangeOfBackgroundColors[i]
                            break
                        }

                        i++
                    }
                }
            }
        }
    }

    /**
     * The larger min/max label width, plus the gap between a label and the bar, is used as the side
     * margin unless an explicit padding was set.
     */
    private fun getFooterLeftRightPadding() =
        if (progressBarLeftRightPadding <= 0) Math.max(rectFooterMinScore.right, rectFooterMaxScore.right) + progressFooterTextPadding else progressBarLeftRightPadding


    private fun getProgressCenterOffset(progress: Int): Float {
        // This maps 0 to 100 across the bar width, centred on 50. For example, 75 with a
        // circleSize of 80 gives (75 - 50) × 0.8 = 20 pixels right of centre.
        return if (progress == 50) 0.0f else (progress - 50) * ((if (showCurrentScore) circleSize else progressLineMinWidth).toFloat() / 100)
    }
}
