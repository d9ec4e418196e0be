/*
 * Maps R.layout.dialog_ask_cr_tooltip onto a holder of typed views. inflate produces the tree and
 * defers to bind, which finds seven children by id: two CustomFontTextView buttons, two
 * LinearLayout rows, an EditText, and the message and title text views. Only a complete set yields
 * a binding. The RelativeLayout root serves as both rootView and relativeTooltipContainer. If a
 * child cannot be found, bind throws a NullPointerException naming it.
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

public final class DialogAskCrTooltipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as CustomFontTextView although it acts as a button in the layout's row.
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
     * Points to the root itself, assigned from a cast in bind.
     */
    @NonNull
    public final RelativeLayout relativeTooltipContainer;

    /**
     * The dialog's input, a standard EditText; the other text children are CustomFontTextView.
     */
    @NonNull
    public final EditText textTooltipEditText;

    @NonNull
    public final CustomFontTextView textTooltipMessage;

    @NonNull
    public final CustomFontTextView textTooltipTitle;

    /**
     * Kept private so bind, which checks every view before calling it, is the only source of
     * instances.
     */
    private DialogAskCrTooltipBinding(@NonNull RelativeLayout rootView,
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
    public static DialogAskCrTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent: the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAskCrTooltipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView gives the same attached
        // result while keeping the returned root. Passing parent still derives layout params from
        // it, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_ask_cr_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAskCrTooltipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Each step records its id before the lookup, so a break carries the failing id out of
            // the block.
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

            // No id lookup is needed for the container, since it is the root; this cast throws
            // ClassCastException if the root is not a RelativeLayout.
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

            return new DialogAskCrTooltipBinding((RelativeLayout) rootView, buttonTooltipCancel,
                    buttonTooltipOk, linearTooltipButtonsRow, linearTooltipContent,
                    relativeTooltipContainer, textTooltipEditText, textTooltipMessage,
                    textTooltipTitle);
        }
        // Reached after a break only. If the first four lookups succeed and text_tooltip_edit_text
        // is absent, id equals R.id.text_tooltip_edit_text and its resource name is appended to
        // the message; later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
