/*
 * Keeps typed references to the views of the list_item_last_viewed_car_model row: thumbnail and
 * icon images, a score circle, a progress bar, a nested ConstraintLayout, a FrameLayout and a set
 * of CustomFontTextView labels. Each inflate overload builds the layout and passes the new view to
 * bind, which looks up eighteen child views by id. If any lookup returns null, bind throws;
 * otherwise it passes all eighteen views to the private constructor. Fields are final and set once
 * per view tree.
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

public final class ListItemLastViewedCarModelBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to ConstraintLayout, so any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleOverallScoreView circleOverallScore;

  /**
   * A ConstraintLayout nested inside the root. findChildViewById searches inside each child of the
   * root, so views at any depth are found, not only direct children.
   */
  @NonNull
  public final ConstraintLayout constraintSignoutScore;

  /**
   * Looked up by R.id.frameLayout. That id is camel case, unlike the other ids here, so the layout
   * must keep that exact spelling or bind fails.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageGasStationIcon;

  @NonNull
  public final ImageView imageGreenChoice;

  @NonNull
  public final ImageView imageProductVerdict;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView imageUnlockRatings;

  /**
   * Held like the other views; nothing in this class shows or hides it.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The text fields are CustomFontTextView. A layout entry of a plain TextView under one of these
   * ids makes the assignment in bind throw ClassCastException rather than return null.
   */
  @NonNull
  public final CustomFontTextView textBrandName;

  @NonNull
  public final CustomFontTextView textModelInTestLabel;

  @NonNull
  public final CustomFontTextView textMpgDescription;

  @NonNull
  public final CustomFontTextView textMpgValue;

  @NonNull
  public final CustomFontTextView textProductName;

  @NonNull
  public final CustomFontTextView textProductPrice;

  @NonNull
  public final CustomFontTextView textProductVerdict;

  @NonNull
  public final CustomFontTextView textUnlockRatings;

  /**
   * Parameters arrive in the same order as the lookups in bind, and each is stored in the field of
   * the same name. Adding a view means extending the fields, this list, the lookup chain and the
   * final call in bind together.
   */
  private ListItemLastViewedCarModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleOverallScoreView circleOverallScore,
      @NonNull ConstraintLayout constraintSignoutScore, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageGasStationIcon, @NonNull ImageView imageGreenChoice,
      @NonNull ImageView imageProductVerdict, @NonNull ImageView imageStar,
      @NonNull ImageView imageThumbnail, @NonNull ImageView imageUnlockRatings,
      @NonNull ProgressBar progress, @NonNull CustomFontTextView textBrandName,
      @NonNull CustomFontTextView textModelInTestLabel,
      @NonNull CustomFontTextView textMpgDescription, @NonNull CustomFontTextView textMpgValue,
      @NonNull CustomFontTextView textProductName, @NonNull CustomFontTextView textProductPrice,
      @NonNull CustomFontTextView textProductVerdict,
      @NonNull CustomFontTextView textUnlockRatings) {
    this.rootView = rootView;
    this.circleOverallScore = circleOverallScore;
    this.constraintSignoutScore = constraintSignoutScore;
    this.frameLayout = frameLayout;
    this.imageGasStationIcon = imageGasStationIcon;
    this.imageGreenChoice = imageGreenChoice;
    this.imageProductVerdict = imageProductVerdict;
    this.imageStar = imageStar;
    this.imageThumbnail = imageThumbnail;
    this.imageUnlockRatings = imageUnlockRatings;
    this.progress = progress;
    this.textBrandName = textBrandName;
    this.textModelInTestLabel = textModelInTestLabel;
    this.textMpgDescription = textMpgDescription;
    this.textMpgValue = textMpgValue;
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
  public static ListItemLastViewedCarModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLastViewedCarModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the row's own root; attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_last_viewed_car_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLastViewedCarModelBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the id that failed,
    // for the message below.
    int id;
    // The eighteen lookups run in a fixed order, and the first null breaks out. For example, if
    // both image_star and text_mpg_value are absent, only image_star is reported.
    missingId: {
      id = R.id.circle_overall_score;
      CircleOverallScoreView circleOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (circleOverallScore == null) {
        break missingId;
      }

      // Found like any leaf view; its own children are looked up separately below, by their own
      // ids.
      id = R.id.constraint_signout_score;
      ConstraintLayout constraintSignoutScore = ViewBindings.findChildViewById(rootView, id);
      if (constraintSignoutScore == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_gas_station_icon;
      ImageView imageGasStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageGasStationIcon == null) {
        break missingId;
      }

      id = R.id.image_green_choice;
      ImageView imageGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (imageGreenChoice == null) {
        break missingId;
      }

      id = R.id.image_product_verdict;
      ImageView imageProductVerdict = ViewBindings.findChildViewById(rootView, id);
      if (imageProductVerdict == null) {
        break missingId;
      }

      id = R.id.image_star;
      ImageView imageStar = ViewBindings.findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.image_unlock_ratings;
      ImageView imageUnlockRatings = ViewBindings.findChildViewById(rootView, id);
      if (imageUnlockRatings == null) {
        break missingId;
      }

      // Typed as ProgressBar; a different view class under R.id.progress throws ClassCastException
      // on assignment.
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

      id = R.id.text_model_in_test_label;
      CustomFontTextView textModelInTestLabel = ViewBindings.findChildViewById(rootView, id);
      if (textModelInTestLabel == null) {
        break missingId;
      }

      id = R.id.text_mpg_description;
      CustomFontTextView textMpgDescription = ViewBindings.findChildViewById(rootView, id);
      if (textMpgDescription == null) {
        break missingId;
      }

      id = R.id.text_mpg_value;
      CustomFontTextView textMpgValue = ViewBindings.findChildViewById(rootView, id);
      if (textMpgValue == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      CustomFontTextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.text_product_price;
      CustomFontTextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      id = R.id.text_product_verdict;
      CustomFontTextView textProductVerdict = ViewBindings.findChildViewById(rootView, id);
      if (textProductVerdict == null) {
        break missingId;
      }

      id = R.id.text_unlock_ratings;
      CustomFontTextView textUnlockRatings = ViewBindings.findChildViewById(rootView, id);
      if (textUnlockRatings == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null.
      return new ListItemLastViewedCarModelBinding((ConstraintLayout) rootView, circleOverallScore,
          constraintSignoutScore, frameLayout, imageGasStationIcon, imageGreenChoice,
          imageProductVerdict, imageStar, imageThumbnail, imageUnlockRatings, progress,
          textBrandName, textModelInTestLabel, textMpgDescription, textMpgValue, textProductName,
          textProductPrice, textProductVerdict, textUnlockRatings);
    }
    // Only reached after a break; getResourceName converts the failing id to its
    // package:type/entry name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
