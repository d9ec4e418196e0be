/*
 * Binds the layout_car_spec_text_value layout: a vertical guideline and two CustomFontTextViews,
 * plus the root exposed again as constraintContainer. The inflate overloads create the layout and
 * pass its root to bind, which finds the three required children and builds the binding. If any
 * child is missing, bind throws a NullPointerException naming the first id it did not find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutCarSpecTextValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * A Guideline is a ConstraintLayout helper view; it must still exist as a child under its id, or
   * bind fails like any other missing view.
   */
  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final CustomFontTextView textSpecName;

  @NonNull
  public final CustomFontTextView textSpecValue;

  private LayoutCarSpecTextValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull Guideline guidelineCenterVertical,
      @NonNull CustomFontTextView textSpecName, @NonNull CustomFontTextView textSpecValue) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.textSpecName = textSpecName;
    this.textSpecValue = textSpecValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarSpecTextValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarSpecTextValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; the view returned
    // is always the layout root, and attaching is done below on request.
    View root = inflater.inflate(R.layout.layout_car_spec_text_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarSpecTextValueBinding bind(@NonNull View rootView) {
    // The root itself is the container, so it is cast rather than looked up; a
    // non-ConstraintLayout root fails here before any child search.
    ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

    int id;
    // id is set before each lookup so a break leaves it naming the missing view. If the guideline
    // and text_spec_name are found but text_spec_value is not, the message names text_spec_value.
    missingId: {
      id = R.id.guideline_center_vertical;
      Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = R.id.text_spec_name;
      CustomFontTextView textSpecName = ViewBindings.findChildViewById(rootView, id);
      if (textSpecName == null) {
        break missingId;
      }

      id = R.id.text_spec_value;
      CustomFontTextView textSpecValue = ViewBindings.findChildViewById(rootView, id);
      if (textSpecValue == null) {
        break missingId;
      }

      // Builds the binding only after all three lookups have returned non-null views.
      return new LayoutCarSpecTextValueBinding((ConstraintLayout) rootView, constraintContainer,
          guidelineCenterVertical, textSpecName, textSpecValue);
    }
    // getResourceName turns the failing id into package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
