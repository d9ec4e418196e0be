/*
 * Binds a video list item whose ConstraintLayout root holds a play icon, a thumbnail image and two
 * custom-font text views for the video's length and name. Both inflate overloads end in bind, and
 * bind can also be called on a view that already exists. bind finds each child once and stores the
 * references, so later code reads the fields instead of searching the view tree again.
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

public final class ListItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePlayIcon;

  @NonNull
  public final ImageView imageVideoThumbnail;

  @NonNull
  public final CustomFontTextView textVideoLength;

  @NonNull
  public final CustomFontTextView textVideoName;

  private ListItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imagePlayIcon,
      @NonNull ImageView imageVideoThumbnail, @NonNull CustomFontTextView textVideoLength,
      @NonNull CustomFontTextView textVideoName) {
    this.rootView = rootView;
    this.imagePlayIcon = imagePlayIcon;
    this.imageVideoThumbnail = imageVideoThumbnail;
    this.textVideoLength = textVideoLength;
    this.textVideoName = textVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, so the root's
    // layout_* attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When parent is given, it still supplies layout params
    // for the root, and addView attaches the root below. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image_play_icon;
      ImageView imagePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayIcon == null) {
        break missingId;
      }

      id = R.id.image_video_thumbnail;
      ImageView imageVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.text_video_length;
      CustomFontTextView textVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (textVideoLength == null) {
        break missingId;
      }

      id = R.id.text_video_name;
      CustomFontTextView textVideoName = ViewBindings.findChildViewById(rootView, id);
      if (textVideoName == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemVideoBinding((ConstraintLayout) rootView, imagePlayIcon,
          imageVideoThumbnail, textVideoLength, textVideoName);
    }
    // Only a failed lookup reaches this line. For example, if the play icon is found but the
    // thumbnail is not, id still holds R.id.image_video_thumbnail and the message names that
    // resource. Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
