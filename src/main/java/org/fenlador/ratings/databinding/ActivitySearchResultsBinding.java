/*
 * Binds the search results layout: an error message view, the results list, a toolbar and its
 * title text. The two inflate methods create the tree from the layout and return bind's result.
 * bind looks for the four ids one after another and stops at the first absent one, throwing with
 * its name. Otherwise it passes all four views and the root to the private constructor.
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
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.ErrorMessageView;

/**
 * Holds the views of R.layout.activity_search_results that the code reads.
 */
public final class ActivitySearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorMessageView alertView;

  @NonNull
  public final RecyclerView recyclerViewSearchResults;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  private ActivitySearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorMessageView alertView, @NonNull RecyclerView recyclerViewSearchResults,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.recyclerViewSearchResults = recyclerViewSearchResults;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only when requested; either way,
    // bind runs on the new root.
    View root = inflater.inflate(R.layout.activity_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: alert_view, recycler_view_search_results, toolbar, toolbar_title.
    // If both toolbar and toolbar_title are missing, the exception names toolbar, because the
    // block is left at the first null.
    missingId: {
      id = R.id.alert_view;
      ErrorMessageView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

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

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Every view is non-null at this point, which keeps the @NonNull annotations on the fields
      // true.
      return new ActivitySearchResultsBinding((ConstraintLayout) rootView, alertView,
          recyclerViewSearchResults, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
