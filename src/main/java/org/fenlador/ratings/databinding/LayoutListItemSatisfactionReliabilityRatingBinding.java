/*
 * Holds typed references to a satisfaction and reliability rating list item: a horizontal centre
 * guideline, a combined reliability-satisfaction progress view and two text views under a
 * ConstraintLayout root. Both inflate methods hand the inflated root to bind, which can also wrap
 * an existing view. bind finds the four children in field order and builds the instance when all
 * are present; otherwise it throws, naming the first missing id. The guideline, NA-value and
 * rating-name ids are the same ones the road-test score item looks up.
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
import org.fenlador.ratings.ui.CarReliabilitySatisfactionProgress;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutListItemSatisfactionReliabilityRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final CarReliabilitySatisfactionProgress reliabilitySatisfactionProgress;

  @NonNull
  public final CustomFontTextView textNaValue;

  @NonNull
  public final CustomFontTextView textRatingName;

  private LayoutListItemSatisfactionReliabilityRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenterHorizontal,
      @NonNull CarReliabilitySatisfactionProgress reliabilitySatisfactionProgress,
      @NonNull CustomFontTextView textNaValue, @NonNull CustomFontTextView textRatingName) {
    this.rootView = rootView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.reliabilitySatisfactionProgress = reliabilitySatisfactionProgress;
    this.textNaValue = textNaValue;
    this.textRatingName = textRatingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListItemSatisfactionReliabilityRatingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListItemSatisfactionReliabilityRatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root that bind expects. Attaching is
    // done by hand and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_list_item_satisfaction_reliability_rating, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListItemSatisfactionReliabilityRatingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first view not found.
    // For example, with the progress view absent, the guideline lookup succeeds, the second check
    // breaks, and the message ends in id/reliability_satisfaction_progress.
    missingId: {
      id = R.id.guideline_center_horizontal;
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.reliability_satisfaction_progress;
      CarReliabilitySatisfactionProgress reliabilitySatisfactionProgress =
          ViewBindings.findChildViewById(rootView, id);
      if (reliabilitySatisfactionProgress == null) {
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

      // Reached only when all four lookups succeed; a root of another type fails here with
      // ClassCastException.
      return new LayoutListItemSatisfactionReliabilityRatingBinding((ConstraintLayout) rootView,
          guidelineCenterHorizontal, reliabilitySatisfactionProgress, textNaValue, textRatingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
