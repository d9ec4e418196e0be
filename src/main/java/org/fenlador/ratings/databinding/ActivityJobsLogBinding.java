/*
 * Binds the activity_jobs_log layout under a ConstraintLayout root: an app bar, a toolbar and its
 * title, a scroll view with a linear content area, two plain TextViews and two CustomFontTextViews
 * for the next job dates. bind checks all nine ids in order and throws on the first missing one.
 * The two inflate overloads route the newly inflated root into bind.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.CustomScrollView;

public final class ActivityJobsLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final CustomScrollView scrollContent;

  @NonNull
  public final TextView textIntervalTime;

  @NonNull
  public final CustomFontTextView textNextCarsJobDate;

  @NonNull
  public final CustomFontTextView textNextRatingsJobDate;

  @NonNull
  public final TextView textRandomTime;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so all nine fields are non-null.
   */
  private ActivityJobsLogBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout linearContent, @NonNull CustomScrollView scrollContent,
      @NonNull TextView textIntervalTime, @NonNull CustomFontTextView textNextCarsJobDate,
      @NonNull CustomFontTextView textNextRatingsJobDate, @NonNull TextView textRandomTime,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.linearContent = linearContent;
    this.scrollContent = scrollContent;
    this.textIntervalTime = textIntervalTime;
    this.textNextCarsJobDate = textNextCarsJobDate;
    this.textNextRatingsJobDate = textNextRatingsJobDate;
    this.textRandomTime = textRandomTime;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobsLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobsLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its return value is the layout root; attaching is
    // done separately below so bind never receives parent.
    View root = inflater.inflate(R.layout.activity_jobs_log, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobsLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked in the order appbar, linear_content, scroll_content, text_interval_time,
    // text_next_cars_job_date, text_next_ratings_job_date, text_random_time, toolbar,
    // toolbar_title; a layout missing scroll_content and toolbar reports scroll_content, the
    // earlier of the two.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // findChildViewById searches the views below rootView, so scroll_content and linear_content
      // are found at any nesting depth under the root.
      CustomScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.text_interval_time;
      TextView textIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (textIntervalTime == null) {
        break missingId;
      }

      id = R.id.text_next_cars_job_date;
      CustomFontTextView textNextCarsJobDate = ViewBindings.findChildViewById(rootView, id);
      if (textNextCarsJobDate == null) {
        break missingId;
      }

      id = R.id.text_next_ratings_job_date;
      CustomFontTextView textNextRatingsJobDate = ViewBindings.findChildViewById(rootView, id);
      if (textNextRatingsJobDate == null) {
        break missingId;
      }

      id = R.id.text_random_time;
      TextView textRandomTime = ViewBindings.findChildViewById(rootView, id);
      if (textRandomTime == null) {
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityJobsLogBinding((ConstraintLayout) rootView, appbar, linearContent,
          scrollContent, textIntervalTime, textNextCarsJobDate, textNextRatingsJobDate,
          textRandomTime, toolbar, toolbarTitle);
    }
    // Reached only through a break; id holds the id that was not found, and its resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
