/*
 * Holds typed references to the layout_car_spec_star_rating_value layout: one ImageView and two
 * CustomFontTextViews. The inflate overloads create the layout and hand its root to bind, which
 * looks up the three required children by id. bind returns a binding only when all three are
 * found; otherwise it throws a NullPointerException naming the missing id. The stored views never
 * change after construction.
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

public final class LayoutCarSpecStarRatingValueBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot; bind casts the incoming view to ConstraintLayout to fill
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSubparAlert;

  @NonNull
  public final CustomFontTextView textSpecRatingValue;

  @NonNull
  public final CustomFontTextView textStarSpecName;

  private LayoutCarSpecStarRatingValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSubparAlert, @NonNull CustomFontTextView textSpecRatingValue,
      @NonNull CustomFontTextView textStarSpecName) {
    this.rootView = rootView;
    this.imageSubparAlert = imageSubparAlert;
    this.textSpecRatingValue = textSpecRatingValue;
    this.textStarSpecName = textStarSpecName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarSpecStarRatingValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarSpecStarRatingValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, using parent only
    // for its layout params; the manual addView below handles attachment.
    View root = inflater.inflate(R.layout.layout_car_spec_star_rating_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarSpecStarRatingValueBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, a break leaves it at the view that failed. If
    // image_subpar_alert is present but text_spec_rating_value is absent, the error names
    // text_spec_rating_value and text_star_spec_name is not searched.
    missingId: {
      id = R.id.image_subpar_alert;
      ImageView imageSubparAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageSubparAlert == null) {
        break missingId;
      }

      id = R.id.text_spec_rating_value;
      CustomFontTextView textSpecRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (textSpecRatingValue == null) {
        break missingId;
      }

      id = R.id.text_star_spec_name;
      CustomFontTextView textStarSpecName = ViewBindings.findChildViewById(rootView, id);
      if (textStarSpecName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutCarSpecStarRatingValueBinding((ConstraintLayout) rootView, imageSubparAlert,
          textSpecRatingValue, textStarSpecName);
    }
    // Resolves the failing id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
