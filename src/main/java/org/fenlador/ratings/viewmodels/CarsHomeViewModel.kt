/*
 * Gives the cars home screen access to makes and types by passing every call straight to
 * `CarsHomeRepository`. For each list there are three kinds of call: a cache-backed load and a
 * forced reload, both returned as `LiveData<ResponseEntity>`, and a direct cache read. Cancel
 * methods stop loads one kind at a time or all together.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm
import io.realm.RealmResults

import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.repositories.cars.CarsHomeRepository
import org.fenlador.ratings.retrofit.core.ResponseEntity

class CarsHomeViewModel(
        private val carsHomeRepository: CarsHomeRepository
): ViewModel() {


    /**
     * CANCEL loads
     */
    fun cancelMakes() = carsHomeRepository.cancelMakes()
    fun cancelTypes() = carsHomeRepository.cancelTypes()
    fun cancelProducts() = carsHomeRepository.cancelProducts()
    fun cancelAll() = carsHomeRepository.cancelAll()


    /**
     * LOAD MAKES using cache
     * READ from DB / CACHE MAKES
     */
    fun getMakes(): LiveData<ResponseEntity> = carsHomeRepository.loadMakesUsingCache()
    /**
     * The results come from the `Realm` the caller passes in, so they can only be used while that
     * instance is open and on its thread.
     */
    fun getMakesFromCache(realm: Realm): RealmResults<CarMake> = carsHomeRepository.getMakesFromCache(realm)
    /**
     * Unlike `getMakes`, this reload goes through the repository's reload path rather than its
     * cache-using load.
     */
    fun reloadMakes(): LiveData<ResponseEntity> = carsHomeRepository.reloadMakes()


    /**
     * LOAD TYPES using cache
     * READ from DB / CACHE TYPES
     */
    fun getTypes() = carsHomeRepository.loadTypesUsingCache()
    fun getTypesFromCache(realm: Realm): RealmResults<CarType> = carsHomeRepository.getTypesFromCache(realm)
    fun reloadTypes(): LiveData<ResponseEntity> = carsHomeRepository.reloadTypes()



}
