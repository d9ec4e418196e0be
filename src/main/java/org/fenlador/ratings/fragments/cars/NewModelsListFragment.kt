/*
 * Supplies the new-model variant of CarsModelsListFragment for one make, routing makeId (and
 * carsRealm where data is read) to the new-models methods of a CarsModelsViewModel shared across
 * the activity. The two LiveData hooks return the first-load and reload responses, while the
 * adapter reads the view model's cached results.
 */
package org.fenlador.ratings.fragments.cars

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmModel
import io.realm.RealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.cars.CarNewModelsAdapter
import org.fenlador.ratings.fragments.cars.core.CarsModelsListFragment
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.viewmodels.CarsModelsViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.get
import org.koin.android.viewmodel.ext.android.getSharedViewModel

class NewModelsListFragment : CarsModelsListFragment() {

    /**
     * Created lazily on first access, so the fragment must be attached by then; scoping to the
     * activity makes sibling fragments share one instance.
     */
    val carsModelViewModel by lazy { getSharedViewModel<CarsModelsViewModel>(from = {activity as ViewModelStoreOwner}) }
    override fun getLiveDataToObserve(): LiveData<ResponseEntity> {
        return carsModelViewModel.getNewModelsByMake(makeId)
    }

    override fun getReloadLiveDataToObserve(): LiveData<ResponseEntity> {
        return carsModelViewModel.reloadNewModelsByMake(makeId)
    }

    override fun getRequiredAdapter(): RealmRecyclerViewAdapter<out RealmModel, out RecyclerView.ViewHolder> {
        // Koin's get() resolves the adapter's second argument by type.
        return CarNewModelsAdapter(carsModelViewModel.getNewModelsByMakeFromCache(makeId, carsRealm), get())
    }

    override fun cancelWhenOnDestroy() {
        carsModelViewModel.cancelNewModels()
    }

    override fun getRequiredLastUpdateDate(): DateTime {
        return carsModelViewModel.getNewModelsLastFetchDate(makeId, carsRealm)
    }

    override fun getListContentDescription(): String {
        return "new_models"
    }

}
