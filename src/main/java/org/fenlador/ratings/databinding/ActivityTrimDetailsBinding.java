/*
 * Binds the trim details layout: a profile image, two headers that reuse the same included layout,
 * two linear containers, a custom scroll view and a toolbar. Both inflate overloads end in bind.
 * bind checks seven ids in field order and turns each include into a
 * LayoutTrimDetailsHeaderBinding. It then either builds the binding or throws naming the first
 * missing id. The fields are final and set once through the private constructor.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomScrollView;

/**
 * Holds the views of R.layout.activity_trim_details that the code reads.
 */
public final class ActivityTrimDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageProfile;

  /**
   * Binding for the include_header instance of the header layout.
   */
  @NonNull
  public final LayoutTrimDetailsHeaderBinding includeHeader;

  /**
   * A second, separate binding of the same header layout, for include_header_locked; its views are
   * distinct from those in includeHeader even though the two share a type.
   */
  @NonNull
  public final LayoutTrimDetailsHeaderBinding includeHeaderLocked;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearSectionsContainer;

  @NonNull
  public final CustomScrollView scrollContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTrimDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageProfile, @NonNull LayoutTrimDetailsHeaderBinding includeHeader,
      @NonNull LayoutTrimDetailsHeaderBinding includeHeaderLocked,
      @NonNull LinearLayout linearContent, @NonNull LinearLayout linearSectionsContainer,
      @NonNull CustomScrollView scrollContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageProfile = imageProfile;
    this.includeHeader = includeHeader;
    this.includeHeaderLocked = includeHeaderLocked;
    this.linearContent = linearContent;
    this.linearSectionsContainer = linearSectionsContainer;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrimDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrimDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trim_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrimDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in this order: image_profile, include_header, include_header_locked,
    // linear_content, linear_sections_container, scroll_content, toolbar. The first null among
    // them decides which name is reported.
    missingId: {
      id = R.id.image_profile;
      ImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.include_header;
      // The include is found as a plain View, so a missing one is caught by the null check before
      // any nested binding is created.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      LayoutTrimDetailsHeaderBinding binding_includeHeader = LayoutTrimDetailsHeaderBinding.bind(includeHeader);

      id = R.id.include_header_locked;
      View includeHeaderLocked = ViewBindings.findChildViewById(rootView, id);
      if (includeHeaderLocked == null) {
        break missingId;
      }
      // Binding the locked header separately means its children are looked up under its own
      // include root, not under the other header.
      LayoutTrimDetailsHeaderBinding binding_includeHeaderLocked = LayoutTrimDetailsHeaderBinding.bind(includeHeaderLocked);

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.linear_sections_container;
      LinearLayout linearSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSectionsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      CustomScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The two header bindings, not their root views, go into the constructor.
      return new ActivityTrimDetailsBinding((ConstraintLayout) rootView, imageProfile,
          binding_includeHeader, binding_includeHeaderLocked, linearContent,
          linearSectionsContainer, scrollContent, toolbar);
    }
    // Resolves the failing id for the message; for a missing locked header, this is
    // include_header_locked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
