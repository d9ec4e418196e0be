/*
 * Inflates the price-and-shop header row layout and gathers its two guidelines and three text
 * views into one immutable holder. Both inflate overloads end in bind, which looks each child up
 * by ID in a fixed order and throws on the first one it cannot find, so a returned binding always
 * has every field set.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemPriceAndShopHeadersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final CustomFontTextView textBuyFrom;

  @NonNull
  public final CustomFontTextView textSeller;

  @NonNull
  public final CustomFontTextView textShopOnline;

  /**
   * Private, so every instance comes from bind after each view has been found.
   */
  private ListItemPriceAndShopHeadersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineOne, @NonNull Guideline guidelineTwo,
      @NonNull CustomFontTextView textBuyFrom, @NonNull CustomFontTextView textSeller,
      @NonNull CustomFontTextView textShopOnline) {
    this.rootView = rootView;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.textBuyFrom = textBuyFrom;
    this.textSeller = textSeller;
    this.textShopOnline = textShopOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPriceAndShopHeadersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPriceAndShopHeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent rather than the
    // inflated layout; attaching is done with addView instead, so bind always gets the layout's
    // own root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_price_and_shop_headers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPriceAndShopHeadersBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup that just ran, so breaking out of this block carries the first
    // missing view's ID to the error below.
    missingId: {
      id = R.id.guideline_one;
      Guideline guidelineOne = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.guideline_two;
      Guideline guidelineTwo = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.text_buy_from;
      CustomFontTextView textBuyFrom = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBuyFrom == null) {
        break missingId;
      }

      id = R.id.text_seller;
      CustomFontTextView textSeller = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeller == null) {
        break missingId;
      }

      id = R.id.text_shop_online;
      CustomFontTextView textShopOnline = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textShopOnline == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemPriceAndShopHeadersBinding((ConstraintLayout) rootView, guidelineOne,
          guidelineTwo, textBuyFrom, textSeller, textShopOnline);
    }
    // Reached only by a break; the ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
