/*
 * Maps the checked sort-field option to a primary Realm sort field and a set of secondary
 * tie-break fields. Every method reads the first checked item, so at least one item must be
 * checked or first throws.
 */
package org.fenlador.ratings.filter

import io.realm.Sort
import kotlin.Pair

/**
 * defaultId is taken from whichever item is checked when the handler is built.
 */
class SortByHandler(
    groupPosition: Int,
    sortBys: List<FilterGroupSubItem>,
    val defaultId: Long = sortBys.first { it.checkedState }.id
) : FilterGroupHandler(
    groupPosition,
    itemsList = sortBys
) {

    override fun getQueryPart(): String {
        val id = itemsList.first { it.checkedState }.id
        return when (id) {
            102L -> {
                "brandSlugName"
            }
            103L -> {
                "price"
            }
            else -> {
                "overallDisplayScore"
            }
        }
    }

    internal fun getSecondarySort(revertOverallScoreSorting: Boolean): Pair<List<String>, List<Sort>> {
        val sort = itemsList.first { it.checkedState }
        // Id 102 breaks ties by slugName ascending. Any other id, including 103, uses
        // overallScoreSortIndex, brandSlugName and slugName, all descending when
        // revertOverallScoreSorting is true. The two lists are index-aligned.
        return if (sort.id == 102L) {
            return Pair(listOf("slugName"), listOf(Sort.ASCENDING))
        } else {
            return if (revertOverallScoreSorting) {
                Pair(
                    listOf("overallScoreSortIndex", "brandSlugName", "slugName"),
                    listOf(Sort.DESCENDING, Sort.DESCENDING, Sort.DESCENDING)
                )
            } else {
                Pair(
                    listOf("overallScoreSortIndex", "brandSlugName", "slugName"),
                    listOf(Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING)
                )
            }
        }
    }

    override fun isDefault(): Boolean {
        return itemsList.first { it.checkedState }.id == defaultId
    }
}
