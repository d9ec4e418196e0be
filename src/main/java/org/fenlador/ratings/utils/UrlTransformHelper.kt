/*
 * Declares string-based operations to add, replace, test and read URL query parameters, and to
 * check for a redirect.
 */
package org.fenlador.ratings.utils

interface UrlTransformHelper {
    fun addParamToFirst(url: String, paramName: String, paramValue: String?): String
    fun addParamToEnd(url: String, paramName: String, newValue: String): String
    fun replaceParam(url: String, paramName: String, newValue: String): String
    fun hasParam(url: String, paramName: String): Boolean
    fun getParam(url: String, paramName: String): String?
    fun hasRedirect(url: String): Boolean
}
