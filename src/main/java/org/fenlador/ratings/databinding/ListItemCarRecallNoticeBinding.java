/*
 * Wraps the recall-notice list row, whose only bound child is an included sub-layout exposed as
 * its own nested binding. inflate builds the row and passes the root to bind. bind finds the
 * included layout's root view by ID and hands it to LayoutCarRecallNoticeBasicsBinding.bind, so
 * callers reach the inner views through layoutCarRecallNoticeBasics. If the included view is
 * absent, the call throws a NullPointerException naming its ID.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class ListItemCarRecallNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding rather than a View, so the included layout's children are reached as
   * layoutCarRecallNoticeBasics followed by a field name.
   */
  @NonNull
  public final LayoutCarRecallNoticeBasicsBinding layoutCarRecallNoticeBasics;

  private ListItemCarRecallNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCarRecallNoticeBasicsBinding layoutCarRecallNoticeBasics) {
    this.rootView = rootView;
    this.layoutCarRecallNoticeBasics = layoutCarRecallNoticeBasics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarRecallNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarRecallNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_car_recall_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarRecallNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_car_recall_notice_basics;
      View layoutCarRecallNoticeBasics = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarRecallNoticeBasics == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing include is reported with this
      // layout's ID before the inner binding checks its own children.
      LayoutCarRecallNoticeBasicsBinding binding_layoutCarRecallNoticeBasics = LayoutCarRecallNoticeBasicsBinding.bind(layoutCarRecallNoticeBasics);

      return new ListItemCarRecallNoticeBinding((ConstraintLayout) rootView,
          binding_layoutCarRecallNoticeBasics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
