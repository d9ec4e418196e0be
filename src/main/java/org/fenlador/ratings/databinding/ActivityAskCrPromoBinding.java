/*
 * Holds typed references to the views of the activity_ask_cr_promo layout, so callers use fields
 * instead of looking views up by ID. Callers get an instance from an inflate overload, which
 * builds the view tree and passes it to bind, or by calling bind on a tree that is already
 * inflated. bind looks up the thirteen child views in a fixed order and stops at the first one
 * that is absent. If every view is found, bind casts the root to ConstraintLayout and passes it
 * with the children to the private constructor. The fields are final, so a binding keeps the views
 * it found when it was built.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * Implements ViewBinding so that code can call getRoot without knowing the concrete layout. Every
 * public field is non-null once bind returns, because bind checks each one before construction.
 */
@SuppressWarnings("all")
public final class ActivityAskCrPromoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts the incoming view to
   * ConstraintLayout, so a layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CustomFontTextView askCRText;

  @NonNull
  public final CustomFontTextView askCrCanHelpText;

  @NonNull
  public final ImageView askCrPhotoImage;

  @NonNull
  public final ImageView chatImage;

  @NonNull
  public final RecyclerView leftRecycler;

  @NonNull
  public final ConstraintLayout midLayout;

  @NonNull
  public final CustomFontTextView premiumFeatureText;

  @NonNull
  public final CustomFontTextView promoText;

  @NonNull
  public final CustomFontTextView startChatText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null. The constructor only stores references.
   */
  private ActivityAskCrPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CustomFontTextView askCRText,
      @NonNull CustomFontTextView askCrCanHelpText, @NonNull ImageView askCrPhotoImage,
      @NonNull ImageView chatImage, @NonNull RecyclerView leftRecycler,
      @NonNull ConstraintLayout midLayout, @NonNull CustomFontTextView premiumFeatureText,
      @NonNull CustomFontTextView promoText, @NonNull CustomFontTextView startChatText,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.askCRText = askCRText;
    this.askCrCanHelpText = askCrCanHelpText;
    this.askCrPhotoImage = askCrPhotoImage;
    this.chatImage = chatImage;
    this.leftRecycler = leftRecycler;
    this.midLayout = midLayout;
    this.premiumFeatureText = premiumFeatureText;
    this.promoText = promoText;
    this.startChatText = startChatText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
  }

  /**
   * The covariant return type lets callers use the root as a ConstraintLayout without a cast, and
   * each call returns the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes get no parent to resolve
   * against, and nothing is attached.
   */
  @NonNull
  public static ActivityAskCrPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskCrPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root rather than the
    // parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_ask_cr_promo, parent, false);
    // Attaching is done by hand, and only on request. Passing true with a null parent throws
    // NullPointerException, so callers must supply a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, and each lookup searches beneath rootView by ID.
   */
  @NonNull
  public static ActivityAskCrPromoBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing ID.
    // The success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // The lookup order decides which ID is reported when several views are absent. For example,
      // if both appbar and toolbar are missing, the message names appbar, because it is checked
      // first.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ask_CR_text;
      CustomFontTextView askCRText = ViewBindings.findChildViewById(rootView, id);
      if (askCRText == null) {
        break missingId;
      }

      id = R.id.ask_cr_can_help_text;
      CustomFontTextView askCrCanHelpText = ViewBindings.findChildViewById(rootView, id);
      if (askCrCanHelpText == null) {
        break missingId;
      }

      id = R.id.ask_cr_photo_image;
      ImageView askCrPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (askCrPhotoImage == null) {
        break missingId;
      }

      id = R.id.chat_image;
      ImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.left_recycler;
      RecyclerView leftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leftRecycler == null) {
        break missingId;
      }

      id = R.id.mid_layout;
      ConstraintLayout midLayout = ViewBindings.findChildViewById(rootView, id);
      if (midLayout == null) {
        break missingId;
      }

      id = R.id.premium_feature_text;
      CustomFontTextView premiumFeatureText = ViewBindings.findChildViewById(rootView, id);
      if (premiumFeatureText == null) {
        break missingId;
      }

      id = R.id.promo_text;
      CustomFontTextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.start_chat_text;
      CustomFontTextView startChatText = ViewBindings.findChildViewById(rootView, id);
      if (startChatText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Six arguments are
      // CustomFontTextView and two are ImageView, so swapping two of them would compile but bind
      // the wrong views.
      return new ActivityAskCrPromoBinding((ConstraintLayout) rootView, appbar, askCRText,
          askCrCanHelpText, askCrPhotoImage, chatImage, leftRecycler, midLayout, premiumFeatureText,
          promoText, startChatText, toolbar, toolbarTitle, topLayout);
    }
    // Converts the numeric ID into its package:type/name form for the message. getResourceName
    // throws Resources.NotFoundException instead if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
