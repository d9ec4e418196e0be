/*
 * Builds and controls tooltip-style dialogs, each wrapping one Android Dialog whose content comes
 * from a layout resource. The private constructor is reached only through Builder: a prepare call
 * picks the layout and cancel behaviour and creates the dialog, later Builder calls look up views
 * by id inside it and fill or hide them, and build returns the configured instance. Builder calls
 * made before any prepare call act on nothing, and build then returns null. When an edit field is
 * shown, a TextChangeListener ties the confirm button's enabled state to the text, and dismiss
 * detaches that watcher before closing.
 */
package org.fenlador.ratings.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import java.lang.ref.WeakReference
import org.fenlador.ratings.R
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doInvisible
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.fromHtml

/**
 * use [Builder] to construct/set values of the dialog
 */
class TooltipDialog private constructor(context: Context, @LayoutRes tooltipLayout: Int) {

    /**
     * Assigned only in init here; both this class and Builder find views through it.
     */
    internal var mDialog: Dialog?

    init {
        mDialog = Dialog(
            context,
            R.style.dialog_tooltip
        ).apply {
            // The no-title feature is requested before setContentView, because Android requires
            // window features to be requested before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(tooltipLayout)
        }
    }

    /**
     * Set by Builder.setEditText and kept so dismiss can remove the same watcher from the edit
     * field.
     */
    var textWatcher: TextChangeListener? = null

    /**
     * False when there is no Dialog, since a null result does not equal true.
     */
    val isShowing: Boolean
        get() = mDialog?.isShowing == true

    fun show() {
        mDialog?.show()
    }

    /**
     * Removes the watcher before closing, then clears the reference so a second dismiss does not
     * try to remove it again; if the layout has no edit field, the lookup yields null and only the
     * Dialog is closed.
     */
    fun dismiss() {
        mDialog?.findViewById<EditText>(R.id.text_tooltip_edit_text)?.apply {
            textWatcher?.let {
                this.removeTextChangedListener(it)
            }
        }
        textWatcher = null
        mDialog?.dismiss()
    }

    /**
     * Runs dismiss only while the Dialog is showing.
     */
    fun dismissIfShown() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * Same rule as Builder.setMessage: a null or empty message calls doGone on the view instead of
     * setting text.
     */
    fun setMessage(title: CharSequence?): TooltipDialog {
        mDialog?.findViewById<CustomFontTextView>(R.id.text_tooltip_message)?.apply {
            when {
                title.isNullOrEmpty() -> doGone()
                else -> text = title
            }
        }
        return this
    }

    /**
     * Null when the layout has no edit field; otherwise the current text, whether or not the field
     * was made visible.
     */
    fun getEditText(): String? {
        return mDialog?.findViewById<EditText>(R.id.text_tooltip_edit_text)?.text?.toString()
    }

    class Builder(val mContext: Context) {

        /**
         * Replaced by each prepare call, so only the last prepared dialog is configured and
         * returned by build.
         */
        private var mTooltipDialog: TooltipDialog? = null

        fun prepareNotificationTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_tooltip).apply {
                mDialog?.apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    // Inside mDialog's apply the innermost receiver is the Dialog, so this dismiss
                    // is Dialog.dismiss, not TooltipDialog.dismiss, and a text watcher stays
                    // attached.
                    findViewById<View>(R.id.relative_tooltip_container)?.setOnClickListener {
                        dismiss()
                    }
                }
            }
            return this
        }

        fun prepareInfoMessageTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_info_tooltip).apply {
                mDialog?.apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    findViewById<View>(R.id.relative_tooltip_container)?.setOnClickListener {
                        dismiss()
                    }
                }
            }
            return this
        }


        /**
         * These two findViewById calls use no safe call, so the layout must contain both ids.
         */
        fun prepareInfoGreenChoiceMessageTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_info_tooltip).apply {
                mDialog?.apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    findViewById<TextView>(R.id.text_tooltip_message).textSize = 16f
                    findViewById<TextView>(R.id.text_tooltip_title).textSize = 20f
                    findViewById<View>(R.id.relative_tooltip_container)?.setOnClickListener {
                        dismiss()
                    }
                }
            }
            return this
        }

        /**
         * This and the following prepare methods make the dialog non-cancelable: back press and
         * outside touch do nothing, so it closes only through a button handler or an explicit
         * dismiss.
         */
        fun prepareMessageTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_tooltip_no_title).apply {
                mDialog?.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }
            return this
        }

        fun prepareConfirmationTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_tooltip).apply {
                mDialog?.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }

            return this
        }

        fun prepareAskCrTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_ask_cr_tooltip).apply {
                mDialog?.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }

            return this
        }

        fun prepareAlertTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_alert_dialog_tooltip).apply {
                mDialog?.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }
            return this
        }

        fun prepareProgressTooltip(): Builder {
            mTooltipDialog = TooltipDialog(mContext, R.layout.dialog_tooltip_progress).apply {
                mDialog?.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }
            return this
        }

        /**
         * A null or empty title calls doInvisible, unlike setMessage, which calls doGone.
         */
        fun setTitle(title: CharSequence?): Builder {
            mTooltipDialog?.mDialog?.findViewById<CustomFontTextView>(R.id.text_tooltip_title)?.apply {
                when {
                    title.isNullOrEmpty() -> doInvisible()
                    else -> text = title
                }
            }
            return this
        }

        /**
         * Resource id 0 means no title and calls doInvisible; any other id is set as text.
         */
        fun setTitle(@StringRes title: Int): Builder {
            mTooltipDialog?.mDialog?.findViewById<CustomFontTextView>(R.id.text_tooltip_title)?.apply {
                when {
                    title != 0 -> setText(title)
                    else -> doInvisible()
                }
            }
            return this
        }

        fun setMessage(title: CharSequence?): Builder {
            mTooltipDialog?.mDialog?.findViewById<CustomFontTextView>(R.id.text_tooltip_message)?.apply {
                when {
                    title.isNullOrEmpty() -> doGone()
                    else -> text = title
                }
            }
            return this
        }

        /**
         * With isHtml true, the default, the string is passed through fromHtml with the view's
         * paint; id 0 calls doGone.
         */
        fun setMessage(@StringRes title: Int, isHtml: Boolean = true): Builder {
            mTooltipDialog?.mDialog?.findViewById<CustomFontTextView>(R.id.text_tooltip_message)?.apply {
                when {
                    title != 0 -> text = if (isHtml) {
                        context.getString(title).fromHtml(paint)
                    } else {
                        context.getString(title)
                    }
                    else -> doGone()
                }
            }
            return this
        }

        /**
         * A null title becomes an empty Editable. The text is set before the watcher is added, so
         * setting it does not fire onTextChanged; the watcher's constructor disables the OK button
         * at once, so it stays off until the user edits. The watcher is stored in textWatcher for
         * dismiss to remove.
         */
        fun setEditText(title: CharSequence?): Builder {
            mTooltipDialog?.mDialog?.findViewById<EditText>(R.id.text_tooltip_edit_text)?.apply {
                Editable.Factory.getInstance().newEditable(title ?: "").apply {
                    setText(this)
                    visibility = View.VISIBLE
                    val listener = TooltipDialog.TextChangeListener(mTooltipDialog?.mDialog?.findViewById<View>(R.id.button_tooltip_ok), title)
                    mTooltipDialog!!.textWatcher = listener
                    addTextChangedListener(listener)
                }
            }
            return this
        }

        /**
         * A null or empty title falls back to the ok_button_text string. When enabled, a click
         * dismisses first unless dismissOnClick is exactly false (null counts as true), then calls
         * listener with the Dialog and BUTTON_POSITIVE; when disabled, the button calls
         * doInvisible and is made unclickable.
         */
        fun showConfirmButton(
            isEnabled: Boolean,
            title: CharSequence?,
            dismissOnClick: Boolean? = true,
            listener: DialogInterface.OnClickListener? = null
        ): Builder {
            mTooltipDialog?.mDialog?.findViewById<CustomFontTextView>(R.id.button_tooltip_ok)?.apply {
                when {
                    title.isNullOrEmpty() -> setText(R.string.ok_button_text)
                    else -> text = title
                }

                if (isEnabled) {
                    this.doVisible()
                    setOnClickListener {
                        if (dismissOnClick != false) {
                            mTooltipDialog?.dismiss()
                        }
                        listener?.onClick(mTooltipDialog?.mDialog, Dialog.BUTTON_POSITIVE)
                    }
                } else {
                    doInvisible()
                    isClickable = false
                }
            }
            return this
        }

        /**
         * Like showConfirmButton, but a click always dismisses before reporting BUTTON_NEGATIVE; a
         * null or empty title also falls back to ok_button_text.
         */
        fun showNegativeButton(
            isEnabled: Boolean,
            title: CharSequence?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            mTooltipDialog?.mDialog?.findViewById<CustomFontTextView>(R.id.button_tooltip_cancel)?.apply {
                when {
                    title.isNullOrEmpty() -> setText(R.string.ok_button_text)
                    else -> text = title
                }

                if (isEnabled) {
                    this.doVisible()
                    setOnClickListener {
                        mTooltipDialog?.dismiss()
                        listener?.onClick(mTooltipDialog?.mDialog, Dialog.BUTTON_NEGATIVE)
                    }
                } else {
                    doInvisible()
                    isClickable = false
                }
            }
            return this
        }

        /**
         * Applies the gravity value to the buttons row, if the layout has one.
         */
        fun setButtonsGravity(gravity: Int): Builder {
            mTooltipDialog?.mDialog?.findViewById<LinearLayout>(R.id.linear_tooltip_buttons_row)?.apply {
                this.gravity = gravity
            }
            return this
        }

        /**
         * When enabled, the close button goes through TooltipDialog.dismiss, which also detaches a
         * text watcher.
         */
        fun enableCloseButton(isEnable: Boolean): Builder {
            mTooltipDialog?.mDialog?.findViewById<ImageButton>(R.id.image_btn_tooltip_close)?.apply {
                if (isEnable) {
                    this.doVisible()
                    setOnClickListener {
                        mTooltipDialog?.dismiss()
                    }
                } else {
                    doInvisible()
                    isClickable = false
                }
            }
            return this
        }

        /**
         * One flag drives both back-press and outside-touch cancelling; passing null as
         * cancelListener replaces any listener set before.
         */
        fun setCancelable(cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener? = null): Builder {
            mTooltipDialog?.mDialog?.apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
                setOnCancelListener(cancelListener)
            }
            return this
        }

        fun setOnDismissListener(dismissListener: OnDismissListener): Builder {
            mTooltipDialog?.mDialog?.apply {
                setOnDismissListener(dismissListener)
            }
            return this
        }

        fun setOnShowListener(showListener: OnShowListener): Builder {
            mTooltipDialog?.mDialog?.apply {
                this.setOnShowListener(showListener)
            }
            return this
        }

        /**
         * Null if no prepare method ran.
         */
        fun build(): TooltipDialog? {
            return mTooltipDialog
        }
    }

    /**
     * Enables the confirmation button only while the text is not blank
     * and differs from the (non-blank) initial text.
     */
    class TextChangeListener(confirmationButton: View?, initialText: CharSequence?) : TextWatcher {
        /**
         * Trimmed once, so comparisons ignore surrounding spaces.
         */
        private val initialText = initialText.toString().trim()
        /**
         * Held weakly, so the watcher does not keep the button reachable; once the button is
         * collected, onTextChanged does nothing.
         */
        private val weakView: WeakReference<View?>

        init {
            confirmationButton?.isEnabled = false
            weakView = WeakReference(confirmationButton)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            weakView.get()?.apply {
                // Example: initial text " Hi " becomes "Hi"; typing "Hi " trims to "Hi" and
                // disables, "Hello" enables, and "   " disables as blank. With a blank initial
                // text, any non-blank input enables.
                isEnabled = s != null && !s.isBlank() && !(initialText.isNotBlank() && s.toString().trim() == initialText)
            }
        }

        /**
         * Only onTextChanged reacts; this callback and afterTextChanged do nothing.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}
