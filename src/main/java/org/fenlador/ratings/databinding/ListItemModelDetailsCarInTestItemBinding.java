/*
 * Holds references to the root ConstraintLayout and the four required children of the
 * list_item_model_details_car_in_test_item layout: one ImageView and three CustomFontTextViews.
 * Callers either inflate, which creates the layout and passes it on, or call bind on a view that
 * is already inflated. bind looks up each child in a fixed order. It calls the private constructor
 * only when every lookup succeeds, so each public field is set to a view that was actually found.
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

public final class ListItemModelDetailsCarInTestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageGreenChoice;

  @NonNull
  public final CustomFontTextView textInTestLabel;

  @NonNull
  public final CustomFontTextView textModelName;

  @NonNull
  public final CustomFontTextView textTrimName;

  private ListItemModelDetailsCarInTestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageGreenChoice, @NonNull CustomFontTextView textInTestLabel,
      @NonNull CustomFontTextView textModelName, @NonNull CustomFontTextView textTrimName) {
    this.rootView = rootView;
    this.imageGreenChoice = imageGreenChoice;
    this.textInTestLabel = textInTestLabel;
    this.textModelName = textModelName;
    this.textTrimName = textTrimName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModelDetailsCarInTestItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsCarInTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so both attach modes share one path; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.list_item_model_details_car_in_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsCarInTestItemBinding bind(@NonNull View rootView) {
    // Resolve each required child; stop at the first one that is missing.
    int id;
    // Children are checked in the order image, label, model name, trim name. Each step writes id
    // before its lookup so the throw below can report which child failed.
    missingId: {
      id = R.id.image_green_choice;
      ImageView imageGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (imageGreenChoice == null) {
        break missingId;
      }

      id = R.id.text_in_test_label;
      CustomFontTextView textInTestLabel = ViewBindings.findChildViewById(rootView, id);
      if (textInTestLabel == null) {
        break missingId;
      }

      id = R.id.text_model_name;
      CustomFontTextView textModelName = ViewBindings.findChildViewById(rootView, id);
      if (textModelName == null) {
        break missingId;
      }

      id = R.id.text_trim_name;
      CustomFontTextView textTrimName = ViewBindings.findChildViewById(rootView, id);
      if (textTrimName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ListItemModelDetailsCarInTestItemBinding((ConstraintLayout) rootView,
          imageGreenChoice, textInTestLabel, textModelName, textTrimName);
    }
    // Example: if the ImageView is found but text_in_test_label is absent, the break leaves id at
    // R.id.text_in_test_label. The message then ends with that ID's full resource name, and the
    // model and trim names are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
