/*
 * Builds query text through a fluent chain. select appends "what:", value appends the expectation,
 * and and appends a space to start the next clause. build returns the accumulated text. Each step
 * returns a new object of the next type, so value can only follow select. For example,
 * QueryFilter().select("tags").value(buildValue(5L)).build() gives tags:"modelid:5".
 */
package org.fenlador.ratings.retrofit.core

import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.ratings.ProductCategory

abstract class BrightCoveFilter protected constructor(protected var query: String) {

    companion object {

        /**
         * Building proper value by category, it could contains categoryName or parent-categoryName
         */
        fun buildValue(category: ProductCategory): String =
                with(category) {
                    // Parent names come first, so a parent of Car/Cars and a category of
                    // Tire/Tires give "Car","Cars","Tire","Tires".
                    val result =
                            parentCategory?.let {
                                "\"${it.singularName}\",\"${it.pluralName}\","
                            } ?: ""
                    result +
                            "\"${singularName}\",\"${pluralName}\""
                }

        /**
         * A null model produces "modelid:-1".
         */
        fun buildValue(model: CarModel?): String = "\"modelid:${model?.id ?: -1}\""

        fun buildValue(modelId: Long): String = "\"modelid:${modelId}\""
    }

    open class QueryFilter(query: String = "") : BrightCoveFilter(query) {
        fun select(what: String): Expectation {
            query += "$what:"
            return Expectation(query)
        }
    }

    class Expectation(query: String) : BrightCoveFilter(query) {
        fun value(expectation: String): Ending {
            query += expectation
            return Ending(query)
        }
    }

    class Ending(query: String) : BrightCoveFilter(query) {

        fun and(): QueryFilter {
            query += " "
            return QueryFilter(query)
        }

        fun build(): String {
            return query
        }
    }
}
