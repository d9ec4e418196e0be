/*
 * Wraps a text view and a read-more/read-less label in a clickable layout that switches the text
 * between a four-line collapsed limit and a near-unlimited expanded limit. onAttachedToWindow
 * records the height that matches the current limit and estimates the line count to decide whether
 * toggling is allowed. Each click then animates the text view's layout height between the recorded
 * heights. The layout's selected flag mirrors the text view's selected flag and means expanded.
 */
package org.fenlador.ratings.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.LayoutExpandableTextViewBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.isVisible

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr) {

    var expandCollapseListener: OnExpandCollapseListener? = null

    var binding: LayoutExpandableTextViewBinding =
        LayoutExpandableTextViewBinding.inflate(LayoutInflater.from(context), this,true)

    init {
        isSelected = false
        // A click anywhere on the layout toggles, but does nothing until onAttachedToWindow has
        // set isExpandable.
        setOnClickListener { expandOrCollapseText() }
    }

    fun expandableContentDescription(contentDescription: String?) {
        binding.textExpandableContent.contentDescription = contentDescription
    }

    /**
     * Restores expanded or collapsed state, line limit, label and both heights without animating;
     * zero or negative heights are measured again on attach or on the first click.
     */
    fun setState(selectedNew: Boolean, collapsedHeightNew: Int, expandedHeightNew: Int) {
        isSelected = selectedNew
        binding.textExpandableContent.isSelected = selectedNew
        binding.textExpandableContent.maxLines = if (selectedNew) MAX_LINES_EXPANDED else MAX_LINES_COLLAPSED
        binding.textReadMoreLess.setText(if (selectedNew) R.string.read_less else R.string.read_more)
        collapsedHeight = collapsedHeightNew
        expandedHeight = expandedHeightNew
    }

    fun setText(displayText: String) {
        binding.textExpandableContent.setHtml(displayText)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        //calculate the content height used in expanding/collapsing the text
        if (binding.textExpandableContent.maxLines == MAX_LINES_COLLAPSED && collapsedHeight <= 0) {
            collapsedHeight = binding.textExpandableContent.measuredHeight
        } else if (binding.textExpandableContent.maxLines == MAX_LINES_EXPANDED && expandedHeight <= 0) {
            expandedHeight = binding.textExpandableContent.measuredHeight
        }

        val numberOfLines = getNumberOfLines()
        // Five or fewer estimated lines hide the label and turn toggling off, so clicks are
        // ignored.
        if (numberOfLines <= 5) {
            binding.textReadMoreLess.doGone()
            binding.textExpandableContent.maxLines = MAX_LINES_NO_EXPANSION_REQUIRED
            isExpandable = false
        } else {

            if (!binding.textReadMoreLess.isVisible()) {
                binding.textReadMoreLess.doVisible()
            }
            isExpandable = true
        }
    }

    //get number of lines will not work in some scenarios because we set html and not text
    var textBounds = Rect()
    private fun getNumberOfLines(): Int {
        // Estimates the line count by laying the whole text out as a single line and dividing by
        // the screen width rather than the view width; e.g. 2500 px of text on a 1080 px screen
        // gives ceil(2.31) = 3 lines.
        binding.textExpandableContent.paint.getTextBounds(binding.textExpandableContent.text.toString(), 0, binding.textExpandableContent.text.length, textBounds)
        return Math.ceil(textBounds.width().toDouble() / resources.displayMetrics.widthPixels).toInt()
    }

    interface OnExpandCollapseListener {
        fun expandOrCollapseHappened()
    }

    /**
     * Valid only after {@link #onAttachedToWindow()}
     */
    var isExpandable: Boolean = false
    var collapsedHeight: Int = -1
    var expandedHeight: Int = -1
    private var animator: ValueAnimator? = null

    /**
     * expands or collapses the text base on width calculation
     */
    private fun expandOrCollapseText() {
        if (!isExpandable) {
            return
        }

        animator?.cancel()

        val currentHeight = binding.textExpandableContent.height
        val goToHeight: Int
        if (binding.textExpandableContent.isSelected) {
            //collapsed
            if (expandedHeight <= 0) {
                expandedHeight = currentHeight
            }
            goToHeight = collapsedHeight
            // With no known collapsed height there is nothing to animate to, so the text snaps
            // straight to four lines.
            if (goToHeight <= 0) {
                binding.textExpandableContent.maxLines = MAX_LINES_COLLAPSED
            }
        } else {
            //expanded
            if (collapsedHeight <= 0) {
                collapsedHeight = currentHeight
            }
            goToHeight = expandedHeight
            binding.textExpandableContent.maxLines = MAX_LINES_EXPANDED
        }

        // Without a known target height no animation runs, and only the changed line limit alters
        // the text.
        if (goToHeight > 0) {
            animator = ValueAnimator.ofInt(currentHeight, goToHeight)
            animator!!.interpolator = LinearInterpolator()
            animator!!.duration = 300
            animator!!.addUpdateListener {
                val value = it.animatedValue as Int
                val layoutParams = binding.textExpandableContent.layoutParams
                layoutParams.height = value
                binding.textExpandableContent.layoutParams = layoutParams
                // The collapsed limit is applied only on the final frame of a collapse, so lines
                // stay drawn while the height shrinks.
                if (goToHeight == value && goToHeight == collapsedHeight) {
                    binding.textExpandableContent.maxLines = MAX_LINES_COLLAPSED
                }
            }
            animator!!.start()
        }
        // The flag flips even when nothing animates, so the label and listener always follow the
        // click.
        binding.textExpandableContent.isSelected = !binding.textExpandableContent.isSelected
        isSelected = binding.textExpandableContent.isSelected

        binding.textReadMoreLess.setText(if (binding.textExpandableContent.isSelected) R.string.read_less else R.string.read_more)
        expandCollapseListener?.expandOrCollapseHappened()
    }

    companion object {
        private const val MAX_LINES_COLLAPSED = 4
        private const val MAX_LINES_EXPANDED = 1000
        private const val MAX_LINES_NO_EXPANSION_REQUIRED = 7
    }
}
