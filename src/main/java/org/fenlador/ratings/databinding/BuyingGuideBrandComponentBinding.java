/*
 * Binds one brand item layout, whose LinearLayout root holds an expand icon, a brand name text and
 * a description text. The inflate overloads create the layout and delegate to bind. bind finds the
 * three children by id and throws with the missing id's name when one is absent.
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

/**
 * Layout for a single brand expandable component
 */
public final class BuyingGuideBrandComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageExpandIcon;

  @NonNull
  public final CustomFontTextView textBrandDescription;

  @NonNull
  public final CustomFontTextView textBrandName;

  /**
   * Fields are final and set once here, so callers can read them but not replace them.
   */
  private BuyingGuideBrandComponentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageExpandIcon, @NonNull CustomFontTextView textBrandDescription,
      @NonNull CustomFontTextView textBrandName) {
    this.rootView = rootView;
    this.imageExpandIcon = imageExpandIcon;
    this.textBrandDescription = textBrandDescription;
    this.textBrandName = textBrandName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static BuyingGuideBrandComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideBrandComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached first and attaches by hand, so that bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.buying_guide_brand_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideBrandComponentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order icon, description, name. The first null ends the block with id
    // pointing at that view.
    missingId: {
      id = R.id.image_expand_icon;
      ImageView imageExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageExpandIcon == null) {
        break missingId;
      }

      id = R.id.text_brand_description;
      CustomFontTextView textBrandDescription = ViewBindings.findChildViewById(rootView, id);
      if (textBrandDescription == null) {
        break missingId;
      }

      id = R.id.text_brand_name;
      CustomFontTextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new BuyingGuideBrandComponentBinding((LinearLayout) rootView, imageExpandIcon,
          textBrandDescription, textBrandName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
