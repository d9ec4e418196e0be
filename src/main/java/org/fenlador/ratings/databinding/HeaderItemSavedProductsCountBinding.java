/*
 * Binds the header_item_saved_products_count layout, whose root is itself a custom text view. That
 * single view is exposed both as the root and as textTotalSavedCountDescription. bind does no
 * child lookups and only checks for null before casting.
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

public final class HeaderItemSavedProductsCountBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView textTotalSavedCountDescription;

  private HeaderItemSavedProductsCountBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView textTotalSavedCountDescription) {
    this.rootView = rootView;
    this.textTotalSavedCountDescription = textTotalSavedCountDescription;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemSavedProductsCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemSavedProductsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attachToParent adds it afterward
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.header_item_saved_products_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemSavedProductsCountBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check before the casts, so a null root fails here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The description field is the root view itself, so both fields refer to one object, and a
    // root of any other type fails this cast.
    CustomFontTextView textTotalSavedCountDescription = (CustomFontTextView) rootView;

    return new HeaderItemSavedProductsCountBinding((CustomFontTextView) rootView,
        textTotalSavedCountDescription);
  }
}
