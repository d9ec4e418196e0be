/*
 * Binds the list_item_model_details_expandable_text layout, whose root is itself the
 * ExpandableTextView, so no child lookup happens. inflate creates the view and hands it to bind.
 * bind casts the root and stores that one instance twice, as the root and as
 * expandableTextSummary.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.ExpandableTextView;

public final class ListItemModelDetailsExpandableTextBinding implements ViewBinding {
  @NonNull
  private final ExpandableTextView rootView;

  @NonNull
  public final ExpandableTextView expandableTextSummary;

  private ListItemModelDetailsExpandableTextBinding(@NonNull ExpandableTextView rootView,
      @NonNull ExpandableTextView expandableTextSummary) {
    this.rootView = rootView;
    this.expandableTextSummary = expandableTextSummary;
  }

  @Override
  @NonNull
  public ExpandableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModelDetailsExpandableTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsExpandableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the root is added with parent.addView.
    View root = inflater.inflate(R.layout.list_item_model_details_expandable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsExpandableTextBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what makes a null view fail here,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type; this one object backs both
    // getRoot and the public field.
    ExpandableTextView expandableTextSummary = (ExpandableTextView) rootView;

    return new ListItemModelDetailsExpandableTextBinding((ExpandableTextView) rootView,
        expandableTextSummary);
  }
}
