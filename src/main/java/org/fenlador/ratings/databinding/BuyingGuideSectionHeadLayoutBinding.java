/*
 * Binds the section head layout, which must contain three text views for the section's
 * description, number and title. Both inflate overloads build the tree from
 * R.layout.buying_guide_section_head_layout and always finish in bind. bind resolves the three
 * children by ID and stores them, with the root, in final fields.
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

public final class BuyingGuideSectionHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView textSectionDescription;

  @NonNull
  public final CustomFontTextView textSectionNumber;

  @NonNull
  public final CustomFontTextView textSectionTitle;

  /**
   * Reached only from bind, once all three text views have been found.
   */
  private BuyingGuideSectionHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView textSectionDescription,
      @NonNull CustomFontTextView textSectionNumber,
      @NonNull CustomFontTextView textSectionTitle) {
    this.rootView = rootView;
    this.textSectionDescription = textSectionDescription;
    this.textSectionNumber = textSectionNumber;
    this.textSectionTitle = textSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideSectionHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is created without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideSectionHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params without attaching the root twice.
    // The addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.buying_guide_section_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideSectionHeadLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // Lookups go description, number, title. The first one that returns null jumps out of this
    // block and leaves id set to that view's ID for the message below.
    missingId: {
      id = R.id.text_section_description;
      CustomFontTextView textSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (textSectionDescription == null) {
        break missingId;
      }

      id = R.id.text_section_number;
      CustomFontTextView textSectionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textSectionNumber == null) {
        break missingId;
      }

      id = R.id.text_section_title;
      CustomFontTextView textSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSectionTitle == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so the layout's top element must be a
      // LinearLayout or this throws ClassCastException.
      return new BuyingGuideSectionHeadLayoutBinding((LinearLayout) rootView,
          textSectionDescription, textSectionNumber, textSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
