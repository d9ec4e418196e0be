/*
 * Binds list_item_car_brand, a layout whose root is itself a CustomFontTextView, so there is no
 * child to search for. bind checks for null and then stores the same view object twice, as the
 * root and as textCategoryName.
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

public final class ListItemCarBrandBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView textCategoryName;

  private ListItemCarBrandBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView textCategoryName) {
    this.rootView = rootView;
    this.textCategoryName = textCategoryName;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_car_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarBrandBinding bind(@NonNull View rootView) {
    // This null check stands in for the ID lookups that other bindings use as their failure path,
    // throwing with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view doubles as textCategoryName, so text set through the field shows on the root,
    // since both refer to one object. A root of another class fails this cast with
    // ClassCastException.
    CustomFontTextView textCategoryName = (CustomFontTextView) rootView;

    return new ListItemCarBrandBinding((CustomFontTextView) rootView, textCategoryName);
  }
}
