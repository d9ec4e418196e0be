/*
 * Binds the views of the dialog_tooltip_no_title layout to final typed fields, so callers reach
 * the message text, the OK and Cancel buttons and the two LinearLayout rows without their own id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind also
 * works on a tree inflated elsewhere: it looks up each required child by id and then builds the
 * holder. The private constructor sets every field once, and getRoot returns the RelativeLayout
 * that the caller puts on screen.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class DialogTooltipNoTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView buttonTooltipCancel;

  @NonNull
  public final CustomFontTextView buttonTooltipOk;

  @NonNull
  public final LinearLayout linearTooltipButtonsRow;

  @NonNull
  public final LinearLayout linearTooltipContent;

  @NonNull
  public final RelativeLayout relativeTooltipContainer;

  @NonNull
  public final CustomFontTextView textTooltipMessage;

  /**
   * The parameter order must match the call at the end of bind, since several parameters share a
   * type and a swap would still compile.
   */
  private DialogTooltipNoTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView buttonTooltipCancel,
      @NonNull CustomFontTextView buttonTooltipOk,
      @NonNull LinearLayout linearTooltipButtonsRow, @NonNull LinearLayout linearTooltipContent,
      @NonNull RelativeLayout relativeTooltipContainer,
      @NonNull CustomFontTextView textTooltipMessage) {
    this.rootView = rootView;
    this.buttonTooltipCancel = buttonTooltipCancel;
    this.buttonTooltipOk = buttonTooltipOk;
    this.linearTooltipButtonsRow = linearTooltipButtonsRow;
    this.linearTooltipContent = linearTooltipContent;
    this.relativeTooltipContainer = relativeTooltipContainer;
    this.textTooltipMessage = textTooltipMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTooltipNoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTooltipNoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching.
    // Attaching happens only through addView, so a true attachToParent with a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_tooltip_no_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTooltipNoTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. If several views are missing, e.g. both buttons, only
    // button_tooltip_cancel is named, because it is checked first.
    missingId: {
      id = R.id.button_tooltip_cancel;
      CustomFontTextView buttonTooltipCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonTooltipCancel == null) {
        break missingId;
      }

      id = R.id.button_tooltip_ok;
      CustomFontTextView buttonTooltipOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonTooltipOk == null) {
        break missingId;
      }

      id = R.id.linear_tooltip_buttons_row;
      LinearLayout linearTooltipButtonsRow = ViewBindings.findChildViewById(rootView, id);
      if (linearTooltipButtonsRow == null) {
        break missingId;
      }

      id = R.id.linear_tooltip_content;
      LinearLayout linearTooltipContent = ViewBindings.findChildViewById(rootView, id);
      if (linearTooltipContent == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than looked up, so this field and getRoot
      // hold the same object. A root that is not a RelativeLayout throws ClassCastException here,
      // after the four lookups before it have succeeded.
      RelativeLayout relativeTooltipContainer = (RelativeLayout) rootView;

      id = R.id.text_tooltip_message;
      CustomFontTextView textTooltipMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTooltipMessage == null) {
        break missingId;
      }

      return new DialogTooltipNoTitleBinding((RelativeLayout) rootView, buttonTooltipCancel,
          buttonTooltipOk, linearTooltipButtonsRow, linearTooltipContent, relativeTooltipContainer,
          textTooltipMessage);
    }
    // The name has the form package:type/entry, e.g.
    // "org.fenlador.ratings:id/button_tooltip_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
