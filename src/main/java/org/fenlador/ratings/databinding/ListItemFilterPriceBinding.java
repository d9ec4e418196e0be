/*
 * Wraps a filter-price list item whose layout is a single FilterPriceSelectorView, exposed both as
 * the root and as priceSelector. inflate builds it and passes it to bind, which null-checks and
 * casts the root without any child lookup.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.FilterPriceSelectorView;

public final class ListItemFilterPriceBinding implements ViewBinding {
  @NonNull
  private final FilterPriceSelectorView rootView;

  /**
   * The same object as rootView, set by bind from one cast of the root.
   */
  @NonNull
  public final FilterPriceSelectorView priceSelector;

  private ListItemFilterPriceBinding(@NonNull FilterPriceSelectorView rootView,
      @NonNull FilterPriceSelectorView priceSelector) {
    this.rootView = rootView;
    this.priceSelector = priceSelector;
  }

  @Override
  @NonNull
  public FilterPriceSelectorView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_filter_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterPriceBinding bind(@NonNull View rootView) {
    // A null root fails with a NullPointerException whose message is rootView; a root of another
    // class fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FilterPriceSelectorView priceSelector = (FilterPriceSelectorView) rootView;

    return new ListItemFilterPriceBinding((FilterPriceSelectorView) rootView, priceSelector);
  }
}
