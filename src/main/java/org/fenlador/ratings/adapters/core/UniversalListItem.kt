package org.fenlador.ratings.adapters.core

import android.view.View
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.glide.GlideRequests
import org.fenlador.ratings.navigation.AppRouter
import org.koin.core.KoinComponent

/**
 * Base class for list items
 */
abstract class UniversalListItem : KoinComponent {

    /**
     * Null until withRouter is called; items must handle a missing router.
     */
    var appRouter: AppRouter? = null

    /**
     * Each item binds itself, so the adapter needs no per-type binding code.
     */
    abstract fun bindValues(holder: UniversalViewHolder)

    /**
     * Should return a constant from UniversalViewHolder.ViewHolderType so the Builder can create a
     * matching holder.
     */
    abstract fun getViewType(): Int

    /**
     * Null until withGlideRequests is called; image loading must skip or guard when absent.
     */
    var glideRequests : GlideRequests? = null

    /**
     * Reference to an implementation of [Analytics]
     */
    var analytics: Analytics? = null

    /**
     * Binds the item values to the passed view.
     */
    open fun bindValues(view: View) {
    }

    /**
     * Called when the passed view holder has been recycled.
     */
    open fun itemRecycled(holder: UniversalViewHolder) {
    }

    /**
     * Called when the passed view holder has been attached to the window.
     */
    open fun itemAttachedToWindow(holder: UniversalViewHolder) {
    }

    /**
     * Called when the passed view holder has been detached from the window.
     */
    open fun itemDetachedFromWindow(holder: UniversalViewHolder) {
    }

    /**
     * Supports builder pattern.
     *
     * @param router The router instance.
     *
     * @return Instance for chaining.
     */
    open fun withRouter(router: AppRouter?): UniversalListItem {
        // Returns this for chaining. The chain is typed as UniversalListItem, so subclass members
        // need a cast afterwards.
        this.appRouter = router
        return this
    }

    /**
     * Supports builder pattern.
     *
     * @param glideRequests The glideRequests instance.
     *
     * @return Instance for chaining.
     */
    open fun withGlideRequests(glideRequests: GlideRequests?): UniversalListItem {
        // Passing null clears any previously set requests.
        this.glideRequests = glideRequests
        return this
    }

    /**
     * Supports builder pattern.
     *
     * @param analytics The [Analytics] instance.
     *
     * @return Instance for chaining.
     */
    open fun withAnalytics(analytics: Analytics?): UniversalListItem {
        // Passing null clears any previously set analytics.
        this.analytics = analytics
        return this
    }

}
