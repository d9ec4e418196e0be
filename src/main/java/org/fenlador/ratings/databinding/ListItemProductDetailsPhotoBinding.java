/*
 * Inflates the product-details photo row and binds its image view and progress bar under a
 * ConstraintLayout root. bind looks up image_model then progress and throws naming whichever is
 * missing first; only when both are found does it build the binding.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemProductDetailsPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageModel;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, reached only from bind once both children are known to be non-null.
   */
  private ListItemProductDetailsPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageModel, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.imageModel = imageModel;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductDetailsPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductDetailsPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root instead of the parent; a true attachToParent
    // then attaches it via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_product_details_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductDetailsPhotoBinding bind(@NonNull View rootView) {
    int id;
    // If both children are absent only image_model is reported, since the first failure breaks out
    // before progress is looked up.
    missingId: {
      id = R.id.image_model;
      ImageView imageModel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageModel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ListItemProductDetailsPhotoBinding((ConstraintLayout) rootView, imageModel,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
