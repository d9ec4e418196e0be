package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

/**
 * One page of a paged list answer: the page's items and how many pages the whole list has.
 */
class ContentResponse<T> {

    @Expose
    var content: List<T>? = null

    @Expose
    var totalPages: Int = 0
}
