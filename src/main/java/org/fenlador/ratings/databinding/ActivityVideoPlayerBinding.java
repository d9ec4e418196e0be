/*
 * Gives typed, non-null references to the views of the video player layout so callers avoid
 * repeated id lookups. A caller either inflates the layout through one of the inflate overloads,
 * which hand the new root to bind, or passes an already inflated root straight to bind. bind looks
 * up every required child by id and builds the instance only when all of them exist. Otherwise it
 * throws, naming the first id it could not find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * Video player screen layout binding
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameTouchDetector;

  @NonNull
  public final ImageView imagePlayPauseBtn;

  @NonNull
  public final CustomFontTextView textCurrentTime;

  @NonNull
  public final CustomFontTextView textTotalTime;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  @NonNull
  public final SeekBar videoSeekbar;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so every instance comes from bind, after each argument has been checked to be
   * non-null.
   */
  private ActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameTouchDetector, @NonNull ImageView imagePlayPauseBtn,
      @NonNull CustomFontTextView textCurrentTime, @NonNull CustomFontTextView textTotalTime,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle,
      @NonNull SeekBar videoSeekbar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.frameTouchDetector = frameTouchDetector;
    this.imagePlayPauseBtn = imagePlayPauseBtn;
    this.textCurrentTime = textCurrentTime;
    this.textTotalTime = textTotalTime;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.videoSeekbar = videoSeekbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so attaching it shows every view held
    // in the fields.
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root.
    // Attaching is done separately below, which keeps the inflated view the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // set to the first view that was not found, and later views are never looked up.
    missingId: {
      id = R.id.frame_touch_detector;
      FrameLayout frameTouchDetector = ViewBindings.findChildViewById(rootView, id);
      if (frameTouchDetector == null) {
        break missingId;
      }

      id = R.id.image_play_pause_btn;
      ImageView imagePlayPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayPauseBtn == null) {
        break missingId;
      }

      id = R.id.text_current_time;
      CustomFontTextView textCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentTime == null) {
        break missingId;
      }

      id = R.id.text_total_time;
      CustomFontTextView textTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      SeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast needs the given root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, frameTouchDetector,
          imagePlayPauseBtn, textCurrentTime, textTotalTime, toolbar, toolbarTitle, videoSeekbar,
          videoView);
    }
    // getResourceName turns the int id into package:type/entry form, so a missing text_total_time
    // gives a name ending in id/text_total_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
