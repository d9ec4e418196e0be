/*
 * Binds the layout_car_recall_notice_basics layout to four CustomFontTextView children, found by
 * ids for component description, consequence summary, creation date and model year. Both inflate
 * overloads create the layout and pass its root to bind. bind resolves each child in a fixed order
 * and builds the binding only when all four are present. A missing child ends binding with a
 * NullPointerException that names its resource id.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutCarRecallNoticeBasicsBinding implements ViewBinding {
  /**
   * Root of the layout; bind requires it to be a ConstraintLayout, and getRoot returns this exact
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView textRecallComponentDescription;

  @NonNull
  public final CustomFontTextView textRecallConsequenceSummary;

  @NonNull
  public final CustomFontTextView textRecallCreationDate;

  @NonNull
  public final CustomFontTextView textRecallModelYear;

  /**
   * Private, so instances come only from bind, which passes the constructor views it has already
   * checked for null.
   */
  private LayoutCarRecallNoticeBasicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView textRecallComponentDescription,
      @NonNull CustomFontTextView textRecallConsequenceSummary,
      @NonNull CustomFontTextView textRecallCreationDate,
      @NonNull CustomFontTextView textRecallModelYear) {
    this.rootView = rootView;
    this.textRecallComponentDescription = textRecallComponentDescription;
    this.textRecallConsequenceSummary = textRecallConsequenceSummary;
    this.textRecallCreationDate = textRecallCreationDate;
    this.textRecallModelYear = textRecallModelYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarRecallNoticeBasicsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the result is unattached and its root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarRecallNoticeBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attachToRoot is false, so the returned view is the
    // layout root, never the parent; attaching is left to the step below.
    View root = inflater.inflate(R.layout.layout_car_recall_notice_basics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarRecallNoticeBasicsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the break leaves id holding the failing view's
    // id. The search order is component description, consequence summary, creation date, model
    // year; if only model year is missing, the first three are found and the message names
    // text_recall_model_year.
    missingId: {
      id = R.id.text_recall_component_description;
      CustomFontTextView textRecallComponentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textRecallComponentDescription == null) {
        break missingId;
      }

      id = R.id.text_recall_consequence_summary;
      CustomFontTextView textRecallConsequenceSummary = ViewBindings.findChildViewById(rootView, id);
      if (textRecallConsequenceSummary == null) {
        break missingId;
      }

      id = R.id.text_recall_creation_date;
      CustomFontTextView textRecallCreationDate = ViewBindings.findChildViewById(rootView, id);
      if (textRecallCreationDate == null) {
        break missingId;
      }

      id = R.id.text_recall_model_year;
      CustomFontTextView textRecallModelYear = ViewBindings.findChildViewById(rootView, id);
      if (textRecallModelYear == null) {
        break missingId;
      }

      // ClassCastException results here if the root is not a ConstraintLayout.
      return new LayoutCarRecallNoticeBasicsBinding((ConstraintLayout) rootView,
          textRecallComponentDescription, textRecallConsequenceSummary, textRecallCreationDate,
          textRecallModelYear);
    }
    // getResourceName yields the package:type/name form of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
