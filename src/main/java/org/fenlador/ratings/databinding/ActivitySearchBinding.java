/*
 * Binds the search layout, whose root also serves as the constraintContainerSearch field, together
 * with a results list and a toolbar. inflate creates the root and delegates to bind. bind casts
 * the root, looks up the two child ids in order, and throws naming the first missing one.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

/**
 * Holds the views of R.layout.activity_search that the code reads.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView: bind assigns the cast root to both, so getRoot and this field
   * return one object.
   */
  @NonNull
  public final ConstraintLayout constraintContainerSearch;

  @NonNull
  public final RecyclerView recyclerViewSearchResults;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContainerSearch,
      @NonNull RecyclerView recyclerViewSearchResults, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintContainerSearch = constraintContainerSearch;
    this.recyclerViewSearchResults = recyclerViewSearchResults;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no id lookup for the container, because the root view itself is taken. This step
      // cannot leave the block, and id first gets a value at the next step, the earliest point
      // where a break can happen.
      ConstraintLayout constraintContainerSearch = (ConstraintLayout) rootView;

      id = R.id.recycler_view_search_results;
      RecyclerView recyclerViewSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts need a ConstraintLayout
      // root.
      return new ActivitySearchBinding((ConstraintLayout) rootView, constraintContainerSearch,
          recyclerViewSearchResults, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the recycler view or the toolbar is missing, carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
