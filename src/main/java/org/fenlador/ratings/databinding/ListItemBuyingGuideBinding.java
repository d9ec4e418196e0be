/*
 * Binds list_item_buying_guide: a ConstraintLayout root with a Guideline, a hero ImageView, and
 * title and short-text CustomFontTextViews. Either inflate overload hands the new tree to bind.
 * bind finds the four children in field order and throws on the first one absent. The constructor
 * only stores what bind found, so a returned binding always has every field set.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemBuyingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline12dpTop;

  @NonNull
  public final ImageView imageGuideHero;

  @NonNull
  public final CustomFontTextView textShortGuide;

  @NonNull
  public final CustomFontTextView textTitleGuide;

  private ListItemBuyingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline12dpTop, @NonNull ImageView imageGuideHero,
      @NonNull CustomFontTextView textShortGuide, @NonNull CustomFontTextView textTitleGuide) {
    this.rootView = rootView;
    this.guideline12dpTop = guideline12dpTop;
    this.imageGuideHero = imageGuideHero;
    this.textShortGuide = textShortGuide;
    this.textTitleGuide = textTitleGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBuyingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBuyingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, so the root is returned; it is then
    // added only if attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_buying_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBuyingGuideBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups sets which ID the error names. A layout missing both
    // image_guide_hero and text_title_guide reports only image_guide_hero, since the block exits
    // at the first null.
    missingId: {
      id = R.id.guideline_12dp_top;
      // The Guideline is looked up and held like any other child, so removing it from the layout
      // makes bind throw even though it draws nothing.
      Guideline guideline12dpTop = ViewBindings.findChildViewById(rootView, id);
      if (guideline12dpTop == null) {
        break missingId;
      }

      id = R.id.image_guide_hero;
      ImageView imageGuideHero = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideHero == null) {
        break missingId;
      }

      id = R.id.text_short_guide;
      CustomFontTextView textShortGuide = ViewBindings.findChildViewById(rootView, id);
      if (textShortGuide == null) {
        break missingId;
      }

      id = R.id.text_title_guide;
      CustomFontTextView textTitleGuide = ViewBindings.findChildViewById(rootView, id);
      if (textTitleGuide == null) {
        break missingId;
      }

      return new ListItemBuyingGuideBinding((ConstraintLayout) rootView, guideline12dpTop,
          imageGuideHero, textShortGuide, textTitleGuide);
    }
    // The failing int ID is converted to its resource name so the exception identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
