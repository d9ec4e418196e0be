package org.fenlador.ratings.auth

/**
 * errorText is optional. No message is passed to Exception, so the inherited message is null.
 */
class CRLoginException (
    var errorCode: Int,
    var errorText: String? = null
) : Exception() {
    /**
     * These are the values errorCode is compared against. They are plain vals rather than const.
     */
    companion object {
        // Successful verification
        val VERIFY_SUCCESS = 0
        // Login failed
        val VERIFY_FAILURE = 1
        // Login failed, subscription expired
        val VERIFY_FAILURE_EXPIRED_SUBSCRIPTION = 2
        // Login failed, no product associated with this user
        val VERIFY_FAILURE_NO_PRODUCT = 3
        // Network error
        val VERIFY_NETWORK_ERROR = 4
        // Server returned an error
        val VERIFY_SERVER_ERROR = 5
    }
}
