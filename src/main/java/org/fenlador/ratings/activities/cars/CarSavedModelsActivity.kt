/*
 * Shows the cars the user has saved, or closes the screen when there are none. onCreate opens the
 * cars Realm and sets up the list. Each onResume shows the loading spinner and calls reloadItems.
 * reloadItems counts the saved models on an io thread, then on the main thread hides the spinner,
 * builds the adapter once from the cached models and shows the list. The divider decoration is
 * added in onStart and removed in onStop, and the Realm and the count subscription are released in
 * onDestroy.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.cars.CarSavedModelsAdapter
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.ActivitySimpleListBinding
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.viewmodels.CarsModelsViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.rootScope

class CarSavedModelsActivity : BaseActivity() {

    private val databaseRealm: DatabaseRealm by inject()
    private val carModelsViewModel: CarsModelsViewModel by viewModel()

    private lateinit var binding: ActivitySimpleListBinding
    private var itemsDisposable: Disposable? = null

    /**
     * Assigned in onCreate and closed in onDestroy; reloadItems refreshes it and passes it to the
     * view model when building the adapter.
     */
    private lateinit var realmCars: Realm

    /**
     * Created when the activity is constructed, with the activity as context: a vertical list that
     * is not reversed.
     */
    private val layoutManager = LinearLayoutManager(
        this@CarSavedModelsActivity,
        LinearLayoutManager.VERTICAL,
        false
    )

    /**
     * A custom getter, so every access builds a new decoration; it draws a divider after the last
     * item too, indented on the left by the product list padding and not on the right.
     */
    private val itemDecoration: HorizontalItemsDividerDecoration
        get() = HorizontalItemsDividerDecoration.Builder().setDividerDrawer(
            HorizontalDividerDrawer.Builder().setDrawIfLast(true)
                .setDividerColor(
                    getColor(
                        this@CarSavedModelsActivity,
                        R.color.cr_list_item_divider_color
                    )
                )
                .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_product_list_padding))
                .setDividerRightPadding(0).build()
        ).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken before anything else because onResume, which runs after onCreate, needs it through
        // reloadItems.
        realmCars = databaseRealm.carsRealm
        binding = ActivitySimpleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.run {
            toolbarTitle.text = getString(R.string.title_activity_saved_cars)
            alertView.setAlertTitle(getString(R.string.alert_title_no_saved))
            alertView.setAlertMessage(getString(R.string.alert_message_no_saved))
            // Nothing in this class makes the alert visible again, because the empty case leaves
            // the screen instead.
            alertView.doGone()

            recyclerView.run {
                layoutManager = this@CarSavedModelsActivity.layoutManager
                contentDescription = "saved_car_models_list"
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeAllDecorations in onStop, so a stop and restart attach one fresh
        // divider decoration rather than adding another.
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    override fun onStop() {
        super.onStop()
        binding.recyclerView.removeAllDecorations()
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts in the loading state, with the list and alert hidden until the count
        // callback runs.
        binding.progress.doVisible()
        binding.alertView.doGone()
        binding.recyclerView.doGone()
        reloadItems()
        realmCars.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Realm is closed first and the pending count subscription is disposed after it.
        realmCars.close()
        itemsDisposable?.dispose()
    }

    private fun reloadItems() {
        // Drops any count still in flight from an earlier resume, so only one callback updates the
        // views.
        itemsDisposable?.dispose()
        realmCars.refresh()
        // An error retries the count on the io thread.
        itemsDisposable = Observable.fromCallable { carModelsViewModel.getSavedModelsCount() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry().subscribe { count ->
                binding.progress.doGone()
                // A count of zero or less means nothing is saved, so the screen exits through
                // appRouter instead of showing an empty list.
                if (count <= 0) {
                    appRouter.exit()
                }
                // The adapter is built only on the first load that reaches here, and later resumes
                // keep it; the refresh at the top of this method brings realmCars up to date
                // before that happens.
                if (binding.recyclerView.adapter == null) {
                    binding.recyclerView.adapter = CarSavedModelsAdapter(
                        carModelsViewModel.getSavedModelsFromCache(realmCars),
                        getKoin().rootScope.get<Analytics>()
                    )
                }
                binding.recyclerView.doVisible()
            }
    }
}
