/*
 * Binds a layout that pairs an image with a title and a description text under a LinearLayout
 * root. Callers inflate it through either inflate overload or hand an existing root to bind. bind
 * finds the image, then the description, then the title, and builds the instance only when all
 * three exist.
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
 * The layout for an image and text
 */
public final class BuyingGuideImageAndTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageComponent;

  @NonNull
  public final CustomFontTextView textDescription;

  @NonNull
  public final CustomFontTextView textTitle;

  /**
   * Private, because the non-null contract on each field rests on bind's checks.
   */
  private BuyingGuideImageAndTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageComponent, @NonNull CustomFontTextView textDescription,
      @NonNull CustomFontTextView textTitle) {
    this.rootView = rootView;
    this.imageComponent = imageComponent;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideImageAndTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideImageAndTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflated view is always this layout's root, even when a
    // parent is given.
    View root = inflater.inflate(R.layout.buying_guide_image_and_text_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideImageAndTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block with id still holding the id just searched. The code
    // after the block turns that id into a readable name.
    missingId: {
      id = R.id.image_component;
      ImageView imageComponent = ViewBindings.findChildViewById(rootView, id);
      if (imageComponent == null) {
        break missingId;
      }

      id = R.id.text_description;
      CustomFontTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomFontTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All three views were found. The root must be a LinearLayout or the cast throws.
      return new BuyingGuideImageAndTextLayoutBinding((LinearLayout) rootView, imageComponent,
          textDescription, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example one ending in
    // id/text_title when the title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
