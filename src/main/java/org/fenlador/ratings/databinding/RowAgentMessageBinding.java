/*
 * Binds a row_agent_message row: a RelativeLayout holding the agent's name in a custom-font text
 * view, an avatar, a FrameLayout placeholder and a LinearLayout of options. bind resolves the four
 * children in a fixed order (agent_name, avatar_icon, message_placeholder, options_container) and
 * stops at the first missing one. Because the placeholder and options container are typed as
 * layouts, callers can use ViewGroup methods on them without casting.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class RowAgentMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView agentName;

  /**
   * This field is typed only as View, so a view of any class with the avatar_icon id satisfies the
   * lookup.
   */
  @NonNull
  public final View avatarIcon;

  @NonNull
  public final FrameLayout messagePlaceholder;

  @NonNull
  public final LinearLayout optionsContainer;

  private RowAgentMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView agentName, @NonNull View avatarIcon,
      @NonNull FrameLayout messagePlaceholder, @NonNull LinearLayout optionsContainer) {
    this.rootView = rootView;
    this.agentName = agentName;
    this.avatarIcon = avatarIcon;
    this.messagePlaceholder = messagePlaceholder;
    this.optionsContainer = optionsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached afterwards with addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_agent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgentMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.agent_name;
      CustomFontTextView agentName = ViewBindings.findChildViewById(rootView, id);
      if (agentName == null) {
        break missingId;
      }

      id = R.id.avatar_icon;
      View avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.message_placeholder;
      FrameLayout messagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaceholder == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowAgentMessageBinding((RelativeLayout) rootView, agentName, avatarIcon,
          messagePlaceholder, optionsContainer);
    }
    // If agent_name and avatar_icon are found but message_placeholder is not, id still holds
    // R.id.message_placeholder, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
