/*
 * Binds the grid_item_remove layout, exposing a close icon and a remove label inside a
 * LinearLayout root. inflate creates the tree and forwards it to bind, which looks up the icon and
 * then the label. bind throws with the resource name of whichever one is absent first.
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

public final class GridItemRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCloseIcon;

  @NonNull
  public final CustomFontTextView textRemove;

  private GridItemRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCloseIcon, @NonNull CustomFontTextView textRemove) {
    this.rootView = rootView;
    this.imageCloseIcon = imageCloseIcon;
    this.textRemove = textRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the root is added to it below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.grid_item_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemRemoveBinding bind(@NonNull View rootView) {
    // id records the current lookup; if image_close_icon is absent, the method stops there and
    // reports it without searching for text_remove.
    int id;
    missingId: {
      id = R.id.image_close_icon;
      ImageView imageCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseIcon == null) {
        break missingId;
      }

      id = R.id.text_remove;
      CustomFontTextView textRemove = ViewBindings.findChildViewById(rootView, id);
      if (textRemove == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException.
      return new GridItemRemoveBinding((LinearLayout) rootView, imageCloseIcon, textRemove);
    }
    // Converts the id of the absent view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
