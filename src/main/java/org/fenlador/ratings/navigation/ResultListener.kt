package org.fenlador.ratings.navigation

/**
 * Receives the results AppRouter.consumeResult posts under one result code.
 */
interface ResultListener {
    fun onResult(resultData: Any?)
}
