/*
 * Binds the list_item_home_see_all row, whose ConstraintLayout root contains two guidelines and a
 * text view. The inflate overloads create the row and pass it to bind. bind looks up the three
 * children, throwing on the first one missing, and passes them to the private constructor.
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

public final class ListItemHomeSeeAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views and draws nothing itself, yet it must still be present
   * under its id or bind fails.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineMargin;

  @NonNull
  public final TextView textSeeAll;

  private ListItemHomeSeeAllBinding(@NonNull ConstraintLayout rootView,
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
  public static ListItemHomeSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_home_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeSeeAllBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, a layout lacking both guideline_margin and
    // text_see_all is reported only as missing guideline_margin.
    missingId: {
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

      return new ListItemHomeSeeAllBinding((ConstraintLayout) rootView, guidelineCenter,
          guidelineMargin, textSeeAll);
    }
    // Turns the failing id into its resource name so the exception message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
