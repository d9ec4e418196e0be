/*
 * Lists the car buying guides in a vertical RecyclerView whose adapter receives the app router.
 * The progress view and alert view are hidden at once, so only the list is shown. A full-width
 * divider decoration is added in onStart and all decorations are removed in onStop, so each
 * restart adds exactly one. A list view is logged to analytics in onResume.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.cars.CarBuyingGuidesAdapter
import org.fenlador.ratings.databinding.ActivitySimpleListBinding
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.HorizontalItemsDividerDecoration
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.removeAllDecorations

class CarBuyingGuidesActivity : BaseActivity() {

	private lateinit var binding: ActivitySimpleListBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivitySimpleListBinding.inflate(layoutInflater)
		with(binding.root) {
			setContentView(this)
		}

		binding.toolbarTitle.text = getString(R.string.title_activity_buying_guide)

		binding.progress.doGone()
		binding.alertView.doGone()
		binding.recyclerView.doAnimationAlpha()

		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		binding.recyclerView.adapter = CarBuyingGuidesAdapter(appRouter)
	}

	override fun onStart() {
		super.onStart()
		// Because this runs on every start, the removal in onStop is what keeps dividers from
		// stacking; setDrawIfLast(true) also draws a divider below the final item.
		binding.recyclerView.addItemDecoration(
				HorizontalItemsDividerDecoration.Builder()
						.setDividerDrawer(
								HorizontalDividerDrawer.Builder()
										.setDrawIfLast(true)
										.setDividerColor(getColor(R.color.cr_list_item_divider_color))
										.setDividerSize(resources.getDimensionPixelSize(R.dimen.list_item_divider_size))
										.setDividerLeftPadding(0)
										.setDividerRightPadding(0)
										.build()
						)
						.build()
		)
	}

	override fun onResume() {
		super.onResume()
		analytics.carBuyingGuideListViewed()
	}

	override fun onStop() {
		super.onStop()
		binding.recyclerView.removeAllDecorations()
	}
}
