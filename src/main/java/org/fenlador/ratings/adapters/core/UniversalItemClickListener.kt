/*
 * Callback for a tapped list item; position defaults to -1 when omitted.
 */
package org.fenlador.ratings.adapters.core

interface UniversalItemClickListener<T> {

    fun itemClicked(item: T, position: Int = -1)
}
