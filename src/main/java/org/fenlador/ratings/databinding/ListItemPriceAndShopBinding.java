/*
 * Holds the root ConstraintLayout of the list_item_price_and_shop layout and eleven required
 * descendants. These are two ConstraintLayouts, a FrameLayout, two Guidelines, an ImageView and
 * five CustomFontTextViews. inflate creates the layout and hands it to bind, and bind looks up
 * every descendant by ID in a fixed order. The private constructor is called only when all eleven
 * lookups succeed; the first failure stops the search and throws with that ID's resource name.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemPriceAndShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child found by ID, separate from the root; the root is kept private and
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintShopButton;

  @NonNull
  public final ConstraintLayout constraintShopButtonContainer;

  @NonNull
  public final FrameLayout framePriceContainer;

  /**
   * Guideline is a ConstraintLayout helper view, so it is found by ID and held like any other
   * child.
   */
  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final CustomFontTextView textClickForPrice;

  @NonNull
  public final CustomFontTextView textInStock;

  @NonNull
  public final CustomFontTextView textPriceAndShopButton;

  @NonNull
  public final CustomFontTextView textPriceValue;

  @NonNull
  public final CustomFontTextView textVendorName;

  /**
   * Takes the root and the eleven children in the same order in which bind finds them; every
   * argument is non-null because bind returns early on any miss.
   */
  private ListItemPriceAndShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintShopButton,
      @NonNull ConstraintLayout constraintShopButtonContainer,
      @NonNull FrameLayout framePriceContainer, @NonNull Guideline guidelineOne,
      @NonNull Guideline guidelineTwo, @NonNull ImageView imageArrowRight,
      @NonNull CustomFontTextView textClickForPrice, @NonNull CustomFontTextView textInStock,
      @NonNull CustomFontTextView textPriceAndShopButton,
      @NonNull CustomFontTextView textPriceValue, @NonNull CustomFontTextView textVendorName) {
    this.rootView = rootView;
    this.constraintShopButton = constraintShopButton;
    this.constraintShopButtonContainer = constraintShopButtonContainer;
    this.framePriceContainer = framePriceContainer;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.imageArrowRight = imageArrowRight;
    this.textClickForPrice = textClickForPrice;
    this.textInStock = textInStock;
    this.textPriceAndShopButton = textPriceAndShopButton;
    this.textPriceValue = textPriceValue;
    this.textVendorName = textVendorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPriceAndShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPriceAndShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams here; attaching follows as a separate step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_price_and_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPriceAndShopBinding bind(@NonNull View rootView) {
    // Resolve each required child; stop at the first one that is missing.
    int id;
    // Eleven lookups run in order: shop button, its container, price frame, both guidelines,
    // arrow, then five texts. Each assigns id first, so the break below leaves id at the first
    // child not found.
    missingId: {
      id = R.id.constraint_shop_button;
      ConstraintLayout constraintShopButton = ViewBindings.findChildViewById(rootView, id);
      if (constraintShopButton == null) {
        break missingId;
      }

      id = R.id.constraint_shop_button_container;
      ConstraintLayout constraintShopButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintShopButtonContainer == null) {
        break missingId;
      }

      id = R.id.frame_price_container;
      FrameLayout framePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (framePriceContainer == null) {
        break missingId;
      }

      // The guidelines are required like the visible children, so a layout without them fails
      // bind.
      id = R.id.guideline_one;
      Guideline guidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.guideline_two;
      Guideline guidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.image_arrow_right;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      // The five text views follow in order: click-for-price, in stock, button label, price value,
      // vendor name.
      id = R.id.text_click_for_price;
      CustomFontTextView textClickForPrice = ViewBindings.findChildViewById(rootView, id);
      if (textClickForPrice == null) {
        break missingId;
      }

      id = R.id.text_in_stock;
      CustomFontTextView textInStock = ViewBindings.findChildViewById(rootView, id);
      if (textInStock == null) {
        break missingId;
      }

      id = R.id.text_price_and_shop_button;
      CustomFontTextView textPriceAndShopButton = ViewBindings.findChildViewById(rootView, id);
      if (textPriceAndShopButton == null) {
        break missingId;
      }

      id = R.id.text_price_value;
      CustomFontTextView textPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (textPriceValue == null) {
        break missingId;
      }

      id = R.id.text_vendor_name;
      CustomFontTextView textVendorName = ViewBindings.findChildViewById(rootView, id);
      if (textVendorName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ListItemPriceAndShopBinding((ConstraintLayout) rootView, constraintShopButton,
          constraintShopButtonContainer, framePriceContainer, guidelineOne, guidelineTwo,
          imageArrowRight, textClickForPrice, textInStock, textPriceAndShopButton, textPriceValue,
          textVendorName);
    }
    // Example: if the first seven lookups succeed and text_in_stock is missing, id is
    // R.id.text_in_stock, and the message ends with its full resource name. The last three texts
    // are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
