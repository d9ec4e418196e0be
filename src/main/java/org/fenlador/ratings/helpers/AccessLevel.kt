/*
 * Lists seven access levels, with UNKNOWN as its own constant.
 */
package org.fenlador.ratings.helpers

enum class AccessLevel {
    BASIC,
    ALL_ACCESS,
    BUNDLE,
    DIGITAL,
    EMAIL,
    PRINT,
    UNKNOWN
}
