/*
 * Wraps search_widget_layout, whose root is a CustomSearchView, and exposes only that root.
 * inflate creates the view, optionally attaches it to parent, and then calls bind, which checks
 * the view for null and casts it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomSearchView;

public final class SearchWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomSearchView rootView;

  private SearchWidgetLayoutBinding(@NonNull CustomSearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached afterwards with addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWidgetLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CustomSearchView makes this cast throw ClassCastException.
    return new SearchWidgetLayoutBinding((CustomSearchView) rootView);
  }
}
