/*
 * Casts each element of an untyped array to CarModelResponse and puts null wherever the cast
 * fails. Size and order stay the same.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse

internal object ResponsesToModelList : ((Array<Any>) -> List<CarModelResponse?>) {
    override fun invoke(array: Array<Any>): List<CarModelResponse?> =
        array.map { it as? CarModelResponse }
}
