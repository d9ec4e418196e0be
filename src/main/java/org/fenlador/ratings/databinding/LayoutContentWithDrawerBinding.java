/*
 * Binds the layout_content_with_drawer layout: a DrawerLayout root, also exposed as drawerLayout,
 * and one required FrameLayout child. The inflate overloads create the layout and pass its root to
 * bind, which casts the root and looks up the child. bind fails with a NullPointerException naming
 * the id when the child is absent.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class LayoutContentWithDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout mainContainer;

  private LayoutContentWithDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentWithDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentWithDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params because attachToRoot is false; the returned view is
    // the layout root, and attaching is done below on request.
    View root = inflater.inflate(R.layout.layout_content_with_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentWithDrawerBinding bind(@NonNull View rootView) {
    // The root must be a DrawerLayout; any other type fails here with ClassCastException before
    // the child lookup.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // The only required child, so it is checked inline; its resource name goes into the exception
    // message.
    FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
    if (mainContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.main_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutContentWithDrawerBinding((DrawerLayout) rootView, drawerLayout, mainContainer);
  }
}
