// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): a tap on the photo, with
// x and y as fractions of the shown photo's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
