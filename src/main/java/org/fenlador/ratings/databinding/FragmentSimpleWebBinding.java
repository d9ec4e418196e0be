/*
 * Binds the fragment_simple_web layout to typed fields, so callers reach its error view, action
 * button, progress bar, swipe-refresh container and web view without looking each one up again.
 * Callers either inflate the layout, which hands the new root straight to bind, or call bind on a
 * root they already hold. bind resolves every child by id before building the object. An instance
 * therefore exists only when all five views were found, and a missing one ends in an exception
 * that names its resource.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFloatingActionButton;
import org.fenlador.ratings.ui.ErrorMessageView;

public final class FragmentSimpleWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorMessageView alertView;

  @NonNull
  public final CustomFloatingActionButton fab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  @NonNull
  public final WebView webView;

  private FragmentSimpleWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorMessageView alertView, @NonNull CustomFloatingActionButton fab,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeRefreshContainer,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.fab = fab;
    this.progressBar = progressBar;
    this.swipeRefreshContainer = swipeRefreshContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes no parent, so the root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params shape the root, and attaching is done by hand
    // just below; a true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_simple_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleWebBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view that could not
    // be found; for example, if progressBar is absent, the message names progressBar even though
    // alert_view and fab were found.
    int id;
    missingId: {
      id = R.id.alert_view;
      ErrorMessageView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.fab;
      CustomFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root itself must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new FragmentSimpleWebBinding((ConstraintLayout) rootView, alertView, fab, progressBar,
          swipeRefreshContainer, webView);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
