/*
 * Builds one collapsible row of a road-test screen: a header text view, an HTML content view
 * hidden at first, and an optional footer, all inflated into a parent layout. Clicking the header
 * or the content calls toggleAnimation, which measures the content's full height and changes the
 * content's layout height between that and a small collapsed height. It then notifies the
 * listener. The header's selected flag records whether the row is open, and toggleAnimation both
 * reads and flips it. build must run before the view-based members do anything, since every view
 * field stays null until then. Subclasses override showFooter so the footer appears and disappears
 * with the content.
 */
package org.fenlador.ratings.activities.cars

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontHtmlTextView
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.isGone

open class RoadTestItem(
    private val mTextHeader: String?,
    private val mTextContent: String,
    private val mListener: RoadTestItemListener?
) : View.OnClickListener {
    private var mView: View? = null
    private var mHeaderView: CustomFontTextView? = null
    private var mHeaderContainer: View? = null
    protected var footer: ViewGroup? = null
    private var dropdownIcon: View? = null

    private var mHeaderShadow: View? = null
    protected var mContentView: CustomFontHtmlTextView? = null
    private var mAnimator: ValueAnimator? = null

    /**
     * Position of this row measured from the parent's own container: the parent's top plus this
     * view's top within it, e.g. parent top 100 and row top 40 give 140. It is -1 when the view is
     * unbuilt or its parent is not a ViewGroup.
     */
    internal val top: Int get() {
        val parent = mView?.parent
        val group = if (parent is ViewGroup) parent else null

        return if (group != null) {
            val shiftX = mView?.top ?: 0
            group.top + shiftX
        } else -1
    }

    internal val header: View? get() {
        return mHeaderView
    }

    internal val headerContainer: View? get() {
        // Falls back to the header text view when the layout has no header container.
        return if (mHeaderContainer == null) mHeaderView else mHeaderContainer
    }

    /**
     * Equality rests only on header text, and an item with a null header compares unequal to
     * everything.
     */
    override fun equals(other: Any?): Boolean {
        if(mTextHeader == null || other == null) {
            return false
        }

        return mTextHeader == (other as? RoadTestItem)?.mTextHeader ?: false
    }

    /**
     * Inflates without attaching and then adds the view to root itself at the end. Shadow, content
     * and footer all start GONE, so each row begins collapsed.
     */
    internal open fun build(context: Context, root: ViewGroup): View {

        val view = LayoutInflater.from(context).inflate(
            R.layout.item_road_test_item,
            root,
            false
        )

        mView = view

        mHeaderView = view.findViewById<CustomFontTextView>(R.id.text_header)
        mHeaderView?.text = mTextHeader
        // Unselected means collapsed, and toggleAnimation reads this flag from the header.
        mHeaderView?.isSelected = false
        mHeaderView?.setOnClickListener(this)

        mHeaderContainer = view.findViewById(R.id.linear_header_container)
        mHeaderContainer?.let {
            mHeaderShadow = it.findViewById(R.id.frame_shadow)
            mHeaderShadow?.visibility = View.GONE
        }

        mContentView = view.findViewById<CustomFontHtmlTextView>(R.id.text_html_content)
        mContentView?.setOnClickListener(this)
        mContentView?.setHtml(mTextContent)
        mContentView?.visibility = View.GONE

        footer = view.findViewById<ViewGroup>(R.id.frame_footer)
        footer?.visibility = View.GONE

        dropdownIcon = view.findViewById<View?>(R.id.image_expand_icon)

        root.addView(mView)

        return view
    }

    /**
     * Acts only when the shadow exists and its visibility really changes. A hidden shadow gives
     * the header its summary background, and a shown shadow gives it plain white.
     */
    fun setHeaderShadowVisibility(visibility: Int) {
        if (mHeaderShadow != null) {
            if (mHeaderShadow!!.visibility != visibility) {
                mHeaderShadow!!.visibility = visibility
                mHeaderView!!.let { view ->
                    val left = view.paddingLeft
                    val right = view.paddingRight

                    // setBackgroundResource can replace the view's padding with the drawable's, so
                    // the saved left and right padding are applied again afterwards.
                    view.setBackgroundResource(
                        if (visibility == View.GONE) R.drawable.roadtest_summary_bg
                        else android.R.color.white
                    )

                    view.setPadding(left, view.paddingTop, right, view.paddingBottom)
                }
            }
        }
    }

    /**
     * Measures the content at the parent's width, or the screen width before the parent is laid
     * out, with unbounded height to find its full height. It moves the height toward that or the
     * collapsed height, then flips v's selected flag and rotates the icon; v must be non-null.
     */
    fun toggleAnimation(v: View?) {
        if (mContentView == null) return
        mAnimator?.cancel()
        mContentView?.let { contentView ->
            val parentWidth = (contentView.parent as View).width
            val contentWidth = if (parentWidth != 0) {
                parentWidth
            } else {
                v!!.context.resources.displayMetrics.widthPixels
            }
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                contentWidth,
                View.MeasureSpec.AT_MOST
            )

            val heightMeasureSpec: Int =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            contentView.measure(widthMeasureSpec, heightMeasureSpec)

            var currentHeight = 0
            // The collapsed height is the size of the content's top margin, e.g. a top margin of
            // -20 collapses to 20 px. A gone view is first set to this height so that the change
            // starts from it.
            val collapseHeight = Math.abs((contentView.layoutParams as RelativeLayout.LayoutParams).topMargin)
            if (contentView.isGone()) {
                contentView.layoutParams.height = collapseHeight
                contentView.doVisible()
            }

            // Selected means open, so a selected v collapses and an unselected one expands to the
            // measured height.
            val targetHeight = if (v!!.isSelected) collapseHeight else contentView.measuredHeight

            mAnimator = ValueAnimator.ofInt(
                contentView.height,
                targetHeight
            ).apply {
                interpolator = LinearInterpolator()
                // A zero duration makes the height change take effect at once instead of over
                // time.
                duration = 0
                addUpdateListener { animation ->
                    currentHeight = animation.animatedValue as Int
                    contentView.layoutParams.apply {
                        height = currentHeight
                    }.let { params ->
                        contentView.layoutParams = params
                    }
                    // Only the final value changes visibility: reaching the collapsed height hides
                    // the content and, if enabled, the footer, while reaching full height shows
                    // the footer.
                    if (currentHeight == targetHeight) {
                        if (targetHeight == collapseHeight) {
                            contentView.doGone()
                            if(showFooter()) {
                                footer?.doGone()
                            }
                        } else if (showFooter()) {
                            footer?.doVisible()
                        }
                    }
                }
                start()
            }

            // The flag is flipped after the change starts; the icon turns to 180 degrees when open
            // and back to 0 when closed, over 150 ms.
            v.isSelected = !v.isSelected
            dropdownIcon?.animate()?.rotation(if (v.isSelected) 180f else 0f)?.setDuration(150)
                ?.start()
        }
    }

    /**
     * The header and the content both toggle the item, and the header's selected state is the one
     * that says whether it is expanded.
     */
    override fun onClick(v: View) {
        toggleAnimation(mHeaderView)

        // The listener hears of the click only after the row has toggled.
        mListener?.itemClicked(this)
    }

    /**
     * The hash mixes every field, including views and the animator, so it changes once build
     * assigns views and each time toggleAnimation makes a new animator.
     */
    override fun hashCode(): Int {
        var result = mTextHeader?.hashCode() ?: 0
        result = 31 * result + mTextContent.hashCode()
        result = 31 * result + (mListener?.hashCode() ?: 0)
        result = 31 * result + (mHeaderView?.hashCode() ?: 0)
        result = 31 * result + (mContentView?.hashCode() ?: 0)
        result = 31 * result + (mView?.hashCode() ?: 0)
        result = 31 * result + (mHeaderContainer?.hashCode() ?: 0)
        result = 31 * result + (mHeaderShadow?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        result = 31 * result + (mAnimator?.hashCode() ?: 0)
        return result
    }

    /**
     * The base row never shows its footer.
     */
    open fun showFooter() = false
}
