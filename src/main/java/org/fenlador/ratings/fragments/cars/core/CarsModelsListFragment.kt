/*
 * Abstract list fragment that shows car models from a Realm instance and decides, on view
 * creation, on resume and on every signed-in state change, whether to fetch fresh data or render
 * what is already stored. Subclasses supply the LiveData sources, the adapter, the last-update
 * date and a cancel hook. initData asks NetworkUtils.shouldFetch whether the data is stale. If it
 * is, it starts the upload indicator and observes the subclass LiveData, whose callbacks end in
 * initList. Otherwise it calls initList directly. carsRealm is taken from DatabaseRealm in
 * onCreate and closed in onDestroy, so it is only usable between those calls.
 */
package org.fenlador.ratings.fragments.cars.core

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmRecyclerViewAdapter
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.joda.time.DateTime
import org.koin.android.ext.android.inject

/**
 * Base fragment for car model lists.
 */
abstract class CarsModelsListFragment : DefaultListFragment() {

    /**
     * KEY_MAKE_ID is read from the fragment arguments, while KEY_TYPE_ID is read from the hosting
     * activity's intent extras.
     */
    companion object {
        const val KEY_MAKE_ID = "make_id_for_models"
        const val KEY_TYPE_ID = "type_id_for_models"
    }

    /**
     * Stays 0 when the arguments lack KEY_MAKE_ID.
     */
    var makeId: Long = 0

    /**
     * Stays 0 when the host is not a BaseActivity or its intent has no KEY_TYPE_ID extra.
     */
    var typeId: Long = 0

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var carsRealm: Realm

    private val databaseRealm: DatabaseRealm by inject()
    private val appRouter: AppRouter by inject()
    private val userRepository: UserRepository by inject()
    /**
     * Re-runs initData on each signed-state emission; it is disposed in onDestroyView so emissions
     * no longer reach a torn-down view.
     */
    private var signedInDisposable: Disposable? = null

    /**
     * Abstract Methods for children
     */
    abstract fun getListContentDescription(): String

    /**
     * Used by initData for the first load when the stored data is stale.
     */
    abstract fun getLiveDataToObserve(): LiveData<ResponseEntity>

    /**
     * Used only by onRefresh for pull-to-refresh.
     */
    abstract fun getReloadLiveDataToObserve(): LiveData<ResponseEntity>

    abstract fun getRequiredAdapter(): RealmRecyclerViewAdapter<out RealmModel, out RecyclerView.ViewHolder>

    /**
     * Called in onDestroy before carsRealm is closed.
     */
    abstract fun cancelWhenOnDestroy()

    override fun getLastUpdateDate(): DateTime = getRequiredLastUpdateDate()

    abstract fun getRequiredLastUpdateDate(): DateTime


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        carsRealm = databaseRealm.carsRealm
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        makeId = arguments?.getLong(KEY_MAKE_ID, 0) ?: 0
        typeId = (context as? BaseActivity)?.intent?.extras?.getLong(KEY_TYPE_ID, 0) ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            contentDescription = getListContentDescription()
        }

        // onResume also calls initData, so a first display runs it more than once.
        startUpload()
        signedInDisposable = userRepository.signedState.subscribe { initData() }

        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        signedInDisposable?.dispose()
    }

    fun initData() {
        when (NetworkUtils.shouldFetch(getLastUpdateDate().toDate())) {
            true -> {
                startUpload()
                observeResults(getLiveDataToObserve())
            }
            else -> initList()
        }
    }

    private fun initList() {
        // Refreshes the Realm so rows written elsewhere are counted before the adapter is checked.
        carsRealm.refresh()
        appRouter.consumeResult(Screen.ResultCodes.RESULT_MODEL_BY_MAKE_TABS_STATE_CHECK_REQUESTED, null, false)
        // The adapter is created once and reused on later calls.
        if (recyclerView?.adapter == null) setupAdapter()
        // Returns before stopUpload and the fade-in, leaving only the empty message visible.
        if (recyclerView?.adapter?.itemCount == 0) {
            showEmptyMessage("No models found")
            return
        }
        stopUpload()
        // Fades the list from transparent (0) to opaque (1).
        recyclerView?.doAnimationAlpha(0f, 1f)
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun observeResults(liveData: LiveData<ResponseEntity>) {
        liveData.observe(this, LiveDataResponseItemObserver<CarsModelsListFragment>(
                this,
                { fragment: CarsModelsListFragment, message: String ->
                    if (!fragment.previousState)
                        fragment.initList() else fragment.showEmptyMessage(message)
                },
                { fragment: CarsModelsListFragment ->
                    fragment.carsRealm.refresh()
                    fragment.initList()
                }
        ))
    }

    private fun setupAdapter() {
        // Swipe-to-refresh is enabled only once an adapter exists.
        swipeRefresh?.isEnabled = true
        recyclerView?.adapter = getRequiredAdapter()
    }

    override fun onRefresh() {
        super.onRefresh()
        observeResults(getReloadLiveDataToObserve())
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelWhenOnDestroy()
        // Closed last, after subclass work is cancelled.
        carsRealm.close()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * One divider, none after the last item, inset on the left by the category list padding and
     * with no right inset.
     */
    override fun getDecorations(): List<RecyclerView.ItemDecoration> = listOf(
            HorizontalItemsDividerDecoration.Builder()
                    .setDividerDrawer(HorizontalDividerDrawer.Builder()
                            .setDrawIfLast(false)
                            .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                            .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                            .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
                            .setDividerRightPadding(0)
                            .build())
                    .build()
    )
}
