/*
 * Cicerone command that carries the resource ids and an optional OK listener for an alert dialog.
 */
package org.fenlador.ratings.navigation

import android.content.DialogInterface

import ru.terrakok.cicerone.commands.Command

open class AlertMessage(
    var titleId: Int = 0,
    var messageId: Int = 0,
    var confirmButtonLabelId: Int = 0,
    var onOkClickListener: DialogInterface.OnClickListener? = null
) : Command
