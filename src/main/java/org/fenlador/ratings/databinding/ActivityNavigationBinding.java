/*
 * Inflates a layout whose top view is a DrawerLayout and binds it together with one child,
 * frameContainer. inflate attaches the root to the parent only on request and then calls bind,
 * which finds the child by id or throws a NullPointerException naming the missing id.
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

/**
 * Holds the views of R.layout.activity_navigation that the code reads.
 */
public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayoutMain;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivityNavigationBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutMain, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.drawerLayoutMain = drawerLayoutMain;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the drawer, so drawerLayoutMain and rootView are the same object and
      // only the frame needs a lookup.
      DrawerLayout drawerLayoutMain = (DrawerLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      return new ActivityNavigationBinding((DrawerLayout) rootView, drawerLayoutMain,
          frameContainer);
    }
    // frame_container is the only lookup here, so it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
