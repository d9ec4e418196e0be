// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView that shows its
// photo fitted to the view, zooms it on a double tap or a pinch (a double tap when zoomed fits it
// again), lets a drag move the zoomed photo, and tells single taps on the shown photo apart from
// taps beside it.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float DOUBLE_TAP_ZOOM = 2.5f;
    private static final float MAX_ZOOM = 5f;

    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private final GestureDetector taps;
    private final ScaleGestureDetector pinches;
    /** The zoom over the fitted photo, in the view's coordinates; the identity shows the photo fitted. */
    private final Matrix zoom = new Matrix();

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomed()) {
                    zoom.reset();
                } else {
                    zoom.setScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                fit();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!zoomed() || pinches.isInProgress()) return false;
                zoom.postTranslate(-dx, -dy);
                fit();
                return true;
            }
        });
        pinches = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale();
                float by = Math.max(1f, Math.min(MAX_ZOOM, scale * detector.getScaleFactor())) / scale;
                zoom.postScale(by, by, detector.getFocusX(), detector.getFocusY());
                fit();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean zoomed() {
        return scale() > 1.01f;
    }

    /** Shows the photo fitted to the view and then zoomed, keeping it centred where it is narrower than the view and the view covered where it is wider. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Called from the ImageView constructor too, before this class's fields are set.
        if (zoom == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        RectF room = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(shown, room, Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        matrix.mapRect(shown);
        float dx = shown.width() <= room.width() ? room.centerX() - shown.centerX()
                : shown.left > 0 ? -shown.left : shown.right < room.right ? room.right - shown.right : 0;
        float dy = shown.height() <= room.height() ? room.centerY() - shown.centerY()
                : shown.top > 0 ? -shown.top : shown.bottom < room.bottom ? room.bottom - shown.bottom : 0;
        zoom.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** The shown photo in the view's coordinates. */
    private RectF shown() {
        RectF shown = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        return shown;
    }

    /** A zoomed photo with more of it beyond the view's edge keeps the drag, so a pager does not turn the page. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null) return false;
        RectF shown = shown();
        return direction > 0 ? shown.right > getWidth() - getPaddingRight() + 0.5f : shown.left < getPaddingLeft() - 0.5f;
    }

    private void onTap(float x, float y) {
        RectF shown = getDrawable() != null ? shown() : null;
        if (shown != null && shown.contains(x, y)) {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap(this, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
            }
        } else if (outsidePhotoTapListener != null) {
            outsidePhotoTapListener.onOutsidePhotoTap(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two fingers pinch the photo: the pager around it does not take them as a swipe.
        if (event.getPointerCount() > 1 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        pinches.onTouchEvent(event);
        return taps.onTouchEvent(event) || pinches.isInProgress();
    }
}
