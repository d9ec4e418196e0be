package org.fenlador.ratings.models.network.models.ratings.elements

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter

import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import org.fenlador.ratings.retrofit.core.CategoryModelCountsAdapter

/**
 * Network model used in the Brand endpoint
 *
 * This does not contain models, audioTrials, or videoTrials
 */
@Keep
open class NetworkBrandRelatedCategory (

    @Expose
    var _id: Long = 0,

    @Expose
    var productGroupName: String = "",

    // json field name: modelCounts (custom serializer)
    @Expose
    @JsonAdapter(CategoryModelCountsAdapter::class)
    var modelCounts: Int = 0,

    @Expose
    var productGroupSlugName: String = "",

    // 1 == product category
    @Expose
    var productGroupClassificationId: Int = 0

) : NetworkModel<BrandRelatedCategory> {

    /**
     * productGroupClassificationId has no field here, so it is lost once converted.
     */
    override fun toRealmObject(): BrandRelatedCategory = BrandRelatedCategory().also { b ->

        b.id = _id
        b.productGroupName = productGroupName
        // modelCounts, as parsed by CategoryModelCountsAdapter, is stored under a different name.
        b.testedProductsCount = modelCounts
        b.productGroupSlugName = productGroupSlugName

    }

}
