/*
 * A row announcing a different model year. On bind it fills the title, an underlined message and a
 * reload icon through the holder's binding. It reports taps to the holder's
 * otherModelYearItemClickListener, passing this item.
 */
package org.fenlador.ratings.adapters.cars.items

import android.graphics.Paint
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarOtherModelYearViewHolder

class CarOtherModelYearItem(private val carInfo: String) : UniversalListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarOtherModelYearViewHolder)?.let {
            // The listener is set on every bind. Inside it, it is the clicked View, which is why
            // holder is cast again, and this is the item. A null listener makes the tap a no-op.
            it.itemView.setOnClickListener {
                (holder as CarOtherModelYearViewHolder).otherModelYearItemClickListener?.itemClicked(this)
            }
            with(it.binding) {
                // OR-ing in UNDERLINE_TEXT_FLAG keeps the other paint flags, and repeating it on
                // rebind leaves the flags unchanged.
                textMessage.paintFlags = textMessage.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                textMessage.text = carInfo
                textTitle.text = it.itemView.context.getString(R.string.car_new_model_year)
                imageIcon.setImageResource(R.drawable.ic_reload)
            }
        }
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_ANOTHER_MODEL_YEAR
}
