/*
 * Binds the rating row layout, keeping typed references to nine descendants (containers, icons, a
 * plain View with ID info_clickable_area, and three text views) under a ConstraintLayout root.
 * Both inflate overloads end in bind. bind walks the nine IDs in a fixed order, going one nested
 * if deeper for each view it finds, and builds the object only when all are present. The first ID
 * that finds nothing is reported in a NullPointerException, so a layout edit that removes or
 * renames any of these IDs makes every bind call throw.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemRatingBinding implements ViewBinding {
    public final FrameLayout frameDummyContainer;
    public final ImageView imageExpandIcon;
    public final ImageView imageRatingBlob;
    /**
     * Held as View rather than a subclass, so bind does no cast for it and a view of any type with
     * this ID is accepted.
     */
    public final View infoClickableArea;
    public final ImageView infoIcon;
    /**
     * LinearLayoutCompat from AppCompat; the cast in bind requires the layout to declare this
     * class or a subclass at this ID.
     */
    public final LinearLayoutCompat linearSubratingsContainer;
    private final ConstraintLayout rootView;
    public final CustomFontTextView textRatingDescription;
    public final CustomFontTextView textRatingName;
    public final CustomFontTextView textRatingValue;

    private ListItemRatingBinding(ConstraintLayout rootView, FrameLayout frameDummyContainer, ImageView imageExpandIcon, ImageView imageRatingBlob, View infoClickableArea, ImageView infoIcon, LinearLayoutCompat linearSubratingsContainer, CustomFontTextView textRatingDescription, CustomFontTextView textRatingName, CustomFontTextView textRatingValue) {
        this.rootView = rootView;
        this.frameDummyContainer = frameDummyContainer;
        this.imageExpandIcon = imageExpandIcon;
        this.imageRatingBlob = imageRatingBlob;
        this.infoClickableArea = infoClickableArea;
        this.infoIcon = infoIcon;
        this.linearSubratingsContainer = linearSubratingsContainer;
        this.textRatingDescription = textRatingDescription;
        this.textRatingName = textRatingName;
        this.textRatingValue = textRatingValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListItemRatingBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and the root receives no LayoutParams from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ListItemRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the inflater returns the row root itself; addView below
        // attaches it when requested, and throws if parent is null.
        View root = inflater.inflate(R.layout.list_item_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemRatingBinding bind(View rootView) {
        // The order is frame_dummy_container, image_expand_icon, image_rating_blob,
        // info_clickable_area, info_icon, linear_subratings_container, then the description, name
        // and value texts. id is reassigned before each lookup, so with the first five found and
        // linear_subratings_container missing, id is R.id.linear_subratings_container when control
        // leaves the nested ifs and the three texts are not looked up.
        int id = R.id.frame_dummy_container;
        FrameLayout frameDummyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_dummy_container);
        if (frameDummyContainer != null) {
            id = R.id.image_expand_icon;
            ImageView imageExpandIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_expand_icon);
            if (imageExpandIcon != null) {
                id = R.id.image_rating_blob;
                ImageView imageRatingBlob = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_rating_blob);
                if (imageRatingBlob != null) {
                    id = R.id.info_clickable_area;
                    // No cast, matching the View-typed field.
                    View infoClickableArea = ViewBindings.findChildViewById(rootView, R.id.info_clickable_area);
                    if (infoClickableArea != null) {
                        id = R.id.info_icon;
                        ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.info_icon);
                        if (infoIcon != null) {
                            id = R.id.linear_subratings_container;
                            LinearLayoutCompat linearSubratingsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.linear_subratings_container);
                            if (linearSubratingsContainer != null) {
                                id = R.id.text_rating_description;
                                CustomFontTextView textRatingDescription = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_rating_description);
                                if (textRatingDescription != null) {
                                    id = R.id.text_rating_name;
                                    CustomFontTextView textRatingName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_rating_name);
                                    if (textRatingName != null) {
                                        id = R.id.text_rating_value;
                                        CustomFontTextView textRatingValue = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.text_rating_value);
                                        if (textRatingValue != null) {
                                            // The root is cast only after every child is found, so
                                            // a root of the wrong type shows up as
                                            // ClassCastException only for layouts that are
                                            // otherwise complete.
                                            return new ListItemRatingBinding((ConstraintLayout) rootView, frameDummyContainer, imageExpandIcon, imageRatingBlob, infoClickableArea, infoIcon, linearSubratingsContainer, textRatingDescription, textRatingName, textRatingValue);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName converts the recorded ID into its
        // package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
