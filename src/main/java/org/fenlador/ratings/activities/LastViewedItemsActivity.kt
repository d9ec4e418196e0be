/*
 * Shows the user's last viewed items in a vertical list and keeps the scroll position across
 * pauses. On each resume it shows a progress view and reloads the items on a background thread.
 * The result is drawn on the main thread, where the adapter is created once and then updated in
 * place. The position saved in onPause is restored after every load. The divider decoration is
 * added in onStart and removed in onStop, and the pending load is disposed there too.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.LastViewedItemsAdapter
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.databinding.ActivitySimpleListBinding
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.removeAllDecorations
import org.fenlador.ratings.viewmodels.LastViewedItemsViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.rootScope

class LastViewedItemsActivity : BaseActivity() {

    private lateinit var binding: ActivitySimpleListBinding

    /**
     * Holds the load started by reloadItems, so that a new load or onStop can cancel it before it
     * delivers to views that are no longer shown.
     */
    private var itemsDisposable: Disposable? = null

    /**
     * Adapter position of the top visible row, saved in onPause and passed to
     * scrollToPositionWithOffset after each load; it stays 0 until a pause happens with rows on
     * screen.
     */
    private var topItemPosition: Int = 0
    /**
     * Pixel top of that row relative to the list; it is usually zero or negative when the row is
     * partly scrolled off.
     */
    private var topItemOffset: Int = 0

    private val lastViewedItemsViewModel: LastViewedItemsViewModel by viewModel()
    private val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    /**
     * A getter, not a stored value, so each read builds a new decoration; onStop removes all
     * decorations so that repeated onStart calls do not stack dividers.
     */
    private val itemDecoration: HorizontalItemsDividerDecoration
        get() {
            return HorizontalItemsDividerDecoration.Builder()
                    .setDividerDrawer(
                            HorizontalDividerDrawer.Builder()
                                    .setDrawIfLast(true)
                                    .setDividerColor(
                                            getColor(
                                                    this@LastViewedItemsActivity,
                                                    R.color.cr_list_item_divider_color
                                            )
                                    )
                                    .setDividerSize(
                                            resources.getDimensionPixelSize(R.dimen.list_item_divider_size)
                                    )
                                    .setDividerLeftPadding(
                                            resources.getDimensionPixelSize(R.dimen.cr_product_list_padding)
                                    )
                                    .setDividerRightPadding(0)
                                    .build()
                    )
                    .build()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.contentDescription = "saved_car_models_list"
    }

    override fun onResume() {
        super.onResume()
        analytics.lastViewedList()
        binding.progress.doVisible()
        binding.alertView.doGone()
        reloadItems()
    }

    override fun onPause() {
        super.onPause()
        // If the list has no children, nothing is saved and the previous position and offset are
        // kept.
        val savedTopView = binding.recyclerView.getChildAt(0)
        savedTopView?.let {
            topItemOffset = savedTopView.top
            topItemPosition = binding.recyclerView.getChildAdapterPosition(savedTopView)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeAllDecorations in onStop.
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    override fun onStop() {
        super.onStop()
        binding.recyclerView.removeAllDecorations()
        itemsDisposable?.dispose()
    }

    private fun reloadItems() {
        // Cancels any earlier load so that two results cannot race to fill the list.
        itemsDisposable?.dispose()
        // fromCallable runs the view model query on the io scheduler, and retry() resubscribes
        // without limit whenever the query throws.
        itemsDisposable =
                Observable.fromCallable { lastViewedItemsViewModel.getLastViewedItems() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry()
                        .subscribe {
                            binding.progress.doGone()
                            // An empty result shows the alert view, but the adapter still receives
                            // the empty list.
                            if (it.isEmpty()) {
                                binding.alertView.doVisible()
                            } else {
                                binding.alertView.doGone()
                            }
                            (binding.recyclerView.adapter as? LastViewedItemsAdapter)?.updateData(it)
                                    ?: run {
                                        // The adapter is built only the first time, when no
                                        // LastViewedItemsAdapter is attached yet; later loads go
                                        // through updateData.
                                        val analytics: Analytics = getKoin().rootScope.get()
                                        binding.recyclerView.adapter =
                                                LastViewedItemsAdapter(it, analytics)
                                    }
                            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                                    topItemPosition,
                                    topItemOffset
                            )
                            binding.recyclerView.doVisible()
                        }
    }
}
