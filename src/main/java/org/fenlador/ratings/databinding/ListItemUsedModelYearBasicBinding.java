/*
 * Wraps list_item_used_model_year_basic: a ConstraintLayout root with seven required descendants,
 * namely a nested ConstraintLayout container, three ImageViews and three CustomFontTextViews.
 * inflate builds the tree detached, adds it to parent if asked, and calls bind. bind resolves each
 * child once by id in a fixed order and passes all of them to the private constructor. Callers
 * then use the public final fields directly. The first child not found aborts binding with a
 * NullPointerException naming its id, so a binding with only some of its views filled is never
 * returned.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemUsedModelYearBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested ConstraintLayout found by id below the root; it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintMoreInfoContainer;

  /**
   * The three image fields come from separate ids and are looked up in the order they are
   * declared.
   */
  @NonNull
  public final ImageView imageGreenChoice;

  @NonNull
  public final ImageView imageMpgIcon;

  @NonNull
  public final ImageView imageRecommended;

  @NonNull
  public final CustomFontTextView textModelYearTitle;

  @NonNull
  public final CustomFontTextView textMpgDescription;

  @NonNull
  public final CustomFontTextView textMpgValue;

  /**
   * Called only from bind, after every lookup has returned a view, so none of the arguments
   * reaching it is null.
   */
  private ListItemUsedModelYearBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintMoreInfoContainer, @NonNull ImageView imageGreenChoice,
      @NonNull ImageView imageMpgIcon, @NonNull ImageView imageRecommended,
      @NonNull CustomFontTextView textModelYearTitle,
      @NonNull CustomFontTextView textMpgDescription, @NonNull CustomFontTextView textMpgValue) {
    this.rootView = rootView;
    this.constraintMoreInfoContainer = constraintMoreInfoContainer;
    this.imageGreenChoice = imageGreenChoice;
    this.imageMpgIcon = imageMpgIcon;
    this.imageRecommended = imageRecommended;
    this.textModelYearTitle = textModelYearTitle;
    this.textMpgDescription = textMpgDescription;
    this.textMpgValue = textMpgValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsedModelYearBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root stays detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsedModelYearBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root comes back rather than parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_used_model_year_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsedModelYearBasicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Labelled block: a failed lookup breaks out of it, skipping the constructor, with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.constraint_more_info_container;
      // findChildViewById returns a value typed by its target, so a view that has this id but is
      // of another class fails with ClassCastException rather than returning null.
      ConstraintLayout constraintMoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintMoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.image_green_choice;
      ImageView imageGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (imageGreenChoice == null) {
        break missingId;
      }

      id = R.id.image_mpg_icon;
      ImageView imageMpgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageMpgIcon == null) {
        break missingId;
      }

      id = R.id.image_recommended;
      ImageView imageRecommended = ViewBindings.findChildViewById(rootView, id);
      if (imageRecommended == null) {
        break missingId;
      }

      id = R.id.text_model_year_title;
      CustomFontTextView textModelYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (textModelYearTitle == null) {
        break missingId;
      }

      id = R.id.text_mpg_description;
      CustomFontTextView textMpgDescription = ViewBindings.findChildViewById(rootView, id);
      if (textMpgDescription == null) {
        break missingId;
      }

      // Last of the seven lookups; once it succeeds, every child is known and control reaches the
      // constructor.
      id = R.id.text_mpg_value;
      CustomFontTextView textMpgValue = ViewBindings.findChildViewById(rootView, id);
      if (textMpgValue == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ListItemUsedModelYearBasicBinding((ConstraintLayout) rootView,
          constraintMoreInfoContainer, imageGreenChoice, imageMpgIcon, imageRecommended,
          textModelYearTitle, textMpgDescription, textMpgValue);
    }
    // For example, if image_mpg_icon were absent, id would still hold that id here, and its
    // resource name would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
