/*
 * Builds a NetworkProduct from one product JSON object for Gson. Flat fields are copied with
 * defaults. Nested blocks (profile image, group hierarchy, expert review and ratings, attributes,
 * reliability, owner satisfaction, recall, similar model) are decoded through the supplied
 * context, so any adapters registered for those types apply, and selected fields are copied onto
 * the single product. Order matters only where a field is derived from earlier ones. When a block
 * is absent or decodes to null, the matching product fields keep their initial values.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Locale

import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductAttribute
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProfileImage

class ProductJsonDeserializer : JsonDeserializer<NetworkProduct> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NetworkProduct {

        val product = NetworkProduct()
        // The input must be a non-null JSON object; a null input fails here instead of producing
        // an empty product.
        val rootJObj = json!!.asJsonObject

        // _id is the one required scalar: every other flat field below falls back to a default or
        // null when its key is missing.
        product._id = rootJObj.get("_id").asLong

        product.modelName = rootJObj.get("modelName")?.asString ?: ""

        product.overallDisplayScore = rootJObj.get("overallDisplayScore")?.asInt

        product.overallScoreSortIndex = rootJObj.get("overallScoreSortIndex")?.asInt

        rootJObj.get("brandId")?.asLong?.let {
            product.brandId = it
        } ?: run {
            // Here handle the case when brandId is missing
            product.brandId = 0
        }
        product.brandName = rootJObj.get("brandName")?.asString ?: ""

        product.brandSlugName = rootJObj.get("brandSlugName")?.asString ?: ""

        // Asserting that the context is non-null here lets every later context.deserialize call
        // use it without further checks.
        product.profileImage = context!!.deserialize(rootJObj.get("profileImage"), NetworkProfileImage::class.java)

        // Without a slugName key, the slug is derived from modelName, lowercased with spaces
        // replaced by hyphens: Model X 200 becomes model-x-200.
        product.slugName = rootJObj.get("slugName")?.asString ?: product.modelName.lowercase(Locale.ROOT).replace(" ","-")

        // This reads brandName and modelName, so it must stay after both are set; for example,
        // brand B and model X1 give "B X1".
        product.searchValue = "${product.brandName} ${product.modelName}"

        rootJObj.get("price")?.asDouble?.let {
            product.price = it
        } ?: run {
            product.price = 0.0
        }
        //scoreUpdateDate
        rootJObj.get("scoreUpdateDate")?.asString?.let {
            product.scoreUpdateDate = it
        } ?: kotlin.run {
            product.scoreUpdateDate = ""
        }

        //productGroupHierarchy
        val productGroupHierarchy = context.deserialize<ProductGroupHierarchy>(
            json.asJsonObject["productGroupHierarchy"],
            ProductGroupHierarchy::class.java)
        productGroupHierarchy?.let {
            product.categoryId = it.categoryId
            product.subCategoryId = it.subCategoryId

            val catId = it.subCategoryId
            val categoryName = it.subCategoryName
            val subcategorySlugName = it.subCategorySlugName

            // A subcategory is built only when subCategoryId is nonzero and both its name and slug
            // are non-null; otherwise it is set to null.
            product.subcategory = when {
                catId == 0L -> null
                categoryName == null || subcategorySlugName == null -> null
                else -> NetworkProductCategory(catId, 6, categoryName!!, it.categoryId, subcategorySlugName!!)
            }

            //Save sub category group id
            val result = it.categoryCuGroupId
            // A null group id is stored as 0.
            product.categoryCuGroupId = result?.toLong() ?: 0
        }

        //ExpertReview
        val expertReview: ExpertReview? = context.deserialize(
            json.asJsonObject["expertReview"],
            ExpertReview::class.java
        )
        // Review texts are copied only when the expertReview block decodes to an object;
        // description is stored as explanation.
        expertReview?.let {
            product.bottomLine = it.bottomLine
            product.highs = it.highs
            product.lows = it.lows
            product.explanation = it.description
            product.dontBuyReason = it.dontBuyReason
        }

        //ExpertRatings
        val expertRatings: ExpertRatings? = context.deserialize(
            json.asJsonObject["expertRatings"],
            ExpertRatings::class.java)
        expertRatings?.let {
            product.isRecommended = it.isRecommended
            product.isBestseller = it.isBestseller
            product.isDontBuy = it.isDontBuy
            product.isGreenGoice = it.isGreenChoice
            product.greenChoiceText = it.greenChoiceText
        }
        //Attributes
        val attributesListType = object : TypeToken<List<NetworkProductAttribute>>() {}.type

        // attributes stays null when the key is absent; when present, entries whose
        // attributeTypeId is 3 are dropped after decoding.
        product.attributes = json.asJsonObject["attributes"]?.let {
            val jsonAttributes = context.deserialize<List<NetworkProductAttribute>>(it, attributesListType).filter { obj -> obj.attributeTypeId != 3 }
            jsonAttributes
        }
        //Reliability
        if (json.asJsonObject.has("reliability")) {
            val reliability = context.deserialize<Reliability>(
                json.asJsonObject["reliability"],
                Reliability::class.java
            )
            reliability?.let {
                // The score and description are copied only when scoreTypeRemarkId is exactly 1;
                // any other or missing remark leaves both fields untouched.
                if (it.scoreTypeRemarkId != null && it.scoreTypeRemarkId == 1) {
                    product.reliabilityScore = it.predictedReliabilityScore
                    //Description
                    product.reliabilityDescription = it.infoText
                }
            }
        }

        //Owner Satisfaction
        if (json.asJsonObject.has("ownerSatisfaction")) {
            val ownerSatisfaction = context.deserialize<OwnerSatisfaction>(
                json.asJsonObject["ownerSatisfaction"],
                OwnerSatisfaction::class.java
            )
            ownerSatisfaction?.let {
                // Owner satisfaction follows the same rule as reliability: it counts only when
                // scoreTypeRemarkId is 1.
                if (it.scoreTypeRemarkId != null && it.scoreTypeRemarkId == 1) {
                    product.ownerSatisfactionScore = it.predictedOwnerSatisfactionScore

                    //Description
                    product.ownerSatisfactionDescription = it.infoText
                }
            }
        }
        //Model Recall
        if (json.asJsonObject.has("modelRecall")) {
            val modelRecall = context.deserialize<ModelRecall>(
                json.asJsonObject["modelRecall"],
                ModelRecall::class.java
            )
            // Recall fields are copied as given, including null values; recallTypeDescription
            // becomes recallType.
            modelRecall?.let {
                product.recallStatusId = it.recallStatusId
                product.recallType = it.recallTypeDescription
                product.recallDescription = it.recallDescription
            }
        }

        if (json.asJsonObject.has("similarModel")) {
            val similarModel = context.deserialize<SimilarModel>(
                json.asJsonObject["similarModel"],
                SimilarModel::class.java
            )
            // This runs only when the key exists, and then assigns even a null result, unlike the
            // let-guarded blocks above.
            product.parentSimilarModelId = similarModel?.parentSimilarModelId
        }

        return product
    }
}
