/*
 * Wraps the inflated rating description layout and its three text views in one object, so callers
 * reach them as typed fields instead of looking them up by id. Both inflate overloads end in bind.
 * bind looks up each required id under the root in a fixed order, then either builds the binding
 * through the private constructor or throws for the first id it cannot find. The root must be a
 * ConstraintLayout, because bind casts it.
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

/**
 * Holds the views of R.layout.activity_rating_description that the code reads.
 */
public final class ActivityRatingDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView textRatingDescription;

  @NonNull
  public final CustomFontTextView textRatingName;

  @NonNull
  public final CustomFontTextView toolbarTitle;

  private ActivityRatingDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView textRatingDescription, @NonNull CustomFontTextView textRatingName,
      @NonNull CustomFontTextView toolbarTitle) {
    this.rootView = rootView;
    this.textRatingDescription = textRatingDescription;
    this.textRatingName = textRatingName;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater so the root gets layout params from it, but attaching is
    // false here; addView does the attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rating_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labelled block as soon as a lookup returns null, and id still holds the
    // id that failed, so the code after the block can name it. If only text_rating_name is
    // missing, the description lookup passes, id becomes R.id.text_rating_name, and that name
    // appears in the exception.
    missingId: {
      id = R.id.text_rating_description;
      CustomFontTextView textRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textRatingDescription == null) {
        break missingId;
      }

      id = R.id.text_rating_name;
      CustomFontTextView textRatingName = ViewBindings.findChildViewById(rootView, id);
      if (textRatingName == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomFontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityRatingDescriptionBinding((ConstraintLayout) rootView,
          textRatingDescription, textRatingName, toolbarTitle);
    }
    // Reached only through a break; a missing view is reported as a NullPointerException carrying
    // the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
