/*
 * Opens the AskCR web view screen through the base web view activity, tagging the intent extras
 * with a script resource to run after the page loads. Navigation stays available, and the dialog's
 * OK button closes the activity.
 */
package org.fenlador.ratings.activities

import android.content.DialogInterface
import android.os.Bundle
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BasePrevWebViewActivity
import org.fenlador.ratings.navigation.Screen

class AskCRInterActivity : BasePrevWebViewActivity() {

    override fun getScreen(): Screen =
        Screen.Ratings.AskCRWebView(getBundleForScreen())

    /**
     * The script id is written into the intent's own extras. With no extras, an empty Bundle is
     * returned without that key.
     */
    override fun getBundleForScreen(): Bundle =
        intent.extras?.also {
            it.putInt(
                "javascript_for_after_load",
                R.string.remove_nav_js
            )
        } ?: Bundle()

    override fun isNavigationNotAvailable(): Boolean =
        false

    override fun getOnOkClickListener(): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ ->
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreen(getScreen())
    }
}
