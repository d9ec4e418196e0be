/*
 * Binds the section layout, a NestedScrollView whose one required child is a LinearLayout that
 * holds the section's components. With only one child to find, bind checks it directly instead of
 * using a labeled block and a running id. It then wraps the root and that child.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class BuyingGuideSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout linearComponentsContainer;

  /**
   * Holds the same NestedScrollView object as rootView; it is taken from the root by cast, not
   * found among the children.
   */
  @NonNull
  public final NestedScrollView sectionRootLayout;

  private BuyingGuideSectionLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout linearComponentsContainer,
      @NonNull NestedScrollView sectionRootLayout) {
    this.rootView = rootView;
    this.linearComponentsContainer = linearComponentsContainer;
    this.sectionRootLayout = sectionRootLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buying_guide_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideSectionLayoutBinding bind(@NonNull View rootView) {
    LinearLayout linearComponentsContainer =
        ViewBindings.findChildViewById(rootView, R.id.linear_components_container);
    // A missing container stops binding here with an exception that names
    // linear_components_container by its resource name, so a binding with a null container is
    // never built.
    if (linearComponentsContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.linear_components_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's top element must be a NestedScrollView; otherwise this cast throws
    // ClassCastException.
    NestedScrollView sectionRootLayout = (NestedScrollView) rootView;

    return new BuyingGuideSectionLayoutBinding((NestedScrollView) rootView,
        linearComponentsContainer, sectionRootLayout);
  }
}
