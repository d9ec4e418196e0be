/*
 * Gives typed access to the views of the layout_ask_cr_chat_header layout: a divider, a logo
 * ImageView and two CustomFontTextView rows, with the root itself exposed a second time as
 * constraintAksCrHeaderContainer. The inflate overloads create the layout and pass its root to
 * bind. bind checks that each required child exists before building the immutable binding, and
 * otherwise throws a NullPointerException naming the first id it could not find.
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

public final class LayoutAskCrChatHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both, so this is the root under its own
   * layout id, not a separate child.
   */
  @NonNull
  public final ConstraintLayout constraintAksCrHeaderContainer;

  /**
   * Typed only as View, so bind accepts any view class under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageCrLogo;

  @NonNull
  public final CustomFontTextView textCrLogoFirstRow;

  @NonNull
  public final CustomFontTextView textCrLogoSecondRow;

  private LayoutAskCrChatHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintAksCrHeaderContainer, @NonNull View divider,
      @NonNull ImageView imageCrLogo, @NonNull CustomFontTextView textCrLogoFirstRow,
      @NonNull CustomFontTextView textCrLogoSecondRow) {
    this.rootView = rootView;
    this.constraintAksCrHeaderContainer = constraintAksCrHeaderContainer;
    this.divider = divider;
    this.imageCrLogo = imageCrLogo;
    this.textCrLogoFirstRow = textCrLogoFirstRow;
    this.textCrLogoSecondRow = textCrLogoSecondRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAskCrChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAskCrChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attachToRoot false gives the root its layout params
    // while still returning the root itself; attaching is done separately below when asked.
    View root = inflater.inflate(R.layout.layout_ask_cr_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAskCrChatHeaderBinding bind(@NonNull View rootView) {
    // The root is the container, so it is taken by cast rather than searched for; a root that is
    // not a ConstraintLayout fails here with ClassCastException before any child lookup.
    ConstraintLayout constraintAksCrHeaderContainer = (ConstraintLayout) rootView;

    int id;
    // id is updated before each search so that after a break it names the view that was missing.
    // For example, if divider and image_cr_logo exist but text_cr_logo_first_row does not, the
    // message names that id and the second row is not looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_cr_logo;
      ImageView imageCrLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageCrLogo == null) {
        break missingId;
      }

      id = R.id.text_cr_logo_first_row;
      CustomFontTextView textCrLogoFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (textCrLogoFirstRow == null) {
        break missingId;
      }

      id = R.id.text_cr_logo_second_row;
      CustomFontTextView textCrLogoSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (textCrLogoSecondRow == null) {
        break missingId;
      }

      return new LayoutAskCrChatHeaderBinding((ConstraintLayout) rootView,
          constraintAksCrHeaderContainer, divider, imageCrLogo, textCrLogoFirstRow,
          textCrLogoSecondRow);
    }
    // Converts the failing numeric id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
