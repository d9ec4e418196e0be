/*
 * Wraps the recall-notice footer row, exposing two frame containers, two logo images and two text
 * views. inflate builds the row from its layout, optionally attaches it, and passes the root to
 * bind; bind can also be called alone on an existing row view. bind looks up all six children in a
 * fixed order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first ID it could not find.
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

public final class ListItemCarRecallNoticeFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set only by the constructor, which bind calls after all six
   * lookups succeed, so none of them is null.
   */
  @NonNull
  public final FrameLayout frameClickableContainer;

  @NonNull
  public final FrameLayout frameRecallTrackerContainer;

  @NonNull
  public final ImageView imageLogoNhtsa;

  @NonNull
  public final ImageView imageLogoRecalls;

  @NonNull
  public final CustomFontTextView textFindOutRecalls;

  @NonNull
  public final CustomFontTextView textTitleCarRecallTracker;

  private ListItemCarRecallNoticeFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameClickableContainer, @NonNull FrameLayout frameRecallTrackerContainer,
      @NonNull ImageView imageLogoNhtsa, @NonNull ImageView imageLogoRecalls,
      @NonNull CustomFontTextView textFindOutRecalls,
      @NonNull CustomFontTextView textTitleCarRecallTracker) {
    this.rootView = rootView;
    this.frameClickableContainer = frameClickableContainer;
    this.frameRecallTrackerContainer = frameRecallTrackerContainer;
    this.imageLogoNhtsa = imageLogoNhtsa;
    this.imageLogoRecalls = imageLogoRecalls;
    this.textFindOutRecalls = textFindOutRecalls;
    this.textTitleCarRecallTracker = textTitleCarRecallTracker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarRecallNoticeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarRecallNoticeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's layout params; attachToRoot stays false, so the
    // view is added at most once, by the addView below.
    View root = inflater.inflate(R.layout.list_item_car_recall_notice_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarRecallNoticeFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. If both frame_clickable_container and image_logo_nhtsa were
    // missing, the break happens at the first one, id still holds R.id.frame_clickable_container,
    // and only that name appears in the message.
    missingId: {
      id = R.id.frame_clickable_container;
      FrameLayout frameClickableContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameClickableContainer == null) {
        break missingId;
      }

      id = R.id.frame_recall_tracker_container;
      FrameLayout frameRecallTrackerContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameRecallTrackerContainer == null) {
        break missingId;
      }

      id = R.id.image_logo_nhtsa;
      ImageView imageLogoNhtsa = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoNhtsa == null) {
        break missingId;
      }

      id = R.id.image_logo_recalls;
      ImageView imageLogoRecalls = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoRecalls == null) {
        break missingId;
      }

      id = R.id.text_find_out_recalls;
      CustomFontTextView textFindOutRecalls = ViewBindings.findChildViewById(rootView, id);
      if (textFindOutRecalls == null) {
        break missingId;
      }

      id = R.id.text_title_car_recall_tracker;
      CustomFontTextView textTitleCarRecallTracker = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCarRecallTracker == null) {
        break missingId;
      }

      return new ListItemCarRecallNoticeFooterBinding((ConstraintLayout) rootView,
          frameClickableContainer, frameRecallTrackerContainer, imageLogoNhtsa, imageLogoRecalls,
          textFindOutRecalls, textTitleCarRecallTracker);
    }
    // This is reached only through a break, so id holds the last ID tried; getResourceName expands
    // it to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
