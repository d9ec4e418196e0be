/*
 * Binds the list layout R.layout.default_fragment_list: inflate builds the tree and passes its
 * root to bind, which finds six children by id. These are two ErrorMessageViews, a
 * NewIndexScroller, a ProgressBar, the RecyclerView and the SwipeRefreshLayout. A binding is built
 * only when every one is present, and the ConstraintLayout root fills both rootView and
 * constraintContainer. Callers then read the views through the public final fields, and getRoot
 * returns the same root that bind received.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.ErrorMessageView;
import org.fenlador.ratings.ui.NewIndexScroller;

public final class DefaultFragmentListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ErrorMessageView alertView;

    @NonNull
    public final ErrorMessageView alertViewOfflineMessage;

    /**
     * Refers to the root view itself, taken by a cast in bind rather than found among the
     * children.
     */
    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final NewIndexScroller indexer;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshContainer;

    /**
     * Private, so the only way to get an instance is through bind, which passes views it has
     * already null-checked.
     */
    private DefaultFragmentListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ErrorMessageView alertView,
            @NonNull ErrorMessageView alertViewOfflineMessage,
            @NonNull ConstraintLayout constraintContainer, @NonNull NewIndexScroller indexer,
            @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshContainer) {
        this.rootView = rootView;
        this.alertView = alertView;
        this.alertViewOfflineMessage = alertViewOfflineMessage;
        this.constraintContainer = constraintContainer;
        this.indexer = indexer;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.swipeRefreshContainer = swipeRefreshContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater applies no parent layout params to the root and adds it
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefaultFragmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so the view is added afterwards through
        // parent.addView. Passing parent still lets the root's layout params come from it, and
        // attachToParent true needs parent to be non-null.
        View root = inflater.inflate(R.layout.default_fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultFragmentListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.alert_view;
            ErrorMessageView alertView = ViewBindings.findChildViewById(rootView, id);
            if (alertView == null) {
                break missingId;
            }

            // Each lookup first stores its id in id, so a break leaves the failing id behind for
            // the message below.
            id = R.id.alert_view_offline_message;
            ErrorMessageView alertViewOfflineMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertViewOfflineMessage == null) {
                break missingId;
            }

            // Casting the root both fills constraintContainer and checks the layout's root type;
            // any other root type throws ClassCastException before the remaining lookups run.
            ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

            id = R.id.indexer;
            NewIndexScroller indexer = ViewBindings.findChildViewById(rootView, id);
            if (indexer == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_container;
            SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshContainer == null) {
                break missingId;
            }

            return new DefaultFragmentListBinding((ConstraintLayout) rootView, alertView,
                    alertViewOfflineMessage, constraintContainer, indexer, progress, recyclerView,
                    swipeRefreshContainer);
        }
        // Runs only after a break. If alert_view and alert_view_offline_message are found but
        // indexer is not, id is R.id.indexer and its full resource name goes into the message.
        // When several views are missing, only the first in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
