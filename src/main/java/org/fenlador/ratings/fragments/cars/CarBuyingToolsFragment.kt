/*
 * Shows a fixed list of car-buying tool rows built from the router and the user repository. When
 * the view is created it hides the loading state, turns off pull-to-refresh, fades the list in and
 * attaches the adapter. It then redraws every row on each sign-in state change until the view is
 * destroyed.
 */
package org.fenlador.ratings.fragments.cars

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.CarBuyingToolsAdapter
import org.fenlador.ratings.fragments.core.DefaultListFragment
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.getColor
import org.koin.android.ext.android.inject

class CarBuyingToolsFragment : DefaultListFragment() {

    val appRouter: AppRouter by inject()
    val userRepository: UserRepository by inject()

    /**
     * Set on each onViewCreated and disposed in onDestroyView, so the subscription lives only as
     * long as the view.
     */
    private var signedInDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stopUpload()
        // This list has nothing to reload, so the swipe gesture is switched off.
        swipeRefresh?.isEnabled = false
        recyclerView?.doAnimationAlpha()
        recyclerView?.adapter = CarBuyingToolsAdapter(appRouter, userRepository)

        // The emitted value is ignored, and every emission rebinds all rows.
        signedInDisposable = userRepository.signedState.subscribe {
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here keeps the callback from touching a recycler view whose view is gone.
        signedInDisposable?.dispose()
    }

    /**
     * The divider is also drawn under the last row, inset on the left by the category padding and
     * flush on the right.
     */
    override fun getDecorations() = listOf(HorizontalItemsDividerDecoration.Builder().setDividerDrawer(HorizontalDividerDrawer
            .Builder()
            .setDrawIfLast(true)
            .setDividerColor(getColor(context, R.color.cr_list_item_divider_color))
            .setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
            .setDividerLeftPadding(resources.getDimensionPixelSize(R.dimen.cr_category_list_padding))
            .setDividerRightPadding(0)
            .build())
            .build())

}
