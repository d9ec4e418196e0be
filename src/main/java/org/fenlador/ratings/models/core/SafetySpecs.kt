/*
 * Defines the missing-value placeholder and a case-insensitive pattern for NA-style API values.
 */
package org.fenlador.ratings.models.core

const val NA_DISPLAY_VALUE = "--"

val NA_API_VALUE_REGEX = "NA|N.A.".toRegex(RegexOption.IGNORE_CASE)
