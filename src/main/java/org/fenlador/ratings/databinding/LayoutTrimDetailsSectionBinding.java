/*
 * Binds the layout_trim_details_section tree: a ConstraintLayout root holding an included header
 * and a LinearLayoutCompat container, linearContent. The header is wrapped in its own
 * ListItemModelDetailsHeaderBinding rather than kept as a raw view. Both inflate overloads funnel
 * into bind, which finds each child once and stores it in a final field.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class LayoutTrimDetailsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListItemModelDetailsHeaderBinding includeHeader;

  @NonNull
  public final LinearLayoutCompat linearContent;

  private LayoutTrimDetailsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListItemModelDetailsHeaderBinding includeHeader,
      @NonNull LinearLayoutCompat linearContent) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.linearContent = linearContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrimDetailsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrimDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than the parent. The root is added
    // to the parent afterwards, so a null parent is acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_trim_details_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrimDetailsSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The included header's root view is handed to the header binding's own bind, so the
      // header's children are resolved before linearContent is searched for. This nested binding,
      // not the raw view, is what the field keeps.
      ListItemModelDetailsHeaderBinding binding_includeHeader = ListItemModelDetailsHeaderBinding.bind(includeHeader);

      id = R.id.linear_content;
      LinearLayoutCompat linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type raises
      // ClassCastException here rather than a missing-ID error.
      return new LayoutTrimDetailsSectionBinding((ConstraintLayout) rootView, binding_includeHeader,
          linearContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
