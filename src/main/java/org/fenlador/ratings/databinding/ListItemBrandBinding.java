/*
 * Binds list_item_brand, whose root is a LinearLayout containing an included header and a brand
 * name text view. The included header is found as a plain View and then passed to
 * HeaderSupercategoryItemBinding.bind, so this binding holds a nested binding for it. All fields
 * are final and set once, through bind.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderSupercategoryItemBinding includeHeader;

  @NonNull
  public final CustomFontTextView textBrandName;

  private ListItemBrandBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSupercategoryItemBinding includeHeader,
      @NonNull CustomFontTextView textBrandName) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.textBrandName = textBrandName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached and is added to parent only on request; attachToParent true
    // with a null parent cannot work.
    View root = inflater.inflate(R.layout.list_item_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBrandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The nested bind runs before text_brand_name is searched for, so whatever it does happens
      // first. Only a missing include_header view itself goes through this method's own error
      // message.
      HeaderSupercategoryItemBinding binding_includeHeader = HeaderSupercategoryItemBinding.bind(includeHeader);

      id = R.id.text_brand_name;
      CustomFontTextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new ListItemBrandBinding((LinearLayout) rootView, binding_includeHeader,
          textBrandName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
