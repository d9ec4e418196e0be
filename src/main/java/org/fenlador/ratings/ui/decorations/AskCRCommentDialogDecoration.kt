/*
 * Connects the comment buttons in chat rows to a dialog for writing a comment and passes the
 * result to the Zopim chat API. On every draw it caches the comment view's text and re-binds both
 * buttons. A click builds a fresh TooltipDialog prefilled with the cached text; its confirm action
 * dismisses the dialog, sends the edited text and shows a toast.
 */
package org.fenlador.ratings.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zopim.android.sdk.api.ZopimChatApi
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.TooltipDialog

/*
 * Provides a dialog with an edit text to leave a comment on the chat.
 * When click on buttons:
 * add_comment_button - Adds a new comment.
 * edit_comment_button - Allows to change the existing comment.
 */
class AskCRCommentDialogDecoration : RecyclerView.ItemDecoration() {

    var tooltipDialog: TooltipDialog? = null
    var commentMessage = ""

    override fun onDraw(
        c: Canvas, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        for (index in 0 until parent.childCount) {
            val childView = parent.getChildAt(index)
            if (childView is ViewGroup) {
                childView.findViewById<TextView>(R.id.comment_message)?.apply {
                    // Overwritten by each row that has a comment view, so the last such row drawn
                    // supplies the dialog's starting text.
                    text?.let { commentMessage = it.toString() }
                }
                childView.findViewById<TextView>(R.id.edit_comment_button)?.apply {
                    // Listeners are bound again on every draw, and both buttons open the same
                    // dialog; adding and editing differ only in the prefilled text.
                    setOnClickListener { editComment(childView.context) }
                }
                childView.findViewById<TextView>(R.id.add_comment_button)?.apply {
                    setOnClickListener { editComment(childView.context) }
                }
                childView.setWillNotDraw(false)
            }
        }
    }

    private fun editComment(context: Context) {
        // Each click replaces the stored dialog, so getEditText in sendComment reads the dialog
        // that was just shown.
        buildCommentDialog(context)
        tooltipDialog?.show()
    }

    private fun buildCommentDialog(context: Context) {
        tooltipDialog = TooltipDialog.Builder(context)
            .prepareAlertTooltip()
            .setTitle(R.string.thanks)
            .setMessage(R.string.leave_a_comment)
            .setEditText(commentMessage)
            .showConfirmButton(true, context.getString(R.string.send), false) { dialog, _ ->
                dialog.dismiss()
                sendComment(context)
            }
            .showNegativeButton(true, context.getString(R.string.cancel), null)
            .enableCloseButton(false)
            .build()
    }

    private fun sendComment(context: Context) {
        // The context must be a FragmentActivity or the cast throws; with no dialog stored, an
        // empty comment is sent.
        ZopimChatApi.resume((context as FragmentActivity)).sendChatComment(tooltipDialog?.getEditText()
            ?: "")
        Toast.makeText(context, context.getString(R.string.we_got_your_message), Toast.LENGTH_SHORT)
            .show()
    }

}
