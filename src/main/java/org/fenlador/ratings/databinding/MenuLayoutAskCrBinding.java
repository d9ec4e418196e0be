/*
 * Wraps the ConstraintLayout root of menu_layout_ask_cr and looks up no child views, so the
 * binding gives access to the root only. inflate creates the view, adds it to parent when asked,
 * and then calls bind, which checks the view for null and casts it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;

public final class MenuLayoutAskCrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MenuLayoutAskCrBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLayoutAskCrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLayoutAskCrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does it below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_layout_ask_cr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLayoutAskCrBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new MenuLayoutAskCrBinding((ConstraintLayout) rootView);
  }
}
