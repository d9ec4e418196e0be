/*
 * Forwards loading, cached reads, reloads and cancellation of a car type's car list to the cars
 * repository, and turns a tapped car into navigation to its model details screen.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.realm.Realm
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.repositories.cars.CarsRepository
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.joda.time.DateTime

class CarsViewModel(
    private val carsRepository: CarsRepository,
    private val carModelsRepository: CarModelsRepository,
    private val router: AppRouter
) : ViewModel() {
    fun cancelCarsByCarType() {
        carsRepository.cancelCarsByCarType()
    }

    fun getCarsByCarType(carTypeId: Long): LiveData<ResponseEntity> = carsRepository.getCarsByCarTypeId(carTypeId)

    fun getCarsByCarTypeFromCache(carTypeId: Long, realm: Realm) = carsRepository.getCarsByCarTypeFromCache(carTypeId, realm)

    fun getCarsByCarTypeLastFetchDate(carTypeId: Long): DateTime = carsRepository.getCarsByCarTypeIdLastFetchDate(carTypeId)

    fun reloadCarsByCarType(carTypeId: Long) = carsRepository.reloadCarsByCarType(carTypeId)

    /**
     * A null modelId is looked up and routed as 0, and when no model or no best new model year is
     * found, the year id sent is 0.
     */
    fun onCarClicked(car: Car) {
        val latestYearModel = carModelsRepository.getCarModelById(car.modelId ?: 0)?.bestNewModelYear
        // Make and model are joined with a space and trimmed, so a null make with model "Civic"
        // gives "Civic", and both null give an empty title.
        router.navigateTo(Screen.Cars.ModelDetails(latestYearModel?.id ?: 0, car.modelId ?: 0, "${car.makeName ?: ""} ${car.modelName ?: ""}".trim()))
    }
}
