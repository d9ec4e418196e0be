/*
 * Gives the recall tracker screen typed access to its twenty-one required child views. These
 * include the toolbar, the recalls list, a progress bar, an error view and several
 * ConstraintLayout groups. Callers get an instance from an inflate overload, which builds the
 * layout and hands its root to bind, or from bind on a root inflated elsewhere. bind searches the
 * root's descendants for each id in turn. It either returns a fully populated holder or throws a
 * NullPointerException naming the first missing id. Every reference is final and set once at
 * construction.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.ErrorMessageView;

public final class FragmentMainRecallTrackerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView addACarButton;

  /**
   * Group entries are ConstraintLayout helpers. Setting a Group's visibility applies to every view
   * it references, so a whole section can be shown or hidden with one call.
   */
  @NonNull
  public final Group addACarGroup;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View border;

  @NonNull
  public final CustomFontTextView carsTitle;

  @NonNull
  public final CustomFontTextView doneButton;

  @NonNull
  public final CustomFontTextView editButton;

  @NonNull
  public final CustomFontTextView enterRecallText;

  /**
   * Custom view type from the ui package. bind checks only that some view has this id; a view of
   * another class under that id fails with a ClassCastException when it is assigned.
   */
  @NonNull
  public final ErrorMessageView errorMessageView;

  @NonNull
  public final CustomFontTextView findOutRecallText;

  @NonNull
  public final ProgressBar overallProgressBar;

  @NonNull
  public final CustomFontTextView plus;

  @NonNull
  public final ImageView recallImage;

  @NonNull
  public final RecyclerView recallsRecyclerView;

  @NonNull
  public final ImageView shadowImageView;

  @NonNull
  public final CustomFontTextView signInButton;

  /**
   * The signed-in and signed-out groups are independent helpers. Nothing in this class keeps them
   * in opposite states, so callers must set both.
   */
  @NonNull
  public final Group signedInGroup;

  @NonNull
  public final Group signedOutGroup;

  @NonNull
  public final CustomFontTextView textViewVisitCr;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which passes in found, non-null views. Many
   * parameters share the CustomFontTextView type, so two swapped arguments would still compile
   * while binding the wrong views. The argument order must match this declaration.
   */
  private FragmentMainRecallTrackerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView addACarButton, @NonNull Group addACarGroup,
      @NonNull AppBarLayout appbar, @NonNull View border, @NonNull CustomFontTextView carsTitle,
      @NonNull CustomFontTextView doneButton, @NonNull CustomFontTextView editButton,
      @NonNull CustomFontTextView enterRecallText, @NonNull ErrorMessageView errorMessageView,
      @NonNull CustomFontTextView findOutRecallText, @NonNull ProgressBar overallProgressBar,
      @NonNull CustomFontTextView plus, @NonNull ImageView recallImage,
      @NonNull RecyclerView recallsRecyclerView, @NonNull ImageView shadowImageView,
      @NonNull CustomFontTextView signInButton, @NonNull Group signedInGroup,
      @NonNull Group signedOutGroup, @NonNull CustomFontTextView textViewVisitCr,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.addACarButton = addACarButton;
    this.addACarGroup = addACarGroup;
    this.appbar = appbar;
    this.border = border;
    this.carsTitle = carsTitle;
    this.doneButton = doneButton;
    this.editButton = editButton;
    this.enterRecallText = enterRecallText;
    this.errorMessageView = errorMessageView;
    this.findOutRecallText = findOutRecallText;
    this.overallProgressBar = overallProgressBar;
    this.plus = plus;
    this.recallImage = recallImage;
    this.recallsRecyclerView = recallsRecyclerView;
    this.shadowImageView = shadowImageView;
    this.signInButton = signInButton;
    this.signedInGroup = signedInGroup;
    this.signedOutGroup = signedOutGroup;
    this.textViewVisitCr = textViewVisitCr;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRecallTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root's layout params are not resolved against a container and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRecallTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params; the root is attached by hand afterwards so both cases
    // end in bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_recall_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRecallTrackerBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it identifies the failing
    // view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of their ids, from add_a_car_button to toolbar_title.
      // This order only decides which id is reported when more than one is absent.
      id = R.id.add_a_car_button;
      CustomFontTextView addACarButton = ViewBindings.findChildViewById(rootView, id);
      if (addACarButton == null) {
        break missingId;
      }

      id = R.id.add_a_car_group;
      Group addACarGroup = ViewBindings.findChildViewById(rootView, id);
      if (addACarGroup == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.cars_title;
      CustomFontTextView carsTitle = ViewBindings.findChildViewById(rootView, id);
      if (carsTitle == null) {
        break missingId;
      }

      id = R.id.done_button;
      CustomFontTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      CustomFontTextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.enter_recall_text;
      CustomFontTextView enterRecallText = ViewBindings.findChildViewById(rootView, id);
      if (enterRecallText == null) {
        break missingId;
      }

      // Example: if every earlier view exists but error_message_view does not, id is set here, the
      // null check breaks out of the block, and the exception names error_message_view.
      id = R.id.error_message_view;
      ErrorMessageView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.find_out_recall_text;
      CustomFontTextView findOutRecallText = ViewBindings.findChildViewById(rootView, id);
      if (findOutRecallText == null) {
        break missingId;
      }

      id = R.id.overall_progress_bar;
      ProgressBar overallProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (overallProgressBar == null) {
        break missingId;
      }

      id = R.id.plus;
      CustomFontTextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.recall_image;
      ImageView recallImage = ViewBindings.findChildViewById(rootView, id);
      if (recallImage == null) {
        break missingId;
      }

      id = R.id.recalls_recycler_view;
      RecyclerView recallsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recallsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shadow_image_view;
      ImageView shadowImageView = ViewBindings.findChildViewById(rootView, id);
      if (shadowImageView == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      CustomFontTextView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signed_in_group;
      Group signedInGroup = ViewBindings.findChildViewById(rootView, id);
      if (signedInGroup == null) {
        break missingId;
      }

      id = R.id.signed_out_group;
      Group signedOutGroup = ViewBindings.findChildViewById(rootView, id);
      if (signedOutGroup == null) {
        break missingId;
      }

      id = R.id.text_view_visit_cr;
      CustomFontTextView textViewVisitCr = ViewBindings.findChildViewById(rootView, id);
      if (textViewVisitCr == null) {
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

      // All twenty-one lookups succeeded. The arguments follow the constructor's parameter order,
      // and the cast requires the layout root to be a ConstraintLayout.
      return new FragmentMainRecallTrackerBinding((ConstraintLayout) rootView, addACarButton,
          addACarGroup, appbar, border, carsTitle, doneButton, editButton, enterRecallText,
          errorMessageView, findOutRecallText, overallProgressBar, plus, recallImage,
          recallsRecyclerView, shadowImageView, signInButton, signedInGroup, signedOutGroup,
          textViewVisitCr, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. It
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
