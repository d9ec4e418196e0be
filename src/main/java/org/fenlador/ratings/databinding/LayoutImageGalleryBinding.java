/*
 * Holds typed references to the image gallery layout: the root ConstraintLayout, a drop-down icon,
 * a paging gallery, its pager indicator and a spinner. Both inflate methods pass the inflated root
 * to bind, which can also wrap an existing view. bind checks the four child ids in order and
 * either builds the instance or throws with the resource name of the first one missing. The
 * gallery content field and the root field end up as the same view object.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CarsTextPagerIndicator;
import org.fenlador.ratings.ui.VelocityViewPager;

public final class LayoutImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintGalleryContent;

  @NonNull
  public final ImageView imageDropDownIcon;

  @NonNull
  public final VelocityViewPager pagerGallery;

  @NonNull
  public final CarsTextPagerIndicator pagerIndicator;

  @NonNull
  public final Spinner spinner;

  private LayoutImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintGalleryContent, @NonNull ImageView imageDropDownIcon,
      @NonNull VelocityViewPager pagerGallery, @NonNull CarsTextPagerIndicator pagerIndicator,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.constraintGalleryContent = constraintGalleryContent;
    this.imageDropDownIcon = imageDropDownIcon;
    this.pagerGallery = pagerGallery;
    this.pagerIndicator = pagerIndicator;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout root, not the parent, so bind gets the view it
    // expects. A true attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageGalleryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    missingId: {
      // The gallery content is the root itself, so it takes no lookup and cannot be missing. The
      // cast throws ClassCastException if the root is another type.
      ConstraintLayout constraintGalleryContent = (ConstraintLayout) rootView;

      id = R.id.image_drop_down_icon;
      ImageView imageDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDropDownIcon == null) {
        break missingId;
      }

      id = R.id.pager_gallery;
      VelocityViewPager pagerGallery = ViewBindings.findChildViewById(rootView, id);
      if (pagerGallery == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      CarsTextPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new LayoutImageGalleryBinding((ConstraintLayout) rootView, constraintGalleryContent,
          imageDropDownIcon, pagerGallery, pagerIndicator, spinner);
    }
    // Reached only through a break. For example, with the spinner absent but the first three views
    // found, id is R.id.spinner and the message ends in id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
