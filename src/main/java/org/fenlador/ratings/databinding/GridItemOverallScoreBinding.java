/*
 * Binds the grid_item_overall_score layout, exposing a circular score view, a verdict image, the
 * LinearLayout that holds the verdict, and the verdict text. inflate builds the tree and forwards
 * it to bind, which checks the four children in order and builds the binding only if every one is
 * present. When a child is absent, bind throws a NullPointerException naming the resource of the
 * first absent view, so a returned instance never has missing fields.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CircleOverallScoreView;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class GridItemOverallScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleOverallScoreView circleOverallScore;

  @NonNull
  public final ImageView imageProductVerdict;

  @NonNull
  public final LinearLayout linearVerdictContainer;

  @NonNull
  public final CustomFontTextView textProductVerdict;

  private GridItemOverallScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleOverallScoreView circleOverallScore,
      @NonNull ImageView imageProductVerdict, @NonNull LinearLayout linearVerdictContainer,
      @NonNull CustomFontTextView textProductVerdict) {
    this.rootView = rootView;
    this.circleOverallScore = circleOverallScore;
    this.imageProductVerdict = imageProductVerdict;
    this.linearVerdictContainer = linearVerdictContainer;
    this.textProductVerdict = textProductVerdict;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemOverallScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemOverallScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root pick up the parent's layout
    // params; the manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.grid_item_overall_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemOverallScoreBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error reports the first gap; if
    // circle_overall_score exists but image_product_verdict does not, the message names
    // image_product_verdict and the later two are never searched.
    int id;
    missingId: {
      id = R.id.circle_overall_score;
      CircleOverallScoreView circleOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (circleOverallScore == null) {
        break missingId;
      }

      id = R.id.image_product_verdict;
      ImageView imageProductVerdict = ViewBindings.findChildViewById(rootView, id);
      if (imageProductVerdict == null) {
        break missingId;
      }

      // The container is bound as its own field even though the verdict image and text are looked
      // up separately, so callers can change the container's visibility or layout as a whole.
      id = R.id.linear_verdict_container;
      LinearLayout linearVerdictContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearVerdictContainer == null) {
        break missingId;
      }

      id = R.id.text_product_verdict;
      CustomFontTextView textProductVerdict = ViewBindings.findChildViewById(rootView, id);
      if (textProductVerdict == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must itself be a ConstraintLayout, or
      // this cast throws.
      return new GridItemOverallScoreBinding((ConstraintLayout) rootView, circleOverallScore,
          imageProductVerdict, linearVerdictContainer, textProductVerdict);
    }
    // Resolves the stored id to a resource name so the failure message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
