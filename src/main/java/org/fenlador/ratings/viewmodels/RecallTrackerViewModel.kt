/*
 * Backs the recall tracker screen. Recalls, deletion results, sign-in state and edit mode are each
 * held in a private MutableLiveData and exposed read-only. User actions go to the app router, the
 * flow router or the menu controller. Repository streams run on the io scheduler and report on the
 * main thread, because LiveData.value may only be set there.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.fenlador.ratings.adapters.cars.items.CarRecallItem
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.FlowRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.repositories.cars.CarRecallsRepository
import org.fenlador.ratings.ui.MenuController

class RecallTrackerViewModel(
    private val userRepository: UserRepository,
    private val appRouter: AppRouter,
    private val flowRouter: FlowRouter,
    private val menuController: MenuController,
    private val carRecallsRepository: CarRecallsRepository
) : NetworkConnectionDependedViewModel() {
    private val recallsMutable = MutableLiveData<List<CarRecallItem>>()
    val recalls: LiveData<List<CarRecallItem>> = recallsMutable
    private val recallDeletionResultMutable = MutableLiveData<Boolean>()
    val recallDeletionResult: LiveData<Boolean> = recallDeletionResultMutable
    private val signedInStateMutable= MutableLiveData<Boolean>()
    val signedInState: LiveData<Boolean> = signedInStateMutable
    /**
     * Starts as false, so observers see the screen as not editable until changeEditableState is
     * called.
     */
    private val editableStateMutable: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { this.value = false }
    val editableState: LiveData<Boolean> = editableStateMutable


    fun requestUserSignedState() {
        // Reads the state synchronously, so it must be called on the main thread.
        signedInStateMutable.value = userRepository.getUserSignedState()
    }

    fun signInButtonIsClicked() {
        appRouter.navigateTo(Screen.Common.SignIn())
    }

    fun addRecallClicked() {
        flowRouter.startFlow(Screen.Ratings.AddRecall())
    }

    fun onMenuClicked() {
        menuController.open()
    }

    fun getListOfRecalls(): LiveData<List<CarRecallItem>>  {
        // Clearing first means observers get null before the new list arrives. The subscription is
        // tracked through addDisposable.
        recallsMutable.value = null
        addDisposable(carRecallsRepository.loadAllRecalls().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            recallsMutable.value = it
                        },
                        { LogHelper.e("recalls", it.toString()) }
                ))
        return recalls
    }

    fun removeRecall(modelYearId: Long): MutableLiveData<Boolean> {
        // A response with a null success flag is reported as false.
        carRecallsRepository.removeRecall(modelYearId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { recallDeletionResultMutable.value = it.success ?: false },
                        {
                            LogHelper.e("recall deletion", it.toString())

                            // Errors also report false, so the observer always gets an outcome.
                            recallDeletionResultMutable.value = false
                        }

                )
        // Returns the same shared LiveData as recallDeletionResult, so each call's outcome
        // replaces the previous one.
        return recallDeletionResultMutable
    }

    fun changeEditableState(editable: Boolean) {
        editableStateMutable.value = editable
    }
}
