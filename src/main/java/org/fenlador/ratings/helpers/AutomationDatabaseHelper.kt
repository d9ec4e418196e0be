/*
 * Clears the last-viewed and saved entries in both the products and cars repositories with one
 * call, running products first and then cars.
 */
package org.fenlador.ratings.helpers

import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.repositories.cars.CarsRepository

class AutomationDatabaseHelper(
    private val productsRepository: ProductsRepository,
    private val carsRepository: CarsRepository
) {

    fun cleanSavedAndLastViewed() {
        productsRepository.cleanLastViewedAndSavedProduct()
        carsRepository.cleanLastViewedAndSavedCars()
    }
}
