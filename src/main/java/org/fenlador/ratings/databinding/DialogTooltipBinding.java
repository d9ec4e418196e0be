/*
 * Builds a typed holder for R.layout.dialog_tooltip. inflate creates the tree and calls bind,
 * which finds seven children by id: the cancel and OK text views, a close ImageButton, two
 * LinearLayouts, and the message and title text views. A binding exists only when all are found.
 * The RelativeLayout root fills both rootView and relativeTooltipContainer. bind throws with the
 * first missing child's resource name instead of returning partial results.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontTextView;

public final class DialogTooltipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A CustomFontTextView used as a button, like buttonTooltipOk.
     */
    @NonNull
    public final CustomFontTextView buttonTooltipCancel;

    @NonNull
    public final CustomFontTextView buttonTooltipOk;

    /**
     * The only ImageButton in this layout, separate from the two text buttons in the row.
     */
    @NonNull
    public final ImageButton imageBtnTooltipClose;

    @NonNull
    public final LinearLayout linearTooltipButtonsRow;

    @NonNull
    public final LinearLayout linearTooltipContent;

    /**
     * Refers to the root view itself, obtained by casting in bind.
     */
    @NonNull
    public final RelativeLayout relativeTooltipContainer;

    @NonNull
    public final CustomFontTextView textTooltipMessage;

    @NonNull
    public final CustomFontTextView textTooltipTitle;

    /**
     * Private; instances come only from bind once every child view has been found.
     */
    private DialogTooltipBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomFontTextView buttonTooltipCancel,
            @NonNull CustomFontTextView buttonTooltipOk,
            @NonNull ImageButton imageBtnTooltipClose,
            @NonNull LinearLayout linearTooltipButtonsRow,
            @NonNull LinearLayout linearTooltipContent,
            @NonNull RelativeLayout relativeTooltipContainer,
            @NonNull CustomFontTextView textTooltipMessage,
            @NonNull CustomFontTextView textTooltipTitle) {
        this.rootView = rootView;
        this.buttonTooltipCancel = buttonTooltipCancel;
        this.buttonTooltipOk = buttonTooltipOk;
        this.imageBtnTooltipClose = imageBtnTooltipClose;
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
    public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root's layout params are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the view is attached only through the explicit addView below.
        // A true attachToParent therefore needs a non-null parent, which also supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.dialog_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTooltipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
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

            // The close button is checked after the two text buttons, so if both it and a later
            // view are missing, its id is the one reported.
            id = R.id.image_btn_tooltip_close;
            ImageButton imageBtnTooltipClose = ViewBindings.findChildViewById(rootView, id);
            if (imageBtnTooltipClose == null) {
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

            // The root supplies the container directly; a root that is not a RelativeLayout throws
            // ClassCastException at this cast rather than the usual missing-view error.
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

            return new DialogTooltipBinding((RelativeLayout) rootView, buttonTooltipCancel,
                    buttonTooltipOk, imageBtnTooltipClose, linearTooltipButtonsRow,
                    linearTooltipContent, relativeTooltipContainer, textTooltipMessage,
                    textTooltipTitle);
        }
        // Entered only through a break. If the cancel and OK text views exist but
        // image_btn_tooltip_close does not, id holds R.id.image_btn_tooltip_close, and
        // getResourceName gives the name placed in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
