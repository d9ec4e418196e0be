/*
 * Binds the grid_item_rating_spec layout, exposing a Guideline, a rating image and two custom text
 * views for a rating's name and value under a ConstraintLayout root. inflate produces the tree and
 * passes it to bind. bind requires all four children, the guideline included, and checks them in a
 * fixed order. The first one that is absent aborts binding with an exception carrying its resource
 * name.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class GridItemRatingSpecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageRatingBlob;

  @NonNull
  public final CustomFontTextView textRatingName;

  @NonNull
  public final CustomFontTextView textRatingValue;

  private GridItemRatingSpecBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull ImageView imageRatingBlob, @NonNull CustomFontTextView textRatingName,
      @NonNull CustomFontTextView textRatingValue) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.imageRatingBlob = imageRatingBlob;
    this.textRatingName = textRatingName;
    this.textRatingValue = textRatingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemRatingSpecBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemRatingSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; it is attached separately below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.grid_item_rating_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemRatingSpecBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the exception reports the first absent view; for
    // example, a layout without guideline2 fails immediately, naming guideline2, before the image
    // or texts are searched.
    int id;
    missingId: {
      // The Guideline is a layout helper rather than visible content, yet it is still required, so
      // removing it from the layout breaks bind.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_rating_blob;
      ImageView imageRatingBlob = ViewBindings.findChildViewById(rootView, id);
      if (imageRatingBlob == null) {
        break missingId;
      }

      id = R.id.text_rating_name;
      CustomFontTextView textRatingName = ViewBindings.findChildViewById(rootView, id);
      if (textRatingName == null) {
        break missingId;
      }

      id = R.id.text_rating_value;
      CustomFontTextView textRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (textRatingValue == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GridItemRatingSpecBinding((ConstraintLayout) rootView, guideline2, imageRatingBlob,
          textRatingName, textRatingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
