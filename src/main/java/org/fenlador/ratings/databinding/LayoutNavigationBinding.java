/*
 * Holds typed references to the navigation layout: two NavigationView children inside a
 * NestedScrollView root. Both inflate methods pass the inflated root to bind, which can also wrap
 * an existing view. bind looks up both navigation views and throws, naming the first id not found,
 * if either is missing. Otherwise it builds the instance.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import org.fenlador.ratings.R;

public final class LayoutNavigationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final NavigationView navigationViewTop;

  /**
   * This is the same object as the root, because bind assigns it from rootView instead of looking
   * it up.
   */
  @NonNull
  public final NestedScrollView nestedScrollContainer;

  private LayoutNavigationBinding(@NonNull NestedScrollView rootView,
      @NonNull NavigationView navigationView, @NonNull NavigationView navigationViewTop,
      @NonNull NestedScrollView nestedScrollContainer) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.navigationViewTop = navigationViewTop;
    this.nestedScrollContainer = nestedScrollContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the scroll view itself rather than the parent, and bind casts
    // that view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    missingId: {
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.navigation_view_top;
      NavigationView navigationViewTop = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewTop == null) {
        break missingId;
      }

      // Taken from the root only after both lookups pass, so it adds no failure case beyond a
      // ClassCastException when the root is not a NestedScrollView.
      NestedScrollView nestedScrollContainer = (NestedScrollView) rootView;

      return new LayoutNavigationBinding((NestedScrollView) rootView, navigationView,
          navigationViewTop, nestedScrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
