/*
 * Wraps the list_item_used_model_year_details_safety layout, whose only view is a
 * CustomFontTextView serving as the root and as textSafetyUpdates. Binding is a null check and a
 * cast, with no child lookup.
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

public final class ListItemUsedModelYearDetailsSafetyBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  /**
   * Refers to the same object as rootView; bind assigns both from one view.
   */
  @NonNull
  public final CustomFontTextView textSafetyUpdates;

  private ListItemUsedModelYearDetailsSafetyBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView textSafetyUpdates) {
    this.rootView = rootView;
    this.textSafetyUpdates = textSafetyUpdates;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsedModelYearDetailsSafetyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and has no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsedModelYearDetailsSafetyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the text view itself is returned; the addView step then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_used_model_year_details_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsedModelYearDetailsSafetyBinding bind(@NonNull View rootView) {
    // Guard so that a null argument fails with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a CustomFontTextView.
    CustomFontTextView textSafetyUpdates = (CustomFontTextView) rootView;

    return new ListItemUsedModelYearDetailsSafetyBinding((CustomFontTextView) rootView, textSafetyUpdates);
  }
}
