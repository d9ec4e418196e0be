/*
 * Exposes the views of filter_price_selector: a SeekBar, the price label text and the root
 * ConstraintLayout, which is stored under two names. inflate creates the tree and hands it to
 * bind. bind resolves the two children by id and either returns the holder or throws
 * NullPointerException with the resource name of the first missing id. The holder only stores
 * references and sets no listener on the SeekBar.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class FilterPriceSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CustomFontTextView textPriceLabel;

  private FilterPriceSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SeekBar seekBar,
      @NonNull CustomFontTextView textPriceLabel) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.seekBar = seekBar;
    this.textPriceLabel = textPriceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPriceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPriceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sizes the root with the parent's layout
    // parameters. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.filter_price_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPriceSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any id is assigned or any lookup is made, so a root of another type
      // fails here with ClassCastException instead of a missing-view error. constraintLayout and
      // rootView end up as the same object.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_price_label;
      CustomFontTextView textPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (textPriceLabel == null) {
        break missingId;
      }

      return new FilterPriceSelectorBinding((ConstraintLayout) rootView, constraintLayout, seekBar,
          textPriceLabel);
    }
    // E.g. when seek_bar is found but text_price_label is not, id was last set to
    // text_price_label, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
