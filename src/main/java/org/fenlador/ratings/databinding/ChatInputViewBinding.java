/*
 * Turns the chat input layout into a typed holder: inflate builds the view tree from
 * R.layout.chat_input_view and passes its root to bind, which looks up the attach button, reply
 * icon, input field and send button by id. bind returns a binding only when every lookup succeeds;
 * otherwise it throws and names the first missing id. The LinearLayout root also fills
 * inputContainer, so both fields refer to one view.
 */
package org.fenlador.ratings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.fenlador.ratings.R;
import org.fenlador.ratings.ui.CustomFontEditTextView;

public final class ChatInputViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton attachButton;

    @NonNull
    public final ImageView chatReplyIcon;

    /**
     * Same object as rootView: bind casts the root to fill this field and does not look it up by
     * id.
     */
    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final CustomFontEditTextView inputField;

    @NonNull
    public final ImageButton sendButton;

    /**
     * Private, so instances come only from bind, after all four children have been found.
     */
    private ChatInputViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton attachButton,
            @NonNull ImageView chatReplyIcon, @NonNull LinearLayout inputContainer,
            @NonNull CustomFontEditTextView inputField, @NonNull ImageButton sendButton) {
        this.rootView = rootView;
        this.attachButton = attachButton;
        this.chatReplyIcon = chatReplyIcon;
        this.inputContainer = inputContainer;
        this.inputField = inputField;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatInputViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attaching is done by
        // hand below, so attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.chat_input_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatInputViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.attach_button;
            ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
            if (attachButton == null) {
                break missingId;
            }

            id = R.id.chat_reply_icon;
            ImageView chatReplyIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatReplyIcon == null) {
                break missingId;
            }

            // No lookup or null check here because the root itself is the container; a root that
            // is not a LinearLayout throws ClassCastException at this cast.
            LinearLayout inputContainer = (LinearLayout) rootView;

            id = R.id.input_field;
            CustomFontEditTextView inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.send_button;
            ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            return new ChatInputViewBinding((LinearLayout) rootView, attachButton, chatReplyIcon,
                    inputContainer, inputField, sendButton);
        }
        // Reached only through a break. For example, if attach_button is found but chat_reply_icon
        // is absent, id still holds R.id.chat_reply_icon, and that resource name ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
