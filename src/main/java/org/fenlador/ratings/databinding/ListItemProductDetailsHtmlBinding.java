/*
 * Wraps a layout whose root is itself the single CustomFontHtmlTextView, so the binding exposes
 * that one view both as the root and as htmlTextValue.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontHtmlTextView;

public final class ListItemProductDetailsHtmlBinding implements ViewBinding {
  @NonNull
  private final CustomFontHtmlTextView rootView;

  @NonNull
  public final CustomFontHtmlTextView htmlTextValue;

  private ListItemProductDetailsHtmlBinding(@NonNull CustomFontHtmlTextView rootView,
      @NonNull CustomFontHtmlTextView htmlTextValue) {
    this.rootView = rootView;
    this.htmlTextValue = htmlTextValue;
  }

  @Override
  @NonNull
  public CustomFontHtmlTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductDetailsHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductDetailsHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the text view itself; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_product_details_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductDetailsHtmlBinding bind(@NonNull View rootView) {
    // No child lookup is needed, so the only checks are this explicit null test and the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; the cast throws ClassCastException if the layout's root is any
    // other view type.
    CustomFontHtmlTextView htmlTextValue = (CustomFontHtmlTextView) rootView;

    return new ListItemProductDetailsHtmlBinding((CustomFontHtmlTextView) rootView, htmlTextValue);
  }
}
