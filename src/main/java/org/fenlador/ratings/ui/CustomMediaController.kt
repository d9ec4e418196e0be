/*
 * A media controller that lets a listener take over showing. With a listener set, show only
 * notifies it and the built-in controls are not shown. hide always hides the controls and then
 * notifies the listener.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.widget.MediaController

class CustomMediaController(context: Context) : MediaController(context) {

    var controllerListener: ControllerListener? = null
        set(value) {
            field = value
        }

    override fun show(timeout: Int) {
        controllerListener?.let {
            it.onMediaControllerShow()
        } ?: run { super.show(timeout) }
    }

    override fun hide() {
        super.hide()
        controllerListener?.apply {
            onMediaControllerHide()
        }
    }

    interface ControllerListener {
        fun onMediaControllerHide()
        fun onMediaControllerShow()
    }
}
