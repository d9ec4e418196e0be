/*
 * Binds fragment_buying_guide: an ErrorMessageView, a FrameLayout container, a ProgressBar and a
 * SwipeRefreshLayout under a ConstraintLayout root. inflate builds the tree and forwards it to
 * bind. bind checks the four ids in order and either returns the holder or throws
 * NullPointerException naming the first absent id. Each field is final and refers into the one
 * inflated tree that getRoot returns.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.ErrorMessageView;

public final class FragmentBuyingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorMessageView alertView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  /**
   * Every argument comes from bind after its null check, so no field of a returned holder is null.
   */
  private FragmentBuyingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorMessageView alertView, @NonNull FrameLayout frameContainer,
      @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.frameContainer = frameContainer;
    this.progress = progress;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The tree is added by addView when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_buying_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyingGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters for the report: alert_view is checked first. If it and swipe_refresh_container
    // are both missing, only alert_view is named.
    missingId: {
      id = R.id.alert_view;
      ErrorMessageView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      // The root is cast after the four lookups, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new FragmentBuyingGuideBinding((ConstraintLayout) rootView, alertView, frameContainer,
          progress, swipeRefreshContainer);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
