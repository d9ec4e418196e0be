/*
 * Binds the info tooltip layout R.layout.dialog_info_tooltip. inflate builds the view tree, and
 * bind collects six children by id: the cancel and OK text views, the button row, the content
 * LinearLayout, and the message and title text views. It returns a binding only when each of them
 * is found. This layout has no editable field. The RelativeLayout root is stored as both rootView
 * and relativeTooltipContainer, and any missing child makes bind throw with the child's resource
 * name.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class DialogInfoTooltipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Both tooltip buttons are CustomFontTextView instances, so text and click handling go through
     * that type.
     */
    @NonNull
    public final CustomFontTextView buttonTooltipCancel;

    @NonNull
    public final CustomFontTextView buttonTooltipOk;

    @NonNull
    public final LinearLayout linearTooltipButtonsRow;

    @NonNull
    public final LinearLayout linearTooltipContent;

    /**
     * Same view as rootView; filled by casting the root in bind.
     */
    @NonNull
    public final RelativeLayout relativeTooltipContainer;

    @NonNull
    public final CustomFontTextView textTooltipMessage;

    @NonNull
    public final CustomFontTextView textTooltipTitle;

    /**
     * Private; bind is the only caller, and it passes views it has already null-checked.
     */
    private DialogInfoTooltipBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomFontTextView buttonTooltipCancel,
            @NonNull CustomFontTextView buttonTooltipOk,
            @NonNull LinearLayout linearTooltipButtonsRow,
            @NonNull LinearLayout linearTooltipContent,
            @NonNull RelativeLayout relativeTooltipContainer,
            @NonNull CustomFontTextView textTooltipMessage,
            @NonNull CustomFontTextView textTooltipTitle) {
        this.rootView = rootView;
        this.buttonTooltipCancel = buttonTooltipCancel;
        this.buttonTooltipOk = buttonTooltipOk;
        this.linearTooltipButtonsRow = linearTooltipButtonsRow;
        this.linearTooltipContent = linearTooltipContent;
        this.relativeTooltipContainer = relativeTooltipContainer;
        this.textTooltipMessage = textTooltipMessage;
        this.textTooltipTitle = textTooltipTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfoTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflated root carries no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfoTooltipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, because attachToRoot is false; parent only shapes the
        // root's layout params. Attaching happens through addView when requested, which requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_info_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInfoTooltipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Children are resolved one at a time in this order; the first one that is absent ends
            // the search.
            id = R.id.button_tooltip_cancel;
            CustomFontTextView buttonTooltipCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonTooltipCancel == null) {
                break missingId;
            }

            id = R.id.button_tooltip_ok;
            CustomFontTextView buttonTooltipOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonTooltipOk == null) {
                break missingId;
            }

            id = R.id.linear_tooltip_buttons_row;
            LinearLayout linearTooltipButtonsRow = ViewBindings.findChildViewById(rootView, id);
            if (linearTooltipButtonsRow == null) {
                break missingId;
            }

            id = R.id.linear_tooltip_content;
            LinearLayout linearTooltipContent = ViewBindings.findChildViewById(rootView, id);
            if (linearTooltipContent == null) {
                break missingId;
            }

            // The container comes from the root, not a lookup, so there is no null check; a
            // non-RelativeLayout root throws ClassCastException.
            RelativeLayout relativeTooltipContainer = (RelativeLayout) rootView;

            id = R.id.text_tooltip_message;
            CustomFontTextView textTooltipMessage = ViewBindings.findChildViewById(rootView, id);
            if (textTooltipMessage == null) {
                break missingId;
            }

            id = R.id.text_tooltip_title;
            CustomFontTextView textTooltipTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTooltipTitle == null) {
                break missingId;
            }

            return new DialogInfoTooltipBinding((RelativeLayout) rootView, buttonTooltipCancel,
                    buttonTooltipOk, linearTooltipButtonsRow, linearTooltipContent,
                    relativeTooltipContainer, textTooltipMessage, textTooltipTitle);
        }
        // Only a break reaches this line. For example, with the buttons, row and content found but
        // text_tooltip_message missing, id is R.id.text_tooltip_message and its resource name
        // appears in the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
