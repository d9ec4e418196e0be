/*
 * Binds fragment_add_recall, whose root is a DrawerLayout, to nine typed fields: an add button, a
 * close image, a LinearLayout container, three CustomizableSpinner fields for make, model and
 * year, a progress bar, a toolbar and its title text. inflate creates the tree and hands it to
 * bind. bind looks up the nine children by id one after another, and the first miss ends the
 * labeled block and becomes the exception message. The private constructor stores the references
 * once, and getRoot returns the DrawerLayout.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.spinner.CustomizableSpinner;

public final class FragmentAddRecallBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button addCarButton;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CustomizableSpinner makeSpinner;

  @NonNull
  public final CustomizableSpinner modelSpinner;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  @NonNull
  public final CustomizableSpinner yearSpinner;

  /**
   * Four parameters are CustomFontTextView or CustomizableSpinner types that share a type with a
   * neighbour. The order here must match the call in bind, or the spinners would be bound to the
   * wrong fields without a compile error.
   */
  private FragmentAddRecallBinding(@NonNull DrawerLayout rootView, @NonNull Button addCarButton,
      @NonNull ImageView imgClose, @NonNull LinearLayout llContainer,
      @NonNull CustomizableSpinner makeSpinner, @NonNull CustomizableSpinner modelSpinner,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar,
      @NonNull CustomFontTextView toolbarTitle, @NonNull CustomizableSpinner yearSpinner) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.imgClose = imgClose;
    this.llContainer = llContainer;
    this.makeSpinner = makeSpinner;
    this.modelSpinner = modelSpinner;
    this.progress = progress;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.yearSpinner = yearSpinner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree; addView does, and only when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_recall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Children are checked in field order. E.g. if model_spinner and year_spinner are both
    // missing, only model_spinner is reported, because it is checked fifth and year_spinner ninth.
    missingId: {
      id = R.id.add_car_button;
      Button addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.make_spinner;
      CustomizableSpinner makeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (makeSpinner == null) {
        break missingId;
      }

      id = R.id.model_spinner;
      CustomizableSpinner modelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modelSpinner == null) {
        break missingId;
      }

      // The search starts at this root, so the progress id matches only a view inside this
      // inflated tree.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.year_spinner;
      CustomizableSpinner yearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinner == null) {
        break missingId;
      }

      // The cast to DrawerLayout runs only after all nine lookups succeed, so a wrong root type
      // shows up as ClassCastException here, never as a missing-view error.
      return new FragmentAddRecallBinding((DrawerLayout) rootView, addCarButton, imgClose,
          llContainer, makeSpinner, modelSpinner, progress, toolbar, toolbarTitle, yearSpinner);
    }
    // The exception names the id, e.g. "org.fenlador.ratings:id/year_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
