/*
 * Inflates a layout whose top view is a DrawerLayout and binds five required children: a
 * ProductFilterView, the tabs, a Toolbar, the toolbar title and a CustomViewPager. inflate
 * attaches to the parent only on request and then calls bind. bind reuses the root as
 * drawerLayoutProducts, finds the other five by id in a fixed order, and on the first miss leaves
 * the labelled block with id set to that view, throwing a NullPointerException that names it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.CustomViewPager;
import org.fenlador.ratings.ui.ProductFilterView;

/**
 * Holds the views of R.layout.activity_products that the code reads.
 */
public final class ActivityProductsBinding implements ViewBinding {
  /**
   * The same object as drawerLayoutProducts, since bind casts the root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayoutProducts;

  @NonNull
  public final ProductFilterView filterView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  @NonNull
  public final CustomViewPager viewPager;

  private ActivityProductsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutProducts, @NonNull ProductFilterView filterView,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.drawerLayoutProducts = drawerLayoutProducts;
    this.filterView = filterView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, reaches bind; addView then attaches
    // it.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer needs no lookup because the inflated root is the drawer; the cast throws
      // ClassCastException if the top view has another type.
      DrawerLayout drawerLayoutProducts = (DrawerLayout) rootView;

      id = R.id.filter_view;
      ProductFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityProductsBinding((DrawerLayout) rootView, drawerLayoutProducts, filterView,
          tabs, toolbar, toolbarTitle, viewPager);
    }
    // For example, with toolbar missing, filter_view and tabs were found, id is R.id.toolbar, and
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
