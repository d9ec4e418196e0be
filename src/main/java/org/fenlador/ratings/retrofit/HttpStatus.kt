/*
 * Enumerates six status values, such as OK, ERROR and NO_NETWORK.
 */
package org.fenlador.ratings.retrofit

enum class HttpStatus {
    OK,
    ERROR,
    EXCEPTION,
    NO_ITEMS_HERE,
    NO_NETWORK,
    CODE_PLACEHOLDER
}
