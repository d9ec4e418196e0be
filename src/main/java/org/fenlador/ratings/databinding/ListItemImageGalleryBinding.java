/*
 * Binds list_item_image_gallery, whose root view is itself an ImageGallery, so no child lookup is
 * needed. bind checks the root for null, casts it, and stores the same object in both rootView and
 * imageGallery.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.ImageGallery;

public final class ListItemImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ImageGallery rootView;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final ImageGallery imageGallery;

  private ListItemImageGalleryBinding(@NonNull ImageGallery rootView,
      @NonNull ImageGallery imageGallery) {
    this.rootView = rootView;
    this.imageGallery = imageGallery;
  }

  @Override
  @NonNull
  public ImageGallery getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageGalleryBinding bind(@NonNull View rootView) {
    // The cast below would let null through, so this check keeps both fields non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not an ImageGallery; the same reference is then
    // passed as both constructor arguments.
    ImageGallery imageGallery = (ImageGallery) rootView;

    return new ListItemImageGalleryBinding((ImageGallery) rootView, imageGallery);
  }
}
