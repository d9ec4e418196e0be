/*
 * Gives typed, non-null access to the views of the navigation header layout, such as its two
 * containers and its sign-in, log-out, avatar and user-name texts. Both inflate overloads end in
 * bind, which confirms every required child exists before the private constructor fills the final
 * fields. Code that already holds an inflated view can call bind directly and gets the same
 * checks.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutNavigationSignedInHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Is the same object as the root view, because bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final FrameLayout frameTopLayoutContainer;

  @NonNull
  public final LinearLayout linearSignedOutContainer;

  @NonNull
  public final ConstraintLayout linearUserDataContainer;

  @NonNull
  public final CustomFontTextView textAvatarLetter;

  @NonNull
  public final CustomFontTextView textLogOutButton;

  @NonNull
  public final CustomFontTextView textSignInButton;

  @NonNull
  public final CustomFontTextView textUserName;

  private LayoutNavigationSignedInHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameTopLayoutContainer, @NonNull LinearLayout linearSignedOutContainer,
      @NonNull ConstraintLayout linearUserDataContainer,
      @NonNull CustomFontTextView textAvatarLetter, @NonNull CustomFontTextView textLogOutButton,
      @NonNull CustomFontTextView textSignInButton, @NonNull CustomFontTextView textUserName) {
    this.rootView = rootView;
    this.frameTopLayoutContainer = frameTopLayoutContainer;
    this.linearSignedOutContainer = linearSignedOutContainer;
    this.linearUserDataContainer = linearUserDataContainer;
    this.textAvatarLetter = textAvatarLetter;
    this.textLogOutButton = textLogOutButton;
    this.textSignInButton = textSignInButton;
    this.textUserName = textUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationSignedInHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and adds the view afterwards, so the parent still supplies layout
   * parameters while bind receives the new layout's root rather than the parent. Passing true for
   * attachToParent requires a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static LayoutNavigationSignedInHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_signed_in_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationSignedInHeaderBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout stops here with a ClassCastException, before any child is
    // searched.
    FrameLayout frameTopLayoutContainer = (FrameLayout) rootView;

    int id;
    // The first lookup that returns null leaves this labelled block, so later ids are not searched
    // and the exception names only the earliest missing child in this order.
    missingId: {
      id = R.id.linear_signed_out_container;
      LinearLayout linearSignedOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSignedOutContainer == null) {
        break missingId;
      }

      id = R.id.linear_user_data_container;
      ConstraintLayout linearUserDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearUserDataContainer == null) {
        break missingId;
      }

      id = R.id.text_avatar_letter;
      CustomFontTextView textAvatarLetter = ViewBindings.findChildViewById(rootView, id);
      if (textAvatarLetter == null) {
        break missingId;
      }

      id = R.id.text_log_out_button;
      CustomFontTextView textLogOutButton = ViewBindings.findChildViewById(rootView, id);
      if (textLogOutButton == null) {
        break missingId;
      }

      id = R.id.text_sign_in_button;
      CustomFontTextView textSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (textSignInButton == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      CustomFontTextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      return new LayoutNavigationSignedInHeaderBinding((FrameLayout) rootView,
          frameTopLayoutContainer, linearSignedOutContainer, linearUserDataContainer,
          textAvatarLetter, textLogOutButton, textSignInButton, textUserName);
    }
    // Example: if both containers are found but text_avatar_letter is not, id still holds
    // R.id.text_avatar_letter, and getResourceName yields a name such as
    // package:id/text_avatar_letter for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
