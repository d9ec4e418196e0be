/*
 * Draws a horizontal rating bar on a 0..100 scale: a background, a filled segment between a
 * minimum and a maximum value with optional number labels at its ends, and a pointer marker (a
 * drawable, or a filled circle with text) over the current value or range, with a vertical line
 * through the bar. XML attributes are read once in the constructor and drawables are loaded on
 * attach. Every setter goes through updateSelf, which drops the cached scaled pointer, rebuilds
 * the paints and text offsets, and schedules a redraw. onDraw reveals five parts one after
 * another: finished parts are drawn whole, the first unfinished one at an interpolated factor, and
 * a handler tick advances the shared elapsed time and redraws until all five are marked done. All
 * horizontal positions come from helpers that map a value to x through one shared side offset and
 * usable width.
 */
package org.fenlador.ratings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.graphics.drawable.DrawableCompat;

import org.fenlador.ratings.R;
import org.fenlador.ratings.utils.TypefacesUtils;

public class CarsOverallProgressBar extends View {


    /**
     * Keys for the Bundle built in onSaveInstanceState; the progress key holds four ints in the
     * order min, max, current min, current max.
     */
    private static final String BUNDLE_SLIDER_PROGRESS = "progress_values";
    private static final String BUNDLE_SUPER_INSTANCE_STATE = "super_instance_state";

    //values for the actual range of the values
    private float mMax = 100f;
    /**
     * Ends of the filled segment on the 0..mMax scale; setMinMaxValues clamps them into 0..100,
     * but the XML values read in init are taken as given.
     */
    private int mMinProgress = 50;
    private int mMaxProgress = 82;

    //values for the range of the data ( for example the data values maybe 65 or 70-75 )
    private int mCurrentMinProgress = 65;
    /**
     * When both current values are equal the pointer shows one number and uses the single-value
     * pointer; otherwise it shows "min-max" and sits at their integer midpoint.
     */
    private int mCurrentMaxProgress = 75;

    /**
     * One done flag per drawn part, indexed like the cases of drawByOrder (background, min label,
     * progress, max label, pointer); the array length drives both loops in onDraw.
     */
    private boolean mAnimationStates[] = new boolean[]{false, false, false, false, false};
    private Handler mHandler;

    private Drawable mBackgroundDrawable;
    private Drawable mProgressDrawable;
    private Drawable mPointerDrawable;
    private Drawable mRangePointerDrawable;
    private Drawable mThreeDigitsPointerDrawable;

    /**
     * Half-widths of the three pointer drawables; the widest of them becomes part of the side
     * margin, so a pointer at 0 or 100 stays within the bar width.
     */
    private int mPointerOffset;
    private int mRangePointerOffset;
    private int mThreeDigitsPointerOffset;
    /**
     * Room reserved for an end label and the half text heights used to center text vertically; all
     * are set by computeTextOffsets.
     */
    private int mProgressTextOffset;
    private int mProgressTextTopOffset;
    private int mPointerTextTopOffset;
    /**
     * Extra pixels that onAttachedToWindow adds only to the regular pointer's half-width.
     */
    private int additionalPointerOffset = 0;

    /**
     * Milliseconds between animation ticks, and also the amount each tick adds to
     * mAnimationElapsedTime; the draw factor is the elapsed time divided by mAnimationDuration.
     */
    private int mAnimationStep = 10;
    private int mAnimationDuration = 300;
    private int mAnimationElapsedTime = 0;
    private Interpolator mAnimationInterpolator = new AccelerateDecelerateInterpolator();

    private Paint mProgressTextPaint;
    private Paint mPointerTextPaint;
    private Paint mCurrentProgressLinePaint;
    private Paint mPointerShapePaint;

    /**
     * Pixels reserved above the bar for the pointer; set in onMeasure and used as the top edge of
     * the background, the progress and the line.
     */
    private int mTopOffset = 0;

    private int mProgressBackgroundDrawableId = R.drawable.cars_overall_bar_background;
    private int mProgressDrawableId = R.drawable.cars_overall_bar_progress;
    private int mPointerDrawableId = R.drawable.dummy_pointer;
    private int mRangePointerDrawableId = R.drawable.dummy_pointer;
    private int mThreeDigitsPointerDrawableId = R.drawable.dummy_pointer;

    /**
     * These initializers run after the View super constructor, so getContext() is usable here;
     * they are the fallbacks that init passes to the typed attribute reads.
     */
    private int mProgressTextSize = getContext().getResources()
            .getDimensionPixelSize(R.dimen.cars_trim_details_overall_bar_progress_text_size);
    private int mProgressTextPadding = getContext().getResources()
            .getDimensionPixelSize(R.dimen.cars_trim_details_overall_bar_progress_text_padding);
    private int mProgressTextColor = getContext().getResources()
            .getColor(R.color.cars_trim_details_overall_bar_text_color);
    private String mProgressTypefacePath;

    private int mPointerTextSize = getContext().getResources()
            .getDimensionPixelSize(R.dimen.cars_trim_details_overall_bar_pointer_text_size);
    private String mPointerTextTypefacePath;
    private int mPointerTextColor = getContext().getResources()
            .getColor(R.color.cars_trim_details_overall_bar_pointer_text);

    private boolean mAnimateAppearance = true;
    private boolean mDisplayMinMaxProgressValues = true;
    private int mCurrentProgressLineColor = getContext().getResources()
            .getColor(R.color.cars_trim_details_overall_bar_pointer_progress_line);
    private int mCurrentProgressLineSize = getContext().getResources()
            .getDimensionPixelSize(R.dimen.cars_trim_details_overall_bar_overall_value_line_size);
    /**
     * Zero means no permanent tint; drawing applies a tint only when the chosen color is non-zero.
     */
    private int mPointerPermanentTintColor = 0;
    private boolean mEnablePointerColorByRange;
    /**
     * Parallel arrays for coloring by value: mPointerRangeValues holds ascending upper bounds, and
     * mPointerRangeColors holds the color of each band at the same index.
     */
    private int[] mPointerRangeColors;
    private int[] mPointerRangeValues;
    private boolean mScalePointer = false;
    private int mScalePadding = 0;
    /**
     * Stays 1 until getScaledPointerDrawable builds a scaled pointer; resetPointerScaling sets it
     * back to 1.
     */
    private float mPointerScaleFactor = 1f;
    private Drawable mScaledDrawable;
    /**
     * android:layout_height in pixels as read in init; onMeasure uses it as the bar height below
     * the pointer area.
     */
    private int layoutHeight = 0;
    private boolean mShowPointer = true;
    /**
     * The value 2 selects the filled-circle pointer; any other value selects a drawable pointer.
     */
    private int mPointerType;
    private int mPointerShapeRadius;
    private int mPointerShapePadding;


    /**
     * init runs here, so the attributes, paints and handler are ready before any setter can be
     * called.
     */
    public CarsOverallProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public CarsOverallProgressBar(Context context) {
        this(context, null, 0);
    }

    public CarsOverallProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each bound is clamped to 0..(int) mMax on its own; for example, (-5, 120) becomes (0, 100).
     * min is not compared with max.
     */
    public void setMinMaxValues(int min, int max) {
        if (min < 0)
            min = 0;
        else if (min > (int) mMax) {
            min = (int) mMax;
        }
        this.mMinProgress = min;

        if (max > (int) mMax) {
            max = (int) mMax;
        } else if (max < 0) {
            max = 0;
        }
        this.mMaxProgress = max;

        // Drops any queued animation tick so that the redraw from updateSelf posts a single fresh
        // one instead of starting a second chain.
        mHandler.removeCallbacks(mRunnable);
        updateSelf();
    }

    /**
     * Sets both current values to one number, so the pointer shows a single value and picks the
     * regular pointer, or the three-digit pointer at 100 or more. The value is not clamped.
     */
    public void setCurrentProgress(int maxValue) {
        mCurrentMaxProgress = maxValue;
        mCurrentMinProgress = maxValue;
        mHandler.removeCallbacks(mRunnable);
        updateSelf();
    }

    /**
     * A range such as (65, 75) shows "65-75", uses the range pointer and is centered at (65 + 75)
     * / 2 = 70.
     */
    public void setCurrentProgress(int minValue, int maxValue) {
        mCurrentMinProgress = minValue;
        mCurrentMaxProgress = maxValue;
        mHandler.removeCallbacks(mRunnable);
        updateSelf();
    }

    public String getPointerText() {
        return getCurrentProgressText();
    }

    public int[] getProgressValues() {
        return new int[]{mMinProgress, mMaxProgress};
    }

    public int[] getCurrentProgressValues() {
        return new int[]{mCurrentMinProgress, mCurrentMaxProgress};
    }

    public void setDisplayMinMaxProgressValues(boolean displayMinMaxProgressValues) {
        this.mDisplayMinMaxProgressValues = displayMinMaxProgressValues;
        updateSelf();
    }

    /**
     * Clears all five done flags and the clock, so the next draw restarts the reveal from the
     * background at factor 0.
     */
    public void reAnimate() {
        mHandler.removeCallbacks(mRunnable);
        mAnimationStates = new boolean[]{false, false, false, false, false};
        mAnimationElapsedTime = 0;
        updateSelf();
    }

    /**
     * Only stores the flag; it takes effect on the next draw, which happens when something else
     * invalidates the view.
     */
    public void setAnimateAppearance(boolean animateAppearance) {
        this.mAnimateAppearance = animateAppearance;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        // A null interpolator falls back to a linear one, so onDraw always has an interpolator to
        // call.
        this.mAnimationInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /**
     * Turns scaling of the pointer drawable to fit the pointer text on or off; scalePadding is
     * extra pixels added to the text width when the scale factor is computed.
     */
    public void setPointerScalingEnabled(boolean scalePointer, int scalePadding) {
        this.mScalePointer = scalePointer;
        this.mScalePadding = scalePadding;
        updateSelf();
    }

    public void setPointerScalingFactor(boolean scalePointer) {
        setPointerScalingEnabled(scalePointer, 0);
    }

    public void setProgressTextPadding(int paddingInPixels) {
        this.mProgressTextPadding = paddingInPixels;
        updateSelf();
    }

    public void setProgressDrawableResourceID(int drawableResID) {
        this.mProgressDrawableId = drawableResID;
        // The drawable is loaded at once and its id is kept, so onAttachedToWindow reloads the
        // same resource.
        this.mProgressDrawable = getResources().getDrawable(mProgressDrawableId);
        updateSelf();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The super state is nested under its own key, so onRestoreInstanceState can unwrap it
        // before passing it on.
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_SUPER_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putIntArray(BUNDLE_SLIDER_PROGRESS, new int[]{mMinProgress, mMaxProgress, mCurrentMinProgress, mCurrentMaxProgress});
        // Stops the animation tick while the view state is being saved.
        mHandler.removeCallbacks(mRunnable);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState carries the four values; any other Parcelable
        // goes straight to the super class. The indices must match the order written in
        // onSaveInstanceState.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mMinProgress = bundle.getIntArray(BUNDLE_SLIDER_PROGRESS)[0];
            mMaxProgress = bundle.getIntArray(BUNDLE_SLIDER_PROGRESS)[1];
            mCurrentMinProgress = bundle.getIntArray(BUNDLE_SLIDER_PROGRESS)[2];
            mCurrentMaxProgress = bundle.getIntArray(BUNDLE_SLIDER_PROGRESS)[3];
            // Unwraps the super class state before handing it on.
            state = bundle.getParcelable(BUNDLE_SUPER_INSTANCE_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // A step reaches factor 1 only when the elapsed time lands exactly on
            // mAnimationDuration. The next tick goes past it and wraps to 0, which restarts the
            // clock for the next step. A tick that jumps past the duration from below lands on it
            // instead, so any duration reaches factor 1.
            mAnimationElapsedTime += mAnimationStep;
            if (mAnimationElapsedTime > mAnimationDuration) {
                mAnimationElapsedTime = mAnimationElapsedTime - mAnimationStep < mAnimationDuration
                        ? mAnimationDuration : 0;
            }
            // postInvalidate leads to onDraw, which draws the current part with the new factor and
            // posts the next tick while any part is unfinished.
            postInvalidate();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // All drawables are loaded on attach, so onMeasure and onDraw depend on the view being
        // attached. Each offset is half the drawable's intrinsic width, or 0 when the drawable is
        // missing.
        mBackgroundDrawable = getContext().getResources().getDrawable(mProgressBackgroundDrawableId);
        mProgressDrawable = getContext().getResources().getDrawable(mProgressDrawableId);
        mPointerDrawable = getContext().getResources().getDrawable(mPointerDrawableId);
        mPointerOffset = mPointerDrawable != null ? mPointerDrawable.getIntrinsicWidth() / 2 : 0;
        mPointerOffset += additionalPointerOffset;
        mRangePointerDrawable = getContext().getResources().getDrawable(mRangePointerDrawableId);
        mRangePointerOffset = mRangePointerDrawable != null ? mRangePointerDrawable.getIntrinsicWidth() / 2 : 0;
        mThreeDigitsPointerDrawable = getContext().getResources().getDrawable(mThreeDigitsPointerDrawableId);
        mThreeDigitsPointerOffset = mThreeDigitsPointerDrawable != null ? mThreeDigitsPointerDrawable.getIntrinsicWidth() / 2 : 0;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers; the measure spec mode is not consulted.
        final int proposedwidth = MeasureSpec.getSize(widthMeasureSpec);
        final int proposedHeight = layoutHeight;
        //the pointer is drawn above the bar, so its height is added on top of the layout height
        if (mPointerType != 2) {
            // With scaling on, this call may build and cache the scaled pointer, so the reserved
            // height matches the scaled size.
            mTopOffset = getActualPointerDrawable().getMinimumHeight();
        } else {
            //2 x radius to get the diameter of the circle + the padding between it and the parent layout
            mTopOffset = mPointerShapeRadius * 2 + mPointerShapePadding;
        }
        // Example: a layout height of 40 px and a circle pointer of radius 12 with padding 4 give
        // an mTopOffset of 28 and a measured height of 68.
        final int desiredHeight = proposedHeight + mTopOffset;
        setMeasuredDimension(proposedwidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor all parts are drawn at full factor, with no handler ticks.
        if (isInEditMode()) {
            for (int i = 0; i < mAnimationStates.length; i++) {
                drawByOrder(i, canvas, 1f);
            }
            return;
        }
        for (int i = 0; i < mAnimationStates.length; i++) {
            // Parts before the first unfinished one are drawn whole. The unfinished part is drawn
            // at the interpolated factor and the loop stops, so later parts stay hidden. Example:
            // a duration of 300 and an elapsed time of 150 give a factor of 0.5 before
            // interpolation.
            if (mAnimateAppearance && !mAnimationStates[i]) {
                drawByOrder(i, canvas, mAnimationInterpolator.getInterpolation((float) mAnimationElapsedTime / (float) mAnimationDuration));
                // One tick per frame keeps the reveal going. When this part reaches factor 1,
                // drawByOrder marks it done, and the next tick resets the clock for the next part.
                mHandler.postDelayed(mRunnable, mAnimationStep);
                return;
            } else {
                // With animation off, every part is drawn whole on each pass.
                drawByOrder(i, canvas, 1f);
            }
        }
    }

    //region initialization
    private void init(AttributeSet attrs, int defStyles) {


        // defStyles is used as the default style attribute; no default style resource is given.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CarsOverallProgressBar, defStyles, 0);

        mProgressBackgroundDrawableId = typedArray.getResourceId(
                R.styleable.CarsOverallProgressBar_progressBarBackgroundDrawable,
                R.drawable.cars_overall_bar_background
        );

        mProgressDrawableId = typedArray.getResourceId(
                R.styleable.CarsOverallProgressBar_progressBarProgressDrawable,
                R.drawable.cars_overall_bar_progress
        );

        mPointerDrawableId = typedArray.getResourceId(
                R.styleable.CarsOverallProgressBar_progressBarPointerDrawable,
                R.drawable.dummy_pointer
        );

        mRangePointerDrawableId = typedArray.getResourceId(
                R.styleable.CarsOverallProgressBar_progressBarRangePointerDrawable,
                R.drawable.dummy_pointer
        );

        mThreeDigitsPointerDrawableId = typedArray.getResourceId(
                R.styleable.CarsOverallProgressBar_progressBarThreeDigitPointerDrawable,
                R.drawable.dummy_pointer
        );


        mProgressTextSize = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarProgressTextSize,
                mProgressTextSize
        );

        mProgressTextColor = typedArray.getColor(
                R.styleable.CarsOverallProgressBar_progressBarProgressTextColor,
                mProgressTextColor
        );

        // Null when the attribute is absent; initPaints passes it to TypefacesUtils as is.
        mProgressTypefacePath = typedArray.getString(
                R.styleable.CarsOverallProgressBar_progressBarProgressTypeFacePath
        );


        mPointerTextSize = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarPointerTextSize,
                mPointerTextSize
        );

        mPointerTextTypefacePath = typedArray.getString(
                R.styleable.CarsOverallProgressBar_progressBarPointerTextTypeFacePath
        );

        mPointerTextColor = typedArray.getColor(
                R.styleable.CarsOverallProgressBar_progressBarPointerTextColor,
                mPointerTextColor
        );


        mAnimateAppearance = typedArray.getBoolean(
                R.styleable.CarsOverallProgressBar_progressBarEnableAppearanceAnimation,
                true
        );

        mDisplayMinMaxProgressValues = typedArray.getBoolean(
                R.styleable.CarsOverallProgressBar_progressBarDisplayMinMaxValues,
                true
        );

        // This duration is the divisor for the draw factor in onDraw.
        mAnimationDuration = typedArray.getInteger(
                R.styleable.CarsOverallProgressBar_progressBarAnimationDuration,
                300//in milliseconds
        );


        mCurrentProgressLineSize = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarCurrentProgressLineSize,
                mCurrentProgressLineSize
        );


        mCurrentProgressLineColor = typedArray.getColor(
                R.styleable.CarsOverallProgressBar_progressBarCurrentProgressLineColor,
                mCurrentProgressLineColor
        );


        mProgressTextPadding = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarProgressTextPadding,
                mProgressTextPadding
        );


        mEnablePointerColorByRange = typedArray.getBoolean(
                R.styleable.CarsOverallProgressBar_progressBarEnablePointColorByRange,
                false
        );

        mPointerPermanentTintColor = typedArray.getColor(
                R.styleable.CarsOverallProgressBar_progressBarPermanentTintPointerColor,
                0
        );
        // Colors come from a string array parsed with Color.parseColor, and bounds come from an
        // integer array. Either array stays null when its attribute is missing, and the pointer
        // methods then skip range coloring.
        if (mEnablePointerColorByRange) {
            int colorRangeStringValues = typedArray.getResourceId(
                    R.styleable.CarsOverallProgressBar_progressBarColorRangeValues,
                    0
            );
            if (colorRangeStringValues != 0) {
                String[] rangeValues = getResources().getStringArray(colorRangeStringValues);
                mPointerRangeColors = new int[rangeValues.length];
                for (int i = 0; i < rangeValues.length; i++)
                    mPointerRangeColors[i] = Color.parseColor(rangeValues[i]);
            }
            int integerRangesValues = typedArray.getResourceId(
                    R.styleable.CarsOverallProgressBar_progressBarProgressValuesRanges,
                    0
            );
            if (integerRangesValues != 0)
                mPointerRangeValues = getResources().getIntArray(integerRangesValues);
        }

        //whether the pointer drawable should be enlarged to match the width of the pointer text
        mScalePointer = typedArray.getBoolean(
                R.styleable.CarsOverallProgressBar_progressBarEnablePointerScaling,
                false
        );

        mScalePadding = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarEnablePointerScalePadding,
                0
        );


        //region - current progress (the progress of the actual data holder -> see above these values)
        int minSelect = typedArray.getInt(
                R.styleable.CarsOverallProgressBar_progressBarInitialMinValue,
                -1
        );

        int maxSelect = typedArray.getInt(
                R.styleable.CarsOverallProgressBar_progressBarInitialMaxValue,
                -1
        );

        // -1 marks "not set": only a non-negative attribute replaces the field default, so each
        // bound can be overridden on its own.
        if (minSelect > -1 || maxSelect > -1) {
            if (minSelect > -1) mCurrentMinProgress = minSelect;
            if (maxSelect > -1) mCurrentMaxProgress = maxSelect;
        }
        //endregion

        //region - actual range of min and max progress values
        int minRangeVal = typedArray.getInt(
                R.styleable.CarsOverallProgressBar_progressBarMinValue,
                -1
        );

        int maxRangeVal = typedArray.getInt(
                R.styleable.CarsOverallProgressBar_progressBarMaxValue,
                -1
        );

        // The same -1 marker applies to the segment bounds; these values are not clamped the way
        // setMinMaxValues clamps them.
        if (minRangeVal > -1 || maxRangeVal > -1) {
            if (minRangeVal > -1) mMinProgress = minRangeVal;
            if (maxRangeVal > -1) mMaxProgress = maxRangeVal;
        }
        //endregion

        //region pointer initial type and related values
        mPointerType = typedArray.getInteger(
                R.styleable.CarsOverallProgressBar_progressBarPointerType,
                1
        );

        mPointerShapeRadius = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarPointerShapeRadius,
                0
        );


        // Falls back to a dimension resource rather than to 0.
        mPointerShapePadding = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarPointerShapePadding,
                getResources().getDimensionPixelSize(
                        R.dimen.cars_overall_progress_bar_shape_pointer_padding
                )
        );

        additionalPointerOffset = typedArray.getDimensionPixelSize(
                R.styleable.CarsOverallProgressBar_progressBarPointerOffset,
                0
        );

        // The first TypedArray is recycled before layout_height is read with a second one from the
        // same attribute set.
        typedArray.recycle();
        int[] attrsArray = new int[]{
                android.R.attr.layout_height
        };
        TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);
        // Read as a pixel dimension, with a default of 0 when absent.
        layoutHeight = ta.getDimensionPixelSize(0, 0);
        ta.recycle();

        // The paints need the attribute values above, and the handler must exist before any setter
        // removes callbacks from it.
        initPaints();
        mHandler = new Handler();
    }

    /**
     * Rebuilds all four paints from the current fields. It runs from init and again from every
     * updateSelf, which also resets any color a range tint set on the line or shape paint.
     */
    private void initPaints() {
        mProgressTextPaint = new Paint();
        mProgressTextPaint.setColor(mProgressTextColor);
        mProgressTextPaint.setTypeface(
                TypefacesUtils.Companion.getTypefaceByAssetsPath(getContext(), mProgressTypefacePath)
        );
        mProgressTextPaint.setTextSize(mProgressTextSize);
        mProgressTextPaint.setTextAlign(Paint.Align.CENTER);
        mProgressTextPaint.setAntiAlias(true);

        mPointerTextPaint = new Paint();
        mPointerTextPaint.setColor(mPointerTextColor);
        mPointerTextPaint.setTypeface(
                TypefacesUtils.Companion.getTypefaceByAssetsPath(getContext(), mPointerTextTypefacePath)
        );
        mPointerTextPaint.setTextSize(mPointerTextSize);
        mPointerTextPaint.setTextAlign(Paint.Align.CENTER);
        mPointerTextPaint.setAntiAlias(true);

        // Must follow the text paint setup, because the offsets are measured with these paints. It
        // must also come before the stroke width below, which depends on these offsets through the
        // selection helpers.
        computeTextOffsets();

        mCurrentProgressLinePaint = new Paint();
        mCurrentProgressLinePaint.setColor(mCurrentProgressLineColor);
        // The line is drawn vertically at the pointer's x, so its stroke width is its horizontal
        // thickness. It is at least mCurrentProgressLineSize, widened to the pixel span between
        // the current min and max so that a range shows as a band. The span uses getWidth() at the
        // moment this runs.
        mCurrentProgressLinePaint.setStrokeWidth(
                Math.max(mCurrentProgressLineSize, getCurrentProgressRight() - getCurrentProgressLeft())
        );
        mCurrentProgressLinePaint.setAntiAlias(true);


        mPointerShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Starts with the line color; drawCirclePointer may override it with a range tint or the
        // permanent tint.
        mPointerShapePaint.setColor(mCurrentProgressLineColor);
        mPointerShapePaint.setStyle(Paint.Style.FILL);
    }
    //endregion

    //region drawing

    private void drawByOrder(int itemPos, Canvas canvas, float degree) {
        // Draws the part at itemPos with the given 0..1 factor; after drawing, a factor of 1 or
        // more marks that part done in mAnimationStates.
        switch (itemPos) {
            //region background
            case 0: {
                drawBackground(canvas, degree);
                break;
            }
            //endregion

            //region min progress number
            case 1: {//min number
                drawText(canvas, 0, degree);
                break;
            }
            //endregion

            //region Progress
            case 2: {
                drawProgress(canvas, degree);
                break;
            }
            //endregion

            //region Max progress number
            case 3: {
                //max number
                drawText(canvas, 1, degree);
                break;
            }
            //endregion


            //region draw the pointer
            case 4:
                // Type 2 draws the circle; any other type draws the pointer drawable.
                if (mPointerType != 2) {
                    drawDrawablePointer(canvas, degree);
                    break;
                } else {
                    drawCirclePointer(canvas, degree);
                    break;
                }
            //endregion
        }
        if (degree >= 1f)
            mAnimationStates[itemPos] = true;//if the item is fully visible mark it as animated
    }

    private void drawBackground(Canvas canvas, float factor) {
        // The right edge scales with the factor, so the background grows from the left. For a 400
        // px wide view with no padding, a factor of 0.5 gives a right edge of 200.
        mBackgroundDrawable.setBounds(
                getPaddingLeft(),
                mTopOffset,
                (int) ((getWidth() - getPaddingRight()) * factor),
                getHeight() - getPaddingBottom()
        );
        mBackgroundDrawable.draw(canvas);
    }

    private void drawProgress(Canvas canvas, float factor) {
        // The segment starts at the x of mMinProgress, and its right edge grows with the factor up
        // to progressWidth.
        mProgressDrawable.setBounds(
                getPaddingLeft() + leftSelectionOffset(),
                mTopOffset,
                leftSelectionOffset() + (int) (progressWidth() * factor),
                getHeight() - getPaddingBottom()
        );
        mProgressDrawable.draw(canvas);
    }

    private void drawText(Canvas canvas, int pos, float factor) {
        // With labels off nothing is drawn, yet drawByOrder still marks the part done, so the
        // reveal moves on.
        if (!mDisplayMinMaxProgressValues) return;
        mProgressTextPaint.setAlpha((int) (factor * 255));
        // The baseline sits at the vertical middle of the bar area below mTopOffset, moved down by
        // half the text height so the centered text is vertically centered.
        int additionalOffset = (getHeight() - mTopOffset) / 2 + mProgressTextTopOffset;
        int baseLineY = mTopOffset + additionalOffset;
        switch (pos) {
            case 0: {
                // The label center sits half a label slot left of where the segment starts, so the
                // number fills the gap before it.
                int minRightX = leftSelectionOffset() - mProgressTextOffset / 2;
                canvas.drawText(
                        String.valueOf(mMinProgress),
                        minRightX,
                        baseLineY,
                        mProgressTextPaint
                );
                break;
            }

            case 1: {
                mProgressTextPaint.setTextAlign(Paint.Align.CENTER);
                // widthWithPadding minus rightSelectionOffset is the x where the segment ends; the
                // label center sits half a slot to the right of it.
                int maxLeftX = getWidthWithPadding() - rightSelectionOffset() + mProgressTextOffset / 2;
                canvas.drawText(
                        String.valueOf(mMaxProgress),
                        maxLeftX,
                        baseLineY,
                        mProgressTextPaint
                );
                break;
            }
        }
    }

    private void drawDrawablePointer(Canvas canvas, float progress) {
        if (!mShowPointer) return;

        // The pointer is centered on the midpoint of the current values.
        int centerX = pointerCenterX();
        int drawableLeft = centerX - getActualPointerDrawable().getMinimumWidth() / 2;
        int alpha = (int) (progress * 255);
        // The text baseline is half the scaled regular pointer width below the top, moved down by
        // half the text height. Example: a width of 40, a scale of 1.5 and a text half-height of 7
        // give 37.
        int additionalOffset =
                (int) (mPointerDrawable.getMinimumWidth() * mPointerScaleFactor) / 2 +
                mPointerTextTopOffset;

        // Despite the name, this is the drawable's horizontal middle, where the center-aligned
        // pointer text is placed.
        int drawableRight =
                drawableLeft + getActualPointerDrawable().getMinimumWidth() / 2;
        Drawable drawable = getActualPointerDrawable();
        // The factor fades the drawable, the text and the line together.
        drawable.setAlpha(alpha);
        mPointerTextPaint.setAlpha(alpha);
        mCurrentProgressLinePaint.setAlpha(alpha);
        // The drawable keeps its own minimum size, running from the top padding down to its
        // minimum height.
        drawable.setBounds(
                drawableLeft,
                getPaddingTop(),
                drawableLeft + getActualPointerDrawable().getMinimumWidth(),
                getActualPointerDrawable().getMinimumHeight()
        );
        // In the layout editor, an outline marks the bounds of the scaled pointer.
        if (isInEditMode() && mScalePointer) {//draw a rectangle
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(
                    drawableLeft,
                    getPaddingTop(),
                    drawableLeft +
                            getActualPointerDrawable().getMinimumWidth(),
                    getActualPointerDrawable().getMinimumHeight(),
                    paint
            );
        }
        int mPointerTintColor = mPointerPermanentTintColor;
        if (mEnablePointerColorByRange) {//find the correct color by value
            if (mPointerRangeColors != null && mPointerRangeColors.length != 0 &&
                    mPointerRangeValues != null && mPointerRangeValues.length != 0) {
                int rangeStart;
                int rangeEnd;
                // Each band runs from the previous bound (exclusive) to the current one
                // (inclusive), and the first band starts at 0. Example: bounds {40, 70, 100},
                // colors {c0, c1, c2} and a current max of 55 match 40 < 55 <= 70 and pick c1. A
                // value above the last bound matches nothing and keeps the permanent tint.
                for (int i = 0; i < mPointerRangeValues.length; i++) {
                    rangeStart = i == 0 ? 0 : mPointerRangeValues[i - 1];
                    rangeEnd = mPointerRangeValues[i];//including { rangeStart < value <= rangeEnd }

                    //pick the color of the range that contains the pointer value

                    if (mCurrentMaxProgress == 0) {
                        // A current max of 0 belongs to no band, so it takes the first color
                        // directly.
                        mPointerTintColor = mPointerRangeColors[0];
                        break;
                    } else {
                        if ((mCurrentMaxProgress > rangeStart
                                && mCurrentMaxProgress <= rangeEnd)) {
                            // A band without a matching color gives 0, which leaves the pointer
                            // with no tint at all, not even the permanent one.
                            if (i >= mPointerRangeColors.length) {
                                mPointerTintColor = 0;
                                break;
                            }
                            mPointerTintColor = mPointerRangeColors[i];
                            break;
                        }
                    }
                }
            }
        }
        //tint the pointer drawable and the progress line
        if (mPointerTintColor != 0) {
            // mutate keeps the tint from reaching other drawables loaded from the same resource,
            // which share state by default. The line paint keeps this color until initPaints
            // rebuilds it.
            drawable.mutate();
            DrawableCompat.setTint(drawable, mPointerTintColor);
            mCurrentProgressLinePaint.setColor(mPointerTintColor);
        }
        drawable.draw(canvas);
        // Only the max value decides the color; the text still shows the full value or range.
        canvas.drawText(getCurrentProgressText(), drawableRight, additionalOffset, mPointerTextPaint);

        // The line spans the bar from mTopOffset down to the bottom padding, with the thickness
        // set in initPaints.
        canvas.drawLine(
                pointerCenterX(),//startX
                mTopOffset,//startY
                pointerCenterX(),//endX
                getHeight() - getPaddingBottom(),//endY
                mCurrentProgressLinePaint
        );
    }

    private void drawCirclePointer(Canvas canvas, float progress) {
        if (!mShowPointer) return;
        //region point value
        float initialPaddingCy = mPointerShapeRadius * mPointerScaleFactor;
        // The circle center sits one scaled radius below the top, so the circle touches the top
        // edge when mPointerScaleFactor is 1; the radius that is drawn stays unscaled.
        float centerCx = pointerCenterX();
        float centerCy = initialPaddingCy;
        // Adding half the text height below the center puts the middle of the text on the circle's
        // center.
        float textOffsetY = initialPaddingCy + mPointerTextTopOffset;
        int alpha = (int) (progress * 255);
        mPointerTextPaint.setAlpha(alpha);
        mCurrentProgressLinePaint.setAlpha(alpha);
        mPointerShapePaint.setAlpha(alpha);


        //region draw an outline of the scaled pointer
        if (isInEditMode() && mScalePointer) {
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerCx, initialPaddingCy, mPointerShapeRadius, paint);
        }
        //endregion

        //pick the color of the range that contains the pointer value
        int mPointerTintColor = mPointerPermanentTintColor;
        // Uses the same band lookup as drawDrawablePointer, keyed only on mCurrentMaxProgress.
        if (mEnablePointerColorByRange) {//find the correct color by value
            if (mPointerRangeColors != null && mPointerRangeColors.length != 0 &&
                    mPointerRangeValues != null && mPointerRangeValues.length != 0) {
                int rangeStart;
                int rangeEnd;
                for (int i = 0; i < mPointerRangeValues.length; i++) {
                    rangeStart = i == 0 ? 0 : mPointerRangeValues[i - 1];
                    rangeEnd = mPointerRangeValues[i];//including { rangeStart < value <= rangeEnd }
                    if (mCurrentMaxProgress == 0) {
                        mPointerTintColor = mPointerRangeColors[0];
                        break;
                    } else {
                        if ((mCurrentMaxProgress > rangeStart
                                && mCurrentMaxProgress <= rangeEnd)) {
                            if (i >= mPointerRangeColors.length) {
                                mPointerTintColor = 0;
                                break;
                            }
                            mPointerTintColor = mPointerRangeColors[i];
                            break;
                        }
                    }
                }
            }
        }


        //tint the pointer shape and the progress line
        if (mPointerTintColor != 0) {
            // These paint colors stay set until initPaints runs again, which every setter triggers
            // through updateSelf.
            mPointerShapePaint.setColor(mPointerTintColor);
            mCurrentProgressLinePaint.setColor(mPointerTintColor);
        }

        //draw the circle
        canvas.drawCircle(centerCx, centerCy, mPointerShapeRadius, mPointerShapePaint);
        canvas.drawText(getCurrentProgressText(), centerCx, textOffsetY, mPointerTextPaint);


        //draw the progress line
        canvas.drawLine(
                pointerCenterX(),//startX
                mTopOffset,//startY
                pointerCenterX(),//endX
                getHeight() - getPaddingBottom(),//endY
                mCurrentProgressLinePaint
        );

    }
    //endregion

    //region helpers
    private void computeTextOffsets() {
        // The label slot is measured on the text of mMax, the widest label, so both end labels
        // fit. The slot is bounds.right + 2 × padding, for example 30 + 2 × 6 = 42 px.
        Rect bounds = new Rect();
        mProgressTextPaint.getTextBounds(String.valueOf((int) mMax),
                0, String.valueOf((int) mMax).length(), bounds);
        mProgressTextOffset = bounds.right + mProgressTextPadding * 2;
        // top is negative above the baseline, so abs(top + bottom) / 2 is about half the text
        // height; adding it to a y centers the text vertically on that y. Example: a top of -20
        // and a bottom of 0 give 10.
        mProgressTextTopOffset = Math.abs(bounds.top + bounds.bottom) / 2;
        // The pointer text depends on the current values, so this offset must be recomputed
        // through updateSelf whenever those values change.
        mPointerTextPaint.getTextBounds(getCurrentProgressText(),
                0, getCurrentProgressText().length(), bounds);
        mPointerTextTopOffset = Math.abs(bounds.top + bounds.bottom) / 2;
    }

    /**
     * The x of mMinProgress, measured from the left content edge. Example: a content width of 400
     * and a side offset of 40 give a selection width of 320, and a min of 50 gives 40 + 160 = 200.
     */
    private int leftSelectionOffset() {
        return getCurrentSelectionOffset() + (int) (selectionWidth() * (mMinProgress / mMax));
    }


    /**
     * The distance from the right content edge back to the x of mMaxProgress. With the same
     * numbers and a max of 82, this is 400 − 40 − 262 = 98.
     */
    private int rightSelectionOffset() {
        return getWidthWithPadding() - getCurrentSelectionOffset() - (int) (selectionWidth() * (mMaxProgress / mMax));
    }


    /**
     * (mCurrentMinProgress + mCurrentMaxProgress) / 2 is integer division done before the float
     * divide, so 65 and 76 give 70. With the numbers above, the x is 40 + 224 = 264.
     */
    private int pointerCenterX() {
        return getCurrentSelectionOffset() + (int) (selectionWidth() * ((mCurrentMinProgress + mCurrentMaxProgress) / 2 / mMax));
    }

    /**
     * The length of the filled segment; with the examples above, it is 400 − 200 − 98 = 102.
     */
    private int progressWidth() {
        return getWidthWithPadding() - leftSelectionOffset() - rightSelectionOffset();
    }


    /**
     * The x of the current min (and, below, the current max) on the same mapping; initPaints uses
     * their difference as the line thickness.
     */
    private int getCurrentProgressLeft() {
        return Math.abs(getCurrentSelectionOffset() + (int) (selectionWidth() * (mCurrentMinProgress / mMax)));
    }

    private int getCurrentProgressRight() {
        return Math.abs(getCurrentSelectionOffset() + (int) (selectionWidth() * (mCurrentMaxProgress / mMax)));
    }

    /**
     * A single value such as "70" when both values are equal, otherwise a range such as "65-75".
     */
    private String getCurrentProgressText() {
        boolean isActualValue = mCurrentMinProgress == mCurrentMaxProgress;
        return isActualValue ? String.valueOf(mCurrentMinProgress) :
                String.format("%d-%d", mCurrentMinProgress, mCurrentMaxProgress);
    }

    /**
     * Uses the widest of the three pointer half-widths, so the margin fits whichever pointer is
     * shown.
     */
    private int getCurrentPointerOffset() {
        return Math.max(mThreeDigitsPointerOffset, Math.max(mPointerOffset, mRangePointerOffset));
    }


    private Drawable getPointerDrawable() {
        boolean isActualValue = mCurrentMinProgress == mCurrentMaxProgress;
        if (isActualValue) {
            // A single value of 100 or more uses the three-digit pointer; a range always uses the
            // range pointer.
            return mCurrentMaxProgress >= 100 ? mThreeDigitsPointerDrawable : mPointerDrawable;
        } else {
            return mRangePointerDrawable;
        }
    }



    private Drawable getActualPointerDrawable() {
        // Both onMeasure and the drawable pointer ask this method for the pointer, so scaling
        // changes the reserved height and the drawn size alike.
        return mScalePointer ? getScaledPointerDrawable() : getPointerDrawable();
    }

    private Drawable getScaledPointerDrawable() {
        // Built once and cached until resetPointerScaling; the text it is fitted to is read when
        // it is built.
        if (mScaledDrawable == null) {
            mScaledDrawable = getPointerDrawable();
            mScaledDrawable.mutate();
            Rect bound = new Rect();
            mPointerTextPaint.getTextBounds(getPointerText(), 0, getPointerText().length(), bound);
            // The factor is (text bounds left + right + scalePadding) / the unscaled pointer
            // width. Example: bounds of 2 and 58, a padding of 10 and a pointer width of 35 give
            // 70 / 35 = 2, so the bitmap is scaled to twice its size in both directions.
            mPointerScaleFactor =
                    (float) (Math.abs(bound.left + bound.right) + mScalePadding) / (float) getPointerDrawable().getMinimumWidth();
            int scaledWidth = (int) (mScaledDrawable.getMinimumWidth() * mPointerScaleFactor);
            int scaledHeight = (int) (mScaledDrawable.getMinimumHeight() * mPointerScaleFactor);
            // The pointer drawable must be a BitmapDrawable for this cast to work.
            Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) mScaledDrawable).getBitmap(), scaledWidth, scaledHeight, true);
            mScaledDrawable = new BitmapDrawable(getResources(), bitmap);
        }
        return mScaledDrawable;
    }

    /**
     * Called by updateSelf, so the next access refits the pointer to the current text.
     */
    private void resetPointerScaling() {
        mScaledDrawable = null;
        mPointerScaleFactor = 1f;
    }

    /**
     * The pixel span that maps 0..mMax: the content width less the side offset at both ends.
     */
    private int selectionWidth() {
        return getWidthWithPadding() - getCurrentSelectionOffset() * 2;
    }

    private int getCurrentSelectionOffset() {
        // With labels shown, the margin must fit both a label slot and half a pointer; without
        // labels, it only needs to fit the pointer.
        if (mDisplayMinMaxProgressValues) {
            return Math.max(mProgressTextOffset, getCurrentPointerOffset());
        } else {
            return getCurrentPointerOffset();
        }
    }

    private int getWidthWithPadding() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The order matters: the scaled pointer is dropped before initPaints remeasures the text, and
     * the redraw comes last so it sees the new paints and offsets.
     */
    private void updateSelf() {
        resetPointerScaling();
        initPaints();
        postInvalidate();
    }

    public boolean getShowPointer() {
        return mShowPointer;
    }

    public void setShowPointer(boolean showPointer) {
        // Only stores the flag; the change appears on the next draw.
        this.mShowPointer = showPointer;
    }

    //endregion

}
