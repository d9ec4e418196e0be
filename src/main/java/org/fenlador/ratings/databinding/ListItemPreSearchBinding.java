/*
 * Wraps the list_item_pre_search layout, a ConstraintLayout root with one required
 * CustomFontTextView for the suggestion text. inflate creates the layout and passes it to bind.
 * bind resolves the child by ID and returns the holder, or throws a NullPointerException naming
 * the ID that was not found.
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

public final class ListItemPreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView textSearchSuggestion;

  private ListItemPreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView textSearchSuggestion) {
    this.rootView = rootView;
    this.textSearchSuggestion = textSearchSuggestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below instead of by the inflater; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.list_item_pre_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPreSearchBinding bind(@NonNull View rootView) {
    // Resolve each required child; stop at the first one that is missing.
    int id;
    // With a single child, the only path to the throw is a missing text_search_suggestion.
    missingId: {
      id = R.id.text_search_suggestion;
      CustomFontTextView textSearchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textSearchSuggestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ListItemPreSearchBinding((ConstraintLayout) rootView, textSearchSuggestion);
    }
    // id still holds R.id.text_search_suggestion here, and the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
