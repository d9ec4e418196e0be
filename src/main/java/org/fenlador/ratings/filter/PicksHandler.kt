/*
 * Turns a toggleable single-choice group into an optional boolean query flag by mapping the
 * checked item's id to a field name paired with true.
 */
package org.fenlador.ratings.filter

import kotlin.Pair

class PicksHandler(
    groupPosition: Int,
    picks: List<FilterGroupSubItem>
) : FilterGroupHandler(
    groupPosition,
    singleChoice = true,
    // the one pick toggles: a second click clears it
    canSelectNothing = true,
    itemsList = picks
) {
    override fun getQueryPart(): Pair<String, Boolean>? {
        // If nothing is checked the result is null, which matches isDefault; id 12 maps to
        // isRecommended and any other id to the else name.
        val item = itemsList.firstOrNull { it.checkedState }
        return item?.run {
            val key = convertKeyToFieldName(id)
            return Pair(key, true)
        }
    }

    override fun isDefault(): Boolean {
        return itemsList.all { !it.checkedState }
    }

    fun convertKeyToFieldName(key: Long): String {
        return when (key) {
            12L -> "isRecommended"
            else -> "thisCannotBeTrue"
        }
    }
}
