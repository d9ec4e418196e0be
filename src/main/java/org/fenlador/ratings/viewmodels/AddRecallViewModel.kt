/*
 * Drives a cascading make, model and model-year picker and submits the chosen model year as a new
 * recall. getCarMakeModelYearHierarchy starts the base class load, which runs
 * getDataLoadingObservable. Choosing a make fills the model list and clears the model and year.
 * Choosing a model fills the year list and clears the year. Every choice recomputes
 * isAddCarEnabled. addRecall acts only once a year is selected. It closes the flow on success and
 * publishes a mapped error string on failure.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy
import org.fenlador.ratings.navigation.FlowRouter
import org.fenlador.ratings.repositories.cars.CarsRepository
import org.fenlador.ratings.retrofit.ErrorToStringMapper
import org.fenlador.ratings.utils.SchedulersProvider
import org.fenlador.ratings.viewmodels.core.SingleDataLoadingViewModel

class AddRecallViewModel(
    private val flowRouter: FlowRouter,
    private val carsRepository: CarsRepository,
    private val errorToStringMapper: ErrorToStringMapper,
    private val schedulersProvider: SchedulersProvider

) : SingleDataLoadingViewModel<Unit, List<CarMakeModelYearHierarchy.MakeModelYearHierarchyItem>>(
    errorToStringMapper
) {

    private val modelsMutable = MutableLiveData<List<CarMakeModelYearHierarchy.Model>>()
    val models: LiveData<List<CarMakeModelYearHierarchy.Model>> = modelsMutable

    private val modelYearsMutable = MutableLiveData<List<CarMakeModelYearHierarchy.ModelYear>>()
    val modelYears: LiveData<List<CarMakeModelYearHierarchy.ModelYear>> = modelYearsMutable

    private val makeModelYearSelectedMutable =
        MutableLiveData<CarMakeModelYearHierarchy.MakeModelYearHierarchyItem>()
    val makeModelYearSelected: LiveData<CarMakeModelYearHierarchy.MakeModelYearHierarchyItem> =
        makeModelYearSelectedMutable

    private val modelSelectedMutable = MutableLiveData<CarMakeModelYearHierarchy.Model>()
    val modelSelected: LiveData<CarMakeModelYearHierarchy.Model> = modelSelectedMutable

    private val modelYearSelectedMutable = MutableLiveData<CarMakeModelYearHierarchy.ModelYear>()
    val modelYearSelected: LiveData<CarMakeModelYearHierarchy.ModelYear> = modelYearSelectedMutable

    /**
     * Holds only the addRecall subscriptions, which are cleared in onCleared.
     */
    private val addRecallDisposables = CompositeDisposable()

    private val isAddCarEnabledMutable: MutableLiveData<Boolean> = MutableLiveData()
    val isAddCarEnabled: LiveData<Boolean> = isAddCarEnabledMutable

    override fun getDataLoadingObservable(
        params: Unit,
        refresh: Boolean
    ): Single<List<CarMakeModelYearHierarchy.MakeModelYearHierarchyItem>> {
        // Unwraps the response to its content list, fetched on the io scheduler and delivered on
        // the ui scheduler.
        return carsRepository.getCarMakeModelYearHierarchy()
            .map {
                it.content
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    /**
     * An empty hierarchy list counts as an empty result.
     */
    override fun isResultEmpty(result: List<CarMakeModelYearHierarchy.MakeModelYearHierarchyItem>): Boolean =
        result.isEmpty()

    fun onMakeModelYearSelected(makeModelYear: CarMakeModelYearHierarchy.MakeModelYearHierarchyItem) {
        makeModelYearSelectedMutable.value = makeModelYear
        // A new make invalidates the earlier model and year, so both selections reset; the
        // modelYears list keeps its previous contents.
        modelsMutable.value = makeModelYear.models
        modelSelectedMutable.value = null
        modelYearSelectedMutable.value = null
        checkIsAddCarEnabled()
    }

    fun onModelSelected(model: CarMakeModelYearHierarchy.Model) {
        modelSelectedMutable.value = model
        modelYearsMutable.value = model.modelYears
        // A new model invalidates only the year; the make selection is kept.
        modelYearSelectedMutable.value = null
        checkIsAddCarEnabled()
    }

    fun onModelYearSelected(modelYear: CarMakeModelYearHierarchy.ModelYear) {
        modelYearSelectedMutable.value = modelYear
        checkIsAddCarEnabled()
    }

    fun onCloseClicked() {
        flowRouter.finishFlow()
    }

    fun getCarMakeModelYearHierarchy() {
        // Unit is passed because loading the hierarchy takes no parameters.
        getRefreshableResult(Unit)
    }

    fun addRecall() {
        // Does nothing when no model year is selected.
        modelYearSelected.value?.let {
            // The loading flag is raised before the request and lowered on both success and
            // failure.
            isLoadingMutable.value = true
            carsRepository.addRecall(it.modelYearId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
                .subscribe(
                    { _ ->
                        isLoadingMutable.value = false
                        // The emitted value is ignored; success simply closes the flow.
                        flowRouter.finishFlow()
                    },
                    { error ->
                        isLoadingMutable.value = false
                        // The throwable is turned into a display string and published as the
                        // error.
                        errorMutable.value = (errorToStringMapper.toErrorString(error))
                    }).also { addRecallDisposables.add(it) }
        }
    }

    fun onBackPressed() {
        flowRouter.finishFlow()
    }

    override fun onCleared() {
        // Clearing disposes any pending addRecall request, so its callbacks cannot touch LiveData
        // after the ViewModel is gone.
        addRecallDisposables.clear()
        super.onCleared()
    }

    private fun checkIsAddCarEnabled() {
        // All three selections must be non-null. Example: make, model and year chosen gives true;
        // picking another model then nulls the year and gives false.
        isAddCarEnabledMutable.value =
            modelSelectedMutable.value != null && modelYearSelectedMutable.value != null && makeModelYearSelectedMutable.value != null
    }
}
