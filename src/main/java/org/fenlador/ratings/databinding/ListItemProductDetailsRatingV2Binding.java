/*
 * Holds typed references to the rating row's image and four text views under a ConstraintLayout
 * root. That root is exposed twice, through getRoot and through the public constraintLayout field.
 * Inflation and binding follow one path, from inflate to bind. bind either returns a fully
 * populated object or throws with the name of the first missing child.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemProductDetailsRatingV2Binding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the one cast root for both constructor arguments, so
     * changes made through constraintLayout are changes to getRoot's view.
     */
    public final ConstraintLayout constraintLayout;
    public final ImageView imageBlob;
    public final CustomFontTextView shadowRatingDescription;
    public final CustomFontTextView textRatingDescription;
    public final CustomFontTextView textRatingName;
    public final CustomFontTextView textRatingValue;
    private final ConstraintLayout rootView;

    private ListItemProductDetailsRatingV2Binding(ConstraintLayout rootView, ConstraintLayout constraintLayout, ImageView imageBlob, CustomFontTextView shadowRatingDescription, CustomFontTextView textRatingDescription, CustomFontTextView textRatingName, CustomFontTextView textRatingValue) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.imageBlob = imageBlob;
        this.shadowRatingDescription = shadowRatingDescription;
        this.textRatingDescription = textRatingDescription;
        this.textRatingName = textRatingName;
        this.textRatingValue = textRatingValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListItemProductDetailsRatingV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemProductDetailsRatingV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflation rather than passed to the inflater, so bind
        // always receives the inflated root itself and not the parent; a true flag with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.list_item_product_details_rating_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemProductDetailsRatingV2Binding bind(View rootView) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // Five lookups run in order, and each stores its ID in id before searching. If image_blob
        // and shadow_rating_description are found but text_rating_description is missing, id stays
        // R.id.text_rating_description and the remaining two are skipped.
        int id = R.id.image_blob;
        ImageView imageBlob = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_blob);
        if (imageBlob != null) {
            id = R.id.shadow_rating_description;
            CustomFontTextView shadowRatingDescription = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.shadow_rating_description);
            if (shadowRatingDescription != null) {
                id = R.id.text_rating_description;
                CustomFontTextView textRatingDescription = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_rating_description);
                if (textRatingDescription != null) {
                    id = R.id.text_rating_name;
                    CustomFontTextView textRatingName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_rating_name);
                    if (textRatingName != null) {
                        id = R.id.text_rating_value;
                        CustomFontTextView textRatingValue = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_rating_value);
                        if (textRatingValue != null) {
                            return new ListItemProductDetailsRatingV2Binding(constraintLayout, constraintLayout, imageBlob, shadowRatingDescription, textRatingDescription, textRatingName, textRatingValue);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the resource name of
        // the ID recorded last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
