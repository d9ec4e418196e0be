/*
 * Holds one product record as parsed from JSON and turns it into a Realm Product through
 * toRealmObject. The nested network objects (attributes, category, subcategory, brand and profile
 * image) are each converted by their own toRealmObject and attached. Scalar fields are copied
 * across. Nullable numbers that the Product takes as plain values fall back to 0. The saved flag
 * and the score date string are turned into Dates, and every call builds a new Product.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import com.google.gson.annotations.Expose

import io.realm.RealmList

import java.util.Date

import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductAttribute
import org.fenlador.ratings.retrofit.NetworkUtils

class NetworkProduct : NetworkModel<Product> {

    @Expose
    var _id: Long = 0

    @Expose
    var attributes: List<NetworkProductAttribute>? = null

    var brand: NetworkBrand? = null
    @Expose
    var brandId: Long = 0
    @Expose
    var categoryId: Long = 0
    @Expose
    var categoryCuGroupId:Long = 0;
    @Expose
    var subCategoryId:Long = 0;

    @Expose
    var profileImage: NetworkProfileImage? = null
    @Expose
    var bottomLine: String = ""
    @Expose
    var highs: String = ""
    @Expose
    var lows: String = ""
    @Expose
    var explanation: String = ""

    @Expose
    var isRecommended = false
    @Expose
    var isBestseller = false
    @Expose
    var isDontBuy = false
    @Expose
    var dontBuyReason: String = ""

    /**
     * Kept under this spelling; it is copied into Product.isGreenChoice.
     */
    @Expose
    var isGreenGoice = false
    @Expose
    var greenChoiceText: String = ""

    var isSaved = false

    @Expose
    var modelName: String = ""
    @Expose
    var slugName: String = ""

    @Expose
    var ownerSatisfactionScore: Int? = null
    @Expose
    var ownerSatisfactionDescription: String?= null

    @Expose
    var reliabilityScore: Int? = null
    @Expose
    var reliabilityDescription: String?= null

    @Expose
    var recallStatusId: Int? = null
    @Expose
    var recallDescription: String?= null
    @Expose
    var recallType: String?= null

    /**
     * A JSON null can leave this null despite the 0 default; toRealmObject turns null into 0, as
     * it does for overallScoreSortIndex and parentSimilarModelId.
     */
    @Expose
    var overallDisplayScore: Int? = 0
    @Expose
    var price = 0.0

    @Expose
    var brandName: String = ""
    @Expose
    var brandSlugName: String = ""
    @Expose
    var searchValue: String = ""
    @Expose
    var scoreUpdateDate: String = ""

    @Expose
    var overallScoreSortIndex: Int? = 0
    @Expose
    var parentSimilarModelId: Int? = 0

    var lastViewedDate: Date? = null

    var productCategory: NetworkProductCategory? = null
    var subcategory: NetworkProductCategory? = null

    var isSelected: Boolean = false

    override fun toRealmObject(): Product {
        // This local list shadows the attributes property, so the loop reads the property through
        // this.attributes; a null or empty property gives an empty RealmList.
        val attributes = RealmList<ProductAttribute>()

        this.attributes?.forEach {
            attributes.add(it.toRealmObject())
        }

        val product = Product()
        product.id = _id
        product.attributes = attributes
        // Each child converts only when present; a null network child leaves the matching Product
        // field null.
        product.productCategory = productCategory?.toRealmObject()
        product.subcategory = subcategory?.toRealmObject()
        product.brand = brand?.toRealmObject()
        product.profileImage = profileImage?.toRealmObject()

        product.bottomLine = bottomLine
        product.highs = highs
        product.lows = lows
        product.explanation = explanation
        product.isRecommended = isRecommended
        product.isBestseller = isBestseller
        product.isDontBuy = isDontBuy
        product.dontBuyReason = dontBuyReason
        product.isGreenChoice = isGreenGoice
        product.greenChoiceText = greenChoiceText
        // savedDate holds the time of this conversion, not the time the user saved; isSaved false
        // gives null.
        product.savedDate = if (isSaved) Date() else null
        product.categoryId = categoryId
        product.subCategoryId = subCategoryId
        product.categoryCuGroupId = categoryCuGroupId
        product.modelName = modelName
        product.slugName = slugName
        product.overallDisplayScore = overallDisplayScore?:0
        product.brandId = brandId
        product.brandName = brandName
        product.brandSlugName = brandSlugName
        product.lastViewedDate = lastViewedDate
        product.price = price
        product.searchValue = searchValue

        // Recall, reliability and owner-satisfaction values pass through unchanged, so a null
        // stays null here, unlike overallDisplayScore.
        product.recallStatusId = recallStatusId
        product.recallDescription = recallDescription

        product.reliabilityScore = reliabilityScore
        product.reliabilityDescription = reliabilityDescription

        product.ownerSatisfactionScore = ownerSatisfactionScore
        product.ownerSatisfactionDescription = ownerSatisfactionDescription
        product.recallType = recallType
        product.isSelected = isSelected
        // The score date arrives as a string and is parsed by NetworkUtils.parseServerDate; an
        // empty string is passed on as it is.
        product.scoreUpdateDate = NetworkUtils.parseServerDate(scoreUpdateDate)

        product.overallScoreSortIndex = overallScoreSortIndex?:0
        product.parentSimilarModelId = parentSimilarModelId?:0

        return product
    }

}
