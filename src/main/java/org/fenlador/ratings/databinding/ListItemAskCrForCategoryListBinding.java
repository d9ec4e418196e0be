/*
 * Holds direct references to the four children of the list_item_ask_cr_for_category_list layout
 * under a ConstraintLayout root: two ImageViews, a CustomFontTextView and a
 * CustomFontHtmlTextView. Inflation through either overload ends in bind. bind looks each child up
 * by ID in field order and either returns a fully populated binding or throws, naming the first
 * absent ID. Fields are final and set only in the private constructor, so every instance it
 * returns is complete.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontHtmlTextView;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemAskCrForCategoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView askCrChatImage;

  @NonNull
  public final CustomFontTextView askCrNeedHelpText;

  @NonNull
  public final ImageView askCrPhoto;

  @NonNull
  public final CustomFontHtmlTextView askCrText;

  private ListItemAskCrForCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView askCrChatImage, @NonNull CustomFontTextView askCrNeedHelpText,
      @NonNull ImageView askCrPhoto, @NonNull CustomFontHtmlTextView askCrText) {
    this.rootView = rootView;
    this.askCrChatImage = askCrChatImage;
    this.askCrNeedHelpText = askCrNeedHelpText;
    this.askCrPhoto = askCrPhoto;
    this.askCrText = askCrText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAskCrForCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, the root's layout parameters come only from the XML
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAskCrForCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_ask_cr_for_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAskCrForCategoryListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. After a break it still carries the failing ID, which
    // the code after the labeled block turns into the error message.
    int id;
    missingId: {
      id = R.id.ask_cr_chat_image;
      ImageView askCrChatImage = ViewBindings.findChildViewById(rootView, id);
      if (askCrChatImage == null) {
        break missingId;
      }

      id = R.id.ask_cr_need_help_text;
      CustomFontTextView askCrNeedHelpText = ViewBindings.findChildViewById(rootView, id);
      if (askCrNeedHelpText == null) {
        break missingId;
      }

      id = R.id.ask_cr_photo;
      ImageView askCrPhoto = ViewBindings.findChildViewById(rootView, id);
      if (askCrPhoto == null) {
        break missingId;
      }

      id = R.id.ask_cr_text;
      // findChildViewById is generic, so the declared type on the left is what the found view is
      // cast to. A view with this ID but of another class fails with ClassCastException instead of
      // being reported as missing.
      CustomFontHtmlTextView askCrText = ViewBindings.findChildViewById(rootView, id);
      if (askCrText == null) {
        break missingId;
      }

      return new ListItemAskCrForCategoryListBinding((ConstraintLayout) rootView, askCrChatImage,
          askCrNeedHelpText, askCrPhoto, askCrText);
    }
    // Reached only by a break. The int ID is resolved to its resource name, for example one ending
    // in ask_cr_photo when the third lookup failed, and that name is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
