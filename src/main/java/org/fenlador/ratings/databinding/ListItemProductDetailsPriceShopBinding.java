/*
 * Wraps the product-details price-and-shop row layout and holds typed references to its frame
 * button, linear container and text view under a ConstraintLayout root. Both inflate methods
 * inflate the layout and pass the result to bind, and callers with an already inflated view can
 * call bind directly. bind looks up each child by ID and builds the object through the private
 * constructor. If any required child is absent, it throws instead of returning a partly filled
 * object.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemProductDetailsPriceShopBinding implements ViewBinding {
    public final FrameLayout frameButtonPriceAndShop;
    public final LinearLayout linearContainer;
    /**
     * Root of the layout, returned by getRoot as a ConstraintLayout; bind casts the given view to
     * this type, so a root of another class fails with ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final CustomFontTextView textPriceAndShop;

    private ListItemProductDetailsPriceShopBinding(ConstraintLayout rootView, FrameLayout frameButtonPriceAndShop, LinearLayout linearContainer, CustomFontTextView textPriceAndShop) {
        this.rootView = rootView;
        this.frameButtonPriceAndShop = frameButtonPriceAndShop;
        this.linearContainer = linearContainer;
        this.textPriceAndShop = textPriceAndShop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListItemProductDetailsPriceShopBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams from a parent, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ListItemProductDetailsPriceShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the row root itself, which is what
        // bind needs; attaching happens below only when requested, and attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.list_item_product_details_price_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemProductDetailsPriceShopBinding bind(View rootView) {
        // id always holds the ID about to be looked up, so when a lookup returns null the code
        // after the nested ifs reports exactly that view; for example, if the frame is found but
        // linear_container is not, the message names linear_container and the text view is never
        // searched.
        int id = R.id.frame_button_price_and_shop;
        FrameLayout frameButtonPriceAndShop = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_button_price_and_shop);
        if (frameButtonPriceAndShop != null) {
            id = R.id.linear_container;
            LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_container);
            if (linearContainer != null) {
                id = R.id.text_price_and_shop;
                CustomFontTextView textPriceAndShop = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_price_and_shop);
                if (textPriceAndShop != null) {
                    return new ListItemProductDetailsPriceShopBinding((ConstraintLayout) rootView, frameButtonPriceAndShop, linearContainer, textPriceAndShop);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
