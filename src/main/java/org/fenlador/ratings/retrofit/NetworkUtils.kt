/*
 * Formats and parses the server's UTC timestamp text, decides whether cached data is due for
 * refetching, and holds the header names and values the request layer uses. The shared pattern
 * ends in a quoted literal Z rather than a zone offset, so serializeDate and parseServerDate each
 * force UTC themselves.
 */
package org.fenlador.ratings.retrofit

import java.util.Date

import org.fenlador.ratings.utils.OneAppUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import org.joda.time.DateTimeZone
import org.joda.time.IllegalInstantException
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder

class NetworkUtils {
    companion object {
        private const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        /**
         * Epoch millisecond 0 serializes as 1970-01-01T00:00:00.000Z.
         */
        fun serializeDate(date : Date) : String
        {
            return DateTime(date.time).withZone(DateTimeZone.UTC).toString(buildDateTimeFormatter())
        }

        private fun buildDateTimeFormatter() : DateTimeFormatter
        {
            return DateTimeFormatterBuilder()
                    .appendPattern(SERVER_DATE_FORMAT)
                    .toFormatter()
        }

        /**
         * Null always means fetch; otherwise the result is true when now, shifted forward by
         * OneAppUtils' default period, is at or after the last fetch.
         */
        fun shouldFetch(lastFetchDate: Date?): Boolean {
            return if (lastFetchDate == null) {
                true
            } else {
                val now = DateTime.now()
                    .withFieldAdded(OneAppUtils.defaultFetchTimeUnit, OneAppUtils.defaultFetchTimePeriod)
                    .withZone(DateTimeZone.UTC)
                val lastFetch = DateTime(lastFetchDate.time)
                    .withZone(DateTimeZone.UTC)

                DateTimeComparator.getInstance().compare(now, lastFetch) >= 0
            }
        }

        fun getNowTime(): Date {
            return DateTime.now().withZone(DateTimeZone.UTC).toDate()
        }

        /**
         * Built in the device's default zone, so its exact instant depends on that zone.
         */
        fun getLongTimeAgo(): Date {
            return DateTime(1980, 1, 1, 1, 1, 1).toDate()
        }

        fun parseServerDate(dateStr : String) : Date
        {
            return try {
                buildDateTimeFormatter().withZoneUTC().parseDateTime(dateStr).toDate()
            } catch (ex : IllegalInstantException)
            {
                // The instant does not exist in the default zone (e.g. a DST gap), parse it as local time instead
                buildDateTimeFormatter().parseLocalDateTime(dateStr).toDate()
            } catch (ex : Exception)
            {
                // Any other parse failure is printed and replaced by the current time, so callers
                // always receive a Date.
                ex.printStackTrace()
                Date()
            }
        }

        const val HEADER_NAME_CACHE_CONTROL = "Cache-Control"

        const val HEADER_VALUE_NO_CACHE = "no-cache"
        /**
         * max-stale=86400 lets a cached response be used for up to one day past its freshness.
         */
        const val HEADER_VALUE_DEFAULT_CACHE_BEHAVIOR = "max-stale=86400"

        const val HEADER_AUTH_NAME = "x-api-key"
        const val HEADER_RATINGS_TIMEOUTS = "ratings-header-timeouts"

        const val HEADER_LOGIN_AUTOMATION_TYPE = "cr-mobile-automation"
        const val HEADER_LOGIN_AUTOMATION_VALUE = "AUTOMATION_VALUE_PLACEHOLDER"
        const val HEADER_MEMBERSHIP_ID = "x-member-id"
    }
}
