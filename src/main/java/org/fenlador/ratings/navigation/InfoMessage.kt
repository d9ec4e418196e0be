/*
 * AlertMessage without a click listener, built by AppRouter.showInfoMessage.
 */
package org.fenlador.ratings.navigation

class InfoMessage(titleId: Int = 0, messageId: Int = 0, confirmButtonLabelId: Int = 0) : AlertMessage(titleId, messageId, confirmButtonLabelId)
