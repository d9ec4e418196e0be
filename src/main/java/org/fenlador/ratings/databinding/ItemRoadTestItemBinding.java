/*
 * Binds the item_road_test_item layout, which exposes seven views under a RelativeLayout root:
 * three FrameLayouts, an expand icon, a header container, a header text and an HTML-capable
 * content text. inflate creates the tree and forwards it to bind. bind looks up the seven children
 * in a fixed order and builds the binding only if all of them are found. A returned instance thus
 * always has every field set. Otherwise bind throws a NullPointerException naming the resource of
 * the first view it could not find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontHtmlTextView;
import org.fenlador.ratings.ui.CustomFontTextView;

/**
 * The fields mirror the layout's ids one for one, so adding or removing an id in the layout must
 * be matched in the fields, the constructor and bind.
 */
public final class ItemRoadTestItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameDummy;

  @NonNull
  public final FrameLayout frameFooter;

  @NonNull
  public final FrameLayout frameShadow;

  @NonNull
  public final ImageView imageExpandIcon;

  @NonNull
  public final LinearLayoutCompat linearHeaderContainer;

  @NonNull
  public final CustomFontTextView textHeader;

  @NonNull
  public final CustomFontHtmlTextView textHtmlContent;

  private ItemRoadTestItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameDummy, @NonNull FrameLayout frameFooter,
      @NonNull FrameLayout frameShadow, @NonNull ImageView imageExpandIcon,
      @NonNull LinearLayoutCompat linearHeaderContainer, @NonNull CustomFontTextView textHeader,
      @NonNull CustomFontHtmlTextView textHtmlContent) {
    this.rootView = rootView;
    this.frameDummy = frameDummy;
    this.frameFooter = frameFooter;
    this.frameShadow = frameShadow;
    this.imageExpandIcon = imageExpandIcon;
    this.linearHeaderContainer = linearHeaderContainer;
    this.textHeader = textHeader;
    this.textHtmlContent = textHtmlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoadTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoadTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets its layout params apply to the root; the manual
    // addView below fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_road_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoadTestItemBinding bind(@NonNull View rootView) {
    // id is set before each of the seven lookups, so after a break it names the first absent view;
    // for example, if frame_shadow is missing, frame_dummy and frame_footer were found, but the
    // message names frame_shadow and the remaining four are not searched.
    int id;
    missingId: {
      id = R.id.frame_dummy;
      FrameLayout frameDummy = ViewBindings.findChildViewById(rootView, id);
      if (frameDummy == null) {
        break missingId;
      }

      id = R.id.frame_footer;
      FrameLayout frameFooter = ViewBindings.findChildViewById(rootView, id);
      if (frameFooter == null) {
        break missingId;
      }

      id = R.id.frame_shadow;
      FrameLayout frameShadow = ViewBindings.findChildViewById(rootView, id);
      if (frameShadow == null) {
        break missingId;
      }

      id = R.id.image_expand_icon;
      ImageView imageExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageExpandIcon == null) {
        break missingId;
      }

      // The header container is bound separately from textHeader, so callers can handle the whole
      // header row, for example for clicks or layout, apart from its text.
      id = R.id.linear_header_container;
      LinearLayoutCompat linearHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearHeaderContainer == null) {
        break missingId;
      }

      id = R.id.text_header;
      CustomFontTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The content view is the custom HTML text type; a plain text view with this id would fail
      // the typed assignment rather than return null.
      id = R.id.text_html_content;
      CustomFontHtmlTextView textHtmlContent = ViewBindings.findChildViewById(rootView, id);
      if (textHtmlContent == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root itself must be a RelativeLayout, or
      // this cast throws.
      return new ItemRoadTestItemBinding((RelativeLayout) rootView, frameDummy, frameFooter,
          frameShadow, imageExpandIcon, linearHeaderContainer, textHeader, textHtmlContent);
    }
    // Resolves the stored id into its resource name so the exception identifies which required
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
