/*
 * Binds floating_button_layout, giving typed access to the badge FrameLayout and the counter
 * TextView under a ConstraintLayout root. inflate creates the tree and passes it to bind. bind
 * resolves both ids in order and throws NullPointerException naming the first one absent.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class FloatingButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final TextView fabCounter;

  private FloatingButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgeLayout, @NonNull TextView fabCounter) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.fabCounter = fabCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the tree is added to it by addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.floating_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingButtonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // badgeLayout is checked first, so when both views are missing only badgeLayout appears in the
    // exception.
    missingId: {
      id = R.id.badgeLayout;
      FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.fabCounter;
      TextView fabCounter = ViewBindings.findChildViewById(rootView, id);
      if (fabCounter == null) {
        break missingId;
      }

      // The root cast comes last. A root other than a ConstraintLayout throws ClassCastException
      // only after both children have been found.
      return new FloatingButtonLayoutBinding((ConstraintLayout) rootView, badgeLayout, fabCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
