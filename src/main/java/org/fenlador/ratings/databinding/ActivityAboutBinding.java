/*
 * Turns an inflated layout into typed view fields. inflate creates the layout's view tree without
 * attaching it, adds it to the parent only when asked, then passes the root to bind. bind looks up
 * each required child by id in a fixed order inside the labelled missingId block; the first lookup
 * that finds nothing breaks out with id still holding that view's id, and the method throws naming
 * it. Only when all twelve children are found does it build the binding, so every public field is
 * non-null.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * Holds the views of R.layout.activity_about that the code reads.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the bound root; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editMinutesFromNow;

  @NonNull
  public final FrameLayout frameDivider4;

  @NonNull
  public final ImageView imageInfoAnalytics;

  @NonNull
  public final Switch switchDisableAnalytics;

  @NonNull
  public final CustomFontTextView textAboutCrTitle;

  @NonNull
  public final CustomFontTextView textButtonReScheduleJob;

  @NonNull
  public final CustomFontTextView textCopyright;

  @NonNull
  public final CustomFontTextView textEulaTitle;

  @NonNull
  public final CustomFontTextView textLogsTitle;

  @NonNull
  public final CustomFontTextView textMinutesFromNow;

  @NonNull
  public final CustomFontTextView textPrivacyPolicyTitle;

  @NonNull
  public final CustomFontTextView textYourPrivacyChoicesTitle;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editMinutesFromNow, @NonNull FrameLayout frameDivider4,
      @NonNull ImageView imageInfoAnalytics, @NonNull Switch switchDisableAnalytics,
      @NonNull CustomFontTextView textAboutCrTitle,
      @NonNull CustomFontTextView textButtonReScheduleJob,
      @NonNull CustomFontTextView textCopyright, @NonNull CustomFontTextView textEulaTitle,
      @NonNull CustomFontTextView textLogsTitle, @NonNull CustomFontTextView textMinutesFromNow,
      @NonNull CustomFontTextView textPrivacyPolicyTitle,
      @NonNull CustomFontTextView textYourPrivacyChoicesTitle) {
    this.rootView = rootView;
    this.editMinutesFromNow = editMinutesFromNow;
    this.frameDivider4 = frameDivider4;
    this.imageInfoAnalytics = imageInfoAnalytics;
    this.switchDisableAnalytics = switchDisableAnalytics;
    this.textAboutCrTitle = textAboutCrTitle;
    this.textButtonReScheduleJob = textButtonReScheduleJob;
    this.textCopyright = textCopyright;
    this.textEulaTitle = textEulaTitle;
    this.textLogsTitle = textLogsTitle;
    this.textMinutesFromNow = textMinutesFromNow;
    this.textPrivacyPolicyTitle = textPrivacyPolicyTitle;
    this.textYourPrivacyChoicesTitle = textYourPrivacyChoicesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a given parent build the root's layout params; the
    // root is added separately so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw after it can read the id of the view that was
    // missing.
    int id;
    missingId: {
      // The lookup order decides only which missing view is reported: with two missing, the
      // earlier one in this sequence is named.
      id = R.id.edit_minutes_from_now;
      EditText editMinutesFromNow = ViewBindings.findChildViewById(rootView, id);
      if (editMinutesFromNow == null) {
        break missingId;
      }

      id = R.id.frame_divider_4;
      FrameLayout frameDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (frameDivider4 == null) {
        break missingId;
      }

      id = R.id.image_info_analytics;
      ImageView imageInfoAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoAnalytics == null) {
        break missingId;
      }

      id = R.id.switch_disable_analytics;
      Switch switchDisableAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (switchDisableAnalytics == null) {
        break missingId;
      }

      id = R.id.text_about_cr_title;
      CustomFontTextView textAboutCrTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAboutCrTitle == null) {
        break missingId;
      }

      id = R.id.text_button_re_schedule_job;
      CustomFontTextView textButtonReScheduleJob = ViewBindings.findChildViewById(rootView, id);
      if (textButtonReScheduleJob == null) {
        break missingId;
      }

      id = R.id.text_copyright;
      CustomFontTextView textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.text_eula_title;
      CustomFontTextView textEulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEulaTitle == null) {
        break missingId;
      }

      id = R.id.text_logs_title;
      CustomFontTextView textLogsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLogsTitle == null) {
        break missingId;
      }

      id = R.id.text_minutes_from_now;
      CustomFontTextView textMinutesFromNow = ViewBindings.findChildViewById(rootView, id);
      if (textMinutesFromNow == null) {
        break missingId;
      }

      id = R.id.text_privacy_policy_title;
      CustomFontTextView textPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.text_your_privacy_choices_title;
      CustomFontTextView textYourPrivacyChoicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textYourPrivacyChoicesTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ActivityAboutBinding((ConstraintLayout) rootView, editMinutesFromNow,
          frameDivider4, imageInfoAnalytics, switchDisableAnalytics, textAboutCrTitle,
          textButtonReScheduleJob, textCopyright, textEulaTitle, textLogsTitle, textMinutesFromNow,
          textPrivacyPolicyTitle, textYourPrivacyChoicesTitle);
    }
    // Reached only through a break. Example: if text_copyright is absent, the six earlier lookups
    // succeed, id is R.id.text_copyright, and the message ends with that id's full
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resource name; the views already found are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
