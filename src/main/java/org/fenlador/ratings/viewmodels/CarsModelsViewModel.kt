/*
 * Serves the models screen for one make by passing new, used and saved model requests to
 * `CarModelsRepository`. Loads, reloads and cancels return the repository's values unchanged.
 * Cache reads use a `Realm` supplied by the caller. The one piece of logic here derives a "last
 * fetch date" for the new or used model list. It does this by querying the cached models'
 * `lastFetchDate` with the same `Realm`.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm
import io.realm.RealmResults

import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.toJodaDateTime
import org.joda.time.DateTime

class CarsModelsViewModel(
        private val carModelsRepository: CarModelsRepository
): ViewModel() {
    
    fun getMakeName(makeId: Long) =
            carModelsRepository.getMakeName(makeId)


    // NEW MODELS
    
    fun getNewModelsByMake(makeId: Long): LiveData<ResponseEntity> =
            carModelsRepository.loadNewModelsForMake(makeId)

    fun reloadNewModelsByMake(makeId: Long): LiveData<ResponseEntity> =
            carModelsRepository.reloadNewModelsForMake(makeId)


    // USED MODELS


    fun getUsedModelsByMake(makeId: Long): LiveData<ResponseEntity> =
            carModelsRepository.loadUsedModelsForMake(makeId)


    fun reloadUsedModelsByMake(makeId: Long): LiveData<ResponseEntity> =
            carModelsRepository.reloadUsedModelsForMake(makeId)


    fun gotNewModelsToDisplay(makeId: Long): Boolean =
            carModelsRepository.gotNewModelsToDisplay(makeId)


    fun gotUsedModelsToDisplay(makeId: Long): Boolean =
            carModelsRepository.gotUsedModelsToDisplay(makeId)


    /**
     * CANCEL loads
     */
    fun cancelNewModels() = carModelsRepository.cancelNewModels()
    fun cancelUsedModels() = carModelsRepository.cancelUsedModels()
    fun cancelAllModels() = carModelsRepository.cancelAll()

    /**
     * Takes no make id and passes the call on unchanged.
     */
    fun loadModelsIfNeeded() = carModelsRepository.observeAllModelsForMake()


    fun getNewModelsByMakeFromCache(makeId: Long, realm: Realm): RealmResults<CarModel> =
            carModelsRepository.getNewModelsFromCache(makeId, realm)


    fun getUsedModelsByMakeFromCache(makeId: Long, realm: Realm): RealmResults<CarModel> =
            carModelsRepository.getUsedModelsFromCache(makeId, realm)


    /**
     * The `Realm` passed in is used both to read the cached new models and to query their fetch
     * dates.
     */
    fun getNewModelsLastFetchDate(makeId: Long, realm: Realm): DateTime =
            getLastFetchedDate(getNewModelsByMakeFromCache(makeId, realm), realm)

    fun getUsedModelsLastFetchDate(makeId: Long, realm: Realm): DateTime =
            getLastFetchedDate(getUsedModelsByMakeFromCache(makeId, realm), realm)

    fun getSavedModelsFromCache(realm: Realm): RealmResults<CarModel> =
            carModelsRepository.getSavedModelsFromCache(realm)

    fun getSavedModelsCount(): Int =
            carModelsRepository.getSavedModelsCount()



    // oldest fetch date among the given models, or a long-ago date when there is none
    private fun getLastFetchedDate(results: RealmResults<CarModel>, realm: Realm): DateTime {

        // Collects the ids so the date query below is limited to exactly the models in `results`.
        val ids: Array<Long> = results.map { it.id }.toTypedArray()


        return if (ids.isNotEmpty()) {
            // `minimumDate` returns null when no matching row has a `lastFetchDate`, and the
            // long-ago fallback covers that case. For example, models fetched on the 3rd and the
            // 10th give the 3rd.
            realm.where(CarModel::class.java)
                    .`in`("id", ids)
                    .minimumDate("lastFetchDate")?.toJodaDateTime()
                    ?: NetworkUtils.getLongTimeAgo().toJodaDateTime()
        } else (NetworkUtils.getLongTimeAgo().toJodaDateTime())
    }





}
