/*
 * Binds the best-time-to-buy home row, which has three text views for title, subtitle and month
 * plus a nested RecyclerView. inflate builds the row from its layout and passes the root to bind,
 * which finds the four children in a fixed order. The resulting object only keeps those
 * references, so any adapter or text must be set by whoever holds the binding.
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

public final class ListItemHomeBestTimeToBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bestTimeToBuyMonth;

  @NonNull
  public final TextView bestTimeToBuySubtitle;

  @NonNull
  public final TextView bestTimeToBuyTitle;

  /**
   * A list nested inside the row; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerBestTimeToBuy;

  private ListItemHomeBestTimeToBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bestTimeToBuyMonth, @NonNull TextView bestTimeToBuySubtitle,
      @NonNull TextView bestTimeToBuyTitle, @NonNull RecyclerView recyclerBestTimeToBuy) {
    this.rootView = rootView;
    this.bestTimeToBuyMonth = bestTimeToBuyMonth;
    this.bestTimeToBuySubtitle = bestTimeToBuySubtitle;
    this.bestTimeToBuyTitle = bestTimeToBuyTitle;
    this.recyclerBestTimeToBuy = recyclerBestTimeToBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeBestTimeToBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height are not applied until the view is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeBestTimeToBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_home_best_time_to_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeBestTimeToBuyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several are missing: month
      // first, then subtitle, then title, then the list.
      id = R.id.best_time_to_buy_month;
      TextView bestTimeToBuyMonth = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeToBuyMonth == null) {
        break missingId;
      }

      id = R.id.best_time_to_buy_subtitle;
      TextView bestTimeToBuySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeToBuySubtitle == null) {
        break missingId;
      }

      id = R.id.best_time_to_buy_title;
      TextView bestTimeToBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeToBuyTitle == null) {
        break missingId;
      }

      // The RecyclerView is looked up the same way as the text views. If the view with this id is
      // not a RecyclerView, this assignment fails with ClassCastException instead of the
      // missing-id message.
      id = R.id.recycler_best_time_to_buy;
      RecyclerView recyclerBestTimeToBuy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBestTimeToBuy == null) {
        break missingId;
      }

      return new ListItemHomeBestTimeToBuyBinding((ConstraintLayout) rootView, bestTimeToBuyMonth,
          bestTimeToBuySubtitle, bestTimeToBuyTitle, recyclerBestTimeToBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
