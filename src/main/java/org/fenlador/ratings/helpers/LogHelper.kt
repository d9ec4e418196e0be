/*
 * Exposes Android-style logging entry points v, d, i, w and e on a companion object, each taking a
 * tag and an optional message and throwable. All five bodies are empty.
 */
package org.fenlador.ratings.helpers

class LogHelper {
    companion object {
        // Logging calls are no-ops.

        fun v(tag: String, message: String? = null, exception: Throwable? = null) {
        }

        fun d(tag: String, message: String? = null, exception: Throwable? = null) {
        }

        fun i(tag: String, message: String? = null, exception: Throwable? = null) {
        }

        fun w(tag: String, message: String? = null, exception: Throwable? = null) {
        }

        fun e(tag: String, message: String? = null, exception: Throwable? = null) {
        }

    }
}
