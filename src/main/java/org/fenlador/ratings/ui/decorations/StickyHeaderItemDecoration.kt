package org.fenlador.ratings.ui.decorations

import android.content.res.Resources
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Draws the header of the top visible item over the list and pushes it up when the next header
 * reaches it. Taps on the drawn header are intercepted.
 */
class StickyHeaderItemDecoration(
    listener: StickyHeaderInterface?,
    recyclerView: RecyclerView?,
    headerHeight: Int = 0,
    dividerDrawer: DividerDrawer? = null
) :
    RecyclerView.ItemDecoration() {

    /**
     * Held weakly, so the decoration does not keep these reachable by itself. Every use checks for
     * null.
     */
    val weakListener: WeakReference<StickyHeaderInterface?> =
        WeakReference(listener)

    val weakRecyclerView: WeakReference<RecyclerView?> =
        WeakReference(recyclerView)

    private var headerHeight = 0

    private var drawnHeaderHeight = 0

    private var dividerDrawer: DividerDrawer? = null

    /**
     * Read by the touch listener to decide whether a tap landed on a visible header.
     */
    var headerIsDrawn = false

    init {
        this.headerHeight = headerHeight
        this.dividerDrawer = dividerDrawer
        weakRecyclerView.get()?.addOnItemTouchListener(
            PrivateOnTouchListener(this)
        )
    }

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(c, parent, state)
        // With the listener gone, nothing is drawn.
        if (weakListener.get() == null) {
            return
        }
        // An empty list has no child 0, so nothing is drawn.
        val topChild: View = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            headerIsDrawn = false
            return
        }
        // The header view is inflated and bound anew on every draw pass.
        val currentHeader = getHeaderViewForItem(topChildPosition, parent)
        if (currentHeader == null) {
            headerIsDrawn = false
            return
        }
        // Must run before currentHeader.bottom or height is read, since both are 0 until layout.
        fixLayoutSize(parent, currentHeader)
        drawnHeaderHeight = if (headerHeight <= 0) currentHeader.height else headerHeight

        /*
         * отрисован последний хэдер. Надо смотреть с какими вьюхами есть пересечения,
         * чтобы можно было созадать переключения на следующий/предыдущий хэдер
         */
        val childInContact =
            getChildInContact(
                parent,
                if (headerHeight <= 0) currentHeader.bottom else headerHeight
            )
                ?: return
        // When the child at the header's bottom edge is itself a header still below the top, the
        // current header is pushed up instead of pinned. A child being removed has no position.
        val contactPosition = parent.getChildAdapterPosition(childInContact)
        if (contactPosition >= 0 && weakListener.get()?.isHeader(contactPosition) == true &&
            stillInContact(childInContact)
        ) {
            moveHeader(c, currentHeader, childInContact)
        } else {
            drawHeader(c, currentHeader)
        }
    }

    private fun stillInContact(child: View): Boolean {
        return child.top > 0
    }

    /**
     * Recycler view will always measure a child view with a fixed width and height.
     * As the header simulates a child view (but is not one)
     * we need to make sure the header is measured with the width of the view
     * and the height set to "Unspecified" (0). This causes it to use the the height of the view.
     * Now for this to happen and the header to be positioned using it's measured height,
     * we have to use Layout, and not just measure and set the header view size.
     *
     *
     * The layout method positions to child view using the set width and height values.
     * When we measure we do not actually set them, so when it comes to laying out the header view,
     * we have to specifically set the view's width and height
     *
     * @param parent parent recycler view
     * @param view Header view
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View?) {
        if (view == null) {
            return
        }
        val widthSpec: Int = MeasureSpec.makeMeasureSpec(
            parent.width,
            MeasureSpec.EXACTLY
        )
        val heightSpec: Int = MeasureSpec.makeMeasureSpec(
            parent.height,
            MeasureSpec.UNSPECIFIED
        )
        // Parent padding is subtracted. Example: width 1080 with 16 + 16 padding gives
        // MATCH_PARENT an exact 1048.
        val childWidth: Int = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeight: Int = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )
        view.measure(childWidth, childHeight)
        // Laid out at 0,0. Its on-screen place comes only from the canvas translation when
        // drawing.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        // -1 means the item has no header. A cleared listener also yields -1.
        val headerPosition: Int = weakListener.get()?.getHeaderPositionForItem(itemPosition) ?: -1
        if (headerPosition == -1) {
            return null
        }
        val headerLayout: Int = weakListener.get()?.getHeaderLayout(headerPosition) ?: 0
        return LayoutInflater
            .from(parent.context)
            .inflate(headerLayout, parent, false)
            .also { weakListener.get()?.bindHeaderData(it, headerPosition) }
    }

    /**
     * Top is inclusive and bottom exclusive, so a point on a shared edge picks the lower child.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? =
        (0 until parent.childCount)
            .map { parent.getChildAt(it) }
            .firstOrNull {
                it.bottom > contactPoint && it.top <= contactPoint
            }

    private fun drawHeader(c: Canvas?, header: View?) {
        c?.save()
        c?.translate(0F, 0F)
        header?.draw(c)?.also { headerIsDrawn = true }
        c?.restore()
        // The divider goes just under the header by shifting the canvas down by the header's
        // height.
        if (dividerDrawer != null) {
            c?.save()
            c?.translate(0F, header?.height?.toFloat() ?: 0F)
            dividerDrawer?.drawDivider(c)
            c?.restore()
        }
    }

    private fun moveHeader(c: Canvas?, currentHeader: View?, nextHeader: View?) {
        c?.save()
        val headerHeight: Float = let {
            if (headerHeight <= 0) {
                currentHeader?.height?.toFloat() ?: 0F
            } else {
                headerHeight.toFloat()
            }
        }
        // Example: the next header's top at 30 and a height of 80 give -50, so the current
        // header's bottom meets the next header's top.
        val translation: Float = (nextHeader?.top ?: 0).toFloat()
        c?.translate(0F, translation - headerHeight)
        currentHeader?.draw(c)?.also { headerIsDrawn = true }
        c?.restore()
    }

    /*
        Intercepts taps that land on the drawn sticky header,
        so they don't reach the items under it
     */
    private class PrivateOnTouchListener(
        decoration: StickyHeaderItemDecoration
    ) : RecyclerView.OnItemTouchListener {

        val weakDecoration: WeakReference<StickyHeaderItemDecoration> =
            WeakReference(decoration)
        var sX = 0F
        var sY = 0F

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // DOWN records the start point, and UP counts only if the finger barely moved. Other
            // actions are never intercepted.
            val handleThisTouch: Boolean = when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    sX = e.x
                    sY = e.y
                    // Taking DOWN would make this listener own the whole gesture, so drags that
                    // start on the header would not scroll; taking the UP cancels the tap below.
                    false
                }
                MotionEvent.ACTION_UP -> {
                    isDistanceOfClick(sX, sY, e.x, e.y, rv.context.resources)
                }
                else -> {
                    false
                }
            }

            // Compares against the height of the header last drawn. That is the constructor
            // headerHeight when set, else the measured header height.
            return handleThisTouch && e.y < (weakDecoration.get()?.drawnHeaderHeight ?: 0) &&
                    weakDecoration.get()?.headerIsDrawn ?: false
        }

        /**
         * determine either this motion was click or no by comparing start
         * and end touch points
         */
        fun isDistanceOfClick(
            sX: Float,
            sY: Float,
            eX: Float,
            eY: Float,
            r: Resources?
        ): Boolean {
            val divX: Double = abs(sX - eX).toDouble()
            val divY: Double = abs(sY - eY).toDouble()
            val distance: Double = sqrt(divX * divX + divY * divY)
            // Falls back to density 1.5 when resources are absent.
            val density: Double = r?.displayMetrics?.density?.toDouble() ?: 1.5
            // Distance is in dp. Example: 30 px at density 3 is 10 dp, under 15, so it counts as a
            // click.
            return distance / density < CLICK_THRESHOLD
        }

        /**
         * Left empty, so events taken by onInterceptTouchEvent get no further handling.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }

        companion object {
            const val CLICK_THRESHOLD = 15
        }
    }

    interface StickyHeaderInterface {
        /**
         * This method gets called by [StickyHeaderItemDecoration] to fetch the position of the header item in the adapter
         * that is used for (represents) item at specified position.
         * @param itemPosition int. Adapter's position of the item for which to do the search of the position of the header item.
         * @return int. Position of the header item in the adapter.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * This method gets called by [StickyHeaderItemDecoration] to get layout resource id for the header item at specified adapter's position.
         * @param headerPosition int. Position of the header item in the adapter.
         * @return int. Layout resource id.
         */
        fun getHeaderLayout(headerPosition: Int): Int

        /**
         * This method gets called by [StickyHeaderItemDecoration] to setup the header View.
         * @param header View. Header to set the data on.
         * @param headerPosition int. Position of the header item in the adapter.
         */
        fun bindHeaderData(header: View, headerPosition: Int)

        /**
         * This method gets called by [StickyHeaderItemDecoration] to verify whether the item represents a header.
         * @param itemPosition int.
         * @return true, if item at the specified adapter's position represents a header.
         */
        fun isHeader(itemPosition: Int): Boolean
    }

}
