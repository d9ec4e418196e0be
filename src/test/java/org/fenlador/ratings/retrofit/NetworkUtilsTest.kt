package org.fenlador.ratings.retrofit

import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkUtilsTest {

    private fun hoursAgo(hours: Long) = Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours))

    @Test
    fun fetchesWhenNeverFetchedOrOlderThanADay() {
        assertTrue(NetworkUtils.shouldFetch(null))
        assertTrue(NetworkUtils.shouldFetch(hoursAgo(25)))
        assertFalse(NetworkUtils.shouldFetch(hoursAgo(1)))
    }
}
