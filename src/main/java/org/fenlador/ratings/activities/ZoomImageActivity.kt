/*
 * Shows one image full screen and zoomable, from full and thumbnail URLs passed as intent extras.
 * onCreate reads both URLs and closes at once when both are blank. onStart loads the thumbnail as
 * a Glide thumbnail of the full image into binding.photoView, and onStop clears the drawable and
 * tap listener. PrivateRequestListener holds the activity weakly: it hides the spinner on success
 * and may close the screen on failure.
 */
package org.fenlador.ratings.activities

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityZoomImageBinding
import org.fenlador.ratings.glide.GlideApp
import org.fenlador.ratings.glide.GlideRequest
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.withProgress

class ZoomImageActivity : BaseActivity() {

    private lateinit var binding: ActivityZoomImageBinding

    /**
     * Both default to empty, and a blank value counts as absent.
     */
    private var fullImage = ""
    private var thumbImage = ""

    override fun needMenu() = false

    override fun needSearch() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.apply {
            extras?.apply {
                fullImage = getString(KEY_IMAGE_URL) ?: ""
                thumbImage = getString(KEY_THUMBNAIL_URL) ?: ""
            }
        }

        if(thumbImage.isBlank() && fullImage.isBlank()) {
            // Finishing inside onCreate makes the system skip onStart, so the uninitialized
            // binding is never read.
            finish()
            return
        }

        binding = ActivityZoomImageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Forces the window to fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        super.onStart()

        val fullImageRequest: GlideRequest<Drawable> =
            GlideApp.with(this)
                .load(fullImage)


        val thumbnailRequest: GlideRequest<Drawable> =
            GlideApp.with(this)
                .load(thumbImage)

        // The thumbnail request drives binding.progress, while the full image drives
        // binding.progressHorizontal and the weak listener; clearOnDetach ties the request to the
        // view's attachment.
        fullImageRequest
            .thumbnail(thumbnailRequest.withProgress(binding.progress))
            .withProgress(binding.progressHorizontal, PrivateRequestListener(this))
            .into(binding.photoView)
            .clearOnDetach()

        // A tap outside the photo closes the screen.
        binding.photoView.setOnOutsidePhotoTapListener {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()

        binding.photoView.apply {
            setImageDrawable(null)
            setOnOutsidePhotoTapListener(null)
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 and 0 turns off the exit animation.
        overridePendingTransition(0, 0)
    }

    /**
     * A weak reference keeps a late Glide callback from holding a finished activity in memory.
     */
    private class PrivateRequestListener(activity: ZoomImageActivity): RequestListener<Drawable> {

        val weakActivity = WeakReference(activity)

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            weakActivity.get()?.apply {
                binding.progress.doGone()
            }
            return true
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            weakActivity.get()?.apply {
                // The screen closes only when there is no thumbnail URL or nothing has been drawn
                // yet. A thumbnail already on screen stays as the fallback.
                if(thumbImage.isBlank() || binding.photoView.drawable == null) {
                    finish()
                }
            }
            return true
        }

    }

    companion object {
        const val KEY_IMAGE_URL = "full_image_url"
        const val KEY_THUMBNAIL_URL = "thumbnail_image_url"
    }
}
