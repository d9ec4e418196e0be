/*
 * Draws a vertical strip of section labels and scrolls a list to the section under the user's
 * finger. Labels and their target positions come from an AlphabetAdapter, or a fixed placeholder
 * set in the layout editor. Whenever the view is measured or resized, the paints are rebuilt and
 * the label layout is computed. That step also records where the label block starts and ends, and
 * onDraw and getSectionByPoint both rely on those values. Touch events map the finger's y position
 * to a section index and ask the adapter to scroll to that section's position.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import kotlin.math.roundToInt

import org.fenlador.ratings.R
import org.fenlador.ratings.utils.TypefacesUtils

class NewIndexScroller @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle) {

    /**
     * Top and bottom of the label block, which is centred vertically in the view; a touch above
     * the top or below the bottom picks the first or last section.
     */
    private var mIndexerTop = 0
    private var mIndexerBottom = 0
    /**
     * Height of all labels plus their padding: one padding before the first label, and one more
     * after each label.
     */
    private var mIndexesHeight = 0
    private var mTextSize = 0
    private var mTextPadding = 0
    /**
     * Working padding, reset to mTextPadding on every measure or resize and possibly shrunk by
     * initPaints so the labels fit.
     */
    private var mNewTextPadding = 0
    private var mTypefaceCode = 0

    private var mBackgroundColor = Color.WHITE
    private var mTextColor = Color.parseColor("#999999")

    private lateinit var mBackgroundPaint: Paint

    private lateinit var mTextPaint: Paint

    private lateinit var dividerPaint: Paint

    private var leftDividerSize: Int = 0
    /**
     * Reused by onDraw for each label's bounds, so drawing allocates no Rect.
     */
    private val mTextRect = Rect()

    private var mDensity = 0f
    private var mAdapter: AlphabetAdapter? = null

    private var isIndexing = false
    /**
     * -1 while no touch gesture is in progress.
     */
    private var mCurrentSection = -1
    private var dividerColor = Color.WHITE

    init {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {

        // Attributes are read by index into the styleable array, and each falls back to the
        // default passed alongside it when the attribute is absent.
        val a = this.context.obtainStyledAttributes(
            attrs, R.styleable.NewIndexScroller, defStyle, 0
        )

        mBackgroundColor = a.getColor(0, mBackgroundColor)
        mTextColor = a.getColor(6, mTextColor)
        mTextSize = a.getDimensionPixelSize(
            7,
            resources.getDimensionPixelSize(R.dimen.cr_indexer_text_size)
        )
        mTextPadding = a.getDimensionPixelSize(
            4,
            resources.getDimensionPixelSize(R.dimen.cr_indexer_text_padding)
        )

        mTypefaceCode = a.getInteger(1, 1)

        leftDividerSize =
            a.getDimensionPixelSize(3, 0)
        dividerColor = a.getColor(2, Color.WHITE)

        mDensity = resources.displayMetrics.density

        a.recycle()
    }

    /**
     * Builds the paints, then measures the labels; must run before the first onDraw because the
     * paints are lateinit.
     */
    private fun initPaints() {
        mBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBackgroundPaint.color = mBackgroundColor

        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        mTextPaint.textAlign = Paint.Align.LEFT
        mTextPaint.typeface = TypefacesUtils.getTypefaceBySelectorValue(context, mTypefaceCode)

        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dividerPaint.color = dividerColor
        dividerPaint.strokeWidth = leftDividerSize.toFloat()

        getSections()?.run {
            if (isNotEmpty()) {
                mIndexesHeight = mNewTextPadding
                //Calculate the indexes total height
                forEach { index ->
                    val textRect = Rect()
                    mTextPaint.getTextBounds(index.letter, 0, index.letter.length, textRect)
                    // Each label adds abs(top + bottom) of its text bounds plus one padding. For
                    // example, with 4 labels 20px high and padding 10, the total is 10 + 4 × 30 =
                    // 130.
                    mIndexesHeight += Math.abs(textRect.top + textRect.bottom) + mNewTextPadding
                }
                val maxHeightLimit = mIndexesHeight - 1
                // When the labels are taller than the laid-out view, the padding drops by one
                // rounded density step and initPaints recurses, until the labels fit or the
                // padding reaches the density floor. For example, with density 2, a padding of 3
                // becomes 1, is clamped to 2, and the recursion then stops because 2 is not
                // greater than 2.
                if (height in 1..maxHeightLimit && mNewTextPadding > mDensity) {
                    mNewTextPadding = (mNewTextPadding - mDensity.roundToInt())
                    mNewTextPadding =
                        if (mNewTextPadding < 0 || mNewTextPadding <= mDensity) mDensity.toInt()
                        else mNewTextPadding
                    initPaints()
                }
                //Calculate indexer top, bottom positions
                mIndexerTop = (height - mIndexesHeight) / 2
                mIndexerBottom = height - mIndexerTop
            }
        }
    }

    fun setAdapter(adapter: AlphabetAdapter?) {
        mAdapter = adapter
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw background
        if (isInEditMode) {
            // The layout editor gets a plain fill; at runtime the whole canvas is painted with the
            // background paint.
            canvas.drawColor(mBackgroundPaint.color)
        } else {
            canvas.drawPaint(mBackgroundPaint)
        }
        // Draw line left side
        canvas.drawLine(0f, 0f, 0f, canvas.height.toFloat(), dividerPaint)

        getSections()?.run {
            if (isNotEmpty()) {
                // Mirrors the layout in initPaints: each label's baseline moves down by one
                // padding plus that label's height.
                var indexBaseLine = ((canvas.height - mIndexesHeight) / 2).toFloat()

                forEach { index ->
                    indexBaseLine += mNewTextPadding
                    //Text bounds
                    mTextPaint.getTextBounds(index.letter, 0, index.letter.length, mTextRect)
                    indexBaseLine += Math.abs(mTextRect.top + mTextRect.bottom)
                    // X is half the canvas width minus half the label's right bound, using integer
                    // division, which centres the label horizontally.
                    canvas.drawText(
                        index.letter,
                        (canvas.width / 2 - mTextRect.right / 2).toFloat(), indexBaseLine, mTextPaint
                    )
                }
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var handled = false

        // DOWN starts a gesture and scrolls immediately; MOVE scrolls only while a gesture is
        // active; UP ends it. Other actions return false.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isIndexing = true
                mCurrentSection = getSectionByPoint(ev.y)
                mAdapter?.apply {
                    // A section index with no entry falls back to position 0.
                    scrollToPositionFromTop(indexes?.getOrNull(mCurrentSection)?.position ?: 0)
                }
                handled = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (isIndexing) {
                    // Scroll to the section under the touch point
                    mCurrentSection = getSectionByPoint(ev.y)
                    mAdapter?.apply {
                        scrollToPositionFromTop(indexes?.getOrNull(mCurrentSection)?.position ?: 0)
                    }
                }
                handled = true
            }
            MotionEvent.ACTION_UP -> {
                if (isIndexing) {
                    isIndexing = false
                    mCurrentSection = -1
                }
                handled = true
            }
        }
        return handled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mNewTextPadding = mTextPadding
        initPaints()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mNewTextPadding = mTextPadding
        initPaints()
    }

    /**
     * Maps y to a section by subtracting the top and one padding, then dividing by the label
     * height averaged over (block height − 2 × padding) / count. For example, with top 35, padding
     * 10, block 130 and 4 sections, the average height is 27, so y = 100 gives (100 − 35 − 10) /
     * 27 ≈ 2.03, which is section 2.
     */
    private fun getSectionByPoint(y: Float): Int {

        getSections()?.run {
            if (isNotEmpty()) {
                if (y <= mIndexerTop) {
                    return 0
                }
                if (y >= mIndexerBottom) {
                    return size - 1
                }

                val indexHeight = mIndexesHeight
                val allPadding = mNewTextPadding * 2
                val allIndexesHeight = indexHeight - allPadding
                val singleIndexHeight = allIndexesHeight / size
                val currentSection = (y - mIndexerTop - mNewTextPadding) / singleIndexHeight
                val section = currentSection.toInt()

                // Clamps the result so rounding near the block edges stays within range.
                return when {
                    section >= size -> size - 1
                    section < 0 -> 0
                    else -> section
                }
            } else {
                // Returns 0 when there are no sections or no adapter.
                return 0
            }
        }
        return 0
    }


    fun getSections(): List<Index>? {
        // In the layout editor there is no adapter, so 36 placeholder labels, 0–9 and A–Z, all
        // with position 0, are shown instead.
        return if (isInEditMode) {
            arrayOf(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "A",
                "B",
                "C",
                "D",
                "E",
                "F",
                "G",
                "H",
                "I",
                "J",
                "K",
                "L",
                "M",
                "N",
                "O",
                "P",
                "Q",
                "R",
                "S",
                "T",
                "U",
                "V",
                "W",
                "X",
                "Y",
                "Z"
            ).map {
                Index(it, 0)
            }
        } else {
            mAdapter?.indexes
        }
    }

    /**
     * A label shown in the strip and the list position to scroll to when it is touched.
     */
    data class Index(val letter: String, val position: Int)

    /**
     * Supplies the labels and performs the scroll; the view only reads indexes and calls
     * scrollToPositionFromTop.
     */
    interface AlphabetAdapter {
        val indexes: List<Index>?
        fun scrollToPositionFromTop(position: Int)
    }
}
