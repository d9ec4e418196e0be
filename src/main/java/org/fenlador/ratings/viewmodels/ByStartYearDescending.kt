/*
 * Orders car model generations by start year, newest first, because the operands are passed to
 * compareValues in reverse.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.models.realm.cars.CarModelGeneration

class ByStartYearDescending : Comparator<CarModelGeneration> {

    override fun compare(a : CarModelGeneration, b : CarModelGeneration) = compareValues(b.startYear, a.startYear)
}
