/*
 * Holds the root LinearLayout of the list_item_model_details_header_with_subtitle layout and its
 * two required CustomFontTextViews, a header and a subtitle. inflate creates the layout and passes
 * it to bind. bind finds the header and then the subtitle, and builds the holder only if both
 * exist. Otherwise it throws a NullPointerException that carries the resource name of the first
 * missing child.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class ListItemModelDetailsHeaderWithSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView textTrimSectionHeader;

  @NonNull
  public final CustomFontTextView textTrimSectionSubtitle;

  private ListItemModelDetailsHeaderWithSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView textTrimSectionHeader,
      @NonNull CustomFontTextView textTrimSectionSubtitle) {
    this.rootView = rootView;
    this.textTrimSectionHeader = textTrimSectionHeader;
    this.textTrimSectionSubtitle = textTrimSectionSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModelDetailsHeaderWithSubtitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModelDetailsHeaderWithSubtitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching is decided once below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_model_details_header_with_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModelDetailsHeaderWithSubtitleBinding bind(@NonNull View rootView) {
    // Resolve each required child; stop at the first one that is missing.
    int id;
    // Each lookup sets id first, so whichever break fires leaves id at the child that was not
    // found.
    missingId: {
      id = R.id.text_trim_section_header;
      CustomFontTextView textTrimSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (textTrimSectionHeader == null) {
        break missingId;
      }

      id = R.id.text_trim_section_subtitle;
      // Searched only after the header was found; if the header is missing, this lookup never
      // runs.
      CustomFontTextView textTrimSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textTrimSectionSubtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new ListItemModelDetailsHeaderWithSubtitleBinding((LinearLayout) rootView,
          textTrimSectionHeader, textTrimSectionSubtitle);
    }
    // Example: with the header present and the subtitle absent, id is
    // R.id.text_trim_section_subtitle, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
