/*
 * Wraps the list_item_used_model_year_owner_reviews layout: a ConstraintLayout root with two
 * FrameLayout dividers, three ImageViews, a title CustomFontTextView and two included rows. Each
 * row is wrapped by ListItemRatingBinding. inflate creates the tree and hands it to bind. bind
 * finds each child once by id in a fixed order, wraps each included row in its own nested binding
 * as soon as it is found, and passes everything to the private constructor. The first id that is
 * not found ends binding with a NullPointerException naming that id.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemUsedModelYearOwnerReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Divider views looked up by their own ids; each is a FrameLayout distinct from the root.
   */
  @NonNull
  public final FrameLayout frameReliabilityDivider;

  @NonNull
  public final FrameLayout frameSatisfactionDivider;

  @NonNull
  public final ImageView imageReviewsReliabilityIcon;

  @NonNull
  public final ImageView imageReviewsSatisfactionIcon;

  @NonNull
  public final ImageView imageReviewsTitleIcon;

  /**
   * Nested binding built from the view at include_reliability_row. The satisfaction row below uses
   * the same binding class and is told apart only by its include id.
   */
  @NonNull
  public final ListItemRatingBinding includeReliabilityRow;

  @NonNull
  public final ListItemRatingBinding includeSatisfactionRow;

  @NonNull
  public final CustomFontTextView textOwnerReviewsTitle;

  /**
   * Called only by bind once all eight lookups have returned views, so every argument is non-null.
   */
  private ListItemUsedModelYearOwnerReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameReliabilityDivider,
      @NonNull FrameLayout frameSatisfactionDivider,
      @NonNull ImageView imageReviewsReliabilityIcon,
      @NonNull ImageView imageReviewsSatisfactionIcon, @NonNull ImageView imageReviewsTitleIcon,
      @NonNull ListItemRatingBinding includeReliabilityRow,
      @NonNull ListItemRatingBinding includeSatisfactionRow,
      @NonNull CustomFontTextView textOwnerReviewsTitle) {
    this.rootView = rootView;
    this.frameReliabilityDivider = frameReliabilityDivider;
    this.frameSatisfactionDivider = frameSatisfactionDivider;
    this.imageReviewsReliabilityIcon = imageReviewsReliabilityIcon;
    this.imageReviewsSatisfactionIcon = imageReviewsSatisfactionIcon;
    this.imageReviewsTitleIcon = imageReviewsTitleIcon;
    this.includeReliabilityRow = includeReliabilityRow;
    this.includeSatisfactionRow = includeSatisfactionRow;
    this.textOwnerReviewsTitle = textOwnerReviewsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsedModelYearOwnerReviewsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUsedModelYearOwnerReviewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root, not parent, is passed to bind; attaching
    // by hand needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_used_model_year_owner_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUsedModelYearOwnerReviewsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Labelled block: each failed lookup breaks out of it, which skips the constructor and leaves
    // id set to the missing view.
    missingId: {
      id = R.id.frame_reliability_divider;
      // The lookup's result is typed by its target, so a view with this id but of another class
      // fails with ClassCastException instead of null.
      FrameLayout frameReliabilityDivider = ViewBindings.findChildViewById(rootView, id);
      if (frameReliabilityDivider == null) {
        break missingId;
      }

      id = R.id.frame_satisfaction_divider;
      FrameLayout frameSatisfactionDivider = ViewBindings.findChildViewById(rootView, id);
      if (frameSatisfactionDivider == null) {
        break missingId;
      }

      id = R.id.image_reviews_reliability_icon;
      ImageView imageReviewsReliabilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageReviewsReliabilityIcon == null) {
        break missingId;
      }

      id = R.id.image_reviews_satisfaction_icon;
      ImageView imageReviewsSatisfactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageReviewsSatisfactionIcon == null) {
        break missingId;
      }

      id = R.id.image_reviews_title_icon;
      ImageView imageReviewsTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageReviewsTitleIcon == null) {
        break missingId;
      }

      id = R.id.include_reliability_row;
      // For an include, the lookup yields the root of the included layout, which is then wrapped
      // before the next id is tried.
      View includeReliabilityRow = ViewBindings.findChildViewById(rootView, id);
      if (includeReliabilityRow == null) {
        break missingId;
      }
      // Built only after the row view was found, so ListItemRatingBinding.bind is never handed
      // null here.
      ListItemRatingBinding binding_includeReliabilityRow = ListItemRatingBinding.bind(includeReliabilityRow);

      id = R.id.include_satisfaction_row;
      View includeSatisfactionRow = ViewBindings.findChildViewById(rootView, id);
      if (includeSatisfactionRow == null) {
        break missingId;
      }
      // Second nested binding of the same class; its views come from the include_satisfaction_row
      // subtree, not from the reliability row.
      ListItemRatingBinding binding_includeSatisfactionRow = ListItemRatingBinding.bind(includeSatisfactionRow);

      // Last lookup; when it succeeds, all eight children are known and the binding is created.
      id = R.id.text_owner_reviews_title;
      CustomFontTextView textOwnerReviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOwnerReviewsTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ListItemUsedModelYearOwnerReviewsBinding((ConstraintLayout) rootView,
          frameReliabilityDivider, frameSatisfactionDivider, imageReviewsReliabilityIcon,
          imageReviewsSatisfactionIcon, imageReviewsTitleIcon, binding_includeReliabilityRow,
          binding_includeSatisfactionRow, textOwnerReviewsTitle);
    }
    // Reached only by a break; for example, a missing include_satisfaction_row leaves that id in
    // id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
