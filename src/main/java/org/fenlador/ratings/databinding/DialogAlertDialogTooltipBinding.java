/*
 * Wraps the tooltip dialog layout R.layout.dialog_alert_dialog_tooltip in typed fields. inflate
 * creates the tree, and bind resolves seven children: the cancel and OK text views, two
 * LinearLayouts, an EditText and the message and title text views. bind returns a binding only if
 * all are present. The RelativeLayout root is stored twice, as rootView and as
 * relativeTooltipContainer. A missing child makes bind throw with that child's resource name
 * rather than return a partly filled holder.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class DialogAlertDialogTooltipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A CustomFontTextView, not a Button; callers attach click handling to this text view.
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
     * The root view itself; bind fills it by casting rootView, not by an id lookup.
     */
    @NonNull
    public final RelativeLayout relativeTooltipContainer;

    /**
     * The only editable child, and a plain platform EditText rather than a custom-font view.
     */
    @NonNull
    public final EditText textTooltipEditText;

    @NonNull
    public final CustomFontTextView textTooltipMessage;

    @NonNull
    public final CustomFontTextView textTooltipTitle;

    /**
     * Private constructor; bind is the single path that creates instances, and it supplies only
     * non-null views.
     */
    private DialogAlertDialogTooltipBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomFontTextView buttonTooltipCancel,
            @NonNull CustomFontTextView buttonTooltipOk,
            @NonNull LinearLayout linearTooltipButtonsRow,
            @NonNull LinearLayout linearTooltipContent,
            @NonNull RelativeLayout relativeTooltipContainer,
            @NonNull EditText textTooltipEditText,
            @NonNull CustomFontTextView textTooltipMessage,
            @NonNull CustomFontTextView textTooltipTitle) {
        this.rootView = rootView;
        this.buttonTooltipCancel = buttonTooltipCancel;
        this.buttonTooltipOk = buttonTooltipOk;
        this.linearTooltipButtonsRow = linearTooltipButtonsRow;
        this.linearTooltipContent = linearTooltipContent;
        this.relativeTooltipContainer = relativeTooltipContainer;
        this.textTooltipEditText = textTooltipEditText;
        this.textTooltipMessage = textTooltipMessage;
        this.textTooltipTitle = textTooltipTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlertDialogTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertDialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater never attaches; parent only supplies layout
        // params. When attachToParent is true the code adds the view itself, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_alert_dialog_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlertDialogTooltipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in this fixed order, and that order decides which id is reported when
            // more than one view is missing.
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

            // The root doubles as the container field, so there is no null check; a root of
            // another type throws ClassCastException here.
            RelativeLayout relativeTooltipContainer = (RelativeLayout) rootView;

            id = R.id.text_tooltip_edit_text;
            EditText textTooltipEditText = ViewBindings.findChildViewById(rootView, id);
            if (textTooltipEditText == null) {
                break missingId;
            }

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

            return new DialogAlertDialogTooltipBinding((RelativeLayout) rootView,
                    buttonTooltipCancel, buttonTooltipOk, linearTooltipButtonsRow,
                    linearTooltipContent, relativeTooltipContainer, textTooltipEditText,
                    textTooltipMessage, textTooltipTitle);
        }
        // Only reached by a break. For example, if both buttons and both LinearLayouts are found
        // but text_tooltip_edit_text is not, id holds that id and getResourceName turns it into
        // the name shown in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
