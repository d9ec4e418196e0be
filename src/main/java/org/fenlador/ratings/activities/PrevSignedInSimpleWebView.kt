/*
 * Web view screen opened from intent extras, where confirming the dialog just closes the activity.
 * onCreate builds the SimpleWeb screen from those extras and hands it to initScreen.
 */
package org.fenlador.ratings.activities

import android.content.DialogInterface
import android.os.Bundle
import org.fenlador.ratings.activities.core.BasePrevWebViewActivity
import org.fenlador.ratings.navigation.Screen

class PrevSignedInSimpleWebView : BasePrevWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreen(getScreen())
    }

    override fun getScreen(): Screen {
        return Screen.Common.SimpleWeb(getBundleForScreen())
    }

    override fun getBundleForScreen(): Bundle {
        // Falls back to an empty Bundle when the intent carries no extras, so the screen never
        // gets null.
        return intent.extras ?: Bundle()
    }

    override fun getOnOkClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> finish() }
    }

    override fun isNavigationNotAvailable(): Boolean {
        // Reports that navigation is available for this screen.
        return false
    }
}
