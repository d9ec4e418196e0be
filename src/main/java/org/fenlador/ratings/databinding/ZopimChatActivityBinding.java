/*
 * Binds the chat activity layout: a RelativeLayout root holding a fragment container, a toolbar
 * and a custom-font toolbar title. inflate creates the tree and passes it to bind, which resolves
 * the children by ID in a fixed order. bind throws with the resource name of the first child that
 * is absent.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ZopimChatActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatFragmentContainer;

  /**
   * Refers to the same object as rootView, so rootContainer and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  private ZopimChatActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatFragmentContainer, @NonNull RelativeLayout rootContainer,
      @NonNull Toolbar toolbar, @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.chatFragmentContainer = chatFragmentContainer;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZopimChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZopimChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins the parent through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.zopim_chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZopimChatActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup leaves its ID in id for the message after the block.
      id = R.id.chat_fragment_container;
      FrameLayout chatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentContainer == null) {
        break missingId;
      }

      // The root itself serves as rootContainer, so it needs no lookup and cannot be missing. This
      // cast, like the one on return, throws ClassCastException if the root is another view type.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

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

      return new ZopimChatActivityBinding((RelativeLayout) rootView, chatFragmentContainer,
          rootContainer, toolbar, toolbarTitle);
    }
    // Reached only by a break. The name reported is the first of chat_fragment_container, toolbar
    // and toolbar_title that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
