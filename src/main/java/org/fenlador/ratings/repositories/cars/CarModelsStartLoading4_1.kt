/*
 * Invoking it offers a new ResponseEntity with HttpStatus.EXCEPTION to the repository's publish
 * processor.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.core.ResponseEntity

private class CarModelsStartLoading4_1(val repository: CarModelsRepository) : () -> Any {
    override fun invoke() = repository.publishProcessor.offer(ResponseEntity(HttpStatus.EXCEPTION))
}
