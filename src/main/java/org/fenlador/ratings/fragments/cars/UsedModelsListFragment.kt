/*
 * Supplies the used-model variant of CarsModelsListFragment for one make, routing makeId (and
 * carsRealm where data is read) to the used-models methods of a CarsModelsViewModel shared across
 * the activity. The two LiveData hooks return the first-load and reload responses, while the
 * adapter reads the view model's cached results.
 */
package org.fenlador.ratings.fragments.cars

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmModel
import io.realm.RealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.cars.CarUsedModelsAdapter
import org.fenlador.ratings.fragments.cars.core.CarsModelsListFragment
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.viewmodels.CarsModelsViewModel
import org.joda.time.DateTime
import org.koin.android.viewmodel.ext.android.getSharedViewModel

class UsedModelsListFragment : CarsModelsListFragment() {

    /**
     * Created lazily on first access, so the fragment must be attached by then; scoping to the
     * activity makes sibling fragments share one instance.
     */
    val carsModelViewModel by lazy { getSharedViewModel<CarsModelsViewModel>(from = {activity as ViewModelStoreOwner}) }
    override fun getLiveDataToObserve(): LiveData<ResponseEntity> {
        return carsModelViewModel.getUsedModelsByMake(makeId)
    }

    override fun getReloadLiveDataToObserve(): LiveData<ResponseEntity> {
        return carsModelViewModel.reloadUsedModelsByMake(makeId)
    }

    override fun getRequiredAdapter(): RealmRecyclerViewAdapter<out RealmModel, out RecyclerView.ViewHolder> {
        // Unlike the new-models adapter, this one takes only the cached results.
        return CarUsedModelsAdapter(carsModelViewModel.getUsedModelsByMakeFromCache(makeId, carsRealm))
    }

    override fun cancelWhenOnDestroy() {
        carsModelViewModel.cancelUsedModels()
    }

    override fun getRequiredLastUpdateDate(): DateTime {
        return carsModelViewModel.getUsedModelsLastFetchDate(makeId, carsRealm)
    }

    override fun getListContentDescription(): String {
        return "used_models"
    }

}
