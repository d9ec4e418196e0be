/*
 * Provides typed handles to the sign-in screen's fifteen required views. These are the user name
 * and password fields with their input layouts, the sign-in button text, the help and forgot
 * links, the membership prompt, a logo and a toolbar. As with the other holders, the inflate
 * overloads create the tree and call bind. bind resolves each view by id from the root and throws
 * a NullPointerException naming the first id it cannot find. The holder is built once in bind, and
 * all of its references are final.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout becomeAMemberLayout;

  @NonNull
  public final CustomFontTextView becomeAMemberTextView;

  @NonNull
  public final CustomFontTextView crOrgTextView;

  /**
   * The edit text and its TextInputLayout are separate fields. Entered text is read from the edit
   * text, while layout-level features such as error display belong to the TextInputLayout.
   */
  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editUserName;

  @NonNull
  public final LinearLayout forgotLayout;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextInputLayout inputPassword;

  @NonNull
  public final TextInputLayout inputUserName;

  /**
   * Plain TextView links; no click handling is attached in this class, so callers must add it.
   */
  @NonNull
  public final TextView textForgotPasswordLink;

  @NonNull
  public final TextView textForgotUsernameLink;

  @NonNull
  public final TextView textNeedHelp;

  @NonNull
  public final TextView textOnlySubscriberNotification;

  @NonNull
  public final TextView textSignInButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only caller. Several TextView and CustomFontTextView parameters sit
   * side by side, so an argument out of order compiles but binds the wrong view.
   */
  private FragmentSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout becomeAMemberLayout,
      @NonNull CustomFontTextView becomeAMemberTextView,
      @NonNull CustomFontTextView crOrgTextView, @NonNull TextInputEditText editPassword,
      @NonNull TextInputEditText editUserName, @NonNull LinearLayout forgotLayout,
      @NonNull ImageView imageLogo, @NonNull TextInputLayout inputPassword,
      @NonNull TextInputLayout inputUserName, @NonNull TextView textForgotPasswordLink,
      @NonNull TextView textForgotUsernameLink, @NonNull TextView textNeedHelp,
      @NonNull TextView textOnlySubscriberNotification, @NonNull TextView textSignInButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.becomeAMemberLayout = becomeAMemberLayout;
    this.becomeAMemberTextView = becomeAMemberTextView;
    this.crOrgTextView = crOrgTextView;
    this.editPassword = editPassword;
    this.editUserName = editUserName;
    this.forgotLayout = forgotLayout;
    this.imageLogo = imageLogo;
    this.inputPassword = inputPassword;
    this.inputUserName = inputUserName;
    this.textForgotPasswordLink = textForgotPasswordLink;
    this.textForgotUsernameLink = textForgotUsernameLink;
    this.textNeedHelp = textNeedHelp;
    this.textOnlySubscriberNotification = textOnlySubscriberNotification;
    this.textSignInButton = textSignInButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params are not resolved against a container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment is done manually afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // A single id variable plus the labeled block replaces one throw per lookup. Each step records
    // its id before searching, so the shared code after the block always knows which view failed.
    int id;
    missingId: {
      id = R.id.become_a_member_layout;
      LinearLayout becomeAMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (becomeAMemberLayout == null) {
        break missingId;
      }

      id = R.id.become_a_member_text_view;
      CustomFontTextView becomeAMemberTextView = ViewBindings.findChildViewById(rootView, id);
      if (becomeAMemberTextView == null) {
        break missingId;
      }

      id = R.id.cr_org_text_view;
      CustomFontTextView crOrgTextView = ViewBindings.findChildViewById(rootView, id);
      if (crOrgTextView == null) {
        break missingId;
      }

      id = R.id.edit_password;
      // Example: in a layout without edit_password, the three earlier lookups succeed, id becomes
      // R.id.edit_password, the null check breaks, and the message names edit_password.
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_user_name;
      TextInputEditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.forgot_layout;
      LinearLayout forgotLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotLayout == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.input_password;
      // The input layouts are looked up from the root like the edit texts, not from each other, so
      // each id must be present on its own.
      TextInputLayout inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_user_name;
      TextInputLayout inputUserName = ViewBindings.findChildViewById(rootView, id);
      if (inputUserName == null) {
        break missingId;
      }

      id = R.id.text_forgot_password_link;
      TextView textForgotPasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (textForgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.text_forgot_username_link;
      TextView textForgotUsernameLink = ViewBindings.findChildViewById(rootView, id);
      if (textForgotUsernameLink == null) {
        break missingId;
      }

      id = R.id.text_need_help;
      TextView textNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (textNeedHelp == null) {
        break missingId;
      }

      id = R.id.text_only_subscriber_notification;
      TextView textOnlySubscriberNotification = ViewBindings.findChildViewById(rootView, id);
      if (textOnlySubscriberNotification == null) {
        break missingId;
      }

      id = R.id.text_sign_in_button;
      TextView textSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (textSignInButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All fifteen lookups succeeded. The arguments follow the constructor's parameter order, and
      // the cast requires the layout root to be a ConstraintLayout.
      return new FragmentSignInBinding((ConstraintLayout) rootView, becomeAMemberLayout,
          becomeAMemberTextView, crOrgTextView, editPassword, editUserName, forgotLayout, imageLogo,
          inputPassword, inputUserName, textForgotPasswordLink, textForgotUsernameLink,
          textNeedHelp, textOnlySubscriberNotification, textSignInButton, toolbar);
    }
    // Reached only after a break. The id is turned into its resource name so the exception text
    // shows a readable package:type/entry name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
