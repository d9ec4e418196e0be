/*
 * Wraps a layout whose root is a LinearLayout and exposes only that root. No child views are
 * looked up, so bind succeeds for any non-null LinearLayout.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;

public final class ListItemProductListAskCrBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ListItemProductListAskCrBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ListItemProductListAskCrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemProductListAskCrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_product_list_ask_cr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemProductListAskCrBinding bind(View rootView) {
        // With no children to search, the only required input is the root itself: a null root
        // raises NullPointerException with the message rootView, and a root that is not a
        // LinearLayout fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ListItemProductListAskCrBinding((LinearLayout) rootView);
    }
}
