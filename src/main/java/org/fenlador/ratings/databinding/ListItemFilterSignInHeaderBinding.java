/*
 * Inflates or wraps the sign-in header row and exposes its lock icon and reminder text as typed
 * fields. Callers either use an inflate overload, which builds the view tree and hands it to bind,
 * or call bind on an existing view. bind looks up each child by id and stops at the first missing
 * one, so a returned instance holds every child view.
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

public final class ListItemFilterSignInHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLockIcon;

  @NonNull
  public final CustomFontTextView textSignInReminder;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after both
   * children have been found.
   */
  private ListItemFilterSignInHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLockIcon, @NonNull CustomFontTextView textSignInReminder) {
    this.rootView = rootView;
    this.imageLockIcon = imageLockIcon;
    this.textSignInReminder = textSignInReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterSignInHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterSignInHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, with attachment set to false, lets the inflater build layout params
    // from it; whether the view is added to parent is decided on the next lines.
    View root = inflater.inflate(R.layout.list_item_filter_sign_in_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterSignInHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The checks run in order and id is updated before each lookup. If the icon is present but
      // the reminder is missing, the exception names text_sign_in_reminder.
      id = R.id.image_lock_icon;
      ImageView imageLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageLockIcon == null) {
        break missingId;
      }

      id = R.id.text_sign_in_reminder;
      CustomFontTextView textSignInReminder = ViewBindings.findChildViewById(rootView, id);
      if (textSignInReminder == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ListItemFilterSignInHeaderBinding((ConstraintLayout) rootView, imageLockIcon,
          textSignInReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
