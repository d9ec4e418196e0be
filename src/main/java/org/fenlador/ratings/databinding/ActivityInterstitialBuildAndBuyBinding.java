/*
 * Holds the eleven required views of the activity_interstitial_build_and_buy layout, whose root is
 * a CustomScrollView. Two of them are CustomFontTextView fields named as buttons; the rest are a
 * logo image and text views for titles, items and bullets. bind looks up all eleven in a fixed
 * order and throws for the first missing one. Both inflate overloads feed the inflated root to
 * bind, and getRoot returns that root.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;
import org.fenlador.ratings.ui.CustomScrollView;

public final class ActivityInterstitialBuildAndBuyBinding implements ViewBinding {
  @NonNull
  private final CustomScrollView rootView;

  @NonNull
  public final CustomFontTextView buttonInterBuildAndBuy;

  @NonNull
  public final CustomFontTextView buttonInterGoBack;

  @NonNull
  public final ImageView imageInterLogo;

  @NonNull
  public final CustomFontTextView textFirstBullet;

  @NonNull
  public final CustomFontTextView textInterFirstItem;

  /**
   * There are first and second title fields but no third, while items and bullets come in threes;
   * bind requires exactly these eleven ids.
   */
  @NonNull
  public final CustomFontTextView textInterFirstTitle;

  @NonNull
  public final CustomFontTextView textInterSecondItem;

  @NonNull
  public final CustomFontTextView textInterSecondTitle;

  @NonNull
  public final CustomFontTextView textInterThirdItem;

  @NonNull
  public final CustomFontTextView textSecondBullet;

  @NonNull
  public final CustomFontTextView textThirdBullet;

  /**
   * Arguments are stored in the order bind finds them; only bind calls this private constructor,
   * so no field is ever null.
   */
  private ActivityInterstitialBuildAndBuyBinding(@NonNull CustomScrollView rootView,
      @NonNull CustomFontTextView buttonInterBuildAndBuy,
      @NonNull CustomFontTextView buttonInterGoBack, @NonNull ImageView imageInterLogo,
      @NonNull CustomFontTextView textFirstBullet, @NonNull CustomFontTextView textInterFirstItem,
      @NonNull CustomFontTextView textInterFirstTitle,
      @NonNull CustomFontTextView textInterSecondItem,
      @NonNull CustomFontTextView textInterSecondTitle,
      @NonNull CustomFontTextView textInterThirdItem,
      @NonNull CustomFontTextView textSecondBullet,
      @NonNull CustomFontTextView textThirdBullet) {
    this.rootView = rootView;
    this.buttonInterBuildAndBuy = buttonInterBuildAndBuy;
    this.buttonInterGoBack = buttonInterGoBack;
    this.imageInterLogo = imageInterLogo;
    this.textFirstBullet = textFirstBullet;
    this.textInterFirstItem = textInterFirstItem;
    this.textInterFirstTitle = textInterFirstTitle;
    this.textInterSecondItem = textInterSecondItem;
    this.textInterSecondTitle = textInterSecondTitle;
    this.textInterThirdItem = textInterThirdItem;
    this.textSecondBullet = textSecondBullet;
    this.textThirdBullet = textThirdBullet;
  }

  @Override
  @NonNull
  public CustomScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterstitialBuildAndBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterstitialBuildAndBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns this layout's root; with true it would
    // return parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_interstitial_build_and_buy, parent, false);
    // parent must be non-null when this is true, since it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterstitialBuildAndBuyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The eleven ids are checked from button_inter_build_and_buy through text_third_bullet in the
    // order below; for example, if text_first_bullet and text_third_bullet are both absent, the
    // three views before text_first_bullet pass and the exception names text_first_bullet.
    missingId: {
      id = R.id.button_inter_build_and_buy;
      CustomFontTextView buttonInterBuildAndBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonInterBuildAndBuy == null) {
        break missingId;
      }

      id = R.id.button_inter_go_back;
      CustomFontTextView buttonInterGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonInterGoBack == null) {
        break missingId;
      }

      id = R.id.image_inter_logo;
      // This is the only lookup typed as ImageView; a view with this id of another type fails the
      // assignment with ClassCastException rather than reaching the null check.
      ImageView imageInterLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageInterLogo == null) {
        break missingId;
      }

      id = R.id.text_first_bullet;
      CustomFontTextView textFirstBullet = ViewBindings.findChildViewById(rootView, id);
      if (textFirstBullet == null) {
        break missingId;
      }

      id = R.id.text_inter_first_item;
      CustomFontTextView textInterFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (textInterFirstItem == null) {
        break missingId;
      }

      id = R.id.text_inter_first_title;
      CustomFontTextView textInterFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInterFirstTitle == null) {
        break missingId;
      }

      id = R.id.text_inter_second_item;
      CustomFontTextView textInterSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (textInterSecondItem == null) {
        break missingId;
      }

      id = R.id.text_inter_second_title;
      CustomFontTextView textInterSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInterSecondTitle == null) {
        break missingId;
      }

      id = R.id.text_inter_third_item;
      CustomFontTextView textInterThirdItem = ViewBindings.findChildViewById(rootView, id);
      if (textInterThirdItem == null) {
        break missingId;
      }

      id = R.id.text_second_bullet;
      CustomFontTextView textSecondBullet = ViewBindings.findChildViewById(rootView, id);
      if (textSecondBullet == null) {
        break missingId;
      }

      id = R.id.text_third_bullet;
      CustomFontTextView textThirdBullet = ViewBindings.findChildViewById(rootView, id);
      if (textThirdBullet == null) {
        break missingId;
      }

      // The root cast requires a CustomScrollView; a different root type throws ClassCastException
      // here, after all eleven lookups have passed.
      return new ActivityInterstitialBuildAndBuyBinding((CustomScrollView) rootView,
          buttonInterBuildAndBuy, buttonInterGoBack, imageInterLogo, textFirstBullet,
          textInterFirstItem, textInterFirstTitle, textInterSecondItem, textInterSecondTitle,
          textInterThirdItem, textSecondBullet, textThirdBullet);
    }
    // Runs only after a break, with id holding the failed lookup's id, which getResourceName turns
    // into the name shown in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
