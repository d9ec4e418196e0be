/*
 * Binds a spinner row whose layout is a single custom-font text view, so the root and the text
 * field are the same object. inflate creates it detached and optionally adds it to parent. bind
 * performs no child lookups, only a null check and casts.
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

public final class LayoutSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  /**
   * Refers to the root view itself, so a change made through either field affects the same view.
   */
  @NonNull
  public final CustomFontTextView text;

  private LayoutSpinnerItemBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerItemBinding bind(@NonNull View rootView) {
    // Rejects null by name. A non-null root that is not a CustomFontTextView fails at the cast
    // with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomFontTextView text = (CustomFontTextView) rootView;

    return new LayoutSpinnerItemBinding((CustomFontTextView) rootView, text);
  }
}
