/*
 * Binds the fragment_splash layout, whose root FrameLayout also serves as the background field and
 * which must contain an image_logo child. inflate builds the view tree and passes it to bind,
 * which finds the logo and wraps it together with the root.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameBackground;

  @NonNull
  public final ImageView imageLogo;

  private FragmentSplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameBackground, @NonNull ImageView imageLogo) {
    this.rootView = rootView;
    this.frameBackground = frameBackground;
    this.imageLogo = imageLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params still apply; attachToParent adds
    // the root afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // The background is the root view itself, cast without a check, so a root that is not a
    // FrameLayout throws ClassCastException here before any lookup runs.
    FrameLayout frameBackground = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // frameBackground and the root are the same object, so changes made through either field
      // affect one view.
      return new FragmentSplashBinding((FrameLayout) rootView, frameBackground, imageLogo);
    }
    // Reached only when the logo lookup fails, so the message names image_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
