/*
 * Callback through which a recall list asks to remove a model year.
 */
package org.fenlador.ratings.fragments.cars.recall

interface RemoveRecallListener {
    fun removeRecall(modelYearId: Long)
}
