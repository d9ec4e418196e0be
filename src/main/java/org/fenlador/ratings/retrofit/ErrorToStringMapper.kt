/*
 * Contract turning a throwable into a string resource id for display.
 */
package org.fenlador.ratings.retrofit

import androidx.annotation.StringRes

interface ErrorToStringMapper {

    @StringRes fun toErrorString(e: Throwable): Int
}
