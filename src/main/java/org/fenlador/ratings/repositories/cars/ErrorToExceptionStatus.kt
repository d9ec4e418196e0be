/*
 * Maps any throwable to a ResponseEntity with HttpStatus.EXCEPTION, dropping the error's type and
 * message.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.core.ResponseEntity

internal object ErrorToExceptionStatus : ((Throwable) -> ResponseEntity) {
    override fun invoke(throwable: Throwable): ResponseEntity =
        ResponseEntity(HttpStatus.EXCEPTION)
}
