/*
 * Holds one list row: a model-year id, its name and a Type value.
 */
package org.fenlador.ratings.viewmodels

class UsedYearListItem(val modelYearId: Long, val modelYearName: String, val itemType: Int) {

    object Type {
        const val YEAR = 1
        const val GENERATION = 2
    }

}
