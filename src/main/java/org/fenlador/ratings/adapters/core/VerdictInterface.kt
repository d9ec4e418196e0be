/*
 * Drives a recommended or don't-buy verdict badge through an icon and a text view supplied by the
 * implementer, either of which may be null.
 */
package org.fenlador.ratings.adapters.core

import android.view.View
import android.widget.ImageView
import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doInvisible
import org.fenlador.ratings.utils.doVisible

interface VerdictInterface {
    fun getVerdictIcon(): ImageView?
    fun getVerdictText(): CustomFontTextView?

    fun hideVerdict() {
        // With every flag false the hiding branch runs, so both views become GONE.
        showVerdict()
    }

    /**
     * Recommended wins over dontBuy: recommended=true with dontBuy=true shows the recommended icon
     * and text. With neither set, GONE hides the views and any other goneVisibility value makes
     * them invisible.
     */
    fun showVerdict(recommended: Boolean = false,
                    dontBuy: Boolean = false,
                    dontBuyText: String = "",
                    goneVisibility: Int = View.GONE) {
        // Set the verdict
        if (recommended) {
            getVerdictIcon()?.setImageResource(R.drawable.ic_recommended)
            getVerdictText()?.setText(R.string.verdict_recommeded)
        } else if (dontBuy) {
            getVerdictIcon()?.setImageResource(R.drawable.ic_dont_buy)
            getVerdictText()?.text = dontBuyText
        } else {
            getVerdictIcon()?.let { if (goneVisibility == View.GONE) it.doGone() else it.doInvisible() }
            getVerdictText()?.let { if (goneVisibility == View.GONE) it.doGone() else it.doInvisible() }
        }
        // Determine if we need to reset the visibility
        if ((recommended || dontBuy)) {
            getVerdictIcon()?.doVisible()
            getVerdictText()?.doVisible()
        }
    }
}
