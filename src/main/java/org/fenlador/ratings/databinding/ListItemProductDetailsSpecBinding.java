/*
 * Binds one spec row of product details: a name text and a value text inside a ConstraintLayout
 * root, which is also published as the constraintLayout field. bind casts the root, finds the two
 * texts, and either constructs the binding or throws naming the missing one.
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

public final class ListItemProductDetailsSpecBinding implements ViewBinding {
    /**
     * Refers to the same object as rootView, since bind passes the one cast root for both
     * constructor arguments.
     */
    public final ConstraintLayout constraintLayout;
    private final ConstraintLayout rootView;
    public final CustomFontTextView textSpecName;
    public final CustomFontTextView textSpecValue;

    private ListItemProductDetailsSpecBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, CustomFontTextView textSpecName, CustomFontTextView textSpecValue) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.textSpecName = textSpecName;
        this.textSpecValue = textSpecValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListItemProductDetailsSpecBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemProductDetailsSpecBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so root is the layout's own root view, which bind
        // requires; attaching afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_product_details_spec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemProductDetailsSpecBinding bind(View rootView) {
        // The cast comes first, so a root that is not a ConstraintLayout fails before any lookup.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // Order is name then value; if text_spec_name is absent, the value is never looked up and
        // the error names text_spec_name.
        int id = R.id.text_spec_name;
        CustomFontTextView textSpecName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_spec_name);
        if (textSpecName != null) {
            id = R.id.text_spec_value;
            CustomFontTextView textSpecValue = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_spec_value);
            if (textSpecValue != null) {
                return new ListItemProductDetailsSpecBinding(constraintLayout, constraintLayout, textSpecName, textSpecValue);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
