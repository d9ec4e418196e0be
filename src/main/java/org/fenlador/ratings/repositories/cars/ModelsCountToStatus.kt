/*
 * Converts a stored-model count into a status entity.
 */
package org.fenlador.ratings.repositories.cars

import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.core.ResponseEntity

internal object ModelsCountToStatus : ((Int) -> ResponseEntity) {
    override fun invoke(modelsCount: Int): ResponseEntity {
        // For example, 3 gives OK, while 0 or any negative count gives NO_ITEMS_HERE.
        return if (modelsCount > 0) {
            ResponseEntity(HttpStatus.OK)
        } else {
            ResponseEntity(HttpStatus.NO_ITEMS_HERE)
        }
    }
}
