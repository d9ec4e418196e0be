package org.fenlador.ratings.models.realm.ratings

import java.util.Date
import org.fenlador.ratings.analytics.Analytics

/**
 * Saving stamps the current time and logs it. Unsaving only clears the date and logs nothing.
 */
fun Product.saveUnsaveItem(save: Boolean, analytics: Analytics) {
    this.savedDate = if (save) Date() else null
    if (save) {
        analytics.itemSaved(this.id, false, this.productCategory?.productGroupName
                ?: "", brandName, modelName)
    }
}

fun Product.isAVAcuumCleanerProduct(): Boolean {
    return this.productCategory?.let { productCategory ->
        productCategory.parentCategory?.let {
            // Matches the parent either by slug, ignoring case, or by a fixed id.
            it.productGroupSlugName.equals("vacuum-cleaners", true) || it.id == 28984L
        }
    } ?: false
}

fun Product.getFullDontBuyText(): String = if (this.dontBuyReason.isNullOrEmpty()) "DON'T BUY" else "DON'T BUY: ${this.dontBuyReason?.uppercase()}"

fun Product.getFullDontBuyTextForCompare(): String = if (this.dontBuyReason.isNullOrEmpty()) "DON'T BUY" else "DON'T BUY:\n${this.dontBuyReason?.uppercase()}"
