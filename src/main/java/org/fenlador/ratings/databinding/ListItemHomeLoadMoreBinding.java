/*
 * Binds the home load-more row: a see-all text positioned by two guidelines. bind finds the two
 * Guideline children and then the text, in that order, and returns a binding that holds all three
 * or throws with the first missing id. inflate creates the row from its layout and passes it to
 * bind.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemHomeLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines draw nothing; they are positions inside the ConstraintLayout that other children
   * are constrained to, and these fields let code move them.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineMargin;

  @NonNull
  public final TextView textSeeAll;

  private ListItemHomeLoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineMargin,
      @NonNull TextView textSeeAll) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.guidelineMargin = guidelineMargin;
    this.textSeeAll = textSeeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row with no parent, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_home_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeLoadMoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Even though guidelines draw nothing, a layout without them still fails here with the
      // missing-id message.
      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_margin;
      Guideline guidelineMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMargin == null) {
        break missingId;
      }

      id = R.id.text_see_all;
      TextView textSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (textSeeAll == null) {
        break missingId;
      }

      // The cast relies on the row's root being a ConstraintLayout, which the Guideline children
      // also need as their parent.
      return new ListItemHomeLoadMoreBinding((ConstraintLayout) rootView, guidelineCenter,
          guidelineMargin, textSeeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
