/*
 * Binds the list_item_model_details_header layout, whose root is the CustomFontTextView itself.
 * inflate creates that view and passes it to bind, which checks for null and casts it. The same
 * instance is returned by getRoot and exposed as textTrimSectionHeader.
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

public final class ListItemModelDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView textTrimSectionHeader;

  private ListItemModelDetailsHeaderBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView textTrimSectionHeader) {
    this.rootView = rootView;
    this.textTrimSectionHeader = textTrimSectionHeader;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModelDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams here; attaching is a separate step, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_model_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and produce a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the header is the root; a root of another type throws
    // ClassCastException.
    CustomFontTextView textTrimSectionHeader = (CustomFontTextView) rootView;

    return new ListItemModelDetailsHeaderBinding((CustomFontTextView) rootView,
        textTrimSectionHeader);
  }
}
