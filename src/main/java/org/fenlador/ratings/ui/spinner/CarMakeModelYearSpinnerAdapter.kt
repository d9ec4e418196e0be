/*
 * Spinner adapter for make-model-year hierarchy items that shows each item's make name as the row
 * text, while clicks report the whole item through the base class listener.
 */
package org.fenlador.ratings.ui.spinner

import android.widget.TextView
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy.MakeModelYearHierarchyItem

/**
 * Adapter for make spinner in the Car search
 */
class CarMakeModelYearSpinnerAdapter(itemClickListener: UniversalItemClickListener<MakeModelYearHierarchyItem>) :
    CarBaseMakeModelYearSpinnerAdapter<MakeModelYearHierarchyItem>(itemClickListener) {

    override fun bindData(data: MakeModelYearHierarchyItem, textView: TextView) {
        textView.text = data.makeName
    }
}
