/*
 * Wraps the ask-CR list row, giving direct references to its chat image, need-help text, photo and
 * an HTML-capable text view. inflate builds the row and routes its root through bind, and bind can
 * also wrap an existing view. bind finds the four children in declaration order and throws a
 * NullPointerException naming the first one not found, so every field of a returned binding is
 * set.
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

public final class ListItemCategoryAskCrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView askCrChatImage;

  @NonNull
  public final CustomFontTextView askCrNeedHelpText;

  @NonNull
  public final ImageView askCrPhoto;

  /**
   * Typed as CustomFontHtmlTextView rather than CustomFontTextView. The lookup's generic result is
   * cast on assignment to this narrower type, so a view of another class under this ID fails with
   * ClassCastException instead of reaching the null check.
   */
  @NonNull
  public final CustomFontHtmlTextView askCrText;

  private ListItemCategoryAskCrBinding(@NonNull ConstraintLayout rootView,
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
  public static ListItemCategoryAskCrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryAskCrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_category_ask_cr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryAskCrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the ID just tried, which the code after the block turns into the error
    // message; a full run returns from inside the block, so that code is skipped.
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
      CustomFontHtmlTextView askCrText = ViewBindings.findChildViewById(rootView, id);
      if (askCrText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children have been found.
      return new ListItemCategoryAskCrBinding((ConstraintLayout) rootView, askCrChatImage,
          askCrNeedHelpText, askCrPhoto, askCrText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
