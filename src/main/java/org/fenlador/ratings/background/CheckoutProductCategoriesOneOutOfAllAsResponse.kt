/*
 * Merges an array of page responses into one category response, joining their content in array
 * order. Elements that are not ContentResponse are skipped. If any response has null content, the
 * merged content is null.
 */
package org.fenlador.ratings.background

import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.retrofit.core.ContentResponse

object CheckoutProductCategoriesOneOutOfAllAsResponse: Function1<Array<Any>, ObservableSource<out ContentResponse<NetworkProductCategory>>> {
    override fun invoke(it: Array<Any>): ObservableSource<out ContentResponse<NetworkProductCategory>> {
        // A response without content makes the whole combined content null
        val content = it.fold(ArrayList<NetworkProductCategory>()) { content: ArrayList<NetworkProductCategory>?, r ->
            if (content != null && r is ContentResponse<*>) {
                // This cast is unchecked. The mapNotNull with as? below drops any item that is not
                // a NetworkProductCategory.
                val contentResponse = r as ContentResponse<NetworkProductCategory>
                if(contentResponse.content != null)
                        content.addAll(contentResponse.content?.mapNotNull { cr -> cr as? NetworkProductCategory } ?: emptyList())
                else
                    return@fold null
            }
            // Once the accumulator is null it stays null, because the null check above skips every
            // later element.
            return@fold content
        }
        // Example: pages holding 3 and 2 categories give content of 5. Pages holding 3 and null
        // give null.
        val resp = ContentResponse<NetworkProductCategory>()
        resp.content = content
        return Observable.just(resp)
    }
}
