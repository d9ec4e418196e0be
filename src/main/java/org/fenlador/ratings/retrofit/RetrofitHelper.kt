/*
 * Fetches every page of a paged response and merges the pages into one result. combineRequests
 * takes the already loaded first page and requests each remaining page on the io scheduler. It
 * then joins all pages into one array of objects. Its result is meant to be passed to
 * oneOutOfAllAsList, which converts and flattens each page's items, or to oneOutOfAllAsResponse,
 * which packs them into a single ContentResponse. The order of pages in the array follows the
 * order of the request list, with the given response first.
 */
package org.fenlador.ratings.retrofit

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.retrofit.core.ContentResponse

class RetrofitHelper {
    companion object {
        /**
         * Creates request list and compose it to list of objects
         */
        internal fun <T> combineRequests(response: ContentResponse<T>,
                                         requestBlock: (page: Int) -> Observable<ContentResponse<T>>): Observable<Array<Any>> {
            val requestList = ArrayList<Observable<*>>()
            requestList.add(Observable.just(response))
            if (response.totalPages > 1) {
                (1 until response.totalPages).mapTo(requestList) {
                    requestBlock(it).subscribeOn(Schedulers.io()) as Observable<*>
                }
            }

            // combineLatest emits only after every source has emitted, and the array holds each
            // source's latest value in list order.
            return Observable.combineLatest(requestList) { it }
        }
        /**
         * Transform array of objects(in fact array of ContentResponse objects) to single list
         */
        internal inline fun <reified T : Any, reified R : Any> oneOutOfAllAsList(composedObservable: Observable<Array<Any>>,
                                                                                 noinline converter: (entity: T) -> R): Observable<List<R>> {
            return composedObservable.flatMap {
                val convertedList = ArrayList<R>()
                for (item in it) {
                    if (item is ContentResponse<*>)
                        // Items that are not of type T are dropped silently, and a page with null
                        // content adds nothing.
                        item.content?.mapNotNull { t -> (t as? T)?.let { entity -> converter(entity) } }?.let { convertedList.addAll(it) }
                }
                Observable.just(convertedList)
            }
        }
        /**
         * Transform array of objects(in fact array of ContentResponse objects) to single ContentList object
         */
        internal inline fun <reified T : Any> oneOutOfAllAsResponse(composedObservable: Observable<Array<Any>>)
                : Observable<ContentResponse<T>> {
            return composedObservable.flatMap {
                var combinedEntitiesList: ArrayList<T>? = ArrayList()
                for (item in it) {
                    if (item is ContentResponse<*>) {
                        // A single page with null content makes the whole result's content null
                        // and discards the items already gathered.
                        if (item.content == null) {
                            combinedEntitiesList = null
                            break
                        }
                        item.content?.mapNotNull { t -> t as? T }?.let { list -> combinedEntitiesList?.addAll(list) }
                    }
                }
                Observable.just(ContentResponse<T>().apply { content = combinedEntitiesList })
            }
        }
    }
}
