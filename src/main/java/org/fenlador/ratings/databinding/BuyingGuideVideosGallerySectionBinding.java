/*
 * Binds the videos gallery section: a LinearLayout root holding a CircleIndicator, a
 * RelativeLayout container and a CustomViewPager. The inflate methods create the tree from
 * R.layout.buying_guide_videos_gallery_section and feed the root to bind. bind finds the three
 * children by ID in that order and then calls the private constructor. A lookup that returns null
 * ends binding with an exception that names that child.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomViewPager;

public final class BuyingGuideVideosGallerySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator circleIndicatorVideoGallery;

  @NonNull
  public final RelativeLayout relativeVideoContainer;

  @NonNull
  public final LinearLayout sectionRootLayout;

  /**
   * Typed as CustomViewPager, so the layout's view with this ID must be that class. A view of
   * another type there throws ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final CustomViewPager videoGalleryPager;

  private BuyingGuideVideosGallerySectionBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator circleIndicatorVideoGallery,
      @NonNull RelativeLayout relativeVideoContainer, @NonNull LinearLayout sectionRootLayout,
      @NonNull CustomViewPager videoGalleryPager) {
    this.rootView = rootView;
    this.circleIndicatorVideoGallery = circleIndicatorVideoGallery;
    this.relativeVideoContainer = relativeVideoContainer;
    this.sectionRootLayout = sectionRootLayout;
    this.videoGalleryPager = videoGalleryPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyingGuideVideosGallerySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideVideosGallerySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView that follows does the attaching, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.buying_guide_videos_gallery_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideVideosGallerySectionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // The indicator is looked up first, then the container, then the pager. If only the pager is
    // missing, id is R.id.video_gallery_pager when the block is left, and that is the name
    // reported.
    missingId: {
      id = R.id.circle_indicator_video_gallery;
      CircleIndicator circleIndicatorVideoGallery = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicatorVideoGallery == null) {
        break missingId;
      }

      id = R.id.relative_video_container;
      RelativeLayout relativeVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeVideoContainer == null) {
        break missingId;
      }

      // Root cast; the layout's top element has to be a LinearLayout.
      LinearLayout sectionRootLayout = (LinearLayout) rootView;

      id = R.id.video_gallery_pager;
      CustomViewPager videoGalleryPager = ViewBindings.findChildViewById(rootView, id);
      if (videoGalleryPager == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as sectionRootLayout.
      return new BuyingGuideVideosGallerySectionBinding((LinearLayout) rootView,
          circleIndicatorVideoGallery, relativeVideoContainer, sectionRootLayout, videoGalleryPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
