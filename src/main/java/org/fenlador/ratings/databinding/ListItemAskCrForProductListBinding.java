/*
 * Binds the list_item_ask_cr_for_product_list layout, exposing its ConstraintLayout root and one
 * child, starSpaceView. That child is held as a plain View, with no narrower type. Both inflate
 * overloads end in bind, which does the single ID lookup and builds the binding.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemAskCrForProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View starSpaceView;

  private ListItemAskCrForProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View starSpaceView) {
    this.rootView = rootView;
    this.starSpaceView = starSpaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAskCrForProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAskCrForProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the returned view the layout root. Attaching afterwards
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_ask_cr_for_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAskCrForProductListBinding bind(@NonNull View rootView) {
    // With a single lookup, the only way to leave the labeled block is a missing star_space_view,
    // so the error message always names that ID.
    int id;
    missingId: {
      id = R.id.star_space_view;
      View starSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (starSpaceView == null) {
        break missingId;
      }

      return new ListItemAskCrForProductListBinding((ConstraintLayout) rootView, starSpaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
