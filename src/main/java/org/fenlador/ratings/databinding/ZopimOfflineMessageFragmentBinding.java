/*
 * Binds the offline message form layout: three text input layouts for name, email and message,
 * each with its own custom-font edit text, plus a progress bar, all under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind, which resolves the seven children by ID and
 * stores them in final fields. The first child not found ends binding with a NullPointerException
 * that names it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontEditTextView;

public final class ZopimOfflineMessageFragmentBinding implements ViewBinding {
  /**
   * Private and final, so the root is reachable only through getRoot and stays the view that bind
   * was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each input layout field, email, message and name, is paired with a separate edit text field.
   * That field is looked up by its own ID rather than taken from the input layout.
   */
  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final CustomFontEditTextView emailText;

  @NonNull
  public final TextInputLayout message;

  @NonNull
  public final CustomFontEditTextView messageText;

  @NonNull
  public final TextInputLayout name;

  @NonNull
  public final CustomFontEditTextView nameText;

  /**
   * Required like the others: bind throws if it is absent.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private ZopimOfflineMessageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout email, @NonNull CustomFontEditTextView emailText,
      @NonNull TextInputLayout message, @NonNull CustomFontEditTextView messageText,
      @NonNull TextInputLayout name, @NonNull CustomFontEditTextView nameText,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.email = email;
    this.emailText = emailText;
    this.message = message;
    this.messageText = messageText;
    this.name = name;
    this.nameText = nameText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZopimOfflineMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZopimOfflineMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The view is added through addView only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.zopim_offline_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZopimOfflineMessageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The block order sets which missing view is reported. For example, if both email and name are
    // absent, id stops at email, the first one checked, and the message names it.
    missingId: {
      id = R.id.email;
      TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailText;
      CustomFontEditTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageText;
      CustomFontEditTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputLayout name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameText;
      CustomFontEditTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ZopimOfflineMessageFragmentBinding((ConstraintLayout) rootView, email, emailText,
          message, messageText, name, nameText, progress);
    }
    // Reached only by a break, with id holding the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
