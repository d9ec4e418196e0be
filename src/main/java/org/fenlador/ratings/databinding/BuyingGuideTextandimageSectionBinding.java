/*
 * Binds the text-and-image section, whose LinearLayout root must contain an image and a
 * CustomFontTextView for its description. Callers either inflate
 * R.layout.buying_guide_textandimage_section through the two inflate overloads or pass an existing
 * root to bind. Both paths end in the private constructor, with every view already checked.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class BuyingGuideTextandimageSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageContent;

  /**
   * Refers to the root itself, not to a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout sectionRootLayout;

  @NonNull
  public final CustomFontTextView textImageDescription;

  private BuyingGuideTextandimageSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageContent, @NonNull LinearLayout sectionRootLayout,
      @NonNull CustomFontTextView textImageDescription) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.sectionRootLayout = sectionRootLayout;
    this.textImageDescription = textImageDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideTextandimageSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideTextandimageSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and done by addView below. When attachToParent is true,
    // parent must therefore be non-null.
    View root = inflater.inflate(R.layout.buying_guide_textandimage_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideTextandimageSectionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // Two children are required, and image_content is checked before text_image_description. If
    // both are missing, the exception names image_content.
    missingId: {
      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      // sectionRootLayout and rootView end up as the same object, since both come from this one
      // root.
      LinearLayout sectionRootLayout = (LinearLayout) rootView;

      id = R.id.text_image_description;
      CustomFontTextView textImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (textImageDescription == null) {
        break missingId;
      }

      return new BuyingGuideTextandimageSectionBinding((LinearLayout) rootView, imageContent,
          sectionRootLayout, textImageDescription);
    }
    // Builds a message from "Missing required view with ID: " followed by the resource name of the
    // absent view, and throws it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
