/*
 * Runtime exception that carries a numeric error code along with an optional message and cause.
 */
package org.fenlador.ratings.helpers

class FirebaseFirestoreExceptionWrapper(
    val errorCode: Int,
    detailsMessage: String? = null,
    cause: Throwable? = null
) : RuntimeException(detailsMessage, cause)
