/*
 * Binds the header_supercategory_item layout, exposing one custom text view inside a
 * LinearLayoutCompat root. inflate builds the tree and passes it to bind. bind finds text_header,
 * or throws with that view's resource name if it is absent.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class HeaderSupercategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomFontTextView textHeader;

  private HeaderSupercategoryItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomFontTextView textHeader) {
    this.rootView = rootView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSupercategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSupercategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; it is attached separately below, which requires a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.header_supercategory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSupercategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_header;
      CustomFontTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayoutCompat; another root type throws
      // ClassCastException even when text_header exists.
      return new HeaderSupercategoryItemBinding((LinearLayoutCompat) rootView, textHeader);
    }
    // Only text_header can be missing here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
