/*
 * Binds the activity_buying_guide_details layout: a ConstraintLayout root plus an image, a
 * progress bar, a CustomScrollView, a toolbar with title, and a WebView. inflate builds the tree
 * and delegates to bind. bind casts the root, looks up the five child views in order, and throws
 * naming the first absent ID. Unlike layouts that look up an appbar, this one has no appbar field.
 * Its constraintContainer field is the root itself rather than a separate child.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.CustomScrollView;

/**
 * The fields are final and are filled only by bind, so every one is non-null on a returned
 * binding.
 */
@SuppressWarnings("all")
public final class ActivityBuyingGuideDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so changes made through constraintContainer also apply to the
   * view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView imageGuideImage;

  @NonNull
  public final ProgressBar progress;

  /**
   * Layout type from this app's ui package. bind requires the view with this ID to be an instance
   * of it.
   */
  @NonNull
  public final CustomScrollView scrollContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  /**
   * A binding is returned only if this WebView exists in the layout.
   */
  @NonNull
  public final WebView webGuideContent;

  private ActivityBuyingGuideDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull ImageView imageGuideImage,
      @NonNull ProgressBar progress, @NonNull CustomScrollView scrollContent,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle,
      @NonNull WebView webGuideContent) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.imageGuideImage = imageGuideImage;
    this.progress = progress;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webGuideContent = webGuideContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyingGuideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyingGuideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the root take layout params from
    // the parent without being added to it yet.
    View root = inflater.inflate(R.layout.activity_buying_guide_details, parent, false);
    // Adding happens here only when asked. A true flag with a null parent ends in
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyingGuideDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The container is the root view itself, so no lookup or null check is needed. The cast runs
      // before any child lookup, so a root of another type throws ClassCastException before any
      // missing-view error can be reported.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that the error code after the block knows which view
      // failed.
      id = R.id.image_guide_image;
      ImageView imageGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideImage == null) {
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

      id = R.id.web_guide_content;
      WebView webGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (webGuideContent == null) {
        break missingId;
      }

      // rootView is cast a second time. Both the root and constraintContainer arguments refer to
      // the same instance.
      return new ActivityBuyingGuideDetailsBinding((ConstraintLayout) rootView, constraintContainer,
          imageGuideImage, progress, scrollContent, toolbar, toolbarTitle, webGuideContent);
    }
    // Reached only by a break. id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
