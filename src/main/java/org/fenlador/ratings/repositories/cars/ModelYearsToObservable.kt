/*
 * Emits each model-year item of the list in order through an Observable and then completes. An
 * empty list completes immediately.
 */
package org.fenlador.ratings.repositories.cars

import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse

internal object ModelYearsToObservable : ((List<CarModelResponse.ModelYearItem>) -> ObservableSource<out CarModelResponse.ModelYearItem>) {
    override fun invoke(modelYears: List<CarModelResponse.ModelYearItem>): ObservableSource<out CarModelResponse.ModelYearItem> {
        return Observable.fromIterable(modelYears)
    }
}
