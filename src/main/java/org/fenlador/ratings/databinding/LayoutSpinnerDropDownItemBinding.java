/*
 * Binds a spinner drop-down row laid out in a LinearLayout with a shadow frame, an arrow image and
 * a text view. inflate creates the row detached, optionally adds it to parent, and passes it to
 * bind, which requires all three children before constructing the binding.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutSpinnerDropDownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameShadow;

  @NonNull
  public final ImageView imageSpinnerArrow;

  @NonNull
  public final CustomFontTextView text;

  private LayoutSpinnerDropDownItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameShadow, @NonNull ImageView imageSpinnerArrow,
      @NonNull CustomFontTextView text) {
    this.rootView = rootView;
    this.frameShadow = frameShadow;
    this.imageSpinnerArrow = imageSpinnerArrow;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only while attachToParent is false. When it is true, parent.addView
   * is called on it.
   */
  @NonNull
  public static LayoutSpinnerDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spinner_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerDropDownItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order frame_shadow, image_spinner_arrow, text, and the first one that
    // comes back null ends the block with id still set to that id.
    missingId: {
      id = R.id.frame_shadow;
      FrameLayout frameShadow = ViewBindings.findChildViewById(rootView, id);
      if (frameShadow == null) {
        break missingId;
      }

      id = R.id.image_spinner_arrow;
      ImageView imageSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.text;
      CustomFontTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all three lookups succeed, so a row whose root is
      // another type fails here even when every child is present.
      return new LayoutSpinnerDropDownItemBinding((LinearLayout) rootView, frameShadow,
          imageSpinnerArrow, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
