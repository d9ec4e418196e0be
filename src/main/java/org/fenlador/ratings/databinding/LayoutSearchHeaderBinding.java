/*
 * Binds the search header layout: the menu icon, logo, browse link, search text, welcome title and
 * background view. inflate attaches the inflated layout to the caller's parent and then binds
 * parent itself, so getRoot returns the caller's container, not a view of the layout. bind stops
 * at the first of the six views it cannot find.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class LayoutSearchHeaderBinding implements ViewBinding {
  /**
   * Typed only as View, because it is whatever container was passed to inflate or bind; no cast is
   * made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textBrowseLink;

  @NonNull
  public final TextView textSearch;

  @NonNull
  public final TextView textWelcomeTitle;

  @NonNull
  public final View upBackground;

  private LayoutSearchHeaderBinding(@NonNull View rootView, @NonNull ImageView iconMenu,
      @NonNull ImageView imageLogo, @NonNull TextView textBrowseLink,
      @NonNull TextView textSearch, @NonNull TextView textWelcomeTitle,
      @NonNull View upBackground) {
    this.rootView = rootView;
    this.iconMenu = iconMenu;
    this.imageLogo = imageLogo;
    this.textBrowseLink = textBrowseLink;
    this.textSearch = textSearch;
    this.textWelcomeTitle = textWelcomeTitle;
    this.upBackground = upBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attachToParent switch and no parent-free overload. parent must be non-null, and a null
   * one is rejected by name before anything is inflated.
   */
  @NonNull
  public static LayoutSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_search_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_menu;
      ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_browse_link;
      TextView textBrowseLink = ViewBindings.findChildViewById(rootView, id);
      if (textBrowseLink == null) {
        break missingId;
      }

      id = R.id.text_search;
      TextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      id = R.id.text_welcome_title;
      TextView textWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.up_background;
      View upBackground = ViewBindings.findChildViewById(rootView, id);
      if (upBackground == null) {
        break missingId;
      }

      // rootView is passed through unchanged, so getRoot returns exactly the view bind was given.
      return new LayoutSearchHeaderBinding(rootView, iconMenu, imageLogo, textBrowseLink,
          textSearch, textWelcomeTitle, upBackground);
    }
    // Example: with every view found except text_search, id holds R.id.text_search and the message
    // ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
