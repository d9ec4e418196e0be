/*
 * Binds the fullscreen carousel item: a RelativeLayout root holding a PhotoView for the image and
 * a ProgressBar. inflate creates R.layout.carousel_item_fullscreen and hands the root to bind.
 * bind resolves the two children and builds the binding, throwing if either is missing.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import org.fenlador.ratings.R;

public final class CarouselItemFullscreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as PhotoView, so the view at image_carousel_item in this layout must be a PhotoView.
   * The same ID in the carousel item binding is a plain ImageView, so the two bindings are not
   * interchangeable.
   */
  @NonNull
  public final PhotoView imageCarouselItem;

  @NonNull
  public final ProgressBar progress;

  private CarouselItemFullscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView imageCarouselItem, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.imageCarouselItem = imageCarouselItem;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselItemFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselItemFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the optional addView below attaches, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.carousel_item_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemFullscreenBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // Lookup order is image, then progress bar. The first null leaves id pointing at that view and
    // jumps to the throw below.
    missingId: {
      id = R.id.image_carousel_item;
      PhotoView imageCarouselItem = ViewBindings.findChildViewById(rootView, id);
      if (imageCarouselItem == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after both children are found. A wrong root
      // type therefore surfaces as ClassCastException instead of the missing-view message.
      return new CarouselItemFullscreenBinding((RelativeLayout) rootView, imageCarouselItem,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
