/*
 * Holds the root ConstraintLayout of the list_item_model_details_link layout with its ImageView
 * icon and CustomFontTextView link text. Both inflate overloads end in bind. bind looks up the
 * icon first and then the text. It builds the holder only when both are found, and otherwise
 * throws with the resource name of the first missing ID.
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

public final class ListItemModelDetailsLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageNextIcon;

  @NonNull
  public final CustomFontTextView textRoadTestLink;

  private ListItemModelDetailsLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageNextIcon, @NonNull CustomFontTextView textRoadTestLink) {
    this.rootView = rootView;
    this.imageNextIcon = imageNextIcon;
    this.textRoadTestLink = textRoadTestLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModelDetailsLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root proper LayoutParams and leaves attaching to
    // the next step; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_model_details_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsLinkBinding bind(@NonNull View rootView) {
    // Resolve each required child; stop at the first one that is missing.
    int id;
    // Children are looked up in the order icon, then link text. The break skips the constructor
    // and leaves id at the failed lookup.
    missingId: {
      id = R.id.image_next_icon;
      ImageView imageNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageNextIcon == null) {
        break missingId;
      }

      id = R.id.text_road_test_link;
      CustomFontTextView textRoadTestLink = ViewBindings.findChildViewById(rootView, id);
      if (textRoadTestLink == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ListItemModelDetailsLinkBinding((ConstraintLayout) rootView, imageNextIcon,
          textRoadTestLink);
    }
    // Example: a missing image_next_icon breaks at once with id R.id.image_next_icon, so the
    // message names the icon and the text is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
