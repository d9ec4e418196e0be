/*
 * Binds the product-details sign-in row, holding its unlock image and sign-in text view under a
 * ConstraintLayout root. inflate routes to bind, which checks the two children in turn and throws
 * if either is missing.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemProductDetailsSignInBinding implements ViewBinding {
    public final ImageView imageUnlock;
    private final ConstraintLayout rootView;
    /**
     * Typed as a plain TextView, unlike the CustomFontTextView fields of the other bindings here,
     * so bind's cast accepts any TextView with this ID.
     */
    public final TextView textSignInButton;

    private ListItemProductDetailsSignInBinding(ConstraintLayout rootView, ImageView imageUnlock, TextView textSignInButton) {
        this.rootView = rootView;
        this.imageUnlock = imageUnlock;
        this.textSignInButton = textSignInButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListItemProductDetailsSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated without attaching so that bind gets the row root itself; attachToParent true then
     * needs a non-null parent for addView.
     */
    public static ListItemProductDetailsSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_product_details_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemProductDetailsSignInBinding bind(View rootView) {
        // image_unlock is checked first; if it is missing, id is still R.id.image_unlock and
        // text_sign_in_button is never searched. If only the button is missing, id was moved to
        // its ID before the lookup, so the message names the button.
        int id = R.id.image_unlock;
        ImageView imageUnlock = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_unlock);
        if (imageUnlock != null) {
            id = R.id.text_sign_in_button;
            TextView textSignInButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_sign_in_button);
            if (textSignInButton != null) {
                return new ListItemProductDetailsSignInBinding((ConstraintLayout) rootView, imageUnlock, textSignInButton);
            }
        }
        // The message concatenates the full resource name, for example one ending in
        // id/image_unlock.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
