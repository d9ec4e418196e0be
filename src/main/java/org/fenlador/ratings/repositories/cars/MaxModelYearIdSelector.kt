/*
 * Returns the largest id in the list, ranking null as 0L.
 */
package org.fenlador.ratings.repositories.cars

internal object MaxModelYearIdSelector : ((List<Long?>) -> Long?) {
    override fun invoke(idYears: List<Long?>): Long? {
        // For [3, null, 7] this gives 7, an empty list gives null, and [null, -1] gives null.
        return idYears.maxByOrNull { it ?: 0L }
    }
}
