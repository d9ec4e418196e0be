/*
 * Binds the warranty table layout, a LinearLayout root with a TextView and a RecyclerView. inflate
 * builds R.layout.car_roadtest_warranty_table and defers to bind. bind checks both children before
 * building the binding.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class CarRoadtestWarrantyTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView multipleWarranty;

  @NonNull
  public final RecyclerView warrantyRecycle;

  private CarRoadtestWarrantyTableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView multipleWarranty, @NonNull RecyclerView warrantyRecycle) {
    this.rootView = rootView;
    this.multipleWarranty = multipleWarranty;
    this.warrantyRecycle = warrantyRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent layout params and stays unattached.
   */
  @NonNull
  public static CarRoadtestWarrantyTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarRoadtestWarrantyTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is attached by addView below, so parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.car_roadtest_warranty_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarRoadtestWarrantyTableBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // multiple_warranty is checked before warranty_recycle. A null from either breaks out with id
    // naming that view, so a layout missing both reports multiple_warranty.
    missingId: {
      id = R.id.multiple_warranty;
      TextView multipleWarranty = ViewBindings.findChildViewById(rootView, id);
      if (multipleWarranty == null) {
        break missingId;
      }

      id = R.id.warranty_recycle;
      RecyclerView warrantyRecycle = ViewBindings.findChildViewById(rootView, id);
      if (warrantyRecycle == null) {
        break missingId;
      }

      // No field aliases the root here, so the cast root appears only as rootView. It must be a
      // LinearLayout, or ClassCastException is thrown after both lookups.
      return new CarRoadtestWarrantyTableBinding((LinearLayout) rootView, multipleWarranty,
          warrantyRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
