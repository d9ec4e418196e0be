/*
 * Callbacks a comparison grid item can raise: add, remove, or open an item.
 */
package org.fenlador.ratings.compare

interface CompareItemClickListener {
    fun addClicked()
    fun removeClicked(item: CompareGridItem)
    fun itemClicked(item: CompareGridItem)
}
