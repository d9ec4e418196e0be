/*
 * Wraps a featured-category list row. It holds a thumbnail image, a LinearLayout container, a
 * progress bar for the thumbnail, and two text views for the name and tested-products count. The
 * binding comes either from inflate, which builds the row from its layout and then delegates to
 * bind, or from bind on an existing view. bind looks up the five children in declaration order,
 * returning only when all exist and otherwise throwing a NullPointerException that names the first
 * absent ID.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemFeaturedCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCategoryThumbnail;

  /**
   * A ViewGroup inside the row, distinct from rootView; bind finds it by ID beneath the root.
   */
  @NonNull
  public final LinearLayout linearFeaturedContainer;

  @NonNull
  public final ProgressBar progressThumbnail;

  @NonNull
  public final CustomFontTextView textFeaturedCategoryName;

  @NonNull
  public final CustomFontTextView textFeaturedTestedProductsCount;

  private ListItemFeaturedCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCategoryThumbnail, @NonNull LinearLayout linearFeaturedContainer,
      @NonNull ProgressBar progressThumbnail, @NonNull CustomFontTextView textFeaturedCategoryName,
      @NonNull CustomFontTextView textFeaturedTestedProductsCount) {
    this.rootView = rootView;
    this.imageCategoryThumbnail = imageCategoryThumbnail;
    this.linearFeaturedContainer = linearFeaturedContainer;
    this.progressThumbnail = progressThumbnail;
    this.textFeaturedCategoryName = textFeaturedCategoryName;
    this.textFeaturedTestedProductsCount = textFeaturedTestedProductsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFeaturedCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFeaturedCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. attachToRoot is false here and attaching is left to
    // addView on the next line, so inflate never adds the view twice.
    View root = inflater.inflate(R.layout.list_item_featured_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFeaturedCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The sequence stops at the first missing view: if linear_featured_container is absent, id
    // holds R.id.linear_featured_container at the break, and progress_thumbnail is never looked
    // up.
    missingId: {
      id = R.id.image_category_thumbnail;
      ImageView imageCategoryThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryThumbnail == null) {
        break missingId;
      }

      id = R.id.linear_featured_container;
      LinearLayout linearFeaturedContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearFeaturedContainer == null) {
        break missingId;
      }

      id = R.id.progress_thumbnail;
      ProgressBar progressThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (progressThumbnail == null) {
        break missingId;
      }

      id = R.id.text_featured_category_name;
      CustomFontTextView textFeaturedCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textFeaturedCategoryName == null) {
        break missingId;
      }

      id = R.id.text_featured_tested_products_count;
      CustomFontTextView textFeaturedTestedProductsCount = ViewBindings.findChildViewById(rootView, id);
      if (textFeaturedTestedProductsCount == null) {
        break missingId;
      }

      // Only reached after all five lookups return non-null, which is why each field can be marked
      // NonNull.
      return new ListItemFeaturedCategoryBinding((ConstraintLayout) rootView,
          imageCategoryThumbnail, linearFeaturedContainer, progressThumbnail,
          textFeaturedCategoryName, textFeaturedTestedProductsCount);
    }
    // Here id holds the ID of the failed lookup; getResourceName expands it to package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
