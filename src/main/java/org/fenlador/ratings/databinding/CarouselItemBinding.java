/*
 * Binds a carousel item: a ConstraintLayout root with the item image, a play icon, a ProgressBar
 * and a title text. The inflate methods create R.layout.carousel_item and pass the root to bind.
 * bind takes the root as constraintContainer and then resolves the four children by ID in order.
 * The constructor only stores references, so each view in the binding is exactly what bind's
 * lookups found.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class CarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout as rootView, taken by casting the root.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView imageCarouselItem;

  @NonNull
  public final ImageView imageIconPlay;

  /**
   * Found by the ID progress below this root, so it is this item's own bar even though the
   * fullscreen item layout uses the same ID.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomFontTextView textVideoItemTitle;

  private CarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull ImageView imageCarouselItem,
      @NonNull ImageView imageIconPlay, @NonNull ProgressBar progress,
      @NonNull CustomFontTextView textVideoItemTitle) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.imageCarouselItem = imageCarouselItem;
    this.imageIconPlay = imageIconPlay;
    this.progress = progress;
    this.textVideoItemTitle = textVideoItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens in the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    missingId: {
      // Taken from the root before any lookup. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException before any missing-child check runs.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      // From here the order is image, play icon, progress, title. The first null leaves id on that
      // view and jumps to the throw.
      id = R.id.image_carousel_item;
      ImageView imageCarouselItem = ViewBindings.findChildViewById(rootView, id);
      if (imageCarouselItem == null) {
        break missingId;
      }

      id = R.id.image_icon_play;
      ImageView imageIconPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageIconPlay == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_video_item_title;
      CustomFontTextView textVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVideoItemTitle == null) {
        break missingId;
      }

      // constraintContainer and rootView are the same ConstraintLayout.
      return new CarouselItemBinding((ConstraintLayout) rootView, constraintContainer,
          imageCarouselItem, imageIconPlay, progress, textVideoItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
