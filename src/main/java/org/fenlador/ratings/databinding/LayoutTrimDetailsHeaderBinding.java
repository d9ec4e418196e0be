/*
 * Binds the trim details header, a ConstraintLayout holding an overall score view, model and trim
 * descriptions, recommended and green-choice labels with their icons, an info image and a
 * clickable info area. inflate creates the header detached, optionally adds it to parent, and
 * passes it to bind, which looks up all eleven children in declaration order. Any missing child
 * aborts with a NullPointerException naming it. Otherwise the private constructor stores every
 * view in a final field, so the binding keeps pointing at this one view tree.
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
import org.fenlador.ratings.ui.CircleOverallScoreView;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutTrimDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageInfoGreenChoice;

  /**
   * Typed as plain View, so the layout may use any view class under this id and the lookup still
   * succeeds.
   */
  @NonNull
  public final View infoClickableArea;

  @NonNull
  public final CustomFontTextView textTrimHeaderModelDescription;

  @NonNull
  public final CustomFontTextView textTrimHeaderTextGreenChoice;

  @NonNull
  public final CustomFontTextView textTrimHeaderTextRecommended;

  @NonNull
  public final CustomFontTextView textTrimHeaderTrimDescription;

  @NonNull
  public final ImageView trimHeaderIconGreenChoice;

  /**
   * Looked up under its own id, separate from trimHeaderIconGreenChoice, so both views must be
   * present in the layout.
   */
  @NonNull
  public final ImageView trimHeaderIconGreenChoice2;

  @NonNull
  public final ImageView trimHeaderIconRecommended;

  /**
   * Also has an id distinct from trimHeaderIconRecommended. A layout that drops either icon fails
   * in bind.
   */
  @NonNull
  public final ImageView trimHeaderIconRecommended2;

  @NonNull
  public final CircleOverallScoreView trimHeaderOverallScore;

  private LayoutTrimDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageInfoGreenChoice, @NonNull View infoClickableArea,
      @NonNull CustomFontTextView textTrimHeaderModelDescription,
      @NonNull CustomFontTextView textTrimHeaderTextGreenChoice,
      @NonNull CustomFontTextView textTrimHeaderTextRecommended,
      @NonNull CustomFontTextView textTrimHeaderTrimDescription,
      @NonNull ImageView trimHeaderIconGreenChoice, @NonNull ImageView trimHeaderIconGreenChoice2,
      @NonNull ImageView trimHeaderIconRecommended, @NonNull ImageView trimHeaderIconRecommended2,
      @NonNull CircleOverallScoreView trimHeaderOverallScore) {
    this.rootView = rootView;
    this.imageInfoGreenChoice = imageInfoGreenChoice;
    this.infoClickableArea = infoClickableArea;
    this.textTrimHeaderModelDescription = textTrimHeaderModelDescription;
    this.textTrimHeaderTextGreenChoice = textTrimHeaderTextGreenChoice;
    this.textTrimHeaderTextRecommended = textTrimHeaderTextRecommended;
    this.textTrimHeaderTrimDescription = textTrimHeaderTrimDescription;
    this.trimHeaderIconGreenChoice = trimHeaderIconGreenChoice;
    this.trimHeaderIconGreenChoice2 = trimHeaderIconGreenChoice2;
    this.trimHeaderIconRecommended = trimHeaderIconRecommended;
    this.trimHeaderIconRecommended2 = trimHeaderIconRecommended2;
    this.trimHeaderOverallScore = trimHeaderOverallScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrimDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached and calling addView separately keeps the root passed to bind the header
   * itself. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static LayoutTrimDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_trim_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrimDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and read after the block only when a lookup has failed,
    // so it always names the child that ended the search.
    missingId: {
      id = R.id.image_info_green_choice;
      ImageView imageInfoGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoGreenChoice == null) {
        break missingId;
      }

      id = R.id.info_clickable_area;
      View infoClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (infoClickableArea == null) {
        break missingId;
      }

      id = R.id.text_trim_header_model_description;
      CustomFontTextView textTrimHeaderModelDescription = ViewBindings.findChildViewById(rootView, id);
      if (textTrimHeaderModelDescription == null) {
        break missingId;
      }

      id = R.id.text_trim_header_text_green_choice;
      CustomFontTextView textTrimHeaderTextGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (textTrimHeaderTextGreenChoice == null) {
        break missingId;
      }

      id = R.id.text_trim_header_text_recommended;
      CustomFontTextView textTrimHeaderTextRecommended = ViewBindings.findChildViewById(rootView, id);
      if (textTrimHeaderTextRecommended == null) {
        break missingId;
      }

      id = R.id.text_trim_header_trim_description;
      CustomFontTextView textTrimHeaderTrimDescription = ViewBindings.findChildViewById(rootView, id);
      if (textTrimHeaderTrimDescription == null) {
        break missingId;
      }

      id = R.id.trim_header_icon_green_choice;
      ImageView trimHeaderIconGreenChoice = ViewBindings.findChildViewById(rootView, id);
      if (trimHeaderIconGreenChoice == null) {
        break missingId;
      }

      // Example: if the first seven lookups succeed and trim_header_icon_green_choice_2 is absent,
      // the block ends here, the three later ids are never searched, and the message reports this
      // id's name.
      id = R.id.trim_header_icon_green_choice_2;
      ImageView trimHeaderIconGreenChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (trimHeaderIconGreenChoice2 == null) {
        break missingId;
      }

      id = R.id.trim_header_icon_recommended;
      ImageView trimHeaderIconRecommended = ViewBindings.findChildViewById(rootView, id);
      if (trimHeaderIconRecommended == null) {
        break missingId;
      }

      id = R.id.trim_header_icon_recommended_2;
      ImageView trimHeaderIconRecommended2 = ViewBindings.findChildViewById(rootView, id);
      if (trimHeaderIconRecommended2 == null) {
        break missingId;
      }

      // Last of the eleven lookups. Reaching the return below means every field receives a
      // non-null view.
      id = R.id.trim_header_overall_score;
      CircleOverallScoreView trimHeaderOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (trimHeaderOverallScore == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all eleven lookups, so a root of another type with
      // every child present fails here with a ClassCastException rather than the missing-view
      // exception.
      return new LayoutTrimDetailsHeaderBinding((ConstraintLayout) rootView, imageInfoGreenChoice,
          infoClickableArea, textTrimHeaderModelDescription, textTrimHeaderTextGreenChoice,
          textTrimHeaderTextRecommended, textTrimHeaderTrimDescription, trimHeaderIconGreenChoice,
          trimHeaderIconGreenChoice2, trimHeaderIconRecommended, trimHeaderIconRecommended2,
          trimHeaderOverallScore);
    }
    // The name is resolved through the root's resources, so the message shows a readable resource
    // name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
