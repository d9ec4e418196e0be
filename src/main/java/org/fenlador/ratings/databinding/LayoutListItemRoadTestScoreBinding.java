/*
 * Holds typed references to a road-test score list item: a horizontal centre guideline, an overall
 * progress bar and two text views under a ConstraintLayout root. Both inflate methods pass the
 * inflated root to bind, which can also wrap a view already inflated. bind requires all four
 * children, checked in field order. Otherwise it throws with the resource name of the first one it
 * could not find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CarsOverallProgressBar;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutListItemRoadTestScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final CarsOverallProgressBar overallProgressBar;

  @NonNull
  public final CustomFontTextView textNaValue;

  @NonNull
  public final CustomFontTextView textRatingName;

  private LayoutListItemRoadTestScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenterHorizontal,
      @NonNull CarsOverallProgressBar overallProgressBar, @NonNull CustomFontTextView textNaValue,
      @NonNull CustomFontTextView textRatingName) {
    this.rootView = rootView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.overallProgressBar = overallProgressBar;
    this.textNaValue = textNaValue;
    this.textRatingName = textRatingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListItemRoadTestScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListItemRoadTestScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the item's root, not the parent, so bind searches the right
    // tree. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_item_road_test_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListItemRoadTestScoreBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    // A null lookup breaks straight to the throw, leaving id on the failing view. For example, if
    // only text_rating_name is absent, three lookups succeed and the message ends in
    // id/text_rating_name.
    missingId: {
      id = R.id.guideline_center_horizontal;
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.overall_progress_bar;
      CarsOverallProgressBar overallProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (overallProgressBar == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new LayoutListItemRoadTestScoreBinding((ConstraintLayout) rootView,
          guidelineCenterHorizontal, overallProgressBar, textNaValue, textRatingName);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
