/*
 * Stamps a model response with the make and model key items captured at construction. It mutates
 * the same instance and returns it.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.models.network.models.cars.responses.CarKeysResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse

internal class ModelKeysAttacher (
    private val keyMakeItem: CarKeysResponse.CarKeyMakeResponseItem,
    private val keyModelItem: CarKeysResponse.CarKeyModelResponseItem
) : (CarModelResponse) -> CarModelResponse {
    override fun invoke(response: CarModelResponse): CarModelResponse {
        // Any key items already on the response are overwritten.
        response.keyMakeItem = keyMakeItem
        response.keyModelItem = keyModelItem
        return response
    }
}
