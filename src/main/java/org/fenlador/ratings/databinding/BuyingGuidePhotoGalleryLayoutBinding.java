/*
 * Holds typed references to the views of the photo gallery layout. The two inflate methods build
 * the view tree from R.layout.buying_guide_photo_gallery_layout and pass its root to bind. bind
 * looks up each required child by ID and hands them all to the private constructor. bind is the
 * only place views are resolved, so a root inflated elsewhere can also be bound with it. Every
 * field is final and set once. If any of the six looked-up children is missing, bind throws
 * instead of returning a partial binding.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class BuyingGuidePhotoGalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final ViewPager pagerPhotoGallery;

  /**
   * Points at the same LinearLayout as rootView, because bind takes it from the root by cast
   * rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout sectionRootLayout;

  @NonNull
  public final CustomFontTextView textGalleryItemCaption;

  @NonNull
  public final CustomFontTextView textGalleryItemDescription;

  @NonNull
  public final CustomFontTextView textGalleryItemTitle;

  @NonNull
  public final CustomFontTextView textGalleryItemsCounter;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument is
   * ever null here.
   */
  private BuyingGuidePhotoGalleryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator circleIndicator, @NonNull ViewPager pagerPhotoGallery,
      @NonNull LinearLayout sectionRootLayout, @NonNull CustomFontTextView textGalleryItemCaption,
      @NonNull CustomFontTextView textGalleryItemDescription,
      @NonNull CustomFontTextView textGalleryItemTitle,
      @NonNull CustomFontTextView textGalleryItemsCounter) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.pagerPhotoGallery = pagerPhotoGallery;
    this.sectionRootLayout = sectionRootLayout;
    this.textGalleryItemCaption = textGalleryItemCaption;
    this.textGalleryItemDescription = textGalleryItemDescription;
    this.textGalleryItemTitle = textGalleryItemTitle;
    this.textGalleryItemsCounter = textGalleryItemsCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuidePhotoGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root gets layout params that suit it. Attaching is
   * done separately by addView, so parent must not be null when attachToParent is true.
   */
  @NonNull
  public static BuyingGuidePhotoGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buying_guide_photo_gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuidePhotoGalleryLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it and skips the
    // constructor. Lookups run in field order, so when several views are missing only the first is
    // reported; for example, a layout lacking both the pager and the title names
    // pager_photo_gallery.
    missingId: {
      id = R.id.circle_indicator;
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.pager_photo_gallery;
      ViewPager pagerPhotoGallery = ViewBindings.findChildViewById(rootView, id);
      if (pagerPhotoGallery == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout. Any other type throws
      // ClassCastException here, before the remaining four lookups run.
      LinearLayout sectionRootLayout = (LinearLayout) rootView;

      id = R.id.text_gallery_item_caption;
      CustomFontTextView textGalleryItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (textGalleryItemCaption == null) {
        break missingId;
      }

      id = R.id.text_gallery_item_description;
      CustomFontTextView textGalleryItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (textGalleryItemDescription == null) {
        break missingId;
      }

      id = R.id.text_gallery_item_title;
      CustomFontTextView textGalleryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGalleryItemTitle == null) {
        break missingId;
      }

      id = R.id.text_gallery_items_counter;
      CustomFontTextView textGalleryItemsCounter = ViewBindings.findChildViewById(rootView, id);
      if (textGalleryItemsCounter == null) {
        break missingId;
      }

      return new BuyingGuidePhotoGalleryLayoutBinding((LinearLayout) rootView, circleIndicator,
          pagerPhotoGallery, sectionRootLayout, textGalleryItemCaption, textGalleryItemDescription,
          textGalleryItemTitle, textGalleryItemsCounter);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry, so the exception
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
