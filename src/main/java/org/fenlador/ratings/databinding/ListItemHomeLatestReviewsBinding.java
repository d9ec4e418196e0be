/*
 * Binds the latest-reviews row, which has a label text and a RecyclerView for the reviews. Both
 * inflate overloads return bind's result. bind checks the list first and then the label, throwing
 * with the resource name of whichever is missing first, so a returned binding has both views.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemHomeLatestReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested list for the reviews; this class only exposes it and sets no adapter.
   */
  @NonNull
  public final RecyclerView recyclerLatestReviews;

  @NonNull
  public final TextView textLatestReviewsLabel;

  private ListItemHomeLatestReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerLatestReviews, @NonNull TextView textLatestReviewsLabel) {
    this.rootView = rootView;
    this.recyclerLatestReviews = recyclerLatestReviews;
    this.textLatestReviewsLabel = textLatestReviewsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeLatestReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeLatestReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from
    // parent; the explicit addView below then decides attachment.
    View root = inflater.inflate(R.layout.list_item_home_latest_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeLatestReviewsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The list is checked before the label, so a row missing both reports
      // recycler_latest_reviews.
      id = R.id.recycler_latest_reviews;
      RecyclerView recyclerLatestReviews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLatestReviews == null) {
        break missingId;
      }

      id = R.id.text_latest_reviews_label;
      TextView textLatestReviewsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLatestReviewsLabel == null) {
        break missingId;
      }

      return new ListItemHomeLatestReviewsBinding((ConstraintLayout) rootView,
          recyclerLatestReviews, textLatestReviewsLabel);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
