/*
 * Maps request-path fragments to canned response bodies for mocked network calls. It counts how
 * often each fragment is served and records every path that is requested. Register entries with
 * mockResponse, look them up with findMockForRequest, and remove them with stopMock.
 */
package org.fenlador.ratings.retrofit.core

internal class MockResponseDispatcher {
    private val mockMap = HashMap<String, String>()
    private val countUsages = HashMap<String, Int>()

    val allRequests: MutableList<String> = ArrayList()

    @Throws(Exception::class)
    internal fun mockResponse(requestPath: String?, responseFileContent: String?) {
        // A null or blank body throws, so only non-blank bodies are stored, while a blank path is
        // silently ignored.
        if (responseFileContent.isNullOrBlank()) throw Exception("$responseFileContent NOT exist or incorrect file name for requestPath [$requestPath]")
        if (!requestPath.isNullOrBlank() && !responseFileContent.isBlank()) {
            mockMap[requestPath] = responseFileContent
        }
    }

    internal fun findMockForRequest(requestPath: String): String? {
        allRequests.add(requestPath)
        // Matching is a case-insensitive substring test, so the key "/cars" serves "/api/CARS/1".
        // When several keys match, which one wins depends on HashMap iteration order.
        val key = mockMap.keys.firstOrNull {
            requestPath.contains(it, true)
        }
        if (!key.isNullOrEmpty()) {
            val usage = (countUsages[key] ?: 0) + 1
            countUsages[key] = usage
        }
        // When nothing matches, key is null and the lookup returns null.
        return mockMap[key]
    }

    /**
     * Counts are kept under the registered fragment, so the argument has to be that key, not the
     * full request path.
     */
    internal fun checkUsedCount(requestPath: String): Int = countUsages[requestPath] ?: 0

    internal fun stopMock(vararg requestPath: String) {
        // Only the mocks are removed, so usage counts and recorded requests stay in place.
        requestPath.forEach { nextRequestPath -> mockMap.remove(nextRequestPath) }
    }
}
