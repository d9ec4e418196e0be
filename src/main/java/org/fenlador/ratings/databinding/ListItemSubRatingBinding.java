/*
 * Wraps the list_item_sub_rating layout: a ConstraintLayout root that holds two CustomFontTextView
 * children, text_sub_rating_name and text_sub_rating_value. inflate creates the tree and passes it
 * to bind. bind looks each child up once by id and keeps it in a final field. A missing child
 * aborts binding with a NullPointerException that names its id, so a binding is returned only when
 * both text views were found.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemSubRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView textSubRatingName;

  @NonNull
  public final CustomFontTextView textSubRatingValue;

  private ListItemSubRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView textSubRatingName,
      @NonNull CustomFontTextView textSubRatingValue) {
    this.rootView = rootView;
    this.textSubRatingName = textSubRatingName;
    this.textSubRatingValue = textSubRatingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root, not parent, reaches bind; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_sub_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubRatingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in a fixed order and id is overwritten before each one, so on failure it
      // names the first missing child. If both are absent, text_sub_rating_name is the one
      // reported.
      id = R.id.text_sub_rating_name;
      CustomFontTextView textSubRatingName = ViewBindings.findChildViewById(rootView, id);
      if (textSubRatingName == null) {
        break missingId;
      }

      id = R.id.text_sub_rating_value;
      CustomFontTextView textSubRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (textSubRatingValue == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ListItemSubRatingBinding((ConstraintLayout) rootView, textSubRatingName,
          textSubRatingValue);
    }
    // Runs only after a break; the id is turned into a package:type/entry resource name so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
