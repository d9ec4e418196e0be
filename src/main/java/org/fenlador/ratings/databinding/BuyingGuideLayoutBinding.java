/*
 * Binds the scrolling buying guide screen. Its NestedScrollView root contains a hero image in its
 * own RelativeLayout, title, subtitle, date and intro texts, and a LinearLayout named for the
 * sections. The inflate overloads create the layout and delegate to bind. bind looks up all seven
 * children by id in a fixed order and builds the instance only when each exists. The sections
 * container is exposed as a plain LinearLayout, so callers can add child views to it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * Auto-generated ViewBinding class for buying_guide_layout.xml
 */
public final class BuyingGuideLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot and kept private, so it is read only through that method.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imageHero;

  @NonNull
  public final LinearLayout linearSectionsContainer;

  @NonNull
  public final RelativeLayout relativeHeroContainer;

  @NonNull
  public final CustomFontTextView textArticleDate;

  @NonNull
  public final CustomFontTextView textIntro;

  @NonNull
  public final CustomFontTextView textSubtitle;

  @NonNull
  public final CustomFontTextView textTitle;

  private BuyingGuideLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imageHero, @NonNull LinearLayout linearSectionsContainer,
      @NonNull RelativeLayout relativeHeroContainer, @NonNull CustomFontTextView textArticleDate,
      @NonNull CustomFontTextView textIntro, @NonNull CustomFontTextView textSubtitle,
      @NonNull CustomFontTextView textTitle) {
    this.rootView = rootView;
    this.imageHero = imageHero;
    this.linearSectionsContainer = linearSectionsContainer;
    this.relativeHeroContainer = relativeHeroContainer;
    this.textArticleDate = textArticleDate;
    this.textIntro = textIntro;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The NestedScrollView is the view to attach, and every other field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static BuyingGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached, so the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyingGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.buying_guide_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyingGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Runs seven lookups, image_hero first and text_title last. The first null breaks out with id
    // naming that view, and no later view is searched.
    missingId: {
      id = R.id.image_hero;
      ImageView imageHero = ViewBindings.findChildViewById(rootView, id);
      if (imageHero == null) {
        break missingId;
      }

      id = R.id.linear_sections_container;
      LinearLayout linearSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearSectionsContainer == null) {
        break missingId;
      }

      id = R.id.relative_hero_container;
      RelativeLayout relativeHeroContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeHeroContainer == null) {
        break missingId;
      }

      id = R.id.text_article_date;
      CustomFontTextView textArticleDate = ViewBindings.findChildViewById(rootView, id);
      if (textArticleDate == null) {
        break missingId;
      }

      id = R.id.text_intro;
      CustomFontTextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      CustomFontTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomFontTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a NestedScrollView.
      return new BuyingGuideLayoutBinding((NestedScrollView) rootView, imageHero,
          linearSectionsContainer, relativeHeroContainer, textArticleDate, textIntro, textSubtitle,
          textTitle);
    }
    // Converts the stored id to its resource name for the exception below, for example one ending
    // in id/text_intro when the intro text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
