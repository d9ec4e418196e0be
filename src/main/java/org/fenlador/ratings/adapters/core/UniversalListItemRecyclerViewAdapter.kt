/*
 * Forwards the recycled, attached and detached hooks to the list item bound to the holder; a null
 * item is simply skipped.
 */
package org.fenlador.ratings.adapters.core

abstract class UniversalListItemRecyclerViewAdapter<T : UniversalViewHolder> : SimpleRecyclerViewAdapter<UniversalListItem, T>() {

    override fun itemRecycled(holder: T, item: UniversalListItem?) {
        item?.itemRecycled(holder)
    }

    override fun itemAttached(holder: T, item: UniversalListItem?) {
        item?.itemAttachedToWindow(holder)
    }

    override fun itemDetached(holder: T, item: UniversalListItem?) {
        item?.itemDetachedFromWindow(holder)
    }
}
