/*
 * Provides a callable that does nothing when invoked.
 */
package org.fenlador.ratings.repositories.cars

private class CarModelsStartLoading1 : () -> Unit {
    override fun invoke() {
    }
}
