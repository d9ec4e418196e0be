/*
 * Binds the replay video layout: a click-handling frame, a close image and two text views, all
 * required. inflate builds the views from the layout and passes the root to bind. bind finds each
 * id under that root in declaration order and returns a binding holding them, or throws if any is
 * absent. The binding keeps no state beyond these view references, which the private constructor
 * sets once.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * Holds the views of R.layout.activity_replay_video that the code reads.
 */
public final class ActivityReplayVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameReplayClickHandler;

  @NonNull
  public final ImageView imageCloseBtn;

  @NonNull
  public final CustomFontTextView textPlayNextBtn;

  @NonNull
  public final CustomFontTextView textTitleNext;

  private ActivityReplayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameReplayClickHandler, @NonNull ImageView imageCloseBtn,
      @NonNull CustomFontTextView textPlayNextBtn, @NonNull CustomFontTextView textTitleNext) {
    this.rootView = rootView;
    this.frameReplayClickHandler = frameReplayClickHandler;
    this.imageCloseBtn = imageCloseBtn;
    this.textPlayNextBtn = textPlayNextBtn;
    this.textTitleNext = textTitleNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params, while the check
    // below decides whether the root is added.
    View root = inflater.inflate(R.layout.activity_replay_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplayVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id names the view that was not found.
    // For example, if only text_title_next is missing, the first three checks pass and the message
    // names text_title_next.
    missingId: {
      id = R.id.frame_replay_click_handler;
      FrameLayout frameReplayClickHandler = ViewBindings.findChildViewById(rootView, id);
      if (frameReplayClickHandler == null) {
        break missingId;
      }

      id = R.id.image_close_btn;
      ImageView imageCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseBtn == null) {
        break missingId;
      }

      id = R.id.text_play_next_btn;
      CustomFontTextView textPlayNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (textPlayNextBtn == null) {
        break missingId;
      }

      id = R.id.text_title_next;
      CustomFontTextView textTitleNext = ViewBindings.findChildViewById(rootView, id);
      if (textTitleNext == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root is cast to ConstraintLayout, so the
      // layout must use one as its root.
      return new ActivityReplayVideoBinding((ConstraintLayout) rootView, frameReplayClickHandler,
          imageCloseBtn, textPlayNextBtn, textTitleNext);
    }
    // getResourceName turns the numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
