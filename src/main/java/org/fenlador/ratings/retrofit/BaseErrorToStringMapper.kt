/*
 * Maps every throwable to the same network error string resource.
 */
package org.fenlador.ratings.retrofit

import org.fenlador.ratings.R

class BaseErrorToStringMapper : ErrorToStringMapper {

    override fun toErrorString(e: Throwable): Int {
        return R.string.network_error
    }
}
