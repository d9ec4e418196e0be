/*
 * Binds a RelativeLayout holding an image and a progress bar. inflate builds the layout and passes
 * its root to bind. bind finds both children by id and throws, naming the first one missing.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

/**
 * The layout for an image view
 */
public final class BuyingGuideImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar refreshProgress;

  /**
   * Reached only from bind, once both views are known to be non-null.
   */
  private BuyingGuideImageViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar refreshProgress) {
    this.rootView = rootView;
    this.image = image;
    this.refreshProgress = refreshProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.buying_guide_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideImageViewBinding bind(@NonNull View rootView) {
    int id;
    // image is looked up before refresh_progress, so if both are absent the error names image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.refresh_progress;
      ProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgress == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new BuyingGuideImageViewBinding((RelativeLayout) rootView, image, refreshProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in NullPointerException rather than a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
