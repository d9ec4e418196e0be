/*
 * Binds the layout_container layout: a FrameLayout root, also exposed as container, and one
 * required CustomFloatingActionButton child. The inflate overloads create the layout and pass its
 * root to bind, which casts the root and looks up the button. bind throws a NullPointerException
 * naming the id when the button is missing.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFloatingActionButton;

public final class LayoutContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView: bind stores the cast root in both fields.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CustomFloatingActionButton fab;

    private LayoutContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
                                   @NonNull CustomFloatingActionButton fab) {
        this.rootView = rootView;
        this.container = container;
        this.fab = fab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; parent only provides
        // layout params, and attaching happens below if requested.
        View root = inflater.inflate(R.layout.layout_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContainerBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout fails here with ClassCastException before the button
        // lookup.
        FrameLayout container = (FrameLayout) rootView;

        // With only one required child, the check is done inline instead of through a labeled
        // block.
        CustomFloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
        if (fab == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fab);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LayoutContainerBinding((FrameLayout) rootView, container, fab);
    }
}
