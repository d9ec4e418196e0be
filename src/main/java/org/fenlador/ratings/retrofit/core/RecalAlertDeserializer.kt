/*
 * Turns one recall JSON item into a ResponseRecallItem. It reads the product id, then walks the
 * optional modelRecall object with null checks at each level, so absent or JSON-null parts leave
 * the item's defaults.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class RecalAlertDeserializer: JsonDeserializer<ResponseRecallItem> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ResponseRecallItem {
        val recalItem = ResponseRecallItem()
        val rootJsonObj = json!!.asJsonObject

        rootJsonObj.get("id").asLong.let {
            recalItem.productId = it
        }

        // A missing or JSON-null modelRecall leaves description null, title Alert and isActive
        // false.
        val modelRecall = rootJsonObj.get("modelRecall")?.takeUnless { e -> e.isJsonNull }?.asJsonObject

        modelRecall?.let {
            recalItem.recallDescription = it.get("description")?.takeUnless { e -> e.isJsonNull }?.asString

            // True only when recallStatus.recallStatusID is 1; a missing link yields null, which
            // compares false.
            recalItem.isActive = it.get("recallStatus")?.takeUnless { e -> e.isJsonNull }?.asJsonObject
                    ?.get("recallStatusID")?.takeUnless { e -> e.isJsonNull }?.asInt == 1

            recalItem.recallTitle = it.get("recallType")?.takeUnless { e -> e.isJsonNull }?.asJsonObject
                    ?.get("description")?.takeUnless { e -> e.isJsonNull }?.asString ?: "Alert"

        }

        return recalItem
    }
}
