/*
 * Binds list_item_ask_cr_promo: a ConstraintLayout root with a CustomFontTextView option label and
 * an ImageView tick. inflate creates the view tree and passes it to bind. bind checks for each
 * child by ID and builds the binding only when both are present, otherwise throwing with the
 * missing ID's name.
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
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemAskCrPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView askCrOptionText;

  @NonNull
  public final ImageView tickImage;

  private ListItemAskCrPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView askCrOptionText, @NonNull ImageView tickImage) {
    this.rootView = rootView;
    this.askCrOptionText = askCrOptionText;
    this.tickImage = tickImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAskCrPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAskCrPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned, then adds it by hand. This
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_ask_cr_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAskCrPromoBinding bind(@NonNull View rootView) {
    int id;
    // The text is looked up first, then the tick image. If both were missing, only
    // ask_cr_option_text would be reported, because the first break ends the block.
    missingId: {
      id = R.id.ask_cr_option_text;
      CustomFontTextView askCrOptionText = ViewBindings.findChildViewById(rootView, id);
      if (askCrOptionText == null) {
        break missingId;
      }

      id = R.id.tick_image;
      ImageView tickImage = ViewBindings.findChildViewById(rootView, id);
      if (tickImage == null) {
        break missingId;
      }

      return new ListItemAskCrPromoBinding((ConstraintLayout) rootView, askCrOptionText, tickImage);
    }
    // getResourceName resolves the failing int ID to a package:id/entry string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
