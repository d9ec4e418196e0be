/*
 * Keeps one flat list, the videos followed by the images of the chosen body type, and indexes the
 * pager, the clicks and the returned results against it. setGalleryItems must run first: it fills
 * the spinner, shows its first entry and then lets later spinner choices go through showBodyType,
 * which rebuilds the pager's adapter. A click hands the item's position to the router with a
 * request code. The result listeners exist only between attach and detach, and they turn the
 * returned page back into a position in the flat list through currentPosition.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView

import org.fenlador.ratings.adapters.core.BodyTypesSpinnerAdapter
import org.fenlador.ratings.adapters.core.GalleryAdapter2
import org.fenlador.ratings.databinding.LayoutImageGalleryBinding
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.koin.core.KoinComponent
import org.koin.core.rootScope

/**
 * Car gallery: the videos, then the images of the body type picked in the spinner, with a text
 * page indicator. A tap opens the video player or the full-screen images; the page they closed on
 * comes back through the router (502 for videos, 503 for images) while the gallery is attached.
 */
class ImageGallery @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BodyTypesSpinnerAdapter.ParentLink, KoinComponent {

    /**
     * The binding is inflated with attachToParent true, so the layout is already a child of this
     * FrameLayout.
     */
    private val binding = LayoutImageGalleryBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The router is looked up in Koin's root scope only on first use, which is the first attach or
     * click.
     */
    private val appRouter by lazy { getKoin().rootScope.get<AppRouter>() }

    private var videos: List<GalleryItem> = listOf()
    private var imagesByBodyType: Map<String, List<GalleryItem>> = mapOf()
    private var bodyType: String? = null
    /**
     * Holds the current pager content, which is always videos plus the images of bodyType; the
     * pager's pages, clicks and results all use its indices.
     */
    private var items: List<GalleryItem> = listOf()

    override val dropDownIcon: ImageView?
        get() = binding.imageDropDownIcon

    override val selectedBodyTypePosition: Int
        get() = binding.spinner.selectedItemPosition

    var currentPosition: Int
        get() = binding.pagerGallery.currentItem
        set(value) {
            // An index outside items is ignored, for example 7 when there are 5 items. A valid
            // index is set through the indicator rather than on the pager.
            if (value in items.indices) binding.pagerIndicator.setCurrentItem(value)
        }

    /**
     * Shows the videos and the images of the first body type (in the spinner's order).
     */
    fun setGalleryItems(videos: List<GalleryItem>, imagesByBodyType: HashMap<String, List<GalleryItem>>) {
        this.videos = videos
        this.imagesByBodyType = imagesByBodyType
        val spinnerAdapter = BodyTypesSpinnerAdapter(imagesByBodyType.keys.toList(), this)
        // The old listener is detached while the adapter is swapped, so the swap cannot call it
        // against the new adapter.
        binding.spinner.onItemSelectedListener = null
        binding.spinner.adapter = spinnerAdapter
        // With no body types, the spinner and its icon are hidden and only the videos are shown.
        if ((spinnerAdapter.count == 0)) {
            binding.spinner.doGone()
            binding.imageDropDownIcon.doGone()
        } else {
            binding.spinner.doVisible()
        }
        showBodyType(if ((spinnerAdapter.count == 0)) null else spinnerAdapter.getItem(0) as String)
        // The listener is set only after the first body type is shown. A choice equal to the
        // current bodyType, such as the spinner reporting position 0, is skipped, so the pager is
        // not rebuilt and sent back to page 0.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (spinnerAdapter.getItem(position) as String).takeIf { it != bodyType }?.let { showBodyType(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun showBodyType(bodyType: String?) {
        this.bodyType = bodyType
        // With 2 videos and 3 images, items has 5 entries and the images sit at 2 to 4. A null or
        // unknown body type leaves only the videos.
        items = videos + (bodyType?.let { imagesByBodyType[it] } ?: listOf())
        binding.pagerGallery.adapter = GalleryAdapter2(items, this)
        // Every change of body type gets a new adapter, and the indicator restarts at page 0.
        binding.pagerIndicator.setViewPager(binding.pagerGallery, 0)
    }

    /**
     * A video opens the player on the videos; an image opens the full-screen gallery on the images
     * (which holds no videos, so its positions come after the videos here).
     */
    fun galleryItemClicked(position: Int) {
        val item = items.getOrNull(position) ?: return
        if (item.isVideo) {
            // Each video item plays its video, falling back to originalVideoModel, and items with
            // neither are dropped. The position is passed as is, since videos come first.
            val playable = videos.mapNotNull { it.video ?: it.originalVideoModel }
            appRouter.navigateToForResult(Screen.RequestCodes.REQUEST_GALLERY_VIDEOS_VIEWED,
                    Screen.Common.VideoPlayer(position, true, *playable.toTypedArray()))
        } else {
            // indexOf turns the flat position into an index among the images: with 2 videos,
            // position 3 becomes 1.
            val images = items.filter { !it.isVideo }
            appRouter.navigateToForResult(Screen.RequestCodes.REQUEST_GALLERY_FULLSCREEN_IMAGES_VIEWED,
                    Screen.Cars.FullScreenGallery(images.indexOf(item), *images.toTypedArray()))
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        appRouter.setResultListener(Screen.ResultCodes.RESULT_GALLERY_VIDEO_LAST_VIEWED, object : ResultListener {
            override fun onResult(resultData: Any?) {
                (resultData as? Int)?.let { currentPosition = it }
            }
        })
        appRouter.setResultListener(Screen.ResultCodes.RESULT_GALLERY_FULLSCREEN_IMAGE_LAST_VIEWED, object : ResultListener {
            override fun onResult(resultData: Any?) {
                (resultData as? Int)?.let { currentPosition = videos.size + it }
            }
        })
    }

    public override fun onDetachedFromWindow() {
        // Both listeners are removed so the router keeps no reference to a detached view.
        appRouter.removeResultListener(Screen.ResultCodes.RESULT_GALLERY_VIDEO_LAST_VIEWED)
        appRouter.removeResultListener(Screen.ResultCodes.RESULT_GALLERY_FULLSCREEN_IMAGE_LAST_VIEWED)
        super.onDetachedFromWindow()
    }
}
