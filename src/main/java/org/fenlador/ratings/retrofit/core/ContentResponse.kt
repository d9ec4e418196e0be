package org.fenlador.ratings.retrofit.core

/**
 * One page of a paged list answer: the page's items and how many pages the whole list has.
 */
class ContentResponse<T> {

    var content: List<T>? = null

    var totalPages: Int = 0
}
