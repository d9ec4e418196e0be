/*
 * Wraps the filter sub-item row, which has a title, a checked mark and a lock icon, each found by
 * id under the inflated root. Both inflate overloads end in bind. bind checks the three children
 * in a fixed order and either builds an instance holding all of them or throws, naming the first
 * id it could not find.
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

public final class ListItemFilterSubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCheckedMark;

  @NonNull
  public final ImageView imageLockIcon;

  @NonNull
  public final CustomFontTextView textTitle;

  /**
   * Reached only from bind, which has already checked that none of these arguments is null.
   */
  private ListItemFilterSubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCheckedMark, @NonNull ImageView imageLockIcon,
      @NonNull CustomFontTextView textTitle) {
    this.rootView = rootView;
    this.imageCheckedMark = imageCheckedMark;
    this.imageLockIcon = imageLockIcon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached with addView after inflation rather than by the inflater, so the same
    // root object is bound whether or not it was attached.
    View root = inflater.inflate(R.layout.list_item_filter_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterSubItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // If the checked mark is missing, the break happens before any later lookup. id still holds
      // image_checked_mark, so that name is reported even if the other two views are also absent.
      id = R.id.image_checked_mark;
      ImageView imageCheckedMark = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckedMark == null) {
        break missingId;
      }

      id = R.id.image_lock_icon;
      ImageView imageLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageLockIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomFontTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ListItemFilterSubItemBinding((ConstraintLayout) rootView, imageCheckedMark,
          imageLockIcon, textTitle);
    }
    // getResourceName turns the numeric id into a package:type/name string, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
