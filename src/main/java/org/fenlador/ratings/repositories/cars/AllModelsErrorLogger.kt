/*
 * Logs any throwable at debug level under the CarModelsRepository tag, passing both its message,
 * which may be null, and the throwable itself.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.helpers.LogHelper

internal object AllModelsErrorLogger : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        LogHelper.d("CarModelsRepository", throwable.message, throwable)
    }
}
