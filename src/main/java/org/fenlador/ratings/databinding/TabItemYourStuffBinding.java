/*
 * Wraps the tab_item_your_stuff layout, whose root is a LinearLayout, and exposes its divider and
 * title views as final fields. inflate builds the tree and delegates to bind, which resolves both
 * children by ID or throws, naming the first one missing.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class TabItemYourStuffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tabTextDivider;

  @NonNull
  public final TextView tabTextTitle;

  private TabItemYourStuffBinding(@NonNull LinearLayout rootView, @NonNull View tabTextDivider,
      @NonNull TextView tabTextTitle) {
    this.rootView = rootView;
    this.tabTextDivider = tabTextDivider;
    this.tabTextTitle = tabTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemYourStuffBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is standalone and the caller decides
    // where to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemYourStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view. Attaching happens only through addView when the
    // flag is true, so the view is added at most once.
    View root = inflater.inflate(R.layout.tab_item_your_stuff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemYourStuffBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it holds the missing child's ID. The
    // divider is checked before the title.
    missingId: {
      id = R.id.tab_text_divider;
      View tabTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabTextDivider == null) {
        break missingId;
      }

      id = R.id.tab_text_title;
      TextView tabTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTextTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast fail with ClassCastException.
      return new TabItemYourStuffBinding((LinearLayout) rootView, tabTextDivider, tabTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the ID left in id, not the bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
