/*
 * Binds the buying-guide section of the home screen. It holds labels, a star and bottom text, a
 * progress bar, a list of guides, two ConstraintLayout groups for online and offline content, and
 * a nested text-banner layout used as an empty view. bind finds nine children in a fixed order.
 * The empty view is found as a plain View and then passed to LayoutTextBannerBinding.bind, so this
 * field holds that nested binding. Any missing child stops binding and throws with that child's
 * id.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemHomeBuyingGuideSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bgSubtitle;

  @NonNull
  public final TextView crHomeBgBottomText;

  @NonNull
  public final TextView crHomeStar;

  /**
   * Holds the binding built from the empty_view child, not the child view itself.
   */
  @NonNull
  public final LayoutTextBannerBinding emptyView;

  /**
   * A Group sets the visibility of the views it references inside the ConstraintLayout, so showing
   * or hiding one of these two switches a whole online or offline part of the section.
   */
  @NonNull
  public final Group offlineBuyingGuideGroup;

  @NonNull
  public final Group onlineBuyingGuideGroup;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerBuyingGuides;

  @NonNull
  public final TextView textBuyingGuidesLabel;

  private ListItemHomeBuyingGuideSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bgSubtitle, @NonNull TextView crHomeBgBottomText,
      @NonNull TextView crHomeStar, @NonNull LayoutTextBannerBinding emptyView,
      @NonNull Group offlineBuyingGuideGroup, @NonNull Group onlineBuyingGuideGroup,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerBuyingGuides,
      @NonNull TextView textBuyingGuidesLabel) {
    this.rootView = rootView;
    this.bgSubtitle = bgSubtitle;
    this.crHomeBgBottomText = crHomeBgBottomText;
    this.crHomeStar = crHomeStar;
    this.emptyView = emptyView;
    this.offlineBuyingGuideGroup = offlineBuyingGuideGroup;
    this.onlineBuyingGuideGroup = onlineBuyingGuideGroup;
    this.progress = progress;
    this.recyclerBuyingGuides = recyclerBuyingGuides;
    this.textBuyingGuidesLabel = textBuyingGuidesLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeBuyingGuideSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeBuyingGuideSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_home_buying_guide_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeBuyingGuideSectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.bg_subtitle;
      TextView bgSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bgSubtitle == null) {
        break missingId;
      }

      id = R.id.cr_home_bg_bottom_text;
      TextView crHomeBgBottomText = ViewBindings.findChildViewById(rootView, id);
      if (crHomeBgBottomText == null) {
        break missingId;
      }

      id = R.id.cr_home_star;
      TextView crHomeStar = ViewBindings.findChildViewById(rootView, id);
      if (crHomeStar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Fetched as a plain View; its contents are handled by the nested bind on the next step, not
      // here.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception from the banner's bind appears
      // before a later missing id, such as progress, could be reported.
      LayoutTextBannerBinding binding_emptyView = LayoutTextBannerBinding.bind(emptyView);

      // The offline group is checked before the online one, so with both groups missing the
      // message names offline_buying_guide_group.
      id = R.id.offline_buying_guide_group;
      Group offlineBuyingGuideGroup = ViewBindings.findChildViewById(rootView, id);
      if (offlineBuyingGuideGroup == null) {
        break missingId;
      }

      id = R.id.online_buying_guide_group;
      Group onlineBuyingGuideGroup = ViewBindings.findChildViewById(rootView, id);
      if (onlineBuyingGuideGroup == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_buying_guides;
      RecyclerView recyclerBuyingGuides = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBuyingGuides == null) {
        break missingId;
      }

      id = R.id.text_buying_guides_label;
      TextView textBuyingGuidesLabel = ViewBindings.findChildViewById(rootView, id);
      if (textBuyingGuidesLabel == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw emptyView, so the section's emptyView field
      // holds binding_emptyView.
      return new ListItemHomeBuyingGuideSectionBinding((ConstraintLayout) rootView, bgSubtitle,
          crHomeBgBottomText, crHomeStar, binding_emptyView, offlineBuyingGuideGroup,
          onlineBuyingGuideGroup, progress, recyclerBuyingGuides, textBuyingGuidesLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
