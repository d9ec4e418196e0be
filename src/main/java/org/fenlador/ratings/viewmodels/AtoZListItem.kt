/*
 * Holds one list entry's id, name and an int kind taken from Type's constants.
 */
package org.fenlador.ratings.viewmodels

class AtoZListItem(
        val itemId: Long,
        val itemName: String,
        val itemType: Int
) {

    object Type {
        const val CATEGORY = 1
        const val CAR_TYPE = 2
        const val CARS_HOME = 3
    }
}
