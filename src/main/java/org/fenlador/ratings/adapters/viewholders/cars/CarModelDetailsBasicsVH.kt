/*
 * Fills in a model name and an MSRP line, and hides each text view whose value is null.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemModelDetailsBasicBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarModelDetailsBasicsVH (
    val binding: ListItemModelDetailsBasicBinding
) : UniversalViewHolder(binding.root) {

    fun setModelInfo(
        modelName: String?,
        msrpText: String?
    ) {
        binding.textModelDetailsName.run {
            modelName?.let {
                text = it
                this.doVisible()
            } ?: this.doGone()
        }
        binding.textModelDetailsMsrp.run {
            msrpText?.let {
                // The MSRP is inserted into a formatted string resource rather than shown raw; an
                // empty but non-null value still leaves the view visible.
                text = context.getString(R.string.car_model_details_msrp_schema, msrpText)
                this.doVisible()
            } ?: this.doGone()
        }
    }

}
