/*
 * Holds typed references to the views of the list_item_home_product row so callers can fill in a
 * product without repeated id lookups. Either inflate overload builds the layout and passes the
 * new view to bind. bind can also be called on a view inflated elsewhere. It looks up thirteen
 * child views by id, throws if any is missing, and otherwise hands them all to the private
 * constructor. Every field is final and set once, so a binding stays tied to the one view tree it
 * was built from.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CircleOverallScoreView;

public final class ListItemHomeProductBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to ConstraintLayout, so a layout with any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleOverallScoreView circleOverallScore;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility setting is applied to the views
   * it references in the layout.
   */
  @NonNull
  public final Group groupLock;

  @NonNull
  public final Group groupVerdict;

  @NonNull
  public final ImageView imageGreenChoice;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final ImageView imageProductVerdict;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final TextView textBrandName;

  @NonNull
  public final TextView textModelInTestLabel;

  @NonNull
  public final TextView textModelName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textProductVerdict;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLockedOverallScore;

  /**
   * Called only from bind, after every lookup has returned non-null, which is what keeps each
   * field non-null as annotated.
   */
  private ListItemHomeProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleOverallScoreView circleOverallScore, @NonNull Group groupLock,
      @NonNull Group groupVerdict, @NonNull ImageView imageGreenChoice,
      @NonNull ImageView imageLock, @NonNull ImageView imageProductVerdict,
      @NonNull ImageView imageThumbnail, @NonNull TextView textBrandName,
      @NonNull TextView textModelInTestLabel, @NonNull TextView textModelName,
      @NonNull TextView textPrice, @NonNull TextView textProductVerdict,
      @NonNull View viewLockedOverallScore) {
    this.rootView = rootView;
    this.circleOverallScore = circleOverallScore;
    this.groupLock = groupLock;
    this.groupVerdict = groupVerdict;
    this.imageGreenChoice = imageGreenChoice;
    this.imageLock = imageLock;
    this.imageProductVerdict = imageProductVerdict;
    this.imageThumbnail = imageThumbnail;
    this.textBrandName = textBrandName;
    this.textModelInTestLabel = textModelInTestLabel;
    this.textModelName = textModelName;
    this.textPrice = textPrice;
    this.textProductVerdict = textProductVerdict;
    this.viewLockedOverallScore = viewLockedOverallScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent; the parent is used only to build layout params. Attaching then happens
    // separately, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_home_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeProductBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message.
    int id;
    // Each lookup breaks out of this block on a null result, and reaching the return means all
    // thirteen views were found. Because the lookups run in a fixed order, only the first missing
    // view in that order is reported: if image_lock and text_price are both absent, the message
    // names image_lock.
    missingId: {
      id = R.id.circle_overall_score;
      CircleOverallScoreView circleOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (circleOverallScore == null) {
        break missingId;
      }

      id = R.id.group_lock;
      Group groupLock = ViewBindings.findChildViewById(rootView, id);
      if (groupLock == null) {
        break missingId;
      }

      id = R.id.group_verdict;
      Group groupVerdict = ViewBindings.findChildViewById(rootView, id);
      if (groupVerdict == null) {
        break missingId;
      }

      id = R.id.image_green_choice;
      ImageView imageGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (imageGreenChoice == null) {
        break missingId;
      }

      id = R.id.image_lock;
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.image_product_verdict;
      ImageView imageProductVerdict = ViewBindings.findChildViewById(rootView, id);
      if (imageProductVerdict == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.text_brand_name;
      TextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      id = R.id.text_model_in_test_label;
      TextView textModelInTestLabel = ViewBindings.findChildViewById(rootView, id);
      if (textModelInTestLabel == null) {
        break missingId;
      }

      id = R.id.text_model_name;
      TextView textModelName = ViewBindings.findChildViewById(rootView, id);
      if (textModelName == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_product_verdict;
      TextView textProductVerdict = ViewBindings.findChildViewById(rootView, id);
      if (textProductVerdict == null) {
        break missingId;
      }

      id = R.id.view_locked_overall_score;
      View viewLockedOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (viewLockedOverallScore == null) {
        break missingId;
      }

      // The found views are passed in the constructor's parameter order; several share a type, so
      // a swapped argument would still compile but bind the wrong view.
      return new ListItemHomeProductBinding((ConstraintLayout) rootView, circleOverallScore,
          groupLock, groupVerdict, imageGreenChoice, imageLock, imageProductVerdict, imageThumbnail,
          textBrandName, textModelInTestLabel, textModelName, textPrice, textProductVerdict,
          viewLockedOverallScore);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
