/*
 * Binds the layout_error_view layout: one ImageView and two CustomFontTextViews, with the root
 * exposed a second time as constraintContainer. The inflate overloads create the layout and pass
 * its root to bind. bind finds the three required children in a fixed order and builds the binding
 * only when all exist; otherwise it throws a NullPointerException naming the first missing id.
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

public final class LayoutErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView imageAlertIcon;

  @NonNull
  public final CustomFontTextView textAlertMessage;

  @NonNull
  public final CustomFontTextView textAlertTitle;

  private LayoutErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull ImageView imageAlertIcon,
      @NonNull CustomFontTextView textAlertMessage, @NonNull CustomFontTextView textAlertTitle) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.imageAlertIcon = imageAlertIcon;
    this.textAlertMessage = textAlertMessage;
    this.textAlertTitle = textAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is unattached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always the layout root; the parent only
    // supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.layout_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorViewBinding bind(@NonNull View rootView) {
    // The root is the container, so it is cast rather than searched for; a non-ConstraintLayout
    // root fails here with ClassCastException.
    ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

    int id;
    // id is assigned before each search so a break leaves it naming the missing view. If
    // image_alert_icon and text_alert_message are found but text_alert_title is not, the message
    // names text_alert_title.
    missingId: {
      id = R.id.image_alert_icon;
      ImageView imageAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAlertIcon == null) {
        break missingId;
      }

      id = R.id.text_alert_message;
      CustomFontTextView textAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (textAlertMessage == null) {
        break missingId;
      }

      id = R.id.text_alert_title;
      CustomFontTextView textAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAlertTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views.
      return new LayoutErrorViewBinding((ConstraintLayout) rootView, constraintContainer,
          imageAlertIcon, textAlertMessage, textAlertTitle);
    }
    // getResourceName converts the failing id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
