/*
 * Wraps the grid_item_add layout, whose root LinearLayout is the only view it exposes. There are
 * no child lookups, so bind succeeds for any LinearLayout root.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;

public final class GridItemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GridItemAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; attachToParent adds it afterward and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.grid_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemAddBinding bind(@NonNull View rootView) {
    // A null root would otherwise surface as a bare failure later, so it is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails this cast with ClassCastException.
    return new GridItemAddBinding((LinearLayout) rootView);
  }
}
