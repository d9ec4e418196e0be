/*
 * Spinner adapter for hierarchy models that shows each model's name as the row text, while clicks
 * report the whole model through the base class listener.
 */
package org.fenlador.ratings.ui.spinner

import android.widget.TextView
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy.Model

/**
 * Adapter for model spinner in the Car search
 */
class CarModelSpinnerAdapter(itemClickListener: UniversalItemClickListener<Model>) :
    CarBaseMakeModelYearSpinnerAdapter<Model>(itemClickListener) {

    override fun bindData(data: Model, textView: TextView) {
        textView.text = data.modelName
    }
}
