/*
 * Road-test row whose footer holds a warranty table for a model year. It builds the base row first
 * and then, if the model year has warranty specs, inflates a table into the footer. The table
 * lists the specs in a vertical list with dividers and shows a multiple-warranty marker when
 * flagged. Turning on showFooter makes that footer follow the row's expand and collapse.
 */
package org.fenlador.ratings.activities.cars

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.adapters.cars.CarModelWarrantyAdapter
import org.fenlador.ratings.databinding.CarRoadtestWarrantyTableBinding
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.utils.doVisible

class WarrantyItem(header: String, htmlContent: String, listener: RoadTestItemListener, private val modelYear: CarModelYear?) :
    RoadTestItem(header, htmlContent, listener) {
    override fun build(context: Context, root: ViewGroup): View {
        val item = super.build(context, root)
        // The table is built only when the base layout has a footer and the specs are non-empty.
        // The content's background is cleared so the content and the table read as one block.
        if (footer != null && modelYear?.warrantyObject?.warrantySpecs?.isNotEmpty() == true) {
            mContentView?.background = null
            // The footer is passed for layout params only, and the root is attached by hand below.
            CarRoadtestWarrantyTableBinding.inflate(LayoutInflater.from(context), footer, false).run {
                if (modelYear?.warrantyObject?.multiple == true) {
                    multipleWarranty.doVisible()
                }
                modelYear?.warrantyObject?.warrantySpecs?.let { warrantyEntryList ->
                    warrantyRecycle.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    warrantyRecycle.setHasFixedSize(true)
                    // Layout and scrolling are frozen, so the list works as a static table inside
                    // the expanding row.
                    warrantyRecycle.suppressLayout(true)
                    warrantyRecycle.adapter = CarModelWarrantyAdapter(warrantyEntryList)
                    warrantyRecycle.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
                this.root
            }.let {
                footer?.addView(it)
            }
        }
        return item
    }

    /**
     * The footer is shown whenever a model year exists, even when no table was added to it.
     */
    override fun showFooter() = modelYear != null

}
