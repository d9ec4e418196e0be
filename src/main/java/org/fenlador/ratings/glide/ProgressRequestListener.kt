/*
 * Hides a progress view once a Glide load ends, whether it succeeds or fails, and passes the same
 * event on to an optional second listener. It also sets the target view's content description: the
 * model's text on success, or a fixed marker on failure. Both callbacks return false, so Glide
 * still does its own handling of the target.
 */
package org.fenlador.ratings.glide

import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import org.fenlador.ratings.utils.doGone

class ProgressRequestListener<R>(
    var progressView: View?,
    var additionalListener: RequestListener<R>? = null
) : RequestListener<R> {

    override fun onResourceReady(
        resource: R,
        model: Any?,
        target: Target<R>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {

        // Hiding the progress view comes first, so it is hidden even if the extra listener throws.
        progressView?.doGone()
        additionalListener?.onResourceReady(resource, model, target, dataSource, isFirstResource)

        // Only view-backed targets have a view to label; for other targets this is null and
        // nothing is set.
        val imageView = (target as? ViewTarget<*, *>)?.view
        // A null model yields the text "null" here, because Kotlin's toString on a nullable value
        // does not throw.
        imageView?.contentDescription = model.toString()

        // Returning false leaves Glide to put the resource into the target as usual; true would
        // mean this listener had handled it.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<R>?,
        isFirstResource: Boolean
    ): Boolean {

        progressView?.doGone()
        additionalListener?.onLoadFailed(e, model, target, isFirstResource)

        val imageView = (target as? ViewTarget<*, *>)?.view
        imageView?.contentDescription = "image-failed"

        return false
    }
}
