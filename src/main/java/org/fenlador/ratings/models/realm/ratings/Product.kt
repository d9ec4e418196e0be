/*
 * Realm-stored product record that joins server rating data with state kept only on the device.
 * mergeLocalChanges looks up the stored copy with the same id and takes its saved and last-viewed
 * dates. It also resolves the category and subcategory objects from their ids. So it keeps those
 * dates only if it runs before this object overwrites the stored row. Extension functions below
 * toggle the saved state and report it to analytics, test for the vacuum-cleaner category and
 * build the don't-buy labels.
 */
package org.fenlador.ratings.models.realm.ratings

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.retrofit.NetworkUtils

open class Product(
    @PrimaryKey
    var id: Long = 0
): RealmObject(), BaseRealmObject {
    var productCategory: ProductCategory? = null
    var subcategory: ProductCategory? = null
    var brand: Brand? = null
    var profileImage: ProfileImage? = null

    @Ignore
    var isSelected = false
    // Returns a copy of the stored attributes without those of type 3
    var attributes: RealmList<ProductAttribute>? = null
        get() {
            // A new list is built on every read, so adding to or removing from the result leaves
            // the stored field unchanged.
            val list = RealmList<ProductAttribute>()
            // A null field gives an empty list, so the getter never returns null despite the
            // nullable type.
            val ratings = field?.filter { it.attributeTypeId != 3 } ?: emptyList()
            list.addAll(ratings)
            return list
        }
    var bottomLine: String = ""
    var highs: String = ""
    var lows: String = ""
    var explanation: String = ""
    var isRecommended: Boolean = false
    var isBestseller: Boolean = false
    var isDontBuy: Boolean = false
    var categoryId: Long = 0
    var subCategoryId: Long = 0
    var categoryCuGroupId: Long = 0
    var modelName: String = ""
    var slugName: String = ""
    var brandId: Long = 0
    var brandName: String = ""
    var brandSlugName: String = ""
    var lastViewedDate: Date? = null
    var savedDate: Date? = null
    var searchValue: String = ""
    var isGreenChoice: Boolean = false
    var greenChoiceText: String = ""
    var parentSimilarModelId: Int = 0
    var recallStatusId: Int? = null
    var recallDescription: String? = null
    var reliabilityScore: Int? = null
    var reliabilityDescription: String? = null
    var ownerSatisfactionScore: Int? = null
    var ownerSatisfactionDescription: String? = null
    var savedId: String? = null
    @Required
    var collectionNames = RealmList<String>()
    var lastFetchDate: Date? = NetworkUtils.getLongTimeAgo()
    var scoreUpdateDate: Date? = null
    var priceOffersUpdateDate: Date? = null
    var totalSmartBuyOfferCount: Int = 0
    var dontBuyReason: String? = null
    var recallType: String? = null
    var price: Double = 0.0
    var hasOffers: Boolean = false
    var hasShoppingLinks: Boolean = false
    var bestOfferPrice: Double = 0.0
    var overallScoreSortIndex: Int = 0
    var overallDisplayScore: Int = 0

    object RecallStatus {
        const val ACTIVE = 1
    }

    override fun cleanInRealm(realm: Realm) {
        super.cleanInRealm(realm)
    }

    /**
     * Uses the attributes getter, so attributes of type 3 are not returned here even though the
     * stored field holds them.
     */
    override val embeddedObjects: RealmList<out RealmObject> get() {
        val objects = RealmList<RealmObject>()
        profileImage?.let { objects.add(it) }
        attributes?.let { objects.addAll(it) }
        return objects
    }

    override fun mergeLocalChanges(realm: Realm) {
        // findFirst gives null when no row has this id, so on a first insert both local dates
        // below become null.
        val storedProduct = realm.where(Product::class.java).equalTo("id", id).findFirst()

        savedDate = storedProduct?.savedDate
        lastViewedDate = storedProduct?.lastViewedDate

        // Always replaces productCategory, and sets it to null when no category with this id and
        // group type 5 exists.
        productCategory = realm.where(ProductCategory::class.java).equalTo("id", categoryId)
            .equalTo("productGroupTypeId", 5).findFirst()

        // A zero subCategoryId skips the lookup, so subcategory keeps whatever value it already
        // had.
        if (subCategoryId != 0L) {
            subcategory = realm.where(ProductCategory::class.java).equalTo("id", subCategoryId)
                    .equalTo("productGroupTypeId", 6).findFirst()
        }
    }

    // Builds an Amazon search link from the brand, model and category name
    fun buildEmptyAmazonShopLink(): String {
        // For brand "Acme", model "X 200" and singular name "Vacuum" this gives "Acme+X
        // 200+Vacuum", and after encoding it becomes "Acme%2BX+200%2BVacuum". The singular-name
        // part is dropped when there is no category or it has no singular name.
        var modelInfo = "$brandName+$modelName${productCategory?.singularName?.let { "+$it" } ?: ""}"
        try {
            modelInfo = URLEncoder.encode(modelInfo, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // The fallback only turns spaces into '+' and leaves all other characters raw.
            modelInfo = modelInfo.replace(" ", "+")
        }

        return "http://www.amazon.com/s/?tag=AFFILIATE_TAG&field-keywords=$modelInfo"
    }

    /**
     * Prefers the subcategory path, then the category path, then the literal "null". For a
     * category path "a:b" and id 7 it gives "a:b:7".
     */
    val path: String
        get() = "${subcategory?.path ?: productCategory?.path ?: "null"}:$id"

    override fun toString(): String {
        return "Product(id=$id, productCategory=$productCategory, subcategory=$subcategory, brand=$brand, " +
                "profileImage=$profileImage, bottomLine='$bottomLine', highs='$highs', lows='$lows', " +
                "explanation='$explanation', isRecommended=$isRecommended, isBestseller=$isBestseller, " +
                "isDontBuy=$isDontBuy, categoryId=$categoryId, subCategoryId=$subCategoryId, " +
                "categoryCuGroupId=$categoryCuGroupId, modelName='$modelName', slugName='$slugName', " +
                "brandId=$brandId, brandName='$brandName', brandSlugName='$brandSlugName', " +
                "lastViewedDate=$lastViewedDate, savedDate=$savedDate, searchValue='$searchValue', " +
                "recallStatusId=$recallStatusId, recallDescription=$recallDescription, " +
                "reliabilityScore=$reliabilityScore, reliabilityDescription=$reliabilityDescription, " +
                "ownerSatisfactionScore=$ownerSatisfactionScore, " +
                "ownerSatisfactionDescription=$ownerSatisfactionDescription, lastFetchDate=$lastFetchDate, " +
                "scoreUpdateDate=$scoreUpdateDate, recallType=$recallType, price=$price, " +
                "overallDisplayScore=$overallDisplayScore, overallScoreSortIndex=$overallScoreSortIndex, " +
                "isSelected=$isSelected)"
    }
}

/**
 * Saving stamps the current time, and unsaving clears the date. Only a save is reported to
 * analytics, with an empty group name when there is no category.
 */
fun Product.saveUnsaveItem(save: Boolean, analytics: Analytics) {
    this.savedDate = if (save) Date() else null
    if (save) {
        analytics.itemSaved(this.id, false, this.productCategory?.productGroupName
                ?: "", brandName, modelName)
    }
}

/**
 * Returns true when the parent of productCategory has the slug "vacuum-cleaners" (any letter case)
 * or id 28984. It returns false when either the category or its parent is null.
 */
fun Product.isVacuumCleanerProduct(): Boolean {
    return this.productCategory?.let { productCategory ->
        productCategory.parentCategory?.let {
            it.productGroupSlugName.equals("vacuum-cleaners", true) || it.id == 28984L
        }
    } ?: false
}

/**
 * A dontBuyReason of "too loud" gives "DON'T BUY: TOO LOUD", and a null or empty reason gives just
 * "DON'T BUY".
 */
fun Product.getFullDontBuyText(): String = if (this.dontBuyReason.isNullOrEmpty()) "DON'T BUY" else "DON'T BUY: ${this.dontBuyReason?.uppercase()}"

/**
 * Same as getFullDontBuyText, but puts a line break after the colon in place of a space.
 */
fun Product.getFullDontBuyTextForCompare(): String = if (this.dontBuyReason.isNullOrEmpty()) "DON'T BUY" else "DON'T BUY:\n${this.dontBuyReason?.uppercase()}"
