/*
 * Wraps a filter-group list item whose whole layout is a single CustomFontTextView, so rootView
 * and textTitle are the same view. bind checks for null, casts the root and builds the binding; no
 * child lookup happens.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemFilterGroupBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView textTitle;

  private ListItemFilterGroupBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_filter_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterGroupBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure path besides the cast, since there is no child
    // lookup; a null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the title view; a root of another type throws ClassCastException here.
    CustomFontTextView textTitle = (CustomFontTextView) rootView;

    return new ListItemFilterGroupBinding((CustomFontTextView) rootView, textTitle);
  }
}
