/*
 * Builds the A-to-Z list for the UI by loading product categories first and then car types, each
 * either fetched fresh or read through a cache-loading observable. Each load returns its own
 * LiveData of ResponseEntity, which gets its value from the car types stage, or from the
 * categories stage if that one is not OK. The two Disposable fields hold the running
 * subscriptions, so a new load, cancelAtoZ or onCleared stops the previous one.
 * getAtoZItemsFromCache merges both Realm caches with a fixed "Cars" entry into one list sorted by
 * name.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.cars.CarsHomeRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import retrofit2.HttpException

class AtoZViewModel internal constructor(
    private val productCategoriesRepository: CategoriesRepository,
    private val carsHomeRepository: CarsHomeRepository,
    private val databaseRealm: DatabaseRealm
) : ViewModel() {
    /**
     * Holds the categories subscription; it is replaced on every load and disposed by cancelAtoZ.
     */
    private var categoriesDisposable: Disposable? = null
    /**
     * Set only inside loadTypes, after the categories stage has reported OK.
     */
    private var carTypesDisposable: Disposable? = null

    /**
     * A disposed load never writes its LiveData again, so an observer of a cancelled load may
     * receive no value at all. Calling this before any load is a no-op because of the safe calls.
     */
    fun cancelAtoZ() {
        categoriesDisposable?.dispose()
        carTypesDisposable?.dispose()
    }

    /**
     * Disposing here keeps the subscribe callbacks from writing LiveData after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        cancelAtoZ()
        super.onCleared()
    }

    /**
     * Reloads categories, which in turn reload car types
     */
    fun reloadAtoZItems(): LiveData<ResponseEntity> {
        // Passing true makes both the categories and the car types stage use the fetch observables
        // with the now / long-ago time window.
        return loadAtoZItemsUsingCache(true)
    }

    /**
     * Note: The categories and types returned and listed will be only for
     * NonCarSubjectId 4
     */
    fun loadAtoZItemsUsingCache(isRefresh: Boolean = false): LiveData<ResponseEntity> {
        //This is the final result that will be returned with results or error code if any
        val res: MutableLiveData<ResponseEntity> = MutableLiveData()

        // The refresh branch passes NetworkUtils time bounds, while the cache-loading branch takes
        // only the null and 4 arguments.
        val apiCallObservable = if (isRefresh)
            productCategoriesRepository.getFetchProductCategoriesObservable(null,
                4, NetworkUtils.getNowTime(),
                NetworkUtils.getLongTimeAgo())
        else
            productCategoriesRepository.getProductCategoriesUsingCacheLoadingObservable(null,
                4)

        // Disposes both earlier subscriptions before the new one is stored, so a slower older load
        // cannot write into its LiveData or start a car types stage after this call.
        cancelAtoZ()
        categoriesDisposable = apiCallObservable
            .onErrorReturn {
                // This runs on the io thread where the error is raised, and it opens and closes
                // both Realms through getAtoZItemsFromCache. Any non-empty cache turns the error
                // into an OK response.
                if (getAtoZItemsFromCache().isEmpty()) {
                    // Connection failures and any HttpException, for example a server 500, map to
                    // NO_NETWORK. Every other throwable maps to EXCEPTION.
                    val errorType = if (it is UnknownHostException || it is SocketTimeoutException
                        || it is HttpException
                    ) HttpStatus.NO_NETWORK else HttpStatus.EXCEPTION
                    ResponseEntity(errorType)
                } else
                    ResponseEntity(HttpStatus.OK)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { categoryResponse ->
                    if (categoryResponse.isOk()) {
                        // Chains the second stage with the same refresh flag and the same
                        // LiveData, so res is not set here.
                        loadTypes(res, isRefresh)
                    } else {  //stop if there's an error and display it
                        // A non-OK categories response ends the chain, and car types are never
                        // requested.
                        res.value = categoryResponse
                    }
                },
                {
                    // Reached only by errors that onErrorReturn does not absorb, such as an
                    // exception thrown inside its own lambda.
                    res.value = ResponseEntity(HttpStatus.EXCEPTION)
                })
        // Returned empty at once; values arrive later on the main thread.
        return res
    }

    /**
     * Both branches use the same error mapping and threading as the categories stage and differ
     * only in the source observable.
     */
    private fun loadTypes(liveData: MutableLiveData<ResponseEntity>, refresh: Boolean) {
        // The whole if/else is one expression, so the subscription from either branch is the one
        // stored.
        carTypesDisposable = if (refresh)
            carsHomeRepository.buildTypesFetchObservable(NetworkUtils.getNowTime(),
                NetworkUtils.getLongTimeAgo())
                .onErrorReturn {
                    if (getAtoZItemsFromCache().isEmpty()) {
                        val errorType = if (it is UnknownHostException || it is SocketTimeoutException
                            || it is HttpException
                        ) HttpStatus.NO_NETWORK else HttpStatus.EXCEPTION
                        ResponseEntity(errorType)
                    } else
                        ResponseEntity(HttpStatus.OK)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { carTypeResponse -> liveData.value = carTypeResponse },
                    { liveData.value = ResponseEntity(HttpStatus.EXCEPTION) })
        else {
            // The cache-loading source takes no time bounds.
            carsHomeRepository.getTypesUsingCacheLoadingObservable()
                .onErrorReturn {
                    if (getAtoZItemsFromCache().isEmpty()) {
                        val errorType = if (it is UnknownHostException || it is SocketTimeoutException
                            || it is HttpException
                        ) HttpStatus.NO_NETWORK else HttpStatus.EXCEPTION
                        ResponseEntity(errorType)
                    } else
                        ResponseEntity(HttpStatus.OK)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { carTypeResponse -> liveData.value = carTypeResponse },
                    { liveData.value = ResponseEntity(HttpStatus.EXCEPTION) })
        }
    }

    // item kinds: 1 = product category, 2 = car type, 3 = the single "Cars" entry
    fun getAtoZItemsFromCache(): List<AtoZListItem> {
        // The items are copied out inside use, before the Realm closes, so the list holds none of
        // its managed objects.
        val categoryItems = databaseRealm.realmRatings.use { realmRatings ->
            productCategoriesRepository.getProductCategoriesFromCache(
                4, realmRatings).map {
                AtoZListItem(it.id, it.productGroupName, 1)
            }.toTypedArray()
        }
        // now cars
        val carTypeItems = databaseRealm.carsRealm.use { carsRealm ->
            carsHomeRepository.getTypesFromCache(carsRealm)
                .map { AtoZListItem(it.id, it.carTypeName, 2) }
                .toTypedArray()
        }
        // Adds the "Cars" entry with id 0. Comparing lowercased names places "cars" after "Bikes"
        // and before "Dishwashers". sortedWith is stable, so equal names keep their order:
        // categories first, then car types, then the Cars entry.
        return listOf(*categoryItems, *carTypeItems, AtoZListItem(0L, "Cars", 3))
            .sortedWith(Comparator { one, two ->
                one.itemName.lowercase().compareTo(
                    two.itemName.lowercase()
                )
            })
    }
}
