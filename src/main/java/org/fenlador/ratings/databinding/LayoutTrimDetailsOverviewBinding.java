/*
 * Wraps an inflated layout_trim_details_overview tree and exposes its four CustomFontTextView
 * children as final fields, alongside the ConstraintLayout root that getRoot returns. Callers
 * either use one of the two inflate overloads, which both end in bind, or call bind directly on a
 * view that is already inflated. bind resolves each child by ID once, so the fields never change
 * after construction and later code can read them without further lookups.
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

public final class LayoutTrimDetailsOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView textBaseMsrp;

  @NonNull
  public final CustomFontTextView textBaseMsrpValue;

  @NonNull
  public final CustomFontTextView textCrMpg;

  @NonNull
  public final CustomFontTextView textCrMpgValue;

  private LayoutTrimDetailsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView textBaseMsrp, @NonNull CustomFontTextView textBaseMsrpValue,
      @NonNull CustomFontTextView textCrMpg, @NonNull CustomFontTextView textCrMpgValue) {
    this.rootView = rootView;
    this.textBaseMsrp = textBaseMsrp;
    this.textBaseMsrpValue = textBaseMsrpValue;
    this.textCrMpg = textCrMpg;
    this.textCrMpgValue = textCrMpgValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrimDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrimDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so that it returns
    // the layout root itself rather than the parent. The parent is still passed so the root's
    // layout parameters are made for that container. Attaching is then done by hand, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_trim_details_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrimDetailsOverviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was absent.
    // Lookups run in field order and only the first missing one is reported.
    int id;
    missingId: {
      id = R.id.text_base_msrp;
      CustomFontTextView textBaseMsrp = ViewBindings.findChildViewById(rootView, id);
      if (textBaseMsrp == null) {
        break missingId;
      }

      id = R.id.text_base_msrp_value;
      CustomFontTextView textBaseMsrpValue = ViewBindings.findChildViewById(rootView, id);
      if (textBaseMsrpValue == null) {
        break missingId;
      }

      id = R.id.text_cr_mpg;
      CustomFontTextView textCrMpg = ViewBindings.findChildViewById(rootView, id);
      if (textCrMpg == null) {
        break missingId;
      }

      id = R.id.text_cr_mpg_value;
      CustomFontTextView textCrMpgValue = ViewBindings.findChildViewById(rootView, id);
      if (textCrMpgValue == null) {
        break missingId;
      }

      return new LayoutTrimDetailsOverviewBinding((ConstraintLayout) rootView, textBaseMsrp,
          textBaseMsrpValue, textCrMpg, textCrMpgValue);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable
    // package:id/entry name, for example one ending in text_cr_mpg if the third lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
