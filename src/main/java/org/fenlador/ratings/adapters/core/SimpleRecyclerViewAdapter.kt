/*
 * Base adapter that tracks its RecyclerView and Glide requests while attached. It forwards holder
 * attach, detach and recycle events to subclasses, together with the item each holder shows.
 */
package org.fenlador.ratings.adapters.core

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import org.fenlador.ratings.glide.GlideRequests
import org.fenlador.ratings.utils.getGlideRequestsSilently

abstract class SimpleRecyclerViewAdapter<E, T : RecyclerView.ViewHolder>: RecyclerView.Adapter<T>(), UniversalListAdapter<E, T> {

    /**
     * Passed to getItemForViewHolder in the holder callbacks below, and set back to null on
     * detach.
     */
    protected var recyclerView: RecyclerView? = null
    protected var glideRequests: GlideRequests? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            this.changeDuration = 0
        }
        this.glideRequests = recyclerView.getGlideRequestsSilently()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        // Pending image loads are paused before the reference is dropped, so they stop once the
        // list is detached.
        glideRequests?.pauseAllRequests()
        glideRequests = null
    }

    override fun onViewRecycled(holder: T) {
        super.onViewRecycled(holder)
        // The hooks take the item as E?, so each subclass must handle a null item.
        itemRecycled(holder, getItemForViewHolder(recyclerView, holder))
    }

    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        itemAttached(holder, getItemForViewHolder(recyclerView, holder))
    }

    override fun onViewDetachedFromWindow(holder: T) {
        super.onViewDetachedFromWindow(holder)
        itemDetached(holder, getItemForViewHolder(recyclerView, holder))
    }

    abstract fun itemAttached(holder: T, item: E?)

    abstract fun itemDetached(holder: T, item: E?)

    abstract fun itemRecycled(holder: T, item: E?)
}
