/*
 * Holds typed references into the dialog_tooltip_progress layout: a ProgressBar, a message text
 * and the root RelativeLayout, which appears under two names. inflate builds the tree and forwards
 * it to bind. bind finds the two children by id, reuses the root as the container, and throws
 * NullPointerException naming the first absent child. The fields are final and set once by the
 * private constructor.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class DialogTooltipProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressTooltip;

  @NonNull
  public final RelativeLayout relativeTooltipContainer;

  @NonNull
  public final CustomFontTextView textTooltipMessage;

  private DialogTooltipProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressTooltip, @NonNull RelativeLayout relativeTooltipContainer,
      @NonNull CustomFontTextView textTooltipMessage) {
    this.rootView = rootView;
    this.progressTooltip = progressTooltip;
    this.relativeTooltipContainer = relativeTooltipContainer;
    this.textTooltipMessage = textTooltipMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTooltipProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTooltipProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The tree is added to it afterwards, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tooltip_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTooltipProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progress_tooltip;
      ProgressBar progressTooltip = ViewBindings.findChildViewById(rootView, id);
      if (progressTooltip == null) {
        break missingId;
      }

      // This is the same object as rootView. The cast throws ClassCastException when the root is
      // not a RelativeLayout, before text_tooltip_message is checked.
      RelativeLayout relativeTooltipContainer = (RelativeLayout) rootView;

      id = R.id.text_tooltip_message;
      CustomFontTextView textTooltipMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTooltipMessage == null) {
        break missingId;
      }

      return new DialogTooltipProgressBinding((RelativeLayout) rootView, progressTooltip,
          relativeTooltipContainer, textTooltipMessage);
    }
    // If progress_tooltip is missing, id still holds that value, so the message names
    // progress_tooltip and text_tooltip_message is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
