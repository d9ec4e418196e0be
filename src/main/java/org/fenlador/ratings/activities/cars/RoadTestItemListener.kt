/*
 * Callback through which a row reports that it was clicked.
 */
package org.fenlador.ratings.activities.cars

interface RoadTestItemListener {
    fun itemClicked(roadTestItem: RoadTestItem?)
}
