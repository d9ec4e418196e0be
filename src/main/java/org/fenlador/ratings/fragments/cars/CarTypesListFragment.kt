/*
 * Shows a list of car types held in a Realm cache, and on each resume decides whether to request
 * fresh data from the network or build the list straight from cache. The fragment opens its own
 * Realm in onCreate and closes it in onDestroy, and both the adapter data and the last-update
 * query read from it in between. Network responses arrive through LiveData from the view model and
 * end either in an empty message or in initList, which builds the list from cache. Pull-to-refresh
 * goes through the same observer path.
 */
package org.fenlador.ratings.fragments.cars

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.CarTypesListAdapter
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

class CarTypesListFragment : DefaultListFragment() {
    lateinit var carsRealm: Realm

    companion object {
        val TAG = CarTypesListFragment::class.simpleName
    }

    val databaseRealm: DatabaseRealm by inject()
    val carsHomeViewModel: CarsHomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened before any view exists, so that setupAdapter and getLastUpdateDate can query it
        // later.
        carsRealm = databaseRealm.getCarsRealm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.let {

            //remove blinking items during notifyChanges
            (it.itemAnimator as? SimpleItemAnimator)?.changeDuration = 0
            it.contentDescription = "types_list"
        }
        // Shows the loading state at once; onResume then runs initData, which either fetches or
        // calls initList to stop it.
        startUpload()
    }

    fun initData() {
        // The decision uses the oldest lastFetchDate among the cached types, so a single stale
        // record is enough to trigger a request.
        if (NetworkUtils.shouldFetch(getLastUpdateDate().toDate()))
        {
            startUpload()
            observeResults(carsHomeViewModel.getTypes())
        }else {
            initList()
        }
    }

    internal fun initList() {

        // The adapter is created only once; later calls keep it and only stop loading and fade the
        // list in.
        val adapter = recyclerView?.adapter
        if (adapter == null) {
            setupAdapter()
        }

        stopUpload()
        recyclerView?.doAnimationAlpha(0.0f, 1.0f)
    }

    private fun observeResults(liveData: LiveData<ResponseEntity>) {
        liveData.observe(this, LiveDataResponseItemObserver(
                this, { frag, msg ->
                    if (frag.previousState)
                        // With previousState set, the message is shown as the empty state;
                        // otherwise the list is built from whatever the cache holds.
                        frag.showEmptyMessage(msg)
                    else {
                        frag.initList()
                    }
                }, {
            // The other callback also builds the list from cache once the response arrives.
            it.initList()
        }))
    }

    private fun setupAdapter() {
        // Pull-to-refresh is enabled only here, once an adapter is being set up.
        swipeRefresh?.isEnabled = true
        val data = carsHomeViewModel.getTypesFromCache(carsRealm)
        recyclerView?.adapter = CarTypesListAdapter(data)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Each refresh registers a new observer on the returned LiveData, bound to this fragment's
        // lifecycle.
        observeResults(carsHomeViewModel.reloadTypes())
    }

    override fun onDestroy() {
        super.onDestroy()
        carsHomeViewModel.cancelAll()
        // Cancelling view model work first means no pending request is left to call initList after
        // this Realm is closed.
        carsRealm.close()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        // The divider is skipped after the last item, inset on the left by the category padding,
        // with none on the right.
        return listOf(HorizontalItemsDividerDecoration.Builder().setDividerDrawer(HorizontalDividerDrawer.Builder().
                setDrawIfLast(false).
                setDividerColor(getColor(context, R.color.cr_list_item_divider_color)).
                setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size)).
                setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding)).
                setDividerRightPadding(0).build()).build())
    }

    override fun getLastUpdateDate(): DateTime {
        val minTime  = carsHomeViewModel.getTypesFromCache(carsRealm).where().minimumDate("lastFetchDate")
        // For an empty cache, minimumDate gives null, so the long-ago date from NetworkUtils is
        // used instead.
        return DateTime(minTime?.time ?: NetworkUtils.getLongTimeAgo().time)
    }
}
