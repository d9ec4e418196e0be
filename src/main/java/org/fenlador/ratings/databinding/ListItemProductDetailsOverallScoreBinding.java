/*
 * Inflates the product-details overall score row and binds two CircleOverallScoreView instances, a
 * verdict image and a verdict text view under a ConstraintLayout root. bind finds each child by ID
 * in a fixed order and throws naming the first one missing; otherwise it returns a binding with
 * all four children set.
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

public final class ListItemProductDetailsOverallScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Separate from circleOverallScore: each field is resolved from its own ID, circle_min_max_only
   * versus circle_overall_score.
   */
  @NonNull
  public final CircleOverallScoreView circleMinMaxOnly;

  @NonNull
  public final CircleOverallScoreView circleOverallScore;

  @NonNull
  public final ImageView imageVerdict;

  @NonNull
  public final CustomFontTextView textVerdict;

  private ListItemProductDetailsOverallScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleOverallScoreView circleMinMaxOnly,
      @NonNull CircleOverallScoreView circleOverallScore, @NonNull ImageView imageVerdict,
      @NonNull CustomFontTextView textVerdict) {
    this.rootView = rootView;
    this.circleMinMaxOnly = circleMinMaxOnly;
    this.circleOverallScore = circleOverallScore;
    this.imageVerdict = imageVerdict;
    this.textVerdict = textVerdict;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductDetailsOverallScoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductDetailsOverallScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than the parent;
    // attaching happens by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_product_details_overall_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductDetailsOverallScoreBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the most recent lookup; breaking out of this block sends that ID to the throw, so
    // a missing image_verdict is reported after both circles were found.
    missingId: {
      id = R.id.circle_min_max_only;
      CircleOverallScoreView circleMinMaxOnly = (CircleOverallScoreView) ViewBindings.findChildViewById(rootView, id);
      if (circleMinMaxOnly == null) {
        break missingId;
      }

      id = R.id.circle_overall_score;
      CircleOverallScoreView circleOverallScore = (CircleOverallScoreView) ViewBindings.findChildViewById(rootView, id);
      if (circleOverallScore == null) {
        break missingId;
      }

      id = R.id.image_verdict;
      ImageView imageVerdict = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageVerdict == null) {
        break missingId;
      }

      id = R.id.text_verdict;
      CustomFontTextView textVerdict = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textVerdict == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, throwing ClassCastException for any other root type.
      return new ListItemProductDetailsOverallScoreBinding((ConstraintLayout) rootView,
          circleMinMaxOnly, circleOverallScore, imageVerdict, textVerdict);
    }
    // Only reachable through a break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
