/*
 * An OkHttp interceptor that adds an API-key header and a timeout header to each outgoing request,
 * but only where the caller has not already set them. The key depends on the host. When the
 * configured membershipApiHost contains the request host, it sends the membership key plus the
 * member id. Any other host gets the cars key.
 */
package org.fenlador.ratings.retrofit.core

import okhttp3.Interceptor
import okhttp3.Response
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.repositories.UserRepository

class AuthInterceptor(private val firebaseHelper: FirebaseHelper,
                      private val userRepository: UserRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        if (originalRequest.headers()["x-api-key"] == null) {
            // This is a substring check on the configured host string, not an exact match.
            if (firebaseHelper.configuration().membershipApiHost.contains(originalRequest.url().host())) {
                requestBuilder.addHeader("x-api-key", firebaseHelper.configuration().membershipApiKey)
                // A missing member id is sent as an empty header value.
                requestBuilder.addHeader("x-member-id", userRepository.getEcqid().orEmpty())
            } else {
                requestBuilder.addHeader("x-api-key", firebaseHelper.configuration().carsApiKeyAndroid)
            }
        }
        // The header carries the configured timeout interval converted to a string.
        if (originalRequest.headers()["ratings-header-timeouts"] == null) {
            requestBuilder.addHeader(
                    "ratings-header-timeouts",
                    firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
        }
        return chain.proceed(requestBuilder.build())
    }
}
