/*
 * Wraps the layout_car_subpar_rating layout in a binding that holds one ImageView and one
 * CustomFontTextView. The inflate overloads create the layout and pass its root to bind. bind
 * searches for both children and builds the binding only when both exist, otherwise throwing a
 * NullPointerException that names the missing id.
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

public final class LayoutCarSubparRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSubparAlert;

  @NonNull
  public final CustomFontTextView textStarSpecName;

  private LayoutCarSubparRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSubparAlert, @NonNull CustomFontTextView textStarSpecName) {
    this.rootView = rootView;
    this.imageSubparAlert = imageSubparAlert;
    this.textStarSpecName = textStarSpecName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarSubparRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarSubparRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root and uses parent only for layout
    // params; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_car_subpar_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarSubparRatingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search so the break leaves the failing one in id. With
    // image_subpar_alert present and text_star_spec_name absent, the message names
    // text_star_spec_name.
    missingId: {
      id = R.id.image_subpar_alert;
      ImageView imageSubparAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageSubparAlert == null) {
        break missingId;
      }

      id = R.id.text_star_spec_name;
      CustomFontTextView textStarSpecName = ViewBindings.findChildViewById(rootView, id);
      if (textStarSpecName == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      return new LayoutCarSubparRatingBinding((ConstraintLayout) rootView, imageSubparAlert,
          textStarSpecName);
    }
    // Resolves the failing numeric id into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
