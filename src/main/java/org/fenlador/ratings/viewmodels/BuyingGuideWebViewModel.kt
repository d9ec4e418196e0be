/*
 * Builds a buying guide URL for a category from two product group keys, one looked up with
 * argument 2 and a size key with argument 4.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.repositories.BuyingGuidesRepository

class BuyingGuideWebViewModel(private val buyingGuidesRepository: BuyingGuidesRepository) : NetworkConnectionDependedViewModel() {

    fun getBuyingGuideUrl(categoryId: Long): String {
        val buyingProductGroupName = buyingGuidesRepository.getProductGroupName(categoryId, 2);
        val buyingProductGroupKey = buyingProductGroupName?.second

        val buyingProductGroupSizeName = buyingGuidesRepository.getProductGroupName(categoryId, 4);
        val buyingProductGroupSizeKey = buyingProductGroupSizeName?.second
        // A missing key of either kind is passed as an empty string.
        return buyingGuidesRepository.getBuyingGuideUrl(buyingProductGroupSizeKey ?: "", buyingProductGroupKey ?: "");
    }

}
