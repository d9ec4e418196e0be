/*
 * Binds one video gallery item, a ConstraintLayout with a thumbnail image, a play icon, a progress
 * bar and texts for the title and length. Either inflate overload creates the layout and passes
 * the root to bind. bind finds all five children by id and returns an instance only when every one
 * is found. A missing child stops binding with an exception naming it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * The layout for video gallery item, a thumbnail with the video name.
 */
public final class BuyingGuideLayoutVideoGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePlayIcon;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final CustomFontTextView textVideoItemTitle;

  @NonNull
  public final CustomFontTextView textVideoLength;

  /**
   * Private: bind is the only caller and checks each argument first.
   */
  private BuyingGuideLayoutVideoGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlayIcon, @NonNull ImageView imageThumbnail,
      @NonNull ProgressBar refreshProgress, @NonNull CustomFontTextView textVideoItemTitle,
      @NonNull CustomFontTextView textVideoLength) {
    this.rootView = rootView;
    this.imagePlayIcon = imagePlayIcon;
    this.imageThumbnail = imageThumbnail;
    this.refreshProgress = refreshProgress;
    this.textVideoItemTitle = textVideoItemTitle;
    this.textVideoLength = textVideoLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideLayoutVideoGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideLayoutVideoGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so bind always receives the item's
    // own root.
    View root = inflater.inflate(R.layout.buying_guide_layout_video_gallery_item, parent, false);
    if (attachToParent) {
      // Reached only if attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideLayoutVideoGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is play icon, thumbnail, progress, title, length. If the thumbnail and the
    // length text are both absent, only image_thumbnail is reported.
    missingId: {
      id = R.id.image_play_icon;
      ImageView imagePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayIcon == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.refresh_progress;
      ProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgress == null) {
        break missingId;
      }

      id = R.id.text_video_item_title;
      CustomFontTextView textVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVideoItemTitle == null) {
        break missingId;
      }

      id = R.id.text_video_length;
      CustomFontTextView textVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (textVideoLength == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new BuyingGuideLayoutVideoGalleryItemBinding((ConstraintLayout) rootView, imagePlayIcon,
          imageThumbnail, refreshProgress, textVideoItemTitle, textVideoLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with the prefix joined to the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
