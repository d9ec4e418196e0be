/*
 * Hosts an interstitial screen that restyles two title phrases in its text views and then either
 * opens the Build & Buy web page or leaves. modifyTexts runs once in onCreate after the binding is
 * inflated. The two buttons are wired to this activity's onClick in onStart and detached in
 * onStop, so clicks are handled only while the activity is started. getScreen, getBundleForScreen
 * and isNavigationNotAvailable all read the remote configuration from firebaseHelper, and the
 * button handler launches the screen they build.
 */
package org.fenlador.ratings.activities.cars

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BasePrevWebViewActivity
import org.fenlador.ratings.databinding.ActivityInterstitialBuildAndBuyBinding
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.TypefacesUtils

class CarBuildAndBuyInterActivity : BasePrevWebViewActivity(),
    View.OnClickListener {

    /**
     * Set in onCreate before any other callback reads it, since onStart and onStop access it
     * through binding.run.
     */
    private lateinit var binding: ActivityInterstitialBuildAndBuyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInterstitialBuildAndBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        modifyTexts()
    }

    private fun modifyTexts() {
        binding.run {
            //Title
            addSpans(
                textInterFirstTitle,
                "Acme Ratings Car Buying Guide...",
                0,
                CustomTypefaceSpan(
                    TypefacesUtils.getTypefaceBySelectorValue(this@CarBuildAndBuyInterActivity, TypefacesUtils.TypefaceCode.AVERTA_BOLD)
                ),
                ForegroundColorSpan(Color.parseColor("#474747"))
            )
            addSpans(
                textInterSecondTitle,
                "Build & Buy Car Buying Service",
                0,
                CustomTypefaceSpan(
                    TypefacesUtils.getTypefaceBySelectorValue(this@CarBuildAndBuyInterActivity, TypefacesUtils.TypefaceCode.AVERTA_BOLD)
                ),
                ForegroundColorSpan(Color.parseColor("#474747"))
            )
        }
    }

    /**
     * Applies every given span to the first occurrence of find in the view's text, ignoring case.
     * It does nothing when the view or phrase is null or empty, or when the phrase is absent.
     */
    private fun addSpans(view: CustomFontTextView?, find: String?, flags: Int, vararg spans: CharacterStyle) {
        if (view == null || find == null || find.isEmpty()) return

        // Case-insensitive lookup of the phrase in the view's text
        val textValue = view.text.toString()
        // The position comes from the lowercased copy but is applied to the original text. For
        // example, finding "Build & Buy Car Buying Service" (30 chars) at index 9 gives the span
        // range 9 to 39.
        val findSpan = textValue.lowercase().indexOf(find.lowercase(), 0, false)
        // This is an exclusive end index, computed before the not-found check. For a miss it is
        // meaningless, and it is never used then.
        val findLength = findSpan + find.length

        if (findSpan < 0) return

        for (span in spans) {
            view.addCustomSpan(
                span,
                findSpan,
                findLength,
                flags
            )
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.buildAndBuyInterstitialViewed()
    }

    override fun onStart() {
        super.onStart()

        binding.run {
            // Listeners are attached here and cleared in onStop, so these two calls stay paired
            // across start/stop cycles.
            buttonInterBuildAndBuy.setOnClickListener(this@CarBuildAndBuyInterActivity)
            buttonInterGoBack.setOnClickListener(this@CarBuildAndBuyInterActivity)
        }
    }

    override fun onStop() {
        super.onStop()

        binding.run {
            buttonInterBuildAndBuy.setNullOnClickListener()
            buttonInterGoBack.setNullOnClickListener()
        }
    }

    override fun getScreen(): Screen = Screen.Cars.BuildAndBuyWebPage(getBundleForScreen())

    /**
     * Returns true if either the login link or the landing page in the remote configuration is
     * blank.
     */
    override fun isNavigationNotAvailable(): Boolean {
        val configuration = firebaseHelper.configuration()
        return configuration.buildAndBuyLoginLink.isBlank()
                || configuration.buildAndBuyLandingPage.isBlank()
    }

    override fun getBundleForScreen(): Bundle {
        return Bundle().apply {
            putString("web_title", getString(R.string.title_activity_build_and_buy))
            putString("web_url", firebaseHelper.configuration().buildAndBuyLandingPage)
            // Passes the string resource id, not the script text, under this key.
            putInt("javascript_for_after_load", R.string.remove_nav_js)
        }
    }

    override fun onClick(v: View?) {
        // A null view or any other id falls through and does nothing.
        when (v?.id) {
            R.id.button_inter_build_and_buy -> {
                initScreen(getScreen())
            }

            R.id.button_inter_go_back -> {
                appRouter.exit()
            }
        }
    }

    override fun getOnOkClickListener(): DialogInterface.OnClickListener? = null
}
