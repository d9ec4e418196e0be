/*
 * Wraps the list_item_supercategory layout: a LinearLayout root holding an include_header view and
 * a CustomFontTextView named text_supercategory_name. inflate builds the tree and calls bind. bind
 * resolves both children by id, wraps the header in its own HeaderSupercategoryItemBinding, and
 * stores everything in final fields. The first child that is not found stops binding with a
 * NullPointerException that carries its resource name.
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

public final class ListItemSupercategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding created from the include_header view, giving access to the header's views
   * through one object.
   */
  @NonNull
  public final HeaderSupercategoryItemBinding includeHeader;

  @NonNull
  public final CustomFontTextView textSupercategoryName;

  private ListItemSupercategoryBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSupercategoryItemBinding includeHeader,
      @NonNull CustomFontTextView textSupercategoryName) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.textSupercategoryName = textSupercategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSupercategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller owns placement of the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSupercategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the LinearLayout root; adding to
    // parent is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_supercategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSupercategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The header is wrapped straight after it is found, so its bind runs before
      // text_supercategory_name is looked up.
      HeaderSupercategoryItemBinding binding_includeHeader = HeaderSupercategoryItemBinding.bind(includeHeader);

      id = R.id.text_supercategory_name;
      CustomFontTextView textSupercategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textSupercategoryName == null) {
        break missingId;
      }

      return new ListItemSupercategoryBinding((LinearLayout) rootView, binding_includeHeader,
          textSupercategoryName);
    }
    // id holds the lookup that broke out; getResourceName gives its package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
