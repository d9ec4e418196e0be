/*
 * Draws a ViewPager-style position as formatted text such as "3/10", centred over a background
 * drawable, and lets the user change pages by tapping or dragging. setViewPager makes this view
 * the pager's page-change listener and an observer of its adapter, so page callbacks update
 * mCurrentPosition (then pass to an optional listener) and adapter changes trigger a redraw.
 * onDraw reads the adapter count each frame, refreshes the text metrics, then draws background and
 * text. The background drawable is loaded in onAttachedToWindow, and onMeasure and the draw
 * helpers read it, so they rely on the view being attached first.
 */
package org.fenlador.ratings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.fenlador.ratings.R;
import org.fenlador.ratings.utils.TypefacesUtils;

/**
 * Shows the current position of a VelocityViewPager as formatted text
 * (e.g. "1/10") over a background drawable. Tapping the left or right side
 * switches the page, dragging fake-drags the pager.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CarsTextPagerIndicator extends View
        implements VelocityViewPager.OnPageChangeListener {

    // Defaults read from resources; field initializers run after the View super constructor but
    // before init, so styled attributes read in init override them.
    private int mIndicatorTextBackgroundID = R.drawable.slideshow_overlay;
    private int mIndicatorTextSize = getResources().getDimensionPixelSize(R.dimen.cars_carousel_indicator_text_size);
    private int mIndicatorTextColor = getResources().getColor(R.color.cars_carousel_indicator_text);
    private String mIndicatorTextTypeFacePath = getResources().getString(R.string.averta_light);

    private VelocityViewPager mViewPager;
    private VelocityViewPager.OnPageChangeListener mPageListener;

    // Zero-based page index; it is shown as index + 1.
    private int mCurrentPosition = 0;
    // Overwritten with the adapter count on every onDraw; the initial 10 is what edit mode shows.
    private int mMaxPosition = 10;

    private Paint mIndicatorTextPaint;
    private Drawable mIndicatorTextBackground;
    private Rect mIndicatorTextBounds = new Rect();
    // Half of |top + bottom| of the text bounds, added to the background's centre y so the glyphs
    // sit vertically centred around it.
    private int mIndicatorTextTopOffset;

    private int mIndicatorTextPaddingTop = 0;
    private String mIndicatorTextFormat = "%s/%s";

    private boolean mIsDragging;
    private float mLastMotionX;
    private int mActivePointerId;
    private int mTouchSlop;

    // Any adapter change or invalidation only schedules a redraw; onDraw then rereads the count.
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onInvalidated() {
            super.onInvalidated();
            postInvalidate();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            postInvalidate();
        }
    };

    public CarsTextPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging slop, the distance a finger must move before a touch counts as a drag.
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    public CarsTextPagerIndicator(Context context) {
        this(context, null);
    }

    public CarsTextPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Each attribute falls back to the current field value. The two strings replace the default
    // only when non-null, because getString returns null for an absent attribute.
    private void init(AttributeSet attrs, int defStyle) {

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CarsTextPagerIndicator, defStyle, 0);

        mIndicatorTextBackgroundID = a.getResourceId(R.styleable.CarsTextPagerIndicator_indicatorTextBackground, mIndicatorTextBackgroundID);

        mIndicatorTextSize = a.getDimensionPixelSize(R.styleable.CarsTextPagerIndicator_indicatorTextSize, mIndicatorTextSize);
        mIndicatorTextColor = a.getColor(R.styleable.CarsTextPagerIndicator_indicatorTextColor, mIndicatorTextColor);

        String indicatorTypeFacePath = a.getString(R.styleable.CarsTextPagerIndicator_indicatorTypeFacePath);
        if (indicatorTypeFacePath != null) {
            mIndicatorTextTypeFacePath = indicatorTypeFacePath;
        }

        mIndicatorTextPaddingTop = a.getDimensionPixelSize(R.styleable.CarsTextPagerIndicator_indicatorTextPaddingTop, mIndicatorTextPaddingTop);

        String indicatorTextFormat = a.getString(R.styleable.CarsTextPagerIndicator_indicatorTextFormat);
        if (indicatorTextFormat != null) {
            mIndicatorTextFormat = indicatorTextFormat;
        }

        // Recycled only after every attribute has been read.
        a.recycle();

        // Set up the text paint object
        preparePaint();
    }

    // Must run after init has read the attributes, since the paint uses the final colour, size and
    // typeface path.
    private void preparePaint() {

        mIndicatorTextPaint = new Paint();
        mIndicatorTextPaint.setColor(mIndicatorTextColor);
        mIndicatorTextPaint.setTypeface(TypefacesUtils.Companion.getTypefaceByAssetsPath(getContext(), mIndicatorTextTypeFacePath));
        mIndicatorTextPaint.setTextSize(mIndicatorTextSize);
        mIndicatorTextPaint.setTextAlign(Paint.Align.LEFT);
        mIndicatorTextPaint.setAntiAlias(true);

        computeTextOffset();
    }

    // Measures the current text into mIndicatorTextBounds, which drawIndicatorText also reuses for
    // horizontal centring.
    private void computeTextOffset() {
        // For example position 0 and max 10 with the default format give "1/10".
        String indicateText = String.format(mIndicatorTextFormat, mCurrentPosition + 1, mMaxPosition);
        mIndicatorTextPaint.getTextBounds(indicateText, 0, indicateText.length(), mIndicatorTextBounds);
        mIndicatorTextTopOffset = Math.abs(mIndicatorTextBounds.top + mIndicatorTextBounds.bottom) / 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set up the background image
        mIndicatorTextBackground = getResources().getDrawable(mIndicatorTextBackgroundID);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            // draw indicator background and text in edit mode
            drawIndicatorBackground(canvas);
            drawIndicatorText(canvas);
            return;
        }

        if (mViewPager == null) {
            return;
        }
        // The pager's adapter is dereferenced without a null check here, as in setViewPager and
        // onTouchEvent.
        final int count = mViewPager.getAdapter().getCount();
        mMaxPosition = count;

        if (count == 0) {
            return;
        }

        // When items were removed and the index is past the end, step back one and skip this
        // frame; setCurrentItem posts another invalidate, so e.g. index 5 with count 3 goes to 4,
        // then 3, then draws at 2.
        if (mCurrentPosition >= count) {
            setCurrentItem(mCurrentPosition - 1);
            return;
        }


        // recompute the text offset to draw at the center.
        computeTextOffset();

        // draw indicator background and text
        drawIndicatorBackground(canvas);
        drawIndicatorText(canvas);
    }

    // Centres the drawable horizontally at its minimum size, top-aligned at the padding: width
    // 300, minimum width 100, no padding gives left 100, right 200.
    private void drawIndicatorBackground(Canvas canvas) {
        // Calculate views bounds
        mIndicatorTextBackground.setBounds(
                getPaddingLeft() + (getWidth() / 2 - (mIndicatorTextBackground.getMinimumWidth() / 2)),
                getPaddingTop(),
                getPaddingLeft() + (getWidth() / 2 + (mIndicatorTextBackground.getMinimumWidth() / 2)),
                getPaddingTop() + mIndicatorTextBackground.getMinimumHeight());

        // draw text background
        mIndicatorTextBackground.draw(canvas);
    }

    // Uses the bounds measured by computeTextOffset or preparePaint, so the text must have been
    // measured before drawing.
    private void drawIndicatorText(Canvas canvas) {
        // Calculate views bounds
        int centerOffsetX = (getWidth() / 2 - mIndicatorTextBounds.right / 2 - mIndicatorTextBounds.left / 2);

        // draw the text
        String indicatorText = String.format(mIndicatorTextFormat, mCurrentPosition + 1, mMaxPosition);
        // The baseline is placed at the background's vertical centre plus the offset and extra top
        // padding.
        canvas.drawText(indicatorText,
                centerOffsetX,
                mIndicatorTextBackground.getBounds().centerY() + mIndicatorTextTopOffset + mIndicatorTextPaddingTop,
                mIndicatorTextPaint);

        // Keeps accessibility text in step with what is drawn on each frame.
        setContentDescription(indicatorText);
    }

    // The desired size is the background's minimum size plus padding; EXACTLY uses the given size
    // and AT_MOST caps the desired size by it.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // setup width
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            //if we are forced to be not bigger than some value
            width = Math.min(widthSize, mIndicatorTextBackground.getMinimumWidth() + getPaddingLeft() + getPaddingRight());
        } else {
            width = mIndicatorTextBackground.getMinimumWidth() + getPaddingLeft() + getPaddingRight();
        }

        // setup height
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            //if we are forced to be not taller than some value
            height = Math.min(heightSize, mIndicatorTextBackground.getMinimumHeight() + getPaddingTop() + getPaddingBottom());
        } else {
            height = mIndicatorTextBackground.getMinimumHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    // Passing the pager already set does nothing; otherwise the old pager's listener and adapter
    // observer are removed before attaching to the new one. Other page listeners should register
    // via this view's setOnPageChangeListener, which receives forwarded callbacks.
    public void setViewPager(VelocityViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
            mViewPager.getAdapter().unregisterDataSetObserver(mDataSetObserver);
        }
        mViewPager = view;
        mViewPager.setOnPageChangeListener(this);
        mViewPager.getAdapter().registerDataSetObserver(mDataSetObserver);
        postInvalidate();
    }

    // The initial position is applied after attaching, since setCurrentItem does nothing without a
    // pager.
    public void setViewPager(VelocityViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    // Updates the local index at once rather than waiting for onPageSelected, so the next draw
    // shows it.
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
            mCurrentPosition = item;
            postInvalidate();
        }
    }

    public void setOnPageChangeListener(VelocityViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Lets the base View handle clicks and long clicks first; this view's own handling runs
        // only if that did not consume the event.
        if (super.onTouchEvent(ev)) {
            return true;
        }

        // With no pager or no pages there is nothing to drag or tap to.
        if ((mViewPager == null) || (mViewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mLastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(activePointerIndex);
                // mLastMotionX stays at the down position until dragging starts, so the slop test
                // measures total travel.
                final float deltaX = x - mLastMotionX;

                if (!mIsDragging) {
                    if (Math.abs(deltaX) > mTouchSlop) {
                        mIsDragging = true;
                    }
                }

                if (mIsDragging) {
                    mLastMotionX = x;
                    // The fake drag starts lazily on the first move past the slop and continues on
                    // later moves.
                    if (mViewPager.isFakeDragging() || mViewPager.beginFakeDrag()) {
                        mViewPager.fakeDragBy(deltaX);
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // a tap on the left or right part of the view switches the page
                if (!mIsDragging) {
                    final int count = mViewPager.getAdapter().getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    final float sixthWidth = width / 6f;

                    if (0 < mCurrentPosition && ev.getX() < halfWidth - sixthWidth) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            mViewPager.setCurrentItem(mCurrentPosition - 1);
                        }
                        return true;
                    } else if (mCurrentPosition < count - 1 && ev.getX() > halfWidth + sixthWidth) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            mViewPager.setCurrentItem(mCurrentPosition + 1);
                        }
                        return true;
                    }
                }

                // Reached after a drag or a tap in the middle third; resets drag state and ends
                // any fake drag.
                mIsDragging = false;
                mActivePointerId = -1;
                if (mViewPager.isFakeDragging()) mViewPager.endFakeDrag();
                break;
                
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the active pointer and the reference x restarts from it.
                final int index = ev.getActionIndex();
                final float x2 = ev.getX(index);
                mLastMotionX = x2;
                mActivePointerId = ev.getPointerId(index);
                break;
                
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                // When the active finger lifts, the other of the first two pointer indexes takes
                // over.
                if (pointerId == mActivePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                mLastMotionX = ev.getX(ev.findPointerIndex(mActivePointerId));
                break;
        }

        return true;
    }

    public void notifyDataSetChanged() {
        postInvalidate();
    }

    // position is the page at the left edge and offset the fraction scrolled past it. The index
    // flips at the halfway point: with current 3, scrolling back gives position 2 and switches to
    // 2 once offset falls to 0.5; scrolling forward gives position 3 and switches to 4 once offset
    // reaches 0.5.
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (position < mCurrentPosition) {
            if (offset <= 0.5f) {
                mCurrentPosition = position;
                postInvalidate();
            }
        } else {
            if (offset >= 0.5f) {
                mCurrentPosition = position + 1;
                postInvalidate();
            }
        }

        if (mPageListener != null) {
            mPageListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The settled selection overrides whatever index onPageScrolled chose mid-scroll.
        mCurrentPosition = position;
        postInvalidate();

        if (mPageListener != null) {
            mPageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageListener != null) {
            mPageListener.onPageScrollStateChanged(state);
        }
    }

    // Uses the same format as the drawn text, but mMaxPosition only tracks the adapter count as of
    // the last onDraw.
    public String getDiplayingText() {
        return String.format(mIndicatorTextFormat, mCurrentPosition + 1, mMaxPosition);
    }

}
