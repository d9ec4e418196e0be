/*
 * A link row under the model details that either offers older models or, when showAsNoData is
 * true, shows a no-data message. A tap does not open a screen. It passes the show-older-models
 * result code to appRouter.consumeResult instead. The listener exists only between attach and
 * detach and is not set in bindValues, unlike the road-test link. It is installed whatever the
 * value of showAsNoData.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelDetailsLinkItemVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.setNullOnClickListener

class CarModelDetailsSeeOlderModelLinkItem(val showAsNoData: Boolean = false) : UniversalListItem() {

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarModelDetailsLinkItemVH)?.let { linkHolder ->
            if (showAsNoData) {
                // Only this no-data branch passes the second argument false; the other branch uses
                // the single-argument call.
                linkHolder.setLinkTextAndState(linkHolder.itemView.context.getString(R.string.link_no_data_available), false)
            } else {
                linkHolder.setLinkTextAndState(linkHolder.itemView.context.getString(R.string.link_see_older_models))
            }
        }
    }

    /**
     * Attaching after super keeps the base attach behaviour ahead of the listener; detach mirrors
     * this by clearing it.
     */
    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarModelDetailsLinkItemVH)?.itemView?.setOnClickListener {
            // result code for the "see older models" link
            appRouter?.consumeResult(Screen.ResultCodes.RESULT_MODEL_DETAILS_SHOW_OLDER_MODELS)
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarModelDetailsLinkItemVH)?.itemView?.setNullOnClickListener()
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CAR_MODEL_SEE_OLDER__ITEM
}
