/*
 * Checks the one-day refetch rule of shouldFetch, and that serializeDate and parseServerDate give
 * back the same instant when the default zone is not UTC.
 */
package org.fenlador.ratings.retrofit

import java.util.Date
import java.util.concurrent.TimeUnit
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkUtilsTest {

    private fun hoursAgo(hours: Long) = Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours))

    @Test
    fun fetchesWhenNeverFetchedOrOlderThanADay() {
        assertTrue(NetworkUtils.shouldFetch(null))
        // 25 hours is past the one-day limit, and 1 hour is below it.
        assertTrue(NetworkUtils.shouldFetch(hoursAgo(25)))
        assertFalse(NetworkUtils.shouldFetch(hoursAgo(1)))
        // A stored fetch date reads back as the same instant on a device outside UTC
        val zone = DateTimeZone.getDefault()
        // At UTC-5, a lost zone would shift the date by five hours.
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(-5))
        try {
            val date = hoursAgo(1)
            assertEquals(date, NetworkUtils.parseServerDate(NetworkUtils.serializeDate(date)))
        } finally {
            DateTimeZone.setDefault(zone)
        }
    }
}
