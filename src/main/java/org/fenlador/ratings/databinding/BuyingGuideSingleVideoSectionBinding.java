/*
 * Binds the single-video section: a LinearLayout root holding a thumbnail image, a play icon, a
 * container RelativeLayout, and text views for the video's length and title. The inflate methods
 * create the tree from R.layout.buying_guide_single_video_section and pass the root to bind. bind
 * fetches the five children by ID in a fixed order and throws on the first that is absent. The
 * resulting object holds only final view references and keeps no other state.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class BuyingGuideSingleVideoSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePlayIcon;

  @NonNull
  public final ImageView imageVideoThumbnail;

  @NonNull
  public final RelativeLayout relativeVideoContainer;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout sectionRootLayout;

  @NonNull
  public final CustomFontTextView textVideoLength;

  @NonNull
  public final CustomFontTextView textVideoTitle;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private BuyingGuideSingleVideoSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagePlayIcon, @NonNull ImageView imageVideoThumbnail,
      @NonNull RelativeLayout relativeVideoContainer, @NonNull LinearLayout sectionRootLayout,
      @NonNull CustomFontTextView textVideoLength, @NonNull CustomFontTextView textVideoTitle) {
    this.rootView = rootView;
    this.imagePlayIcon = imagePlayIcon;
    this.imageVideoThumbnail = imageVideoThumbnail;
    this.relativeVideoContainer = relativeVideoContainer;
    this.sectionRootLayout = sectionRootLayout;
    this.textVideoLength = textVideoLength;
    this.textVideoTitle = textVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideSingleVideoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form reaches the overload below with a null parent and false, so the root
    // gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideSingleVideoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than done by inflate. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.buying_guide_single_video_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideSingleVideoSectionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // Checks run in this order: play icon, thumbnail, container, length, title. If both the
    // thumbnail and the title are missing, id still holds R.id.image_video_thumbnail at the break,
    // so only that one is named.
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

      id = R.id.relative_video_container;
      RelativeLayout relativeVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeVideoContainer == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only after the first three children have been found.
      LinearLayout sectionRootLayout = (LinearLayout) rootView;

      id = R.id.text_video_length;
      CustomFontTextView textVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (textVideoLength == null) {
        break missingId;
      }

      id = R.id.text_video_title;
      CustomFontTextView textVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVideoTitle == null) {
        break missingId;
      }

      return new BuyingGuideSingleVideoSectionBinding((LinearLayout) rootView, imagePlayIcon,
          imageVideoThumbnail, relativeVideoContainer, sectionRootLayout, textVideoLength,
          textVideoTitle);
    }
    // Reached only through a break, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
