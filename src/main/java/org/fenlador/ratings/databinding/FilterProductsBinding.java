/*
 * Binds the filter_products layout: a ConstraintLayout root holding a RecyclerView, an empty-state
 * text and a reset-filters text. inflate builds the tree and forwards to bind. bind checks
 * recycler_view, text_empty and text_reset_filters in that order, then either returns the filled
 * holder or throws NullPointerException with the first missing id's resource name. The holder
 * stores references only, with no adapter, listener or visibility set.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class FilterProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView textEmpty;

  @NonNull
  public final CustomFontTextView textResetFilters;

  private FilterProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CustomFontTextView textEmpty,
      @NonNull CustomFontTextView textResetFilters) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textEmpty = textEmpty;
    this.textResetFilters = textResetFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. Attachment happens through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If both texts are absent, only text_empty is reported, because it is checked before
    // text_reset_filters.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_empty;
      CustomFontTextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.text_reset_filters;
      CustomFontTextView textResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (textResetFilters == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type, which would throw ClassCastException here.
      return new FilterProductsBinding((ConstraintLayout) rootView, recyclerView, textEmpty,
          textResetFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
