/*
 * Keeps typed references to the home screen's views, whose root is a MotionLayout. The inflate
 * overloads build the view tree and pass it to bind, which resolves four required children by id
 * and throws a NullPointerException naming the first one it cannot find. The root is exposed
 * twice, as the binding root and as motionRoot, so callers can drive its motion transitions
 * through a named field.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView imageClose;

  /**
   * Same object as rootView. bind takes it from the root by a cast, not by a lookup, so it can
   * never be the missing view.
   */
  @NonNull
  public final MotionLayout motionRoot;

  @NonNull
  public final RecyclerView recyclerHome;

  @NonNull
  public final View signInBackground;

  @NonNull
  public final TextView signInButton;

  private FragmentHomeBinding(@NonNull MotionLayout rootView, @NonNull ImageView imageClose,
      @NonNull MotionLayout motionRoot, @NonNull RecyclerView recyclerHome,
      @NonNull View signInBackground, @NonNull TextView signInButton) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.motionRoot = motionRoot;
    this.recyclerHome = recyclerHome;
    this.signInBackground = signInBackground;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: no container layout params are applied and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added afterwards, so there is one path
    // into bind. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      // No search is needed for the root itself. A wrong root type surfaces as a
      // ClassCastException here, not as the missing-view exception.
      MotionLayout motionRoot = (MotionLayout) rootView;

      id = R.id.recycler_home;
      RecyclerView recyclerHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHome == null) {
        break missingId;
      }

      id = R.id.sign_in_background;
      View signInBackground = ViewBindings.findChildViewById(rootView, id);
      if (signInBackground == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      TextView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      return new FragmentHomeBinding((MotionLayout) rootView, imageClose, motionRoot, recyclerHome,
          signInBackground, signInButton);
    }
    // Example: if image_close exists but recycler_home does not, id was last set to
    // R.id.recycler_home before the break, so the message names recycler_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
