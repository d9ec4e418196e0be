/*
 * Lists car makes from a local Realm cache and refetches them when the cache is stale. On each
 * resume, initData passes the oldest cached fetch date to NetworkUtils.shouldFetch. It then either
 * observes a network request or shows the cache at once. The adapter reads cached makes from a
 * Realm opened in onCreate and closed in onDestroy. Pull-to-refresh reloads through the same
 * observer, and the simple-mode argument is passed to the adapter.
 */
package org.fenlador.ratings.fragments.cars

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.CarMakesListAdapter
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataResponseItemObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.viewmodels.CarsHomeViewModel
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class CarMakesListFragment : DefaultListFragment() {
    companion object {
        val TAG = CarMakesListFragment::class.simpleName
        /**
         * Argument key read in onAttach; when it is missing, the fragment runs in normal mode.
         */
        const val SIMPLE_MODE = "simple_mode_is_on"
    }

    val carsHomeViewModel: CarsHomeViewModel by viewModel()
    val databaseRealm: DatabaseRealm by inject()

    /**
     * The cached results given to the adapter come from this Realm, so it stays open until
     * onDestroy.
     */
    lateinit var carsRealm: Realm
    var isInSimpleMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        carsRealm = databaseRealm.carsRealm
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isInSimpleMode = arguments?.getBoolean(SIMPLE_MODE) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.changeDuration = 0
        recyclerView?.contentDescription = "makes_list"
        // Shows the loading state at once; onResume then calls initData, which either keeps it for
        // a fetch or replaces it with the cached list.
        startUpload()
    }

    fun initData() {
        if (NetworkUtils.shouldFetch(getLastUpdateDate().toDate())) {
            startUpload()
            observeResults(carsHomeViewModel.getMakes())
        } else {
            initList()
        }
    }

    internal fun initList() {
        // The adapter is created on the first call only; later calls keep the existing one.
        if (recyclerView?.adapter == null) setupAdapter()
        stopUpload()
        recyclerView?.doAnimationAlpha(0f, 1f)

    }

    private fun observeResults(liveData: LiveData<ResponseEntity>) {
        // The observer is tied to the fragment's lifecycle. The message callback shows the cached
        // list when previousState is false and the empty message otherwise; the other callback
        // always shows the list.
        liveData.observe(this, LiveDataResponseItemObserver(this,
                { frg, message ->
                    if (!frg.previousState) {
                        frg.initList()
                    } else {
                        frg.showEmptyMessage(message)
                    }
                },
                { frg ->
                    frg.initList()
                }))
    }

    private fun setupAdapter() {
        // Pull-to-refresh is switched on here, once the adapter is being attached.
        swipeRefresh?.isEnabled = true
        recyclerView?.adapter = CarMakesListAdapter(carsHomeViewModel.getMakesFromCache(carsRealm) ,isInSimpleMode)
    }

    override fun onRefresh() {
        super.onRefresh()
        // A reload's result is handled by the same callbacks as the first fetch.
        observeResults(carsHomeViewModel.reloadMakes())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are cancelled before the Realm behind the adapter's results is closed.
        carsHomeViewModel.cancelAll()
        carsRealm.close()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun getDecorations() = listOf(HorizontalItemsDividerDecoration.Builder().setDividerDrawer(HorizontalDividerDrawer
            .Builder()
            .setDrawIfLast(false)
            .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
            .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
            .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
            .setDividerRightPadding(0)
            .build())
            .build())

    /**
     * The oldest lastFetchDate among cached makes is used, so one stale make makes the whole list
     * count as stale. With no dates, minimumDate returns null and the long-ago fallback is used.
     */
    override fun getLastUpdateDate(): DateTime = DateTime(carsHomeViewModel.getMakesFromCache(carsRealm).where()
            .minimumDate("lastFetchDate")?.time ?: NetworkUtils.getLongTimeAgo().time)
}
