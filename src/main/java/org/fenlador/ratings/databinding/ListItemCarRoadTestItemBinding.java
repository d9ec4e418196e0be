/*
 * Wraps a road-test list item whose root is a LinearLayout holding an expand icon, a brand name
 * and a description text. inflate builds the item and passes its root to bind. bind finds the
 * three children by ID and constructs the binding only when all are present; otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemCarRoadTestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageExpandIcon;

  @NonNull
  public final CustomFontTextView textBrandName;

  @NonNull
  public final CustomFontTextView textItemDescription;

  private ListItemCarRoadTestItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageExpandIcon, @NonNull CustomFontTextView textBrandName,
      @NonNull CustomFontTextView textItemDescription) {
    this.rootView = rootView;
    this.imageExpandIcon = imageExpandIcon;
    this.textBrandName = textBrandName;
    this.textItemDescription = textItemDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarRoadTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarRoadTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_car_road_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarRoadTestItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three lookups stop at the first null. With image_expand_icon present and text_brand_name
    // absent, id is R.id.text_brand_name when the block is left, and the description lookup never
    // runs.
    missingId: {
      id = R.id.image_expand_icon;
      ImageView imageExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageExpandIcon == null) {
        break missingId;
      }

      id = R.id.text_brand_name;
      CustomFontTextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      id = R.id.text_item_description;
      CustomFontTextView textItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (textItemDescription == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view handed to bind is not a LinearLayout, even
      // though all three children were found.
      return new ListItemCarRoadTestItemBinding((LinearLayout) rootView, imageExpandIcon,
          textBrandName, textItemDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
