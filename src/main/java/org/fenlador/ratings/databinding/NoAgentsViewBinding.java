/*
 * Binds no_agents_view, a LinearLayout that must contain one button, and exposes that button as a
 * field. The inflate overloads create the root, optionally attach it, and then call bind. bind
 * throws a NullPointerException naming no_agents_button when that child is absent.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class NoAgentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button noAgentsButton;

  private NoAgentsViewBinding(@NonNull LinearLayout rootView, @NonNull Button noAgentsButton) {
    this.rootView = rootView;
    this.noAgentsButton = noAgentsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAgentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAgentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand with addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.no_agents_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAgentsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.no_agents_button;
      Button noAgentsButton = ViewBindings.findChildViewById(rootView, id);
      if (noAgentsButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new NoAgentsViewBinding((LinearLayout) rootView, noAgentsButton);
    }
    // getResourceName turns the integer id into its full resource name, so the error message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
