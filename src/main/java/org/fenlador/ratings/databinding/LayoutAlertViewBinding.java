/*
 * Wraps the views of the layout_alert_view layout in typed fields: two ImageViews and two
 * CustomFontTextViews. Callers can use either inflate overload, which builds the layout and passes
 * its root to bind, or call bind directly on a view inflated elsewhere. bind looks up each
 * required child by id and builds the binding only when every child is found. All fields are final
 * and set once in the private constructor, so a binding keeps the same views for its whole life.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutAlertViewBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root it receives to LinearLayoutCompat, and getRoot
   * returns it as that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageAlertIcon;

  @NonNull
  public final ImageView imageExpandIcon;

  @NonNull
  public final CustomFontTextView textAlertMessage;

  @NonNull
  public final CustomFontTextView textAlertTitle;

  private LayoutAlertViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imageAlertIcon, @NonNull ImageView imageExpandIcon,
      @NonNull CustomFontTextView textAlertMessage, @NonNull CustomFontTextView textAlertTitle) {
    this.rootView = rootView;
    this.imageAlertIcon = imageAlertIcon;
    this.imageExpandIcon = imageExpandIcon;
    this.textAlertMessage = textAlertMessage;
    this.textAlertTitle = textAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater uses the parent only for layout params and
    // returns the layout's own root, which the attach step below then adds by hand.
    View root = inflater.inflate(R.layout.layout_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the id that failed; lookups stop at
    // the first missing view. If image_alert_icon is found but image_expand_icon is not, the
    // message names image_expand_icon and the two text views are never searched.
    missingId: {
      id = R.id.image_alert_icon;
      ImageView imageAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAlertIcon == null) {
        break missingId;
      }

      id = R.id.image_expand_icon;
      ImageView imageExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageExpandIcon == null) {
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

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new LayoutAlertViewBinding((LinearLayoutCompat) rootView, imageAlertIcon,
          imageExpandIcon, textAlertMessage, textAlertTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
