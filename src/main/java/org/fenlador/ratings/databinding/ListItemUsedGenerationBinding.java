/*
 * Wraps the list_item_used_generation layout, whose root CustomFontTextView is also exposed as
 * textGenerationName. bind only checks for null and casts, so no id lookup can fail.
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

public final class ListItemUsedGenerationBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  /**
   * Same object as rootView; both fields point at the single view in the layout.
   */
  @NonNull
  public final CustomFontTextView textGenerationName;

  private ListItemUsedGenerationBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView textGenerationName) {
    this.rootView = rootView;
    this.textGenerationName = textGenerationName;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsedGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsedGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the CustomFontTextView itself; the manual
    // addView then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_used_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsedGenerationBinding bind(@NonNull View rootView) {
    // Guard so that a null argument fails fast, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a CustomFontTextView.
    CustomFontTextView textGenerationName = (CustomFontTextView) rootView;

    return new ListItemUsedGenerationBinding((CustomFontTextView) rootView, textGenerationName);
  }
}
