/*
 * Turns any error into a CarModelResponse with an empty list, so a failed fetch yields an empty
 * result and the throwable is discarded.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse

internal object EmptyModelResponseOnError : ((Throwable) -> CarModelResponse) {
    override fun invoke(throwable: Throwable): CarModelResponse =
        CarModelResponse(emptyList())
}
