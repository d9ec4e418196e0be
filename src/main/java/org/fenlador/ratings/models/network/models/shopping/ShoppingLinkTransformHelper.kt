/*
 * Implements UrlTransformHelper on top of android.net.Uri. Each method parses its input afresh and
 * returns a new string, so no state is kept between calls.
 */
package org.fenlador.ratings.models.network.models.shopping

import android.net.Uri
import android.net.UrlQuerySanitizer
import org.fenlador.ratings.utils.UrlTransformHelper

class ShoppingLinkTransformHelper : UrlTransformHelper {

    override fun getParam(url: String, paramName: String): String? {
        return Uri.parse(url).getQueryParameter(paramName)
    }

    override fun hasParam(url: String, paramName: String) =
        Uri.parse(url).queryParameterNames.contains(paramName)

    /**
     * Rebuilds the query in the order names first appear. The target keeps its place but collapses
     * to a single entry holding newValue. For example, a=1&tag=x&tag=y with tag=z gives a=1&tag=z,
     * while other repeated names keep every value.
     */
    override fun replaceParam(url: String, paramName: String, newValue: String): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.forEach { name ->
            if (name == paramName) builder.appendQueryParameter(name, newValue)
            else uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        return builder.build().toString()
    }

    /**
     * Puts the new parameter ahead of the existing ones and keeps only the first value of each
     * existing name. For example, a=1&a=2 plus t=x gives t=x&a=1.
     */
    override fun addParamToFirst(url: String, paramName: String, paramValue: String?): String {
        val uri = Uri.parse(url)
        val tempBuilder = uri.buildUpon().clearQuery().appendQueryParameter(paramName, paramValue)
        uri.queryParameterNames.forEach {
            tempBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
        }
        return tempBuilder.build().toString()
    }

    override fun addParamToEnd(url: String, paramName: String, newValue: String)
            = Uri.parse(url).buildUpon()
        .appendQueryParameter(paramName, newValue)
        .build()
        .toString()

    override fun hasRedirect(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.queryParameterNames.any {
            val value = uri.getQueryParameter(it)
            value?.startsWith("https://") == true
                    || value?.startsWith("http://") == true
        }
    }

}
