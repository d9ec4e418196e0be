/*
 * Inflates the product-details header row and binds five children (two frames, two images and a
 * text view) under a ConstraintLayout root. The inflate overloads create the root and pass it to
 * bind, which resolves each child by ID in order and throws on the first missing one, so no
 * binding exists with a null field.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemProductDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout frameShadow;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imageLockIcon;

  @NonNull
  public final CustomFontTextView textHeader;

  /**
   * Private; every argument arrives from bind already checked for null.
   */
  private ListItemProductDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull FrameLayout frameShadow,
      @NonNull ImageView imageHeader, @NonNull ImageView imageLockIcon,
      @NonNull CustomFontTextView textHeader) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.frameShadow = frameShadow;
    this.imageHeader = imageHeader;
    this.imageLockIcon = imageLockIcon;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns this layout's root, not the parent; the
    // parent, if given, only supplies layout params until addView attaches it. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_product_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still set to that view's ID; for example, if
    // image_header is absent, frame_container and frame_shadow are found first and the message
    // names image_header.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.frame_shadow;
      FrameLayout frameShadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameShadow == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.image_lock_icon;
      ImageView imageLockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLockIcon == null) {
        break missingId;
      }

      id = R.id.text_header;
      CustomFontTextView textHeader = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ListItemProductDetailsHeaderBinding((ConstraintLayout) rootView, frameContainer,
          frameShadow, imageHeader, imageLockIcon, textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
