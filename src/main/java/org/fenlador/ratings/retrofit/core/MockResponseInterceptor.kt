package org.fenlador.ratings.retrofit.core

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Answers a request whose URL contains a fragment mocked in the dispatcher with that canned body;
 * any other request goes on to the network.
 */
class MockResponseInterceptor internal constructor(private val mockResponseDispatcher: MockResponseDispatcher) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val mockBody = mockResponseDispatcher.findMockForRequest(request.url().toString())
                ?: return chain.proceed(request)
        return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), mockBody))
                .build()
    }
}
