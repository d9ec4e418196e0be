/*
 * Gives typed access to the views of the spinner_layout resource. The inflate methods build the
 * view tree and hand it to bind, which looks up six child views by ID and stores them, together
 * with the root, in final fields. Callers either inflate a fresh tree or pass an existing one to
 * bind. In both cases a missing child stops construction with an exception that names its ID.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class SpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final Space lowerSpace;

  @NonNull
  public final View spinnerDivider;

  @NonNull
  public final TextView textItem;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Space upperSpace;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private SpinnerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrow,
      @NonNull Space lowerSpace, @NonNull View spinnerDivider, @NonNull TextView textItem,
      @NonNull TextView textTitle, @NonNull Space upperSpace) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.lowerSpace = lowerSpace;
    this.spinnerDivider = spinnerDivider;
    this.textItem = textItem;
    this.textTitle = textTitle;
    this.upperSpace = upperSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // parent, while leaving the decision to add the view to the flag below.
    View root = inflater.inflate(R.layout.spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so when a break leaves the block, id
    // names the first view that was not found. The order below is therefore also the order in
    // which missing views are reported.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.lowerSpace;
      Space lowerSpace = ViewBindings.findChildViewById(rootView, id);
      if (lowerSpace == null) {
        break missingId;
      }

      id = R.id.spinnerDivider;
      View spinnerDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDivider == null) {
        break missingId;
      }

      id = R.id.text_item;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.upperSpace;
      Space upperSpace = ViewBindings.findChildViewById(rootView, id);
      if (upperSpace == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new SpinnerLayoutBinding((ConstraintLayout) rootView, imageArrow, lowerSpace,
          spinnerDivider, textItem, textTitle, upperSpace);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
