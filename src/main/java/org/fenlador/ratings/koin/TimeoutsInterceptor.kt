/*
 * Lets a single request override the client timeouts through a header that is always removed
 * before the request is sent on.
 */
package org.fenlador.ratings.koin

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

private const val TIME_OUT_HEADER_PARAM = "ratings-header-timeouts"

// Applies a per-request timeout (in seconds) taken from a header, then strips that header.
internal class TimeoutsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var newChain = chain
        val request = newChain.request()
        // A header of "20" sets connect, read and write timeouts to 20 seconds for this call only.
        // A missing, blank or non-integer value keeps the client defaults.
        request.header(TIME_OUT_HEADER_PARAM)
            ?.takeIf { it.isNotBlank() }
            ?.toIntOrNull()
            ?.let {
                newChain = newChain.withConnectTimeout(it, TimeUnit.SECONDS)
                    .withReadTimeout(it, TimeUnit.SECONDS)
                    .withWriteTimeout(it, TimeUnit.SECONDS)
            }
        return newChain.proceed(
            request.newBuilder()
                .removeHeader(TIME_OUT_HEADER_PARAM)
                .build()
        )
    }
}
