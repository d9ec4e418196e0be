/*
 * Holds one app message's text, buttons and display rules. Most fields default to an empty string,
 * false or zero, but termToShow defaults to "<", and only id can be reassigned.
 */
package org.fenlador.ratings.models.core

class AppMessage(
    var id: String = "",
    val message: String = "",
    val title: String = "",
    val show: Boolean = false,
    val showOnlyOnce: Boolean = false,
    val needActionButton: Boolean = false,
    val actionButtonUrl: String = "",
    val actionButtonTitle: String = "",
    val versionToShow: Int = 0,
    val termToShow: String = "<",
    val okButtonText: String = ""
) {
}
