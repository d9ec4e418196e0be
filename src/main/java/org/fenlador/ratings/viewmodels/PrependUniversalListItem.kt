/*
 * Inserts each item at index 0 of the held mutable list and returns that same list, so the newest
 * item comes first.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.adapters.core.UniversalListItem

internal class PrependUniversalListItem(private val list : MutableList<UniversalListItem>) : (UniversalListItem) -> List<UniversalListItem> {

    override fun invoke(item: UniversalListItem) : List<UniversalListItem> {
        list.add(0, item)
        return list
    }
}
