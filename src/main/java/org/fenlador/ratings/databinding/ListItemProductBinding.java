/*
 * Inflates the product list item layout and collects fourteen of its child views (a score circle,
 * a nested ConstraintLayout, two frames, four images, a progress bar and five text views) into one
 * immutable holder. The inflate overloads produce the root and hand it to bind, which resolves
 * every child by ID in declaration order and throws naming the first one that is absent. Callers
 * reach the children through the public final fields and the root through getRoot.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CircleOverallScoreView;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleOverallScoreView circleOverallScore;

  @NonNull
  public final ConstraintLayout constraintSignoutScore;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameSelectedForCompare;

  @NonNull
  public final ImageView imageProductVerdict;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView imageUnlockRatings;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomFontTextView textBrandName;

  @NonNull
  public final CustomFontTextView textProductName;

  @NonNull
  public final CustomFontTextView textProductPrice;

  @NonNull
  public final CustomFontTextView textProductVerdict;

  @NonNull
  public final CustomFontTextView textUnlockRatings;

  /**
   * Takes every view already resolved by bind; private so no binding can exist with a missing
   * child.
   */
  private ListItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleOverallScoreView circleOverallScore,
      @NonNull ConstraintLayout constraintSignoutScore, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameSelectedForCompare, @NonNull ImageView imageProductVerdict,
      @NonNull ImageView imageStar, @NonNull ImageView imageThumbnail,
      @NonNull ImageView imageUnlockRatings, @NonNull ProgressBar progress,
      @NonNull CustomFontTextView textBrandName, @NonNull CustomFontTextView textProductName,
      @NonNull CustomFontTextView textProductPrice, @NonNull CustomFontTextView textProductVerdict,
      @NonNull CustomFontTextView textUnlockRatings) {
    this.rootView = rootView;
    this.circleOverallScore = circleOverallScore;
    this.constraintSignoutScore = constraintSignoutScore;
    this.frameLayout = frameLayout;
    this.frameSelectedForCompare = frameSelectedForCompare;
    this.imageProductVerdict = imageProductVerdict;
    this.imageStar = imageStar;
    this.imageThumbnail = imageThumbnail;
    this.imageUnlockRatings = imageUnlockRatings;
    this.progress = progress;
    this.textBrandName = textBrandName;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
    this.textProductVerdict = textProductVerdict;
    this.textUnlockRatings = textUnlockRatings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent;
    // attachToParent must be false here since there is nothing to add it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, while still letting a non-null parent supply layout params; attachment is
    // then done by addView.
    View root = inflater.inflate(R.layout.list_item_product, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and read only on the error path, so it always names the view
    // whose lookup just failed.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; a successful pass
    // through all fourteen lookups returns from inside it, so the code after the block runs only
    // for a missing view.
    missingId: {
      id = R.id.circle_overall_score;
      // The cast expects the view with this ID to be a CircleOverallScoreView; a view of another
      // type with this ID throws ClassCastException.
      CircleOverallScoreView circleOverallScore = (CircleOverallScoreView) ViewBindings.findChildViewById(rootView, id);
      if (circleOverallScore == null) {
        break missingId;
      }

      id = R.id.constraint_signout_score;
      ConstraintLayout constraintSignoutScore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintSignoutScore == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frame_selected_for_compare;
      FrameLayout frameSelectedForCompare = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameSelectedForCompare == null) {
        break missingId;
      }

      id = R.id.image_product_verdict;
      ImageView imageProductVerdict = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageProductVerdict == null) {
        break missingId;
      }

      id = R.id.image_star;
      ImageView imageStar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.image_unlock_ratings;
      ImageView imageUnlockRatings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageUnlockRatings == null) {
        break missingId;
      }

      // Example of the ordering: if both progress and text_brand_name were absent, the lookups
      // stop here and the message names progress, since later IDs are never checked.
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_brand_name;
      CustomFontTextView textBrandName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      CustomFontTextView textProductName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.text_product_price;
      CustomFontTextView textProductPrice = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      id = R.id.text_product_verdict;
      CustomFontTextView textProductVerdict = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textProductVerdict == null) {
        break missingId;
      }

      id = R.id.text_unlock_ratings;
      CustomFontTextView textUnlockRatings = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textUnlockRatings == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the root is cast to
      // ConstraintLayout, which throws if the layout's root has another type.
      return new ListItemProductBinding((ConstraintLayout) rootView, circleOverallScore,
          constraintSignoutScore, frameLayout, frameSelectedForCompare, imageProductVerdict,
          imageStar, imageThumbnail, imageUnlockRatings, progress, textBrandName, textProductName,
          textProductPrice, textProductVerdict, textUnlockRatings);
    }
    // getResourceName turns the integer ID into its full resource name for a readable message; the
    // error is a NullPointerException because a required view reference would otherwise be null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
