/*
 * Builds the sub-category filter query by pairing the subCategoryId key with the ids of checked
 * items; the group is default while nothing is checked.
 */
package org.fenlador.ratings.filter

internal class SubCatsHandler(groupPosition: Int, subCats: List<FilterGroupSubItem>) :
    FilterGroupHandler(
        groupPosition, singleChoice = true,
        itemsList = subCats
    ) {

    override fun getQueryPart(): Pair<String, Array<Long>> =
        Pair("subCategoryId", itemsList.filter { it.checkedState }.map { it.id }.toTypedArray())

    override fun isDefault(): Boolean = itemsList.all { !it.checkedState }
}
