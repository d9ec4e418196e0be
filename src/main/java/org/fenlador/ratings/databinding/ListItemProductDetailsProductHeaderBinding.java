/*
 * Binds the product header row layout, keeping the root ConstraintLayout and four text views for
 * brand, category, product name and tested price. Both inflate methods inflate the layout and pass
 * the result to bind. bind resolves the four children in a fixed order and either returns a
 * complete binding or throws, naming the first child it could not find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemProductDetailsProductHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout, so callers get the concrete type without casting.
     */
    private final ConstraintLayout rootView;
    public final CustomFontTextView textBrandName;
    public final CustomFontTextView textCategoryName;
    public final CustomFontTextView textProductName;
    public final CustomFontTextView textTestedPrice;

    private ListItemProductDetailsProductHeaderBinding(ConstraintLayout rootView, CustomFontTextView textBrandName, CustomFontTextView textCategoryName, CustomFontTextView textProductName, CustomFontTextView textTestedPrice) {
        this.rootView = rootView;
        this.textBrandName = textBrandName;
        this.textCategoryName = textCategoryName;
        this.textProductName = textProductName;
        this.textTestedPrice = textTestedPrice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListItemProductDetailsProductHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemProductDetailsProductHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the attach decision here: addView runs only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_product_details_product_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemProductDetailsProductHeaderBinding bind(View rootView) {
        // Lookups run brand, category, product name, then tested price, and each step updates id
        // first. If text_brand_name and text_category_name exist but text_product_name does not,
        // id ends as R.id.text_product_name and text_tested_price is never searched.
        int id = R.id.text_brand_name;
        CustomFontTextView textBrandName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_brand_name);
        if (textBrandName != null) {
            id = R.id.text_category_name;
            CustomFontTextView textCategoryName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_category_name);
            if (textCategoryName != null) {
                id = R.id.text_product_name;
                CustomFontTextView textProductName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_product_name);
                if (textProductName != null) {
                    id = R.id.text_tested_price;
                    CustomFontTextView textTestedPrice = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_tested_price);
                    if (textTestedPrice != null) {
                        return new ListItemProductDetailsProductHeaderBinding((ConstraintLayout) rootView, textBrandName, textCategoryName, textProductName, textTestedPrice);
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full resource name, of the form
        // package:id/entry, so the NullPointerException message names a layout ID rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
