/*
 * Wraps the recall-alert list row so callers reach its icon, learn-more text and title directly
 * instead of looking each one up again. A binding comes either from inflate, which builds the row
 * from its layout and hands the root to bind, or from bind on a view that already exists. bind
 * resolves every child once and fails fast with a NullPointerException naming the first missing
 * ID, so a constructed binding holds no null fields.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemCarRecallAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child: bind assigns the root itself here, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintRecallsContainer;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final CustomFontTextView textLearnMore;

  @NonNull
  public final CustomFontTextView textRecallsAlertTitle;

  private ListItemCarRecallAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRecallsContainer, @NonNull ImageView imageIcon,
      @NonNull CustomFontTextView textLearnMore, @NonNull CustomFontTextView textRecallsAlertTitle) {
    this.rootView = rootView;
    this.constraintRecallsContainer = constraintRecallsContainer;
    this.imageIcon = imageIcon;
    this.textLearnMore = textLearnMore;
    this.textRecallsAlertTitle = textRecallsAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarRecallAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarRecallAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.list_item_car_recall_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarRecallAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before testing, so a break leaves id naming the view that
    // was missing; success returns from inside the block and skips the throw.
    missingId: {
      ConstraintLayout constraintRecallsContainer = (ConstraintLayout) rootView;

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_learn_more;
      CustomFontTextView textLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (textLearnMore == null) {
        break missingId;
      }

      id = R.id.text_recalls_alert_title;
      CustomFontTextView textRecallsAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRecallsAlertTitle == null) {
        break missingId;
      }

      return new ListItemCarRecallAlertBinding((ConstraintLayout) rootView,
          constraintRecallsContainer, imageIcon, textLearnMore, textRecallsAlertTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // title view yields a message ending in id/text_recalls_alert_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
