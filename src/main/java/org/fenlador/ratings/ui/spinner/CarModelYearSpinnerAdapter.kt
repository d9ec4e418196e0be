/*
 * Spinner adapter for model years that writes each year, converted with toString, as the row text,
 * while clicks report the whole ModelYear through the base class listener.
 */
package org.fenlador.ratings.ui.spinner

import android.widget.TextView
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy.ModelYear

/**
 * Adapter for model year spinner in the Car search
 */
class CarModelYearSpinnerAdapter(itemClickListener: UniversalItemClickListener<ModelYear>) :
    CarBaseMakeModelYearSpinnerAdapter<ModelYear>(itemClickListener) {

    override fun bindData(data: ModelYear, textView: TextView) {
        textView.text = data.modelYear.toString()
    }
}
