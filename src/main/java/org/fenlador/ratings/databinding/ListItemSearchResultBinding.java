/*
 * Wraps the list_item_search_result layout. inflate builds the view tree and hands its root to
 * bind. bind finds each required child once by id and keeps it in a final field, so callers reach
 * the views without further lookups. The root must be a LinearLayout that holds an include_header
 * view, which is itself wrapped by HeaderSupercategoryItemBinding, and a CustomFontTextView with
 * id text_result_name. If a child is missing, bind throws a NullPointerException that names its
 * id.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built in bind from the view found at include_header, so the header's own views are resolved
   * together with this binding.
   */
  @NonNull
  public final HeaderSupercategoryItemBinding includeHeader;

  @NonNull
  public final CustomFontTextView textResultName;

  private ListItemSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSupercategoryItemBinding includeHeader,
      @NonNull CustomFontTextView textResultName) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.textResultName = textResultName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the result
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself rather than
    // parent, which is what bind needs; attaching is done by hand after. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.include_header;
      // Returns null when no view below rootView carries the id, and the break then leaves id
      // holding this lookup's value.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      HeaderSupercategoryItemBinding binding_includeHeader = HeaderSupercategoryItemBinding.bind(includeHeader);

      id = R.id.text_result_name;
      CustomFontTextView textResultName = ViewBindings.findChildViewById(rootView, id);
      if (textResultName == null) {
        break missingId;
      }

      return new ListItemSearchResultBinding((LinearLayout) rootView, binding_includeHeader,
          textResultName);
    }
    // Reached only through a break, so id is the first lookup that failed; getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
