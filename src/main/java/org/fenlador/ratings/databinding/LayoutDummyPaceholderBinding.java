/*
 * Binds the layout_dummy_paceholder layout, which has no child views to look up, so the binding
 * holds only its FrameLayout root. The inflate overloads create the layout and pass the root to
 * bind, which checks it for null and casts it.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.fenlador.ratings.R;

public final class LayoutDummyPaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutDummyPaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDummyPaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDummyPaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dummy_paceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDummyPaceholderBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below and be stored, so this check rejects it with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new LayoutDummyPaceholderBinding((FrameLayout) rootView);
  }
}
