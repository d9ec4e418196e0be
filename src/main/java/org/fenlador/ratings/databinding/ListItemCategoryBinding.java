/*
 * Wraps a category list row with a thumbnail, a second image, a progress bar, and two text views
 * for the name and tested count. inflate builds the row and passes the root to bind. bind resolves
 * the five children by ID in order and either returns a fully populated binding or throws a
 * NullPointerException whose message names the first missing ID.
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

public final class ListItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCategoryThumbnail;

  @NonNull
  public final ImageView imageRecommended;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomFontTextView textCategoryName;

  @NonNull
  public final CustomFontTextView textTestedCount;

  private ListItemCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCategoryThumbnail, @NonNull ImageView imageRecommended,
      @NonNull ProgressBar progress, @NonNull CustomFontTextView textCategoryName,
      @NonNull CustomFontTextView textTestedCount) {
    this.rootView = rootView;
    this.imageCategoryThumbnail = imageCategoryThumbnail;
    this.imageRecommended = imageRecommended;
    this.progress = progress;
    this.textCategoryName = textCategoryName;
    this.textTestedCount = textTestedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater builds no layout params for the root from a container;
    // the three-argument form supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are five lookups, one per field, and each first writes its ID to id. When, say,
    // text_category_name is missing, id equals R.id.text_category_name at the break, and the later
    // text_tested_count lookup is skipped.
    missingId: {
      id = R.id.image_category_thumbnail;
      ImageView imageCategoryThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryThumbnail == null) {
        break missingId;
      }

      id = R.id.image_recommended;
      ImageView imageRecommended = ViewBindings.findChildViewById(rootView, id);
      if (imageRecommended == null) {
        break missingId;
      }

      id = R.id.progress;
      // The assignment's type fixes the cast of the generic lookup, so a view with this ID that is
      // not a ProgressBar throws ClassCastException rather than breaking.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_category_name;
      CustomFontTextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.text_tested_count;
      CustomFontTextView textTestedCount = ViewBindings.findChildViewById(rootView, id);
      if (textTestedCount == null) {
        break missingId;
      }

      return new ListItemCategoryBinding((ConstraintLayout) rootView, imageCategoryThumbnail,
          imageRecommended, progress, textCategoryName, textTestedCount);
    }
    // Runs only after a break; the message reads "Missing required view with ID: " followed by the
    // package:id/name form of that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
