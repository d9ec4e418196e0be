/*
 * Binds the brand section layout, a LinearLayout root with a LinearLayoutCompat list container
 * inside. bind does one id lookup, for the list, and reuses the root itself as sectionRootLayout.
 * So only the list can be reported missing.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

/**
 * Layout for the Brand Section
 */
public final class BuyingGuideBrandsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearCompatBrandsList;

  /**
   * Holds the same object as rootView, taken from the root rather than found by lookup.
   */
  @NonNull
  public final LinearLayout sectionRootLayout;

  private BuyingGuideBrandsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat linearCompatBrandsList, @NonNull LinearLayout sectionRootLayout) {
    this.rootView = rootView;
    this.linearCompatBrandsList = linearCompatBrandsList;
    this.sectionRootLayout = sectionRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideBrandsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideBrandsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while attaching stays under the
    // caller's control below.
    View root = inflater.inflate(R.layout.buying_guide_brands_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideBrandsSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set only before the list lookup, so the error path can only name
    // linear_compat_brands_list.
    missingId: {
      id = R.id.linear_compat_brands_list;
      LinearLayoutCompat linearCompatBrandsList = ViewBindings.findChildViewById(rootView, id);
      if (linearCompatBrandsList == null) {
        break missingId;
      }

      // Taken by casting the root, so no id lookup is needed for it. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout sectionRootLayout = (LinearLayout) rootView;

      return new BuyingGuideBrandsSectionBinding((LinearLayout) rootView, linearCompatBrandsList,
          sectionRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
