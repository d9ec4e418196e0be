/*
 * Wraps the list_item_model_details_button layout, a FrameLayout root holding one
 * CustomFontTextView, so callers reach that child through a field instead of repeated lookups.
 * Both inflate overloads end in bind. bind finds the child by ID and builds the holder, or throws
 * a NullPointerException that names the ID it could not find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemModelDetailsButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView textButton;

  private ListItemModelDetailsButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView textButton) {
    this.rootView = rootView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModelDetailsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater gives the root no container LayoutParams, and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its LayoutParams, and attaching happens below. A
    // true attachToParent therefore needs a non-null parent, because parent.addView is called on
    // it.
    View root = inflater.inflate(R.layout.list_item_model_details_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsButtonBinding bind(@NonNull View rootView) {
    // Resolve each required child; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.text_button;
      CustomFontTextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ListItemModelDetailsButtonBinding((FrameLayout) rootView, textButton);
    }
    // This line is reached only through the break, so id still holds R.id.text_button, the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
