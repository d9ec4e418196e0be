/*
 * Binds a recall tracker list row: a ConstraintLayout root holding a Barrier, a car photo, two
 * text views, a progress bar and a remove icon. inflate passes the inflated root to bind. bind
 * resolves the six children in order and returns the binding, or throws naming the first child it
 * did not find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemRecallTrackerBinding implements ViewBinding {
    /**
     * A ConstraintLayout helper kept so callers can reach it; bind requires it like any visible
     * child, so dropping it from the layout makes bind throw.
     */
    public final Barrier barrier;
    public final CustomFontTextView carNameTextView;
    public final ImageView carPhoto;
    public final CustomFontTextView carRecallCountTextView;
    public final ProgressBar progress;
    public final ImageView removeIcon;
    private final ConstraintLayout rootView;

    private ListItemRecallTrackerBinding(ConstraintLayout rootView, Barrier barrier, CustomFontTextView carNameTextView, ImageView carPhoto, CustomFontTextView carRecallCountTextView, ProgressBar progress, ImageView removeIcon) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.carNameTextView = carNameTextView;
        this.carPhoto = carPhoto;
        this.carRecallCountTextView = carRecallCountTextView;
        this.progress = progress;
        this.removeIcon = removeIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ListItemRecallTrackerBinding inflate(LayoutInflater inflater) {
        // A null parent means the row is not attached and its root gets no LayoutParams from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ListItemRecallTrackerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the row root that bind casts to
        // ConstraintLayout; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_recall_tracker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemRecallTrackerBinding bind(View rootView) {
        // id tracks the lookup in progress: barrier, car_name_text_view, car_photo,
        // car_recall_count_text_view, progress, then remove_icon. With all present except
        // progress, id is R.id.progress when the nested ifs end, and remove_icon is never
        // searched.
        int id = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);
        if (barrier != null) {
            id = R.id.car_name_text_view;
            CustomFontTextView carNameTextView = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.car_name_text_view);
            if (carNameTextView != null) {
                id = R.id.car_photo;
                ImageView carPhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.car_photo);
                if (carPhoto != null) {
                    id = R.id.car_recall_count_text_view;
                    CustomFontTextView carRecallCountTextView = (CustomFontTextView) ViewBindings.findChildViewById(rootView, R.id.car_recall_count_text_view);
                    if (carRecallCountTextView != null) {
                        id = R.id.progress;
                        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
                        if (progress != null) {
                            id = R.id.remove_icon;
                            ImageView removeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.remove_icon);
                            if (removeIcon != null) {
                                // The root is cast only here, after all six children are found, so
                                // a root of the wrong type fails with ClassCastException rather
                                // than the missing-view error.
                                return new ListItemRecallTrackerBinding((ConstraintLayout) rootView, barrier, carNameTextView, carPhoto, carRecallCountTextView, progress, removeIcon);
                            }
                        }
                    }
                }
            }
        }
        // Converts the recorded ID to its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
