/*
 * Binds fragment_cars_makes_types: two FrameLayout containers, a Switch and two tab texts under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind resolves the five
 * children by id in field order and either builds the holder or throws NullPointerException with
 * the resource name of the first one missing. The holder stores references only and wires no tab
 * clicks or switch listener.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class FragmentCarsMakesTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameCarsListsContainer;

  @NonNull
  public final FrameLayout frameMakesTypesHeader;

  @NonNull
  public final Switch switchCarsList;

  @NonNull
  public final CustomFontTextView textTabByBrand;

  @NonNull
  public final CustomFontTextView textTabByType;

  /**
   * The two FrameLayout and the two CustomFontTextView parameters share types, so the order here
   * must match the call in bind or the containers and tabs would be silently swapped.
   */
  private FragmentCarsMakesTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameCarsListsContainer, @NonNull FrameLayout frameMakesTypesHeader,
      @NonNull Switch switchCarsList, @NonNull CustomFontTextView textTabByBrand,
      @NonNull CustomFontTextView textTabByType) {
    this.rootView = rootView;
    this.frameCarsListsContainer = frameCarsListsContainer;
    this.frameMakesTypesHeader = frameMakesTypesHeader;
    this.switchCarsList = switchCarsList;
    this.textTabByBrand = textTabByBrand;
    this.textTabByType = textTabByType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarsMakesTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarsMakesTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent set layout parameters. A true attachToParent
    // then adds the tree with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cars_makes_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarsMakesTypesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // E.g. with the Switch and both tabs missing, only switch_cars_list is reported, since it is
    // the third check and the first of those to fail.
    missingId: {
      id = R.id.frame_cars_lists_container;
      FrameLayout frameCarsListsContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameCarsListsContainer == null) {
        break missingId;
      }

      id = R.id.frame_makes_types_header;
      FrameLayout frameMakesTypesHeader = ViewBindings.findChildViewById(rootView, id);
      if (frameMakesTypesHeader == null) {
        break missingId;
      }

      id = R.id.switch_cars_list;
      Switch switchCarsList = ViewBindings.findChildViewById(rootView, id);
      if (switchCarsList == null) {
        break missingId;
      }

      id = R.id.text_tab_by_brand;
      CustomFontTextView textTabByBrand = ViewBindings.findChildViewById(rootView, id);
      if (textTabByBrand == null) {
        break missingId;
      }

      id = R.id.text_tab_by_type;
      CustomFontTextView textTabByType = ViewBindings.findChildViewById(rootView, id);
      if (textTabByType == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a root other than a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentCarsMakesTypesBinding((ConstraintLayout) rootView, frameCarsListsContainer,
          frameMakesTypesHeader, switchCarsList, textTabByBrand, textTabByType);
    }
    // The message gives the full resource name of the failing id, for example one ending in
    // id/text_tab_by_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
