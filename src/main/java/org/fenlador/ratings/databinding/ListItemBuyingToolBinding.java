/*
 * Binds list_item_buying_tool: a ConstraintLayout root whose one exposed child is the
 * CustomFontTextView textBuyingToolName. Both inflate overloads create the tree and pass it to
 * bind. bind finds that single child or throws a NullPointerException naming its ID.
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
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemBuyingToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView textBuyingToolName;

  private ListItemBuyingToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView textBuyingToolName) {
    this.rootView = rootView;
    this.textBuyingToolName = textBuyingToolName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBuyingToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBuyingToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the new root. It is added to parent only
    // when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_buying_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBuyingToolBinding bind(@NonNull View rootView) {
    // Only one lookup happens, so a break always means text_buying_tool_name was not found under
    // rootView.
    int id;
    missingId: {
      id = R.id.text_buying_tool_name;
      CustomFontTextView textBuyingToolName = ViewBindings.findChildViewById(rootView, id);
      if (textBuyingToolName == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ListItemBuyingToolBinding((ConstraintLayout) rootView, textBuyingToolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
