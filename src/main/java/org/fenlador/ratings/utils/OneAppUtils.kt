/*
 * Fixed paging and fetch-window constants, exposed through read-only getters.
 */
package org.fenlador.ratings.utils

import org.joda.time.DurationFieldType

class OneAppUtils {

    companion object {

        private val requestPageSize: Int = 500
        private val productsPerRequestSize: Int = 250

        private const val fetchTimePeriod = 24
        private val fetchTimeUnit = DurationFieldType.hours()

        val defaultRequestPageSize: Int
            get() = requestPageSize

        val defaultProductsPerRequestSize: Int
            get() = productsPerRequestSize

        @Suppress("unused")
        val defaultFetchTimePeriod: Int
            get() = -fetchTimePeriod

        val defaultFetchTimeUnit: DurationFieldType
            get() = fetchTimeUnit
    }
}
