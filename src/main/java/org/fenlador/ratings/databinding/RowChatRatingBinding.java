/*
 * Binds a row_chat_rating row: a RelativeLayout holding a user name, an avatar, a rating radio
 * group with positive and negative buttons, a rating container, and a comment area with add and
 * edit buttons and a message text. bind resolves the ten children in the alphabetical order of
 * their ids and throws on the first one missing, so a layout that lacks several views reports only
 * the earliest in that order. Both inflate overloads lead into bind. The finished binding only
 * stores references and changes no view state.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class RowChatRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * addCommentButton and editCommentButton are typed as TextView, so any TextView subclass with
   * those ids satisfies the lookup.
   */
  @NonNull
  public final TextView addCommentButton;

  @NonNull
  public final View avatarIcon;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView commentMessage;

  @NonNull
  public final TextView editCommentButton;

  /**
   * negativeButton and positiveButton are looked up separately from ratingButtonGroup, and bind
   * does not check that they sit inside it.
   */
  @NonNull
  public final RadioButton negativeButton;

  @NonNull
  public final RadioButton positiveButton;

  @NonNull
  public final RadioGroup ratingButtonGroup;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final CustomFontTextView textUserName;

  private RowChatRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addCommentButton, @NonNull View avatarIcon,
      @NonNull LinearLayout commentLayout, @NonNull TextView commentMessage,
      @NonNull TextView editCommentButton, @NonNull RadioButton negativeButton,
      @NonNull RadioButton positiveButton, @NonNull RadioGroup ratingButtonGroup,
      @NonNull LinearLayout ratingContainer, @NonNull CustomFontTextView textUserName) {
    this.rootView = rootView;
    this.addCommentButton = addCommentButton;
    this.avatarIcon = avatarIcon;
    this.commentLayout = commentLayout;
    this.commentMessage = commentMessage;
    this.editCommentButton = editCommentButton;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.ratingButtonGroup = ratingButtonGroup;
    this.ratingContainer = ratingContainer;
    this.textUserName = textUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached afterwards with addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_chat_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChatRatingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.add_comment_button;
      TextView addCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommentButton == null) {
        break missingId;
      }

      // avatar_icon is accepted as a view of any class, because the lookup only needs a View.
      id = R.id.avatar_icon;
      View avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_message;
      TextView commentMessage = ViewBindings.findChildViewById(rootView, id);
      if (commentMessage == null) {
        break missingId;
      }

      id = R.id.edit_comment_button;
      TextView editCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (editCommentButton == null) {
        break missingId;
      }

      id = R.id.negative_button;
      RadioButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      RadioButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // For example, if both radio buttons exist but rating_button_group does not, the first seven
      // checks pass, id is left at R.id.rating_button_group, and the exception names it.
      id = R.id.rating_button_group;
      RadioGroup ratingButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingButtonGroup == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      CustomFontTextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowChatRatingBinding((RelativeLayout) rootView, addCommentButton, avatarIcon,
          commentLayout, commentMessage, editCommentButton, negativeButton, positiveButton,
          ratingButtonGroup, ratingContainer, textUserName);
    }
    // getResourceName turns the failing integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
