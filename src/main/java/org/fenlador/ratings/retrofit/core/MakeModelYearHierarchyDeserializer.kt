/*
 * Gson deserializer that turns a paged "content" array into a make, model and model-year tree.
 * Each make object is mapped to an item, its "models" array goes through parseModel, and each
 * model's "modelYears" array goes through parseModelYear, keeping the JSON order at every level.
 * The code reads fields directly, so a missing key or a value of the wrong type throws instead of
 * producing a default.
 */
package org.fenlador.ratings.retrofit.core

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy.MakeModelYearHierarchyItem
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy.Model
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy.ModelYear

class MakeModelYearHierarchyDeserializer : JsonDeserializer<CarMakeModelYearHierarchy> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CarMakeModelYearHierarchy {
        // The response is expected to be an object whose "content" key holds the array of makes.
        val content = json.asJsonObject.get("content").asJsonArray ?: throw JsonParseException("could not get `content` for CarMakeModelYearHierarchy")
        val hierarchy = content.map { jsonObjectMake ->
            val makeId: Long = jsonObjectMake.asJsonObject.get("makeId").asLong
            val makeName: String = jsonObjectMake.asJsonObject.get("makeName").asString
            // The slug is read from "slugMakeName", not from a "makeSlug" key.
            val makeSlug: String = jsonObjectMake.asJsonObject.get("slugMakeName").asString

            val models = jsonObjectMake.asJsonObject.get("models").asJsonArray.map { modelJson ->
                val jsonObjectModel = modelJson.asJsonObject
                parseModel(jsonObjectModel)
            }

            MakeModelYearHierarchyItem(makeId, makeName, makeSlug, models);

        }

        return CarMakeModelYearHierarchy(hierarchy)
    }

    /**
     * The model slug is read from "slugModelName". An empty "modelYears" array gives a model with
     * no years.
     */
    private fun parseModel(jsonObjectModel: JsonObject): Model {
        val modelId = jsonObjectModel.get("modelId").asLong
        val modelName = jsonObjectModel.get("modelName").asString
        val modelSlug = jsonObjectModel.get("slugModelName").asString

        val modelYears = jsonObjectModel.get("modelYears").asJsonArray.map { modelYearItem ->
            parseModelYear(modelYearItem.asJsonObject)
        }

        return Model(modelId, modelName, modelSlug, modelYears);
    }

    /**
     * Each year entry wraps its data in a nested object that is also named "modelYears", so the id
     * and year are read from inside it, for example
     * {"modelYears":{"modelYearId":7,"modelYear":2019}}.
     */
    private fun parseModelYear(jsonModelYear: JsonObject): ModelYear {
        val modelYearDataObject = jsonModelYear.get("modelYears").asJsonObject

        val modelYearId = modelYearDataObject.get("modelYearId").asLong
        val modelYear = modelYearDataObject.get("modelYear").asInt

        return ModelYear(modelYearId, modelYear)
    }
}
