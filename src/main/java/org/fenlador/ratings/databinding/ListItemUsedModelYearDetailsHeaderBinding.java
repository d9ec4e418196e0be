/*
 * Wraps the list_item_used_model_year_details_header layout, a single CustomFontTextView exposed
 * both as the root and as textSectionHeader. bind only guards against null and casts, so it has no
 * missing-id path.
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

public final class ListItemUsedModelYearDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  /**
   * Same object as rootView; the layout has no other view to bind.
   */
  @NonNull
  public final CustomFontTextView textSectionHeader;

  private ListItemUsedModelYearDetailsHeaderBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView textSectionHeader) {
    this.rootView = rootView;
    this.textSectionHeader = textSectionHeader;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsedModelYearDetailsHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsedModelYearDetailsHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the CustomFontTextView root is returned; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_used_model_year_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsedModelYearDetailsHeaderBinding bind(@NonNull View rootView) {
    // A null argument fails here with the parameter name, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a CustomFontTextView.
    CustomFontTextView textSectionHeader = (CustomFontTextView) rootView;

    return new ListItemUsedModelYearDetailsHeaderBinding((CustomFontTextView) rootView, textSectionHeader);
  }
}
