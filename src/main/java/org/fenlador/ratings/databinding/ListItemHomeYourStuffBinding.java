/*
 * Binds the list_item_home_your_stuff row: bind finds an included banner, a RecyclerView, a
 * CRTabsLayout and a label under a ConstraintLayout root. The included banner is wrapped in its
 * own LayoutTextBannerBinding, so callers reach its inner views through emptyView rather than
 * through fields of this class. The inflate overloads create the row and then call bind.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CRTabsLayout;

public final class ListItemHomeYourStuffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a View; its root is the view found under R.id.empty_view.
   */
  @NonNull
  public final LayoutTextBannerBinding emptyView;

  @NonNull
  public final RecyclerView recyclerYourStuff;

  @NonNull
  public final CRTabsLayout tabsYourStuff;

  @NonNull
  public final TextView textYourStuffLabel;

  private ListItemHomeYourStuffBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTextBannerBinding emptyView, @NonNull RecyclerView recyclerYourStuff,
      @NonNull CRTabsLayout tabsYourStuff, @NonNull TextView textYourStuffLabel) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerYourStuff = recyclerYourStuff;
    this.tabsYourStuff = tabsYourStuff;
    this.textYourStuffLabel = textYourStuffLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeYourStuffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeYourStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_home_your_stuff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeYourStuffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is first looked up as a plain View and only then handed to the nested bind,
      // which resolves the banner's own children.
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by the nested bind surfaces
      // before recycler_your_stuff and the others are checked.
      LayoutTextBannerBinding binding_emptyView = LayoutTextBannerBinding.bind(emptyView);

      id = R.id.recycler_your_stuff;
      RecyclerView recyclerYourStuff = ViewBindings.findChildViewById(rootView, id);
      if (recyclerYourStuff == null) {
        break missingId;
      }

      // Typed as CRTabsLayout; if the layout declares another class under this id, the assignment
      // throws ClassCastException instead of yielding null.
      id = R.id.tabs_your_stuff;
      CRTabsLayout tabsYourStuff = ViewBindings.findChildViewById(rootView, id);
      if (tabsYourStuff == null) {
        break missingId;
      }

      id = R.id.text_your_stuff_label;
      TextView textYourStuffLabel = ViewBindings.findChildViewById(rootView, id);
      if (textYourStuffLabel == null) {
        break missingId;
      }

      return new ListItemHomeYourStuffBinding((ConstraintLayout) rootView, binding_emptyView,
          recyclerYourStuff, tabsYourStuff, textYourStuffLabel);
    }
    // Names only the first top-level lookup that returned null; a failure inside the banner comes
    // from the nested bind, not from here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
