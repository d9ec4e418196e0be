/*
 * Binds the grid_item_header layout, exposing a thumbnail image, a progress bar and two custom
 * text views for the brand and product names under a ConstraintLayout root. inflate creates the
 * tree and passes it to bind. bind looks up the four children in a fixed order, stops at the first
 * one that is absent and throws with that view's resource name. A returned binding therefore
 * always holds all four views.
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
import org.fenlador.ratings.ui.CustomFontTextView;

public final class GridItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageProductThumbnail;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomFontTextView textBrandName;

  @NonNull
  public final CustomFontTextView textProductName;

  private GridItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageProductThumbnail, @NonNull ProgressBar progress,
      @NonNull CustomFontTextView textBrandName, @NonNull CustomFontTextView textProductName) {
    this.rootView = rootView;
    this.imageProductThumbnail = imageProductThumbnail;
    this.progress = progress;
    this.textBrandName = textBrandName;
    this.textProductName = textProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached separately below, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.grid_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemHeaderBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a break leaves it at the failing view; if
    // text_brand_name is missing, the thumbnail and progress were found but the message reports
    // text_brand_name.
    int id;
    missingId: {
      id = R.id.image_product_thumbnail;
      ImageView imageProductThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageProductThumbnail == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_brand_name;
      CustomFontTextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      CustomFontTextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new GridItemHeaderBinding((ConstraintLayout) rootView, imageProductThumbnail, progress,
          textBrandName, textProductName);
    }
    // Turns the numeric id of the first absent view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
