/*
 * Binds the activity_car_recall_notices layout, a ConstraintLayout root with an app bar, a toolbar
 * with title, and a FrameLayout container. inflate creates the tree and passes it to bind. bind
 * looks up the four children in a fixed order, and throws NullPointerException naming the first
 * child that is absent. When all four are found, bind casts the root and stores the root and
 * children through the private constructor.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * getRoot returns the root typed as ConstraintLayout. The four child fields are final and are
 * null-checked in bind.
 */
@SuppressWarnings("all")
public final class ActivityCarRecallNoticesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Container view held by reference only. Nothing in this class places content in it.
   */
  @NonNull
  public final FrameLayout frameFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  private ActivityCarRecallNoticesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout frameFragmentContainer,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.frameFragmentContainer = frameFragmentContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarRecallNoticesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarRecallNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_car_recall_notices, parent, false);
    // When this is true, parent must be non-null, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarRecallNoticesBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Checked first. If appbar and toolbarTitle are both absent, only appbar is named in the
      // exception.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.frame_fragment_container;
      FrameLayout frameFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameFragmentContainer == null) {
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

      // The root cast runs only after every lookup succeeds. A non-ConstraintLayout root with all
      // children present fails here with ClassCastException.
      return new ActivityCarRecallNoticesBinding((ConstraintLayout) rootView, appbar,
          frameFragmentContainer, toolbar, toolbarTitle);
    }
    // Builds the message from the resource name of the failed ID, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
