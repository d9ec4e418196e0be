/*
 * Wraps the list_item_similar_model_for_detail layout, whose root is a CustomFontTextView and is
 * the only view it holds; bind does no child lookup, so it cannot fail on a missing id.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemSimilarModelForDetailBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  private ListItemSimilarModelForDetailBinding(@NonNull CustomFontTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSimilarModelForDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSimilarModelForDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated CustomFontTextView and not parent;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_similar_model_for_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSimilarModelForDetailBinding bind(@NonNull View rootView) {
    // Explicit guard, so that a null argument fails with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a CustomFontTextView.
    return new ListItemSimilarModelForDetailBinding((CustomFontTextView) rootView);
  }
}
