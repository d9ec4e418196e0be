/*
 * Binds list_item_buying_tool_b_and_b, exposing an ImageView, imageTrueCar, and the
 * CustomFontTextView textBuyingToolName under a ConstraintLayout root. The text view is found
 * through R.id.text_buying_tool_name, the same R constant that ListItemBuyingToolBinding looks up.
 * Inflation ends in bind, which checks both children and throws on the first missing one.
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
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemBuyingToolBAndBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTrueCar;

  @NonNull
  public final CustomFontTextView textBuyingToolName;

  private ListItemBuyingToolBAndBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageTrueCar, @NonNull CustomFontTextView textBuyingToolName) {
    this.rootView = rootView;
    this.imageTrueCar = imageTrueCar;
    this.textBuyingToolName = textBuyingToolName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBuyingToolBAndBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBuyingToolBAndBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so it returns the root itself. Attaching happens only
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_buying_tool_b_and_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBuyingToolBAndBBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the name. If both were absent, the message names
    // image_true_car only.
    missingId: {
      id = R.id.image_true_car;
      ImageView imageTrueCar = ViewBindings.findChildViewById(rootView, id);
      if (imageTrueCar == null) {
        break missingId;
      }

      id = R.id.text_buying_tool_name;
      CustomFontTextView textBuyingToolName = ViewBindings.findChildViewById(rootView, id);
      if (textBuyingToolName == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root class raises ClassCastException
      // rather than the missing-view error.
      return new ListItemBuyingToolBAndBBinding((ConstraintLayout) rootView, imageTrueCar,
          textBuyingToolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
