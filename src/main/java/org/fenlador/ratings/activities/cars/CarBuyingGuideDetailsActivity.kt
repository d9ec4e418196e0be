/*
 * Shows one car buying guide that arrives as a serialized extra in the launching intent, or leaves
 * with an alert when the extra is missing. The toolbar title and hero image come from the guide,
 * and its HTML page is loaded from the app's assets into a WebView. Scrolling the outer scroll
 * view fades in the toolbar's green background and moves the hero image by the scroll offset. A
 * nested client shows or hides the progress view, exits on load errors and hands links to the
 * router. Scroll and touch listeners are attached in onStart and removed in onStop, and the
 * WebView is destroyed in onDestroy.
 */
package org.fenlador.ratings.activities.cars

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ScrollView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.activities.core.CustomWebViewClient
import org.fenlador.ratings.adapters.cars.CarBuyingGuide
import org.fenlador.ratings.databinding.ActivityBuyingGuideDetailsBinding
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen.Common.ExternalLinkScreen
import org.fenlador.ratings.ui.CustomScrollView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor

class CarBuyingGuideDetailsActivity : BaseActivity(), CustomScrollView.OnScrollListener {

	companion object {

		const val KEY_BUYING_GUIDE: String = "key_buying_guide"
	}

	private lateinit var binding: ActivityBuyingGuideDetailsBinding

	/**
	 * Resolved on first access; it is null when the extra is absent or is not a CarBuyingGuide,
	 * and onCreate checks for that before any view is filled.
	 */
	private val buyingGuide: CarBuyingGuide? by lazy {
		intent.getSerializableExtra(KEY_BUYING_GUIDE) as? CarBuyingGuide
	}

	/**
	 * mutate() keeps alpha changes on this drawable from reaching other drawables that share its
	 * state, and alpha 0 makes the toolbar start fully transparent.
	 */
	private val actionBarDrawable: Drawable by lazy {
		ColorDrawable(getColor(R.color.cr_green)).mutate().apply { alpha = 0 }
	}

	/**
	 * The setter clamps to 0..255 before applying the value to the toolbar drawable, so 300
	 * becomes 255 and -5 becomes 0.
	 */
	private var actionBarAlpha: Int = 0
		set(value) {
			field = when {
				value < 0 -> 0
				value > 255 -> 255
				else -> value
			}
			actionBarDrawable.alpha = field
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityBuyingGuideDetailsBinding.inflate(layoutInflater)
		with(binding.root) {
			setContentView(this)
		}

		if (buyingGuide != null) {

			binding.toolbarTitle.text = buyingGuide?.getGuideTitle(this)
			binding.toolbar.background = actionBarDrawable
			binding.imageGuideImage.setImageResource(buyingGuide!!.heroImageResourceID)
			prepareWebView()
		} else {
			exitWithErrorMessage()
		}
	}

	private fun exitWithErrorMessage() {
		// Leaves the screen, detaches the navigator, and only then shows the alert through the
		// router.
		appRouter.exit()
		navigatorHolder.removeNavigator()
		appRouter.showAlertMessage(R.string.error, R.string.alert_message_cannot_open_buying_guide)
	}

	private fun prepareWebView() {
		// The page path comes from the guide, so the file must be packaged under the app's assets
		// folder.
		binding.webGuideContent.loadUrl("file:///android_asset/${buyingGuide?.getHtmlPath(this)}")
		binding.webGuideContent.settings.defaultTextEncodingName = "UTF-8"
		binding.webGuideContent.webViewClient = WebViewClient(this, appRouter)
	}

	override fun onBackPressed() {
		super.onBackPressed()
		binding.webGuideContent.stopLoading()
	}

	override fun onResume() {
		super.onResume()
		// The literal text "null" is reported when no guide was supplied.
		analytics.carBuyingGuideDetailsViewed(buyingGuide?.getSiteCatalystStateName(this) ?: "null")
	}

	override fun onStart() {
		super.onStart()
		binding.scrollContent.addOnScrollListener(this)
		binding.webGuideContent.setOnTouchListener(TouchListener())
	}

	override fun onStop() {
		super.onStop()
		binding.scrollContent.removeOnScrollListener(this)
		binding.webGuideContent.setOnTouchListener(null)
	}

	override fun onDestroy() {
		super.onDestroy()
		binding.webGuideContent.destroy()
	}

	override fun onScroll(view: ScrollView, left: Int, top: Int, oldLeft: Int, oldTop: Int) {
		val imageHeight = binding.imageGuideImage.measuredHeight
		// An image no taller than the toolbar leaves no range to fade over, and this early return
		// also keeps the division below from using zero or a negative height.
		if (imageHeight <= binding.toolbar.measuredHeight) {
			actionBarAlpha = 255
			return
		}
		// The fade runs over the part of the image not covered by the toolbar; for a 600px image
		// and a 150px toolbar that is 450px, so top 225 gives 0.5 and alpha 128, and any top of
		// 450 or more gives 255.
		val hiddenTitleArea = binding.imageGuideImage.measuredHeight - binding.toolbar.measuredHeight
		val percentage = top.coerceAtLeast(0).coerceAtMost(hiddenTitleArea).toFloat() / hiddenTitleArea
		actionBarAlpha = (255 * percentage).roundToInt()
		if (percentage <= 1f) {
			// A zero duration applies the translation at once, shifting the image down by the same
			// amount the content scrolled.
			binding.imageGuideImage.animate()
				.translationY(top.toFloat())
				.setDuration(0)
				.start()
		}
	}

	/**
	 * Only used to handle swipe action of webView;
	 * swipe action for the activity is handled via [CustomScrollView]
	 */
	private class TouchListener : View.OnTouchListener {

		/**
		 * Returns true only for ACTION_MOVE, so drags are consumed before the WebView handles
		 * them, while taps and other actions still reach it.
		 */
		override fun onTouch(v: View?, event: MotionEvent?): Boolean {
			return (event != null && event.action == MotionEvent.ACTION_MOVE)
		}
	}

	private class WebViewClient(activity: CarBuyingGuideDetailsActivity, appRouter: AppRouter) : CustomWebViewClient(null, appRouter) {

		/**
		 * Held weakly so that the client does not keep a finished activity in memory; every
		 * callback checks for null first.
		 */
		private var weakActivity: WeakReference<CarBuyingGuideDetailsActivity?> = WeakReference(activity)

		override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
			weakActivity.get()?.binding?.progress?.doVisible()
		}

		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			weakActivity.get()?.binding?.progress?.doGone()
		}

		override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
			super.onReceivedError(view, request, error)
			weakActivity.get()?.binding?.progress?.doGone()
			weakActivity.get()?.exitWithErrorMessage()
			// Clearing the reference makes later callbacks for this page do nothing once the error
			// exit has run.
			weakActivity = WeakReference(null)
		}

		/**
		 * URLs the base client does not handle are opened in Chrome Custom Tabs when they match
		 * urlRegex and through an ACTION_VIEW intent otherwise; the method returns true in every
		 * case.
		 */
		override fun overrideUrlOrNot(url: String): Boolean {
			if (!super.overrideUrlOrNot(url)) {
				if (urlRegex.matches(url)) {
					weakActivity.get()?.appRouter?.navigateTo(ExternalLinkScreen.ChromeTabs(Uri.parse(url)))
				} else {
					weakActivity.get()?.appRouter?.navigateTo(ExternalLinkScreen.ActionView(Uri.parse(url)))
				}
			}
			return true
		}
	}
}
