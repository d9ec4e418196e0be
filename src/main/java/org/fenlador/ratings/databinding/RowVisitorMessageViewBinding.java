/*
 * Binds row_visitor_message_view, a LinearLayout that must contain two custom-font text views: one
 * for the message text and one for the user name. bind looks up message_text first and
 * text_user_name second, and each inflate overload ends in bind. If a lookup fails, bind throws a
 * NullPointerException naming the first id not found.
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

public final class RowVisitorMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView messageText;

  @NonNull
  public final CustomFontTextView textUserName;

  private RowVisitorMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView messageText, @NonNull CustomFontTextView textUserName) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.textUserName = textUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVisitorMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVisitorMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached afterwards with addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_visitor_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVisitorMessageViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups search only rootView's children, so the same text_user_name id used in
      // row_chat_rating does not clash with this one.
      id = R.id.message_text;
      CustomFontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      CustomFontTextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowVisitorMessageViewBinding((LinearLayout) rootView, messageText, textUserName);
    }
    // If message_text exists but text_user_name does not, id still holds R.id.text_user_name and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
