/*
 * Lists the cars of one car type by giving CarsModelsListFragment everything it needs from
 * carsViewModel. That means live data for the first load and for reloads, an adapter over cached
 * cars in carsRealm, the last fetch date, cancelling on destroy and a content description. typeId
 * and carsRealm come from the base class.
 */
package org.fenlador.ratings.fragments.cars

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import io.realm.RealmModel
import io.realm.RealmRecyclerViewAdapter

import org.fenlador.ratings.adapters.cars.CarsByCarTypeListAdapter
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.fragments.cars.core.CarsModelsListFragment
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.viewmodels.CarsViewModel
import org.joda.time.DateTime
import org.koin.android.viewmodel.ext.android.viewModel

class CarsByTypeListFragment : CarsModelsListFragment() {

    private val carsViewModel: CarsViewModel by viewModel()

    private val clickListener = object : UniversalItemClickListener<Car> {
        // Only the item goes to the view model, and the position is dropped.
        override fun itemClicked(item: Car, position: Int) = carsViewModel.onCarClicked(item)
    }

    override fun getLiveDataToObserve(): LiveData<ResponseEntity> = carsViewModel.getCarsByCarType(typeId)
    /**
     * Reads the cars for typeId from carsRealm, both taken from the base class, and wires each row
     * click to clickListener.
     */
    override fun getRequiredAdapter(): RealmRecyclerViewAdapter<out RealmModel, out RecyclerView.ViewHolder> =
            CarsByCarTypeListAdapter(carsViewModel.getCarsByCarTypeFromCache(typeId, carsRealm), clickListener)

    override fun cancelWhenOnDestroy() = carsViewModel.cancelCarsByCarType()
    override fun getRequiredLastUpdateDate(): DateTime = carsViewModel.getCarsByCarTypeLastFetchDate(typeId)
    override fun getListContentDescription() = CONTENT_DESCRIPTION
    /**
     * Unlike getLiveDataToObserve, this calls reloadCarsByCarType for the same typeId.
     */
    override fun getReloadLiveDataToObserve(): LiveData<ResponseEntity> = carsViewModel.reloadCarsByCarType(typeId)

    companion object {
        const val CONTENT_DESCRIPTION = "cars_by_type"
    }
}
