/*
 * Callback for message-count changes; setUpVisibility does nothing by default.
 */
package org.fenlador.ratings.ui

interface AskCRMessageChangeListener {
    fun notificationCountChanged()

    fun setUpVisibility(){}
}
