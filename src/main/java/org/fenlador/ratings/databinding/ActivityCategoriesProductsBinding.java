/*
 * Wraps the activity_categories_products layout, whose RelativeLayout root holds one required
 * FrameLayout container. bind checks for that container and throws if it is absent, and both
 * inflate overloads pass their result into bind.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ActivityCategoriesProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once in the private constructor, which only bind calls, so it is non-null for the
   * binding's lifetime.
   */
  @NonNull
  public final FrameLayout frameCatsProdsContainer;

  private ActivityCategoriesProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameCatsProdsContainer) {
    this.rootView = rootView;
    this.frameCatsProdsContainer = frameCatsProdsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriesProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoriesProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is inflated detached so that bind receives it instead of parent; it is
    // added to parent afterwards only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_categories_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoriesProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With a single required view, a missing view here always reports
      // frame_cats_prods_container.
      id = R.id.frame_cats_prods_container;
      FrameLayout frameCatsProdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameCatsProdsContainer == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCategoriesProductsBinding((RelativeLayout) rootView,
          frameCatsProdsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
