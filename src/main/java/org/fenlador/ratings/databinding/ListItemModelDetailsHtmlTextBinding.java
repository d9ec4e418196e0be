/*
 * Binds the list_item_model_details_html_text layout, whose root is the CustomFontHtmlTextView
 * itself. inflate creates that view and passes it to bind. bind checks for null, casts the root,
 * and stores the one instance as both the root and htmlTextValue.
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

public final class ListItemModelDetailsHtmlTextBinding implements ViewBinding {
  @NonNull
  private final CustomFontHtmlTextView rootView;

  @NonNull
  public final CustomFontHtmlTextView htmlTextValue;

  private ListItemModelDetailsHtmlTextBinding(@NonNull CustomFontHtmlTextView rootView,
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
  public static ListItemModelDetailsHtmlTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsHtmlTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only LayoutParams during inflation; attaching is done afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_model_details_html_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsHtmlTextBinding bind(@NonNull View rootView) {
    // A null cast would succeed, so this explicit check is what rejects a null view, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The value view is the root, so no child search is made; any other root type throws
    // ClassCastException.
    CustomFontHtmlTextView htmlTextValue = (CustomFontHtmlTextView) rootView;

    return new ListItemModelDetailsHtmlTextBinding((CustomFontHtmlTextView) rootView,
        htmlTextValue);
  }
}
