/*
 * Shows a list of gallery items as pager pages, in either a compact carousel layout or a
 * fullscreen zoomable layout chosen once at construction. For each page, instantiateItem inflates
 * the layout, starts a Glide image load tied to the page's progress bar, sizes the page to the
 * pager and adds it. Every tap on a page goes through onClickReaction. In fullscreen mode it posts
 * the position as a result through the router. Otherwise it calls back into the gallery, which is
 * held only weakly. destroyItem clears and cancels the page's image load before removing the view.
 */
package org.fenlador.ratings.adapters.core

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter

import com.github.chrisbanes.photoview.PhotoView

import java.lang.ref.WeakReference

import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.CarouselItemBinding
import org.fenlador.ratings.databinding.CarouselItemFullscreenBinding
import org.fenlador.ratings.glide.GlideApp
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.ImageGallery
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.rootScope

class GalleryAdapter2(
    private val items: List<GalleryItem>,
    imageGallery: ImageGallery?,
    private val isFullScreen: Boolean = false
) : PagerAdapter(), KoinComponent {
    /**
     * The router is resolved lazily from Koin's root scope, so the lookup only happens on the
     * first fullscreen click.
     */
    private val rootScope = getKoin().rootScope
    private val appRouter by lazy { rootScope.get<AppRouter>() }

    /**
     * The gallery is held weakly so the adapter does not keep it alive; once it is collected,
     * carousel clicks are silently dropped.
     */
    private val weakGallery = WeakReference(imageGallery)

    fun getItem(position: Int): GalleryItem {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * instantiateItem returns the page's root view as its key, so a plain equality check is enough
     * here.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }


    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)

        var binding: ViewBinding = if (isFullScreen) {
            CarouselItemFullscreenBinding.inflate(inflater, container, false)
        } else {
            CarouselItemBinding.inflate(inflater, container, false)
        }

        // Both layouts are looked up by the same ids, so the loading and click code below works
        // for either binding.
        val iv1 = binding.root.findViewById<ImageView>(R.id.image_carousel_item)
        val progressBar = binding.root.findViewById<ProgressBar>(R.id.progress)

        // Fullscreen loads the large URL and shows the regular URL as a thumbnail until it
        // arrives; the same placeholder covers both loading and failure.
        if (isFullScreen) {
            GlideApp.with(container)
                .load(getItem(position).imageLargeUrl)
                .thumbnail(
                    GlideApp.with(container)
                        .load(getItem(position).imageUrl)
                )
                .placeholder(R.drawable.reference_image_placeholder)
                .error(R.drawable.reference_image_placeholder)
                .withProgress(progressBar)
                .into(iv1)
        } else {
            GlideApp.with(container)
                .load(getItem(position).imageUrl)
                .placeholder(R.drawable.reference_image_placeholder)
                .error(R.drawable.reference_image_placeholder)
                .withProgress(progressBar)
                .into(iv1)
        }

        // Only the carousel binding gets item details filled in; the fullscreen page shows just
        // the image.
        when (binding) {
            is CarouselItemBinding -> getItem(position).fillView(binding)
        }

        binding.root.setOnClickListener {
            onClickReaction(position)
        }

        // Taps on the photo and on the area around it also route to onClickReaction, alongside the
        // root click listener.
        if (isFullScreen) {
            (iv1 as? PhotoView)?.let {
                it.setOnPhotoTapListener { _, _, _ ->
                    onClickReaction(position)
                }
                it.setOnOutsidePhotoTapListener {
                    onClickReaction(position)
                }
            }
        }

        // The page takes the container's size as it is at this moment, so it fills the pager
        // exactly.
        val lp = binding.root.layoutParams
        lp.height = container.height
        lp.width = container.width
        binding.root.layoutParams = lp

        container.addView(binding.root, 0)
        return binding.root
    }

    private fun onClickReaction(position: Int) {
        // For example, tapping position 3 fullscreen sends RESULT_GALLERY_FULLSCREEN_ITEM_CLICKED
        // with 3; in carousel mode galleryItemClicked(3) is called instead, if the gallery still
        // exists.
        if (isFullScreen) appRouter.consumeResult(Screen.ResultCodes.RESULT_GALLERY_FULLSCREEN_ITEM_CLICKED, position)
        else weakGallery.get()?.galleryItemClicked(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The image view is looked up inside the page first, and the page itself is used when it
        // is an ImageView; its drawable is cleared and its pending Glide load cancelled before
        // removal.
        if (obj is View) {
            (obj.findViewById<View>(R.id.image_carousel_item) as? ImageView)?.let {
                it.setImageDrawable(null)
                GlideApp.with(container).cancelImage(it)
            } ?: (obj as? ImageView)?.let {
                it.setImageDrawable(null)
                GlideApp.with(container).cancelImage(it)
            }
            container.removeView(obj)
        }
    }
}
