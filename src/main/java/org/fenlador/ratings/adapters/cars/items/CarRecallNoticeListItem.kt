/*
 * Turns one recall notice into a list row. The title, consequence summary and date are derived
 * from the notice once at construction. bindValues then passes them, with the model year name, to
 * a CarRecallNoticeItemViewHolder.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarRecallNoticeItemViewHolder
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.utils.RecallAlertsHelper

class CarRecallNoticeListItem(
    val modelYearId: Long,
    val modelYearName: String,
    val recallNoticeElement: RecallNoticeElement,
) : CarRecallNoticeItem() {
    private val title: String = RecallAlertsHelper.getTitleOutOfComponentDescription(recallNoticeElement)
    /**
     * A missing summary becomes an empty string.
     */
    private val consequences: String = recallNoticeElement.consequenceSummary ?: ""
    private val date: String = RecallAlertsHelper.getFormattedRecallNoticeDate(recallNoticeElement)

    override fun bindValues(holder: UniversalViewHolder) {
        (holder as? CarRecallNoticeItemViewHolder)?.run {
            setModelYearName(modelYearName)
            setRecallComponentDescription(title)
            setRecallDate(date)
            setRecallConsequences(consequences)
        }
    }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_RECALL_NOTICE_ITEM
}
