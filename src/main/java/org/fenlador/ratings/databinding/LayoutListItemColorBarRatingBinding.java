/*
 * Holds typed references to the views of a colour-bar rating list item: a colour bar, an image
 * placeholder for it, a horizontal centre guideline and three text views, all under a
 * ConstraintLayout root. Both inflate methods end in bind, which also accepts an existing root.
 * bind looks up the six children in field order and either constructs the instance or throws with
 * the resource name of the first missing id. The fields are fixed once the instance is built.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CarColorBar;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutListItemColorBarRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarColorBar colorProgressBar;

  @NonNull
  public final ImageView colorProgressBarPlaceholder;

  /**
   * Guideline is a view in ConstraintLayout, so it is found by id and required just like the
   * visible children.
   */
  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final CustomFontTextView ratingText;

  @NonNull
  public final CustomFontTextView textNaValue;

  @NonNull
  public final CustomFontTextView textRatingName;

  private LayoutListItemColorBarRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarColorBar colorProgressBar, @NonNull ImageView colorProgressBarPlaceholder,
      @NonNull Guideline guidelineCenterHorizontal, @NonNull CustomFontTextView ratingText,
      @NonNull CustomFontTextView textNaValue, @NonNull CustomFontTextView textRatingName) {
    this.rootView = rootView;
    this.colorProgressBar = colorProgressBar;
    this.colorProgressBarPlaceholder = colorProgressBarPlaceholder;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.ratingText = ratingText;
    this.textNaValue = textNaValue;
    this.textRatingName = textRatingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListItemColorBarRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListItemColorBarRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root instead of the parent, and that root is
    // what bind must receive. A true attachToParent adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_list_item_color_bar_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListItemColorBarRatingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    // Lookups run in field order and each sets id first, so a break carries the failing id out.
    // For example, with the placeholder image absent, the bar is found, the second check breaks,
    // and the guideline and texts are never searched.
    missingId: {
      id = R.id.color_progress_bar;
      CarColorBar colorProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (colorProgressBar == null) {
        break missingId;
      }

      id = R.id.color_progress_bar_placeholder;
      ImageView colorProgressBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (colorProgressBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.guideline_center_horizontal;
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.rating_text;
      CustomFontTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.text_na_value;
      CustomFontTextView textNaValue = ViewBindings.findChildViewById(rootView, id);
      if (textNaValue == null) {
        break missingId;
      }

      id = R.id.text_rating_name;
      CustomFontTextView textRatingName = ViewBindings.findChildViewById(rootView, id);
      if (textRatingName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all the lookups and then fails here with
      // ClassCastException instead of reaching the missing-view message.
      return new LayoutListItemColorBarRatingBinding((ConstraintLayout) rootView, colorProgressBar,
          colorProgressBarPlaceholder, guidelineCenterHorizontal, ratingText, textNaValue,
          textRatingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
