/*
 * Binds the activity_car_road_test layout: a ConstraintLayout root holding an app bar, a toolbar
 * with title, a progress bar, and a CustomScrollView around a LinearLayout. The LinearLayout
 * carries a summary header, an ExpandableTextView and an ImageGallery. inflate builds the tree and
 * passes it to bind. bind checks the appbar, then takes the root as constraintContainer, then
 * looks up the remaining children in order. bind throws naming the first child that is absent, and
 * otherwise passes everything to the private constructor.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import org.fenlador.ratings.ui.ExpandableTextView;
import org.fenlador.ratings.ui.ImageGallery;

/**
 * Ten public fields, each final. Nine are looked up by ID and checked for null, and
 * constraintContainer is the root itself.
 */
@SuppressWarnings("all")
public final class ActivityCarRoadTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The same instance that getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Custom text view from the app's ui package. bind fails unless a view with this ID exists.
   */
  @NonNull
  public final ExpandableTextView expandableTextSummary;

  /**
   * Must be present for the binding to be built, like every other looked-up field.
   */
  @NonNull
  public final ImageGallery imageGallery;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomScrollView scrollContent;

  @NonNull
  public final CustomFontTextView textSummaryHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  /**
   * Private, and called only from bind after every lookup has succeeded.
   */
  private ActivityCarRoadTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout constraintContainer,
      @NonNull ExpandableTextView expandableTextSummary, @NonNull ImageGallery imageGallery,
      @NonNull LinearLayout linearContent, @NonNull ProgressBar progress,
      @NonNull CustomScrollView scrollContent, @NonNull CustomFontTextView textSummaryHeader,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.constraintContainer = constraintContainer;
    this.expandableTextSummary = expandableTextSummary;
    this.imageGallery = imageGallery;
    this.linearContent = linearContent;
    this.progress = progress;
    this.scrollContent = scrollContent;
    this.textSummaryHeader = textSummaryHeader;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarRoadTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarRoadTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives bind the layout's own root. The parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.activity_car_road_test, parent, false);
    // Manual attach. This needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarRoadTestBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // A failed lookup breaks here with id naming the missing view. A successful run returns inside
    // the block.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root cast comes after the appbar lookup. So a missing appbar is reported before a
      // wrong root type could throw ClassCastException, but before any of the later lookups.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      // If both this view and the gallery are absent, the message names expandable_text_summary,
      // because it is checked first.
      id = R.id.expandable_text_summary;
      ExpandableTextView expandableTextSummary = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextSummary == null) {
        break missingId;
      }

      id = R.id.image_gallery;
      ImageGallery imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      CustomScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.text_summary_header;
      CustomFontTextView textSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryHeader == null) {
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

      // rootView is cast again here, so the root and constraintContainer arguments are the same
      // object.
      return new ActivityCarRoadTestBinding((ConstraintLayout) rootView, appbar, constraintContainer,
          expandableTextSummary, imageGallery, linearContent, progress, scrollContent,
          textSummaryHeader, toolbar, toolbarTitle);
    }
    // getResourceName turns the failed ID into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
