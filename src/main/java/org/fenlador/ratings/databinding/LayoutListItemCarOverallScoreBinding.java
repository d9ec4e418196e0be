/*
 * Holds typed references to the views of a car overall-score list item: two images, the model and
 * trim name texts, and a circular overall-score view, all under a ConstraintLayout root. Both
 * inflate methods hand the inflated root to bind, which can also wrap a view already inflated.
 * bind looks up the five children in field order and builds the instance only if all of them
 * exist. Otherwise it throws, naming the first id not found.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CircleOverallScoreView;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutListItemCarOverallScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageGreenChoice;

  @NonNull
  public final ImageView imageRecommended;

  @NonNull
  public final CustomFontTextView textTrimHeaderModelName;

  @NonNull
  public final CustomFontTextView textTrimHeaderTrimName;

  @NonNull
  public final CircleOverallScoreView trimHeaderOverallScore;

  private LayoutListItemCarOverallScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageGreenChoice, @NonNull ImageView imageRecommended,
      @NonNull CustomFontTextView textTrimHeaderModelName,
      @NonNull CustomFontTextView textTrimHeaderTrimName,
      @NonNull CircleOverallScoreView trimHeaderOverallScore) {
    this.rootView = rootView;
    this.imageGreenChoice = imageGreenChoice;
    this.imageRecommended = imageRecommended;
    this.textTrimHeaderModelName = textTrimHeaderModelName;
    this.textTrimHeaderTrimName = textTrimHeaderTrimName;
    this.trimHeaderOverallScore = trimHeaderOverallScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListItemCarOverallScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListItemCarOverallScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item's own root for bind rather than the
    // parent. Attaching, when asked, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_item_car_overall_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListItemCarOverallScoreBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view that failed. For
    // example, if both images are found but the model name text is not, the block exits at the
    // third check with id equal to R.id.text_trim_header_model_name, and the last two lookups
    // never run.
    missingId: {
      id = R.id.image_green_choice;
      ImageView imageGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (imageGreenChoice == null) {
        break missingId;
      }

      id = R.id.image_recommended;
      ImageView imageRecommended = ViewBindings.findChildViewById(rootView, id);
      if (imageRecommended == null) {
        break missingId;
      }

      id = R.id.text_trim_header_model_name;
      CustomFontTextView textTrimHeaderModelName = ViewBindings.findChildViewById(rootView, id);
      if (textTrimHeaderModelName == null) {
        break missingId;
      }

      id = R.id.text_trim_header_trim_name;
      CustomFontTextView textTrimHeaderTrimName = ViewBindings.findChildViewById(rootView, id);
      if (textTrimHeaderTrimName == null) {
        break missingId;
      }

      id = R.id.trim_header_overall_score;
      CircleOverallScoreView trimHeaderOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (trimHeaderOverallScore == null) {
        break missingId;
      }

      return new LayoutListItemCarOverallScoreBinding((ConstraintLayout) rootView, imageGreenChoice,
          imageRecommended, textTrimHeaderModelName, textTrimHeaderTrimName,
          trimHeaderOverallScore);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
