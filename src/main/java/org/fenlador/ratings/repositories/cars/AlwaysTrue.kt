/*
 * A predicate that returns true for any list of Unit, including an empty one.
 */
package org.fenlador.ratings.repositories.cars

internal object AlwaysTrue : ((List<Unit>) -> Boolean) {
    override fun invoke(emptyList: List<Unit>): Boolean = true
}
