/*
 * Invoking it pushes the held response entity into the repository's publish processor.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.retrofit.core.ResponseEntity

private class CarModelsStartLoading3_1(val repository: CarModelsRepository, val entity: ResponseEntity) : () -> Any {
    override fun invoke() = repository.publishProcessor.offer(entity)
}
