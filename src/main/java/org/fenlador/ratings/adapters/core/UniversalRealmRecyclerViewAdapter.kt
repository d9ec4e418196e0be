/*
 * Bridges a Realm-backed RecyclerView adapter to the universal adapter contract. While attached,
 * it keeps the RecyclerView, its Glide requests and a changeset subscription on the backing
 * RealmResults; detaching pauses Glide and disposes the subscription. View holder lifecycle
 * callbacks resolve the holder's item through the stored RecyclerView and pass it to the abstract
 * item hooks, and Realm changesets go to dataSetHasChanged.
 */
package org.fenlador.ratings.adapters.core

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.disposables.Disposable
import io.realm.OrderedRealmCollection
import io.realm.RealmObject
import io.realm.RealmRecyclerViewAdapter
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.glide.GlideRequests
import org.fenlador.ratings.utils.getGlideRequestsSilently

abstract class UniversalRealmRecyclerViewAdapter<E : RealmObject, T : RecyclerView.ViewHolder>(items: OrderedRealmCollection<E>, autoUpdate: Boolean = true, updateOnModification: Boolean = true) : RealmRecyclerViewAdapter<E, T>(items, autoUpdate, updateOnModification), UniversalListAdapter<E, T> {

    /**
     * The item refresh logic uses RxJava and this disposable will be used to unsubscribe from the Observable.
     */
    private var changeSetDisposable: Disposable? = null

    /**
     * The [GlideRequests] instance.
     */
    protected var glideRequests: GlideRequests? = null

    /**
     * The RecyclerView.
     */
    protected var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Stored so the lifecycle callbacks can resolve each holder's position; it is null before
        // attach and after detach, in which case position -1 reaches getItemAtPosition.
        this.recyclerView = recyclerView

        // Prevents flicker of onBindingViewHolder being called when the default animation is used
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.changeDuration = 0

        // Get the Glide requests for the recycler view
        glideRequests = recyclerView.getGlideRequestsSilently()

        // Watch underlying Realm object for changes
        changeSetDisposable = (data as? RealmResults<E>)?.asChangesetObservable()?.subscribe { dataSetHasChanged(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        this.recyclerView = null
        glideRequests?.pauseAllRequests()
        glideRequests = null
        // Ends the changeset subscription, so dataSetHasChanged is not called while detached.
        changeSetDisposable?.dispose()
        changeSetDisposable = null
    }

    override fun onViewRecycled(holder: T) {
        super.onViewRecycled(holder)
        itemRecycled(holder, getItemForViewHolder(this.recyclerView, holder))
    }

    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        itemAttached(holder, getItemForViewHolder(this.recyclerView, holder))
    }

    override fun onViewDetachedFromWindow(holder: T) {
        super.onViewDetachedFromWindow(holder)
        itemDetached(holder, getItemForViewHolder(this.recyclerView, holder))
    }

    abstract fun itemRecycled(holder: T, item: E?)

    abstract fun itemAttached(holder: T, item: E?)

    abstract fun itemDetached(holder: T, item: E?)

    /**
     * Called for each changeset the backing RealmResults emits while attached; if the data is not
     * RealmResults no subscription is made and this never runs.
     */
    abstract fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<E>>)

}
