/*
 * Fetches Brightcove videos for a product category and returns them as LiveData. It builds a
 * search query from remote configuration and requests the first page. It then requests the
 * remaining pages in parallel, merges all pages into one list, filters that list by category tags
 * and creation date, sorts it, and publishes it on the main thread. The subscription is stored in
 * videosDisposable so that cancelVideos can stop it.
 */
package org.fenlador.ratings.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.models.videos.VideosResponse
import org.fenlador.ratings.retrofit.BrightcoveApi
import org.fenlador.ratings.retrofit.core.BrightCoveFilter
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

class VideosRepository(private val brightCoveApi: BrightcoveApi,
                       private val firebaseHelper: FirebaseHelper) {

    /**
     * Holds only the latest subscription; a second getVideosForCategory call replaces it, so
     * cancelVideos then disposes only that later one.
     */
    var videosDisposable: Disposable? = null

    fun getVideosForCategory(category: ProductCategory, withCache: Boolean = true): LiveData<List<BrightcoveVideo>> {
        val categoryVideos = MutableLiveData<List<BrightcoveVideo>>()
        // The query asks for videos tagged for the category, excludes the Interactive video type,
        // and takes created_at as an open range starting at the configured date, e.g.
        // "2020-01-01..".
        val filter = BrightCoveFilter.QueryFilter()
                .select("tags")
                .value(BrightCoveFilter.buildValue(category))
                .and()
                .select("-videotype").value("Interactive")
                .and()
                .select("+created_at")
                .value(String.format("%s..", firebaseHelper.hubTags.settings.filterVideosNotOlderThen.toString("yyyy-MM-dd")))
                .build()

        val cloudKey = firebaseHelper.configuration().brightcoveCloudPolicyKey
        val cloudId = firebaseHelper.configuration().brightcoveCloudAccountId.toString()

        // The category's lowercased plural name is looked up first, then its parent's; if neither
        // matches, categoryTags is null and the tag filter and tag sort below are skipped.
        val categoryTags = firebaseHelper.hubTags.categories[category.pluralName?.lowercase(Locale.ROOT)]
                ?: firebaseHelper.hubTags.categories[category.parentCategory?.pluralName?.lowercase(Locale.ROOT)]


        val firstRequest = brightCoveApi.getVideosAsObservable(accountId = cloudId,
                query = filter,
                cacheControl = pickCacheValue(withCache),
                bcovPolicy = cloudKey,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                .flatMap { response ->
                    combineRequests(response) { page ->
                        brightCoveApi.getVideosAsObservable(cloudId,
                                query = filter,
                                offset = page,
                                cacheControl = pickCacheValue(withCache),
                                bcovPolicy = cloudKey,
                                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                    }
                }
                .compose { oneOutOfAll(it) }
                .map { response ->
                    if (!categoryTags.isNullOrEmpty() && response.videos.isNotEmpty()) {
                        // A video stays if its hubprimarytag is one of the category tags or if any
                        // category tag appears in its own tags; a video with neither is dropped.
                        return@map response.videos.filter {
                            (it.custom_fields?.hubprimarytag?.let { tag -> categoryTags.contains(tag) }
                                    ?: false) || categoryTags.any { tag -> it.tags.orEmpty().contains(tag) }
                        }
                    }

                    // Reached when there are no category tags or the merged response has no
                    // videos.
                    response.videos
                }.map { videos ->
                    videos.filter { DateTimeComparator.getInstance().compare(firebaseHelper.hubTags.settings.filterVideosNotOlderThen, DateTime(it.created_at)) <= 0 }
                }
                .map {
                    // The map just above keeps only videos created at or after the configured
                    // date; here o1 and o2 are swapped, which reverses the order that
                    // compareToOtherWithTags defines.
                    if (!categoryTags.isNullOrEmpty() && it.isNotEmpty()) {
                        return@map it.sortedWith(Comparator { o1, o2 ->
                            return@Comparator o2.compareToOtherWithTags(o1, categoryTags)
                        })
                    }

                    // With no category tags, or no videos, the list is emitted as it is.
                    it
                }
                .map {
                    // Each video's sources are reordered in place, in the reverse of their own
                    // compareTo; the !! throws if a source entry is null.
                    it.forEach { video -> video.sources = video.sources?.sortedWith(Comparator { source1, source2 -> source2!!.compareTo(source1) }) }
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


        videosDisposable = firstRequest.subscribe(
                { categoryVideos.value = it },
                {
                    LogHelper.d(VideosRepository::class.simpleName ?: "Videos", it.message, it);
                    // On any error, such as one failed page, observers receive null instead of a
                    // partial list.
                    categoryVideos.value = null
                })

        return categoryVideos
    }

    fun cancelVideos() {
        // Disposing stops delivery, but the LiveData keeps whatever value it already holds.
        videosDisposable?.dispose()
    }

    // Requests the remaining pages, using the size of the first page as offset step
    fun combineRequests(videosResponse: VideosResponse, requestBlock: (Int) -> Observable<VideosResponse>): Observable<Array<Any>> {
        // The first page is already fetched, so it goes in as the first element of the combined
        // array.
        val observables = mutableListOf<Observable<VideosResponse>>(Observable.just(videosResponse))

        // Example: count 45 with 20 videos on the first page gives offsets 20 and 40, so two more
        // requests are made. An empty first page adds no requests, even if count is above zero.
        if (videosResponse.videos.isNotEmpty() && videosResponse.count > videosResponse.videos.size) {
            val step = videosResponse.videos.size
            var i = videosResponse.videos.size
            while (i < videosResponse.count) {
                observables.add(requestBlock(i).subscribeOn(Schedulers.io()))
                i += step
            }
        }

        // combineLatest waits until every source has emitted, so each request that emits once
        // yields one array of all pages in list order.
        return Observable.combineLatest(observables) { it }
    }

    fun oneOutOfAll(composedObservable: Observable<Array<Any>>): Observable<VideosResponse> {
        return composedObservable.flatMap { responses ->
            val list = mutableListOf<BrightcoveVideo>()
            responses.forEach {
                if (it is VideosResponse) {
                    list.addAll(it.videos)
                }
            }
            // The merged count is the number of videos collected, not the total the server
            // reported.
            Observable.just(VideosResponse(list.toList(), list.size))
        }
    }

    fun pickCacheValue(withCache: Boolean): String {
        // With cache, a cached response up to 86400 seconds stale is accepted; otherwise no-cache
        // asks for revalidation.
        return if (withCache) {
            "max-stale=86400"
        } else {
            "no-cache"
        }
    }
}
