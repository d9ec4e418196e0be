/*
 * Holds the views of one buying-guide row on the home screen: its name, a preview image and a
 * progress bar. Instances come only from bind, called directly or through either inflate overload.
 * bind throws a NullPointerException naming the first of the three ids it cannot find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemHomeBuyingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyingGuideName;

  @NonNull
  public final ImageView buyingGuidePreviewImageView;

  /**
   * The field name follows the layout's camel-case id progressBar, unlike the snake-case ids of
   * the other two views.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ListItemHomeBuyingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyingGuideName, @NonNull ImageView buyingGuidePreviewImageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buyingGuideName = buyingGuideName;
    this.buyingGuidePreviewImageView = buyingGuidePreviewImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeBuyingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeBuyingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because the addView call below uses it
    // directly.
    View root = inflater.inflate(R.layout.list_item_home_buying_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeBuyingGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.buying_guide_name;
      TextView buyingGuideName = ViewBindings.findChildViewById(rootView, id);
      if (buyingGuideName == null) {
        break missingId;
      }

      // The image is looked up after the name, so if both are missing only buying_guide_name
      // appears in the exception.
      id = R.id.buying_guide_preview_image_view;
      ImageView buyingGuidePreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (buyingGuidePreviewImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point, so every field of the new binding is
      // non-null.
      return new ListItemHomeBuyingGuideBinding((ConstraintLayout) rootView, buyingGuideName,
          buyingGuidePreviewImageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
