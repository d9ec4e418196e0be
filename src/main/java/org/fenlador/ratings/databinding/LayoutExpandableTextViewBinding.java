/*
 * Holds typed references to the views of the expandable text layout: an HTML content view and a
 * read-more/less label under a ConstraintLayout root. Both inflate methods end in bind, and bind
 * can also wrap a view that is already inflated. bind looks up each child by id and either builds
 * the instance or throws, naming the missing id. The references are set once in the constructor
 * and never reassigned.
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
import org.fenlador.ratings.ui.CustomFontHtmlTextView;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class LayoutExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontHtmlTextView textExpandableContent;

  @NonNull
  public final CustomFontTextView textReadMoreLess;

  private LayoutExpandableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontHtmlTextView textExpandableContent,
      @NonNull CustomFontTextView textReadMoreLess) {
    this.rootView = rootView;
    this.textExpandableContent = textExpandableContent;
    this.textReadMoreLess = textReadMoreLess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which is the
    // view bind needs. Attaching is done by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandableTextViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    // A failed lookup breaks to the throw below, so id names the first missing view. A root that
    // is not a ConstraintLayout fails at the cast on return instead.
    missingId: {
      id = R.id.text_expandable_content;
      CustomFontHtmlTextView textExpandableContent = ViewBindings.findChildViewById(rootView, id);
      if (textExpandableContent == null) {
        break missingId;
      }

      id = R.id.text_read_more_less;
      CustomFontTextView textReadMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (textReadMoreLess == null) {
        break missingId;
      }

      return new LayoutExpandableTextViewBinding((ConstraintLayout) rootView,
          textExpandableContent, textReadMoreLess);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if the
    // read-more label is absent, the message ends in id/text_read_more_less.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
