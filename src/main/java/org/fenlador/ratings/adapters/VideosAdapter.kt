/*
 * Binds a list of BrightcoveVideo items to RecyclerView rows that show a title, an m:ss length and
 * a thumbnail, and opens the video player when a row is tapped. The adapter owns the list and
 * setData replaces it wholesale, while stable ids come from each video's id. The thumbnail request
 * and the click listener are set when a row is attached and undone when it is detached, so images
 * are only requested for rows that are on screen.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.SimpleRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.VideoViewHolder
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.setNullOnClickListener
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.core.KoinComponent
import org.koin.core.inject

class VideosAdapter(private val _videos: MutableList<BrightcoveVideo> = mutableListOf()) :
    SimpleRecyclerViewAdapter<BrightcoveVideo, VideoViewHolder>(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use, which is the first row click.
     */
    private val appRouter: AppRouter by inject()

    init {
        // With stable ids, RecyclerView uses getItemId to match rows across setData refreshes.
        setHasStableIds(true)
    }

    override fun getItemCount() = _videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_video, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = _videos[position]
        holder.title?.text = video.name ?: "--"
        // Prefers the video's own duration and falls back to the first source's. Both are read as
        // epoch milliseconds in UTC, so 125000 shows "2:05", and a length of an hour or more shows
        // only the minutes past the hour.
        val duration = when {
            video.duration > 0 -> DateTime(video.duration, DateTimeZone.UTC)
            video.sources?.get(0)?.duration != null && video.sources!![0]?.duration!! > 0 -> DateTime(video.sources!![0]?.duration!!, DateTimeZone.UTC)
            else -> null
        }
        holder.length?.text = duration?.toString("m:ss") ?: "--"
        // The position is zero-based, so the first of three rows reads "0/3".
        holder.itemView.contentDescription = "${position}/${itemCount}"
    }

    override fun itemRecycled(viewHolder: VideoViewHolder, item: BrightcoveVideo?) {
        viewHolder.backgroundImage?.setImageDrawable(null)
    }

    override fun itemAttached(viewHolder: VideoViewHolder, item: BrightcoveVideo?) {
        viewHolder.backgroundImage?.let {glideRequests?: return@let
            glideRequests!!
                .load(item?.thumbnail_sources?.get(0)?.src)
                ?.into(it)
        }
        viewHolder.itemView.setOnClickListener {
            // The position is looked up at click time, not captured at attach time, so it stays
            // correct after rows move. The player gets that index plus a fresh array copy of the
            // whole list.
            val videoPosition = getViewHolderItemPosition(recyclerView, viewHolder)
            val videos = _videos.toTypedArray()
            appRouter.navigateTo(Screen.Common.VideoPlayer(videoPosition, videos = *videos))
        }
    }

    override fun itemDetached(viewHolder: VideoViewHolder, item: BrightcoveVideo?) {
        glideRequests?.cancelImage(viewHolder.backgroundImage)
        viewHolder.itemView.setNullOnClickListener()
    }

    override fun getItemAtPosition(position: Int)= if (position in 0..(itemCount-1)) {
        _videos[position]
    } else {
        null
    }

    fun setData(videos: List<BrightcoveVideo>) {
        _videos.clear()
        _videos.addAll(videos)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return if (_videos.isNotEmpty())
            _videos[position].id
        else -1
    }
}
