/*
 * Shows the recall notices for one model year as a list, using the id passed in the fragment
 * arguments. The list loads from the view model on the first resume and on refresh, and an adapter
 * that already has items skips the load on later resumes. An empty result becomes a short message
 * if items are already shown, or an exit with an error otherwise. A non-empty result replaces the
 * adapter and fades the list in. Item clicks go to the view model.
 */
package org.fenlador.ratings.fragments.cars

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.CarRecallsAdapter
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeItem
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.UniversalItemsDividerDecoration
import org.fenlador.ratings.utils.LiveDataObserver
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.viewmodels.CarRecallAlertsViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class CarRecallNoticeListFragment :
    DefaultListFragment(),
    UniversalItemClickListener<CarRecallNoticeItem> {

    companion object {
        const val KEY_MODEL_YEAR_ID = "model_year_id"
    }

    private val carRecallAlertsViewModel: CarRecallAlertsViewModel by viewModel()

    /**
     * Stays 0 when the arguments or the key are missing, and that 0 is still passed to the view
     * model query.
     */
    private var modelYearId: Long = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        modelYearId = arguments?.getLong(KEY_MODEL_YEAR_ID, 0L) ?: 0L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.isVerticalScrollBarEnabled = false
        recyclerView?.contentDescription = "recalls_list"
        binding?.swipeRefreshContainer?.isEnabled = false
        // Together with isEnabled = false, the very large trigger distance means a pull gesture
        // never starts a refresh.
        binding?.swipeRefreshContainer?.setDistanceToTriggerSync(999999)
    }

    private fun observeResult(data: LiveData<List<CarRecallNoticeItem>>) {
        // The observer is bound to this fragment's lifecycle. Each call to loadData observes a new
        // LiveData from the view model.
        data.observe(this, LiveDataObserver(this, { fragment, result ->
            if (result?.isEmpty() == true) {
                // With 5 rows already shown, an empty reload only shows a message and leaves the
                // rows in place. With 0 rows there is nothing to show, so the screen exits with an
                // error.
                if ((fragment.recyclerView?.adapter?.itemCount ?: 0) > 0)
                    fragment.carRecallAlertsViewModel.showSystemMessage("Failed to update data. Please try again.")
                else
                    fragment.carRecallAlertsViewModel.exitWithErrorMessage(
                        R.string.message_title_sorry,
                        R.string.recall_alert_message_cannot
                    )
            } else fragment.initList(result!!)
        }))
    }

    fun initData() {
        val itemsCount: Int = recyclerView?.adapter?.itemCount ?: 0
        // For example, with 3 items already loaded, a return to the screen does not query again.
        if (itemsCount > 0) return
        loadData()
    }

    private fun loadData() {
        // Shows the loading state before observing. initList calls stopUpload once data arrives,
        // but the empty-result branch never does.
        startUpload()
        observeResult(carRecallAlertsViewModel.getListOfRecallsForModelYearSorted(modelYearId))
    }

    fun initList(recalls: List<CarRecallNoticeItem>) {
        setupAdapter(recalls)
        stopUpload()
        recyclerView?.doAnimationAlpha(0F, 1F)
    }

    fun setupAdapter(recalls: List<CarRecallNoticeItem>) {
        // A new adapter is created each time, so a reload replaces the rows instead of merging
        // them.
        recyclerView?.adapter = CarRecallsAdapter(recalls, this)
    }

    /**
     * Unlike initData, this does not check the item count, so it always queries again.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun getDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(
            UniversalItemsDividerDecoration.Builder()
                .setDividerDrawerForItemType(
                    HorizontalDividerDrawer.Builder()
                        .setDividerGravity(Gravity.BOTTOM)
                        .setDrawIfLast(false)
                        .setDrawBetweenItems(true)
                        .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
                        .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
                        .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_product_list_padding))
                        .setDividerRightPadding(resources.getDimensionPixelSize(R.dimen.cr_product_list_padding))
                        .build(),
                    UniversalViewHolder.ViewHolderType.Cars.CARS_RECALL_NOTICE_ITEM
                )
                .build()
        )
    }

    override fun itemClicked(item: CarRecallNoticeItem, position: Int) {
        carRecallAlertsViewModel.recallNoticeItemClicked(item)
    }
}
