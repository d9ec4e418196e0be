/*
 * Prints the stack trace of each throwable it receives and does nothing else.
 */
package org.fenlador.ratings.repositories.cars

internal object LoadModelGenerationsByModelIdErrorLogger : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
