/*
 * Holds one search hit: its display name, its id and a kind code from Type.
 */
package org.fenlador.ratings.viewmodels

class SearchResultItem(var itemName: String, var itemId: Long, var itemType: Int) {

    /**
     * Integer kind codes 1 to 6 used for itemType.
     */
    object Type {
        const val PRODUCT = 1
        const val CATEGORY = 2
        const val BRAND = 3
        const val CAR_MAKE = 4
        const val CAR_TYPE = 5
        const val CAR_MODEL = 6
    }
}
