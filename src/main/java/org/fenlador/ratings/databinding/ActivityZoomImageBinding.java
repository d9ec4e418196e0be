/*
 * Binds the fullscreen photo viewer layout to typed fields: a PhotoView, two ProgressBars and a
 * plain View. inflate creates the layout and passes its root to bind. bind looks up all four
 * children by id in a fixed order and returns an instance only when every one is present.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import org.fenlador.ratings.R;

/**
 * Fullscreen photo viewer layout
 */
public final class ActivityZoomImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View emptySpaceForAutotest;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressHorizontal;

  /**
   * Only bind calls this, after it has found each view.
   */
  private ActivityZoomImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emptySpaceForAutotest, @NonNull PhotoView photoView,
      @NonNull ProgressBar progress, @NonNull ProgressBar progressHorizontal) {
    this.rootView = rootView;
    this.emptySpaceForAutotest = emptySpaceForAutotest;
    this.photoView = photoView;
    this.progress = progress;
    this.progressHorizontal = progressHorizontal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zoom_image, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The root is added after inflation, and bind
      // still receives the root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, with empty_space_for_autotest first. A break on any null
    // skips the rest and jumps to the error path with id still naming that view.
    missingId: {
      id = R.id.empty_space_for_autotest;
      View emptySpaceForAutotest = ViewBindings.findChildViewById(rootView, id);
      if (emptySpaceForAutotest == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws.
      return new ActivityZoomImageBinding((ConstraintLayout) rootView, emptySpaceForAutotest,
          photoView, progress, progressHorizontal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException naming the missing id rather than returning a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
