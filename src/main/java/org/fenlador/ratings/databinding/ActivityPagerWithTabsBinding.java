/*
 * Inflates a layout under a CoordinatorLayout root and binds three required children: the tabs,
 * the toolbar title and a CustomViewPager. inflate attaches to the parent only on request, then
 * calls bind. bind looks the children up by id in order and throws a NullPointerException naming
 * the first one not found, so a returned binding has all three fields non-null.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.CustomViewPager;

/**
 * Holds the views of R.layout.activity_pager_with_tabs that the code reads.
 */
public final class ActivityPagerWithTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  @NonNull
  public final CustomViewPager viewPager;

  private ActivityPagerWithTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabs,
      @NonNull CustomFontTextView toolbarTitle, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagerWithTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagerWithTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, so inflate gets back the layout root,
    // not the parent, and addView attaches it afterwards.
    View root = inflater.inflate(R.layout.activity_pager_with_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPagerWithTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order tabs, toolbar_title, view_pager decides which id is reported when more than one
      // is absent.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPagerWithTabsBinding((CoordinatorLayout) rootView, tabs, toolbarTitle,
          viewPager);
    }
    // id holds the failed lookup's id at each break; for example, a missing view_pager after two
    // successful lookups reports view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
