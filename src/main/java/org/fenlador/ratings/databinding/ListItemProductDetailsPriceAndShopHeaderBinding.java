/*
 * Inflates the product-details price-and-shop header row and binds its one info icon image under a
 * ConstraintLayout root. bind looks the icon up by ID and throws with the ID's resource name if it
 * is absent.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemProductDetailsPriceAndShopHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageInfoIcon;

  private ListItemProductDetailsPriceAndShopHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageInfoIcon) {
    this.rootView = rootView;
    this.imageInfoIcon = imageInfoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductDetailsPriceAndShopHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductDetailsPriceAndShopHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root; attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_product_details_price_and_shop_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductDetailsPriceAndShopHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_info_icon;
      ImageView imageInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageInfoIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root of any other type.
      return new ListItemProductDetailsPriceAndShopHeaderBinding((ConstraintLayout) rootView,
          imageInfoIcon);
    }
    // id can only hold image_info_icon's ID here, as that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
