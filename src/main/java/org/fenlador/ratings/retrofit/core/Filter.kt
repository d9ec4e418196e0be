/*
 * Builds filter query strings through a chain of stage classes, so calls can only run select, then
 * an operator, then a value, then optionally and/or before the next select. Each stage appends its
 * piece to the shared string and passes the result to a new object of the next stage. Only Ending
 * exposes build, so a query can only be read once its last value is set. The companion object puts
 * together the ready-made filters and formats date and boolean values.
 */
package org.fenlador.ratings.retrofit.core

import org.fenlador.ratings.retrofit.NetworkUtils

/**
 * The query is a var, so each step also changes the string held by the object it is called on, not
 * only by the one it returns.
 */
abstract class Filter protected constructor(protected var query: String) {

    object CommonFields {
        const val LAST_PUBLISHED_DATE = "lastPublishedDate"
        const val PRODUCT_GROUP_CLASSIFICATION_NAME = "categories.productGroupClassificationName"
        const val TESTED_PRODUCT_COUNT = "categories.modelCounts.testedProductsCount"
        const val PUBLISHED_IN_PCR = "isPublishedInPCR"
    }

    open class QueryFilter(query: String = "") : Filter(query) {

        /**
         * The field name is appended with no leading space, so the space before it comes from the
         * preceding and() or or().
         */
        fun select(what: String): Condition {
            query += what
            return Condition(query)
        }

    }

    class Condition(query: String) : Filter(query) {

        fun eq(): Expectation {
            query += " eq "
            return Expectation(query)
        }

        fun gt(): Expectation {
            query += " gt "
            return Expectation(query)
        }

        fun ge(): Expectation {
            query += " ge "
            return Expectation(query)
        }

    }

    class Expectation(query: String) : Filter(query) {

        /**
         * The value is appended exactly as given, so quotes (as in "'PRODUCTS'") and any spacing
         * must already be in the argument.
         */
        fun value(expectation: String): Ending {
            query += expectation
            return Ending(query)
        }

    }

    class Ending(query: String) : Filter(query) {

        fun and(): QueryFilter {
            query += " and "
            return QueryFilter(query)
        }

        /**
         * Unlike the no-argument and(), this leaves both operands unchanged and joins their
         * strings into a fresh Ending, for example "a eq 1" and "b gt 2" give "a eq 1 and b gt 2".
         */
        fun and(appendQuery: Ending): Ending {
            return Ending("$query and ${appendQuery.build()}")
        }

        fun or(): QueryFilter {
            query += " or "
            return QueryFilter(query)
        }

        fun build(): String {
            return query
        }
    }

    companion object {
        /**
         * Matches items whose last published date is on or after the cutoff from NetworkUtils,
         * serialized and then wrapped by buildDateValue.
         */
        fun buildLongTimeAgoFilter(): Ending {
            return QueryFilter()
                    .select(CommonFields.LAST_PUBLISHED_DATE)
                    .ge()
                    .value(buildDateValue(NetworkUtils.serializeDate(NetworkUtils.getLongTimeAgo())))
        }

        fun buildPublishedInPCRFilter(): Ending {
            return QueryFilter()
                    .select(CommonFields.PUBLISHED_IN_PCR)
                    .eq()
                    .value(buildBooleanValue(true))
        }

        /**
         * Wraps the date in the datetime'...' literal form, so "2020-01-01" becomes
         * "datetime'2020-01-01'".
         */
        fun buildDateValue(formattedDate: String): String {
            return "datetime'" + formattedDate + "'"
        }

        /**
         * Requires the product-group classification to be PRODUCTS and the tested-product count to
         * be above zero, joined with and.
         */
        fun buildTestedProductsOnly(): Ending {
            return QueryFilter()
                    .select(CommonFields.PRODUCT_GROUP_CLASSIFICATION_NAME)
                    .eq()
                    .value("'PRODUCTS'")
                    .and()
                    .select(CommonFields.TESTED_PRODUCT_COUNT)
                    .gt()
                    .value(" 0")
        }

        /**
         * Turns a list of ids into alternatives on one field, for example "id" with [3, 5] gives
         * "id eq 3 or id eq 5". A single id gives just "id eq 3", and an empty list gives null
         * because there is no term to build.
         */
        fun buildInRangeValue(fieldName: String, values: List<Long>): Ending? {
            if (values.isEmpty()) {
                return null
            } else {
                var filter = QueryFilter()
                        .select(fieldName)
                        .eq()
                        .value(values.first().toString())

                if (values.size > 1) {
                    // Index 0 is skipped because the first value already started the chain above,
                    // and each later value is attached with or.
                    values.forEachIndexed { index, value ->
                        if (index > 0) {
                            filter = filter.or()
                                    .select(fieldName)
                                    .eq()
                                    .value(value.toString())
                        }
                    }
                }

                return filter
            }
        }

        fun buildBooleanValue(value: Boolean): String {
            return  if (value) "true" else "false"
        }
    }
}
