/*
 * Binds list_item_model_details_basic. bind finds two CustomFontTextView children under a
 * ConstraintLayout root, one for the MSRP and one for the name, and hands them to the private
 * constructor. The inflate overloads both end in bind.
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

/**
 * List item view showing basic model details: name and MSRP.
 */
public final class ListItemModelDetailsBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id text_model_details_msrp.
   */
  @NonNull
  public final CustomFontTextView textModelDetailsMsrp;

  /**
   * Filled from the view with id text_model_details_name.
   */
  @NonNull
  public final CustomFontTextView textModelDetailsName;

  /**
   * Both text parameters have the same type, so swapping them at the call in bind would compile
   * but show each value in the other's view.
   */
  private ListItemModelDetailsBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView textModelDetailsMsrp,
      @NonNull CustomFontTextView textModelDetailsName) {
    this.rootView = rootView;
    this.textModelDetailsMsrp = textModelDetailsMsrp;
    this.textModelDetailsName = textModelDetailsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModelDetailsBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's own root; when attachToParent is
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_model_details_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsBasicBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out on the first null lookup: msrp is checked before name, so if both are missing
    // only text_model_details_msrp is reported.
    missingId: {
      id = R.id.text_model_details_msrp;
      CustomFontTextView textModelDetailsMsrp = ViewBindings.findChildViewById(rootView, id);
      if (textModelDetailsMsrp == null) {
        break missingId;
      }

      id = R.id.text_model_details_name;
      CustomFontTextView textModelDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (textModelDetailsName == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root class throws ClassCastException
      // here.
      return new ListItemModelDetailsBasicBinding((ConstraintLayout) rootView,
          textModelDetailsMsrp, textModelDetailsName);
    }
    // Reached only by a break; the id is turned into its resource name so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
