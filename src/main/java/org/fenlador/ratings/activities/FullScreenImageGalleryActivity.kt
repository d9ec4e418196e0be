/*
 * Shows the intent's non-video gallery items in a full-screen swipeable pager, with a toolbar
 * title reading "n / total". Each selected page goes through onPageSelected into savePosition,
 * which rewrites the RESULT_OK intent, so the caller receives the last selected index. The toolbar
 * slides in on start and hides after a resource timeout via a posted Runnable; item clicks routed
 * through appRouter toggle it. On API 27, back in landscape first forces portrait and sets a flag,
 * so the recreated instance finishes at once.
 */
package org.fenlador.ratings.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.viewpager.widget.ViewPager
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.core.GalleryAdapter2
import org.fenlador.ratings.databinding.ActivityFullscreenGalleryBinding
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.navigation.ResultListener
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.buildVersionIsOneOfThese
import org.fenlador.ratings.utils.getColor

class FullScreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    companion object {
        const val KEY_GALLERY_ITEMS_ARRAY_LIST = ".gallery_items"
        const val KEY_SELECTED_ITEM = ".selected_item"

        const val STATE_IM_DONE = "imDoneHere"
    }

    private lateinit var binding: ActivityFullscreenGalleryBinding

    private var mGalleryItems: ArrayList<GalleryItem> = ArrayList()
    private var currentPosition = 0
    private var imDone = false
    private val mHandler = Handler()
    /**
     * Built in onStart and nulled in onStop, so a delayed hide is only scheduled while the
     * activity is started; while it is null, toggling never schedules a hide.
     */
    private var mRunnable: Runnable? = null

    private var fullScreenGalleryItemClickResultListener: ResultListener? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFullscreenGalleryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        //on API 27, finish right away when recreated after back was pressed in landscape
        if (buildVersionIsOneOfThese(27) && (savedInstanceState != null
                        && savedInstanceState.getBoolean(STATE_IM_DONE) || imDone)) {
            currentPosition = savedInstanceState?.getInt("currentPosition") ?: currentPosition
            savePosition(currentPosition)
            finish()
            return
        }

        setupImages()
        setupGallery()

        window?.statusBarColor = getColor(this, R.color.cr_green_status_bar)
    }

    private fun setupImages() {
        val bundle = intent.extras
        // A missing extra gives an empty list. Non-GalleryItem entries and videos are dropped, so
        // the pager and the returned index refer to this filtered list, not the caller's.
        mGalleryItems = (bundle?.getSerializable(KEY_GALLERY_ITEMS_ARRAY_LIST) as? ArrayList<*>
            ?: ArrayList<Any>()).filterIsInstance<GalleryItem>().filter { !it.isVideo } as ArrayList
    }

    private fun setupGallery() {
        val position = 0
        val bundle = intent.extras
        // A missing or negative index falls back to 0, and one past the end clamps to the last
        // item: 7 with 5 items gives 4. With an empty list, any non-negative index becomes -1.
        currentPosition = when {
            bundle != null && bundle.getInt(KEY_SELECTED_ITEM, position) >= 0 -> when {
                bundle.getInt(KEY_SELECTED_ITEM, position) >= mGalleryItems.size -> mGalleryItems.size - 1
                else -> bundle.getInt(KEY_SELECTED_ITEM, position)
            }
            else -> position
        }

        binding.viewPager.apply {
            adapter = GalleryAdapter2(mGalleryItems, null, true)
            overScrollMode = View.OVER_SCROLL_ALWAYS
            setCurrentItem(currentPosition)
        }

        // Publishes the starting index, so going back without swiping still returns it.
        savePosition(currentPosition)
    }

    private fun toggleActionBar() {
        // Cancels any pending auto-hide before deciding, so the old timer cannot hide a toolbar
        // that is being re-shown.
        mRunnable?.apply(mHandler::removeCallbacks)

        // A y of 0 means fully shown, so it slides up by its own height; otherwise it slides back
        // in and restarts the hide timer.
        if (binding.toolbar.y == 0f) {
            binding.toolbar.animate()?.translationY(-binding.toolbar.height.toFloat())?.start()
        } else {
            binding.toolbar.animate()?.translationY(0f)?.start()

            mRunnable?.apply { mHandler.postDelayed(this, resources.getInteger(R.integer.fullscreen_gallery_title_show_timeout).toLong()) }
        }
    }

    private fun savePosition(position: Int) {
        val intent = Intent()
        intent.putExtra(KEY_SELECTED_ITEM, position)
        setResult(Activity.RESULT_OK, intent)

        // The title is 1-based: index 2 of 5 reads "3 / 5".
        binding.toolbarTitle.text = String.format("%s / %s", position + 1, mGalleryItems.size)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* NO OP */
    }

    override fun onPageSelected(position: Int) {
        currentPosition = position

        savePosition(position)

        analytics.fullScreenGallerySwipe()
    }

    override fun onPageScrollStateChanged(state: Int) { /* NO OP */
    }

    override fun onStart() {
        super.onStart()

        mRunnable = Runnable { binding.toolbar.animate()?.translationY(-binding.toolbar.height.toFloat())?.start() }

        binding.viewPager.addOnPageChangeListener(this)

        // Shows the toolbar instantly (duration 0), then schedules the hide.
        binding.toolbar.animate()?.translationY(0f)?.setDuration(0L)?.start()
        mRunnable?.apply { mHandler.postDelayed(this, resources.getInteger(R.integer.fullscreen_gallery_title_show_timeout).toLong()) }

        // Created here but handed to appRouter in onResume, which relies on onStart having run
        // first; onStop clears only this field, and the router entry is removed in onDestroy.
        fullScreenGalleryItemClickResultListener = object : ResultListener {
            override fun onResult(resultData: Any?) {
                toggleActionBar()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        mRunnable?.apply(mHandler::removeCallbacks)
        mRunnable = null

        binding.viewPager.removeOnPageChangeListener(this)

        fullScreenGalleryItemClickResultListener = null
    }

    override fun onResume() {
        super.onResume()

        appRouter.setResultListener(Screen.ResultCodes.RESULT_GALLERY_FULLSCREEN_ITEM_CLICKED, fullScreenGalleryItemClickResultListener)

        analytics.fullScreenGalleryViewed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroy() {
        super.onDestroy()

        appRouter.removeResultListener(Screen.ResultCodes.RESULT_GALLERY_FULLSCREEN_ITEM_CLICKED)

        mRunnable?.apply(mHandler::removeCallbacks)

        binding.viewPager.removeOnPageChangeListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is saved only on API 27, matching the check in onCreate.
        if (buildVersionIsOneOfThese(27)) {
            outState.putBoolean(STATE_IM_DONE, imDone)
        }
        outState.putInt("currentPosition", currentPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (buildVersionIsOneOfThese(27)) {
            imDone = savedInstanceState.getBoolean(STATE_IM_DONE, false)
        }
        // Restores only the field; the pager is not moved here.
        currentPosition = savedInstanceState.getInt("currentPosition", currentPosition)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        if (buildVersionIsOneOfThese(27)) {
            // On API 27, back in landscape does not finish: it sets imDone and requests portrait,
            // and the recreated instance then finishes in onCreate. In portrait it finishes
            // directly, and other versions use the default back handling.
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                imDone = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun needMenu() = false

    override fun needSearch() = false
}
