/*
 * Gives typed access to the recall notice details layout: a scroll container, a progress bar, two
 * text views, and an included section exposed as its own LayoutCarRecallNoticeBasicsBinding.
 * inflate creates the view tree and hands it to bind. bind checks the five ids in order, wraps the
 * include in its nested binding, and returns the binding or throws naming the first missing id.
 * getRoot returns the same ConstraintLayout that was passed to bind.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * Holds the views of R.layout.activity_recall_notice_details that the code reads.
 */
public final class ActivityRecallNoticeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included layout rather than the included view itself, so the
   * include's children are reached through this field's own fields.
   */
  @NonNull
  public final LayoutCarRecallNoticeBasicsBinding includeRecallNoticeBasics;

  @NonNull
  public final NestedScrollView nestedScrollContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomFontTextView textSummary;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  private ActivityRecallNoticeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCarRecallNoticeBasicsBinding includeRecallNoticeBasics,
      @NonNull NestedScrollView nestedScrollContainer, @NonNull ProgressBar progress,
      @NonNull CustomFontTextView textSummary, @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.includeRecallNoticeBasics = includeRecallNoticeBasics;
    this.nestedScrollContainer = nestedScrollContainer;
    this.progress = progress;
    this.textSummary = textSummary;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecallNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecallNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recall_notice_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecallNoticeDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; when several views are missing, only the first one in this order
    // is reported, because the block is left at the first null.
    missingId: {
      id = R.id.include_recall_notice_basics;
      // The include is first found as a plain View and checked for null, and only then passed to
      // LayoutCarRecallNoticeBasicsBinding.bind, so a missing include is reported as
      // include_recall_notice_basics.
      View includeRecallNoticeBasics = ViewBindings.findChildViewById(rootView, id);
      if (includeRecallNoticeBasics == null) {
        break missingId;
      }
      LayoutCarRecallNoticeBasicsBinding binding_includeRecallNoticeBasics = LayoutCarRecallNoticeBasicsBinding.bind(includeRecallNoticeBasics);

      id = R.id.nested_scroll_container;
      NestedScrollView nestedScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_summary;
      CustomFontTextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException, after all lookups have succeeded.
      return new ActivityRecallNoticeDetailsBinding((ConstraintLayout) rootView,
          binding_includeRecallNoticeBasics, nestedScrollContainer, progress, textSummary,
          toolbarTitle);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
