/*
 * Base view model that loads one result per request through an RxJava Single and publishes the
 * loading state, emptiness, error and result as LiveData. Callers go through getRefreshableResult,
 * which decides whether a new load is needed, and startDataLoading subscribes to the Single
 * supplied by the subclass. Its observer writes every outcome into the shared LiveData fields, and
 * each subscription is tracked so clearDisposables can cancel it.
 */
package org.fenlador.ratings.viewmodels.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver

import org.fenlador.ratings.retrofit.ErrorToStringMapper
import org.fenlador.ratings.utils.SingleLiveData

abstract class SingleDataLoadingViewModel<in Params, Result : Any>(
        private val errorMapper: ErrorToStringMapper
) : DisposableViewModel() {

    protected val isLoadingMutable = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = isLoadingMutable

    protected val isEmptyMutable = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = isEmptyMutable

    /**
     * Holds the Int that errorMapper returns for a failed load.
     */
    protected val errorMutable = SingleLiveData<Int>()
    val error: LiveData<Int> = errorMutable

    protected val resultMutable = MutableLiveData<Result>()
    val result: LiveData<Result> = resultMutable

    protected fun getRefreshableResult(params: Params, refresh: Boolean = false, cancelOngoing: Boolean = false)
            : LiveData<Result> {

        // The loading flag must be reset before the new load, or startDataLoading would see true
        // and drop the request.
        if (cancelOngoing) {
            isLoadingMutable.value = false
            clearDisposables()
        }

        // With a cached result and both flags false, nothing is loaded and the existing LiveData
        // is returned as is.
        if (resultMutable.value == null || refresh || cancelOngoing)
            startDataLoading(params, refresh)

        return resultMutable
    }

    private fun startDataLoading(params: Params, refresh: Boolean = false) {
        // A call made while a load is running is ignored, even one with refresh set to true.
        if (isLoadingMutable.value == true)
            return

        isLoadingMutable.value = true

        val dataLoad = getDataLoadingObservable(params, refresh)
                .subscribeWith(object : DisposableSingleObserver<Result>() {
                    override fun onSuccess(result: Result) {
                        resultMutable.value = result

                        isLoadingMutable.value = false
                        isEmptyMutable.value = isResultEmpty(result)
                    }

                    override fun onError(error: Throwable) {
                        isLoadingMutable.value = false
                        errorMutable.value = errorMapper.toErrorString(error)

                        // A failed load keeps any earlier result, so emptiness follows that
                        // result, and it is true when there was none.
                        isEmptyMutable.value = resultMutable.value?.let {
                            isResultEmpty(it)
                        } ?: true
                    }
                })

        // Tracked so that cancelOngoing in getRefreshableResult can dispose it through
        // clearDisposables.
        addDisposable(dataLoad)
    }

    protected abstract fun isResultEmpty(result: Result): Boolean

    protected abstract fun getDataLoadingObservable(params: Params, refresh: Boolean = false): Single<Result>
}
