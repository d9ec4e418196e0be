/*
 * Drives both paging schemes with recording lambdas: content pages are asked by page number, video
 * pages by offset, and each combined stream is read back through the oneOutOfAll helpers.
 */
package org.fenlador.ratings.retrofit

import io.reactivex.Observable
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.models.videos.VideosResponse
import org.fenlador.ratings.repositories.VideosRepository
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Paged answers: the remaining pages are requested and joined in order after the first one. */
@RunWith(RobolectricTestRunner::class)
class CombineRequestsTest {

    /**
     * Each page reports three pages in all, so after a first page only pages 1 and 2 remain to be
     * requested.
     */
    private fun page(vararg items: String) = ContentResponse<String>().apply { content = items.toList(); totalPages = 3 }

    @Test
    fun contentPagesAreRequestedByNumberAndJoinedInOrder() {
        val asked = mutableListOf<Int>()
        val combined = RetrofitHelper.combineRequests(page("a", "b")) { n -> asked.add(n); Observable.just(page("p$n")) }
        assertEquals(listOf("a", "b", "p1", "p2"),
                RetrofitHelper.oneOutOfAllAsList<String, String>(combined) { it }.blockingFirst())
        assertEquals(listOf(1, 2), asked.sorted())
        val withEmptyPage = RetrofitHelper.combineRequests(page("a")) { Observable.just(ContentResponse<String>()) }
        // A page with unset content makes the joined content null.
        assertEquals(null, RetrofitHelper.oneOutOfAllAsResponse<String>(withEmptyPage).blockingFirst().content)
    }

    @Test
    fun videoPagesAreRequestedByOffsetOfTheFirstPageSize() {
        val videos = GlobalContext.get().get<VideosRepository>()
        val asked = mutableListOf<Int>()
        val first = VideosResponse(List(20) { BrightcoveVideo() }, 45)
        // The first page holds 20 of 45, so offsets 20 and 40 are asked, in steps of that first
        // page's size.
        val combined = videos.combineRequests(first) { offset -> asked.add(offset); Observable.just(VideosResponse(List(5) { BrightcoveVideo() }, 45)) }
        // 30 = 20 + 5 + 5 from the three pages, not the reported 45.
        assertEquals(30, videos.oneOutOfAll(combined).blockingFirst().count)
        assertEquals(listOf(20, 40), asked.sorted())
    }
}
