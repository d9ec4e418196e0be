/*
 * A tappable floating button that opens the chat screen and shows a count badge, with both the
 * count and the button's visibility read from SharedPreferencesHelper. The router and preferences
 * helper are injected lazily through Koin, so they are resolved on first use rather than at
 * construction. The init block inflates the layout, wires the click, and then runs the two
 * listener callbacks once so the first state matches the stored values. Each callback posts its
 * work to the main looper, so the preference values are read and the views updated on the main
 * thread.
 */
package org.fenlador.ratings.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import org.fenlador.ratings.R
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.koin.core.KoinComponent
import org.koin.core.inject

class CustomFloatingActionButton @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attr, defStyle),
    KoinComponent, AskCRMessageChangeListener {

    private val appRouter: AppRouter by inject()
    private val sharedPreferencesHelper: SharedPreferencesHelper by inject()

    private val fabCounterTextView: TextView
    private val badgeLayout: View

    init {
        // The layout is inflated into this FrameLayout, so the two findViewById lookups below only
        // succeed after this call.
        inflate(context, R.layout.floating_button_layout, this)
        fabCounterTextView = findViewById(R.id.fabCounter)
        badgeLayout = findViewById(R.id.badgeLayout)

        // Every tap passes a bundle tagged with launched_from set to floating_button to the chat
        // screen.
        setOnClickListener {
            val bundle = Bundle()
            bundle.putString("launched_from", "floating_button")
            appRouter.navigateTo(Screen.Ratings.ZendeskChat(bundle))
        }

        notificationCountChanged()
        setUpVisibility()
    }

    override fun setUpVisibility() {
        // INVISIBLE hides the button but keeps its layout space, unlike GONE.
        Handler(Looper.getMainLooper()).post {
            if (sharedPreferencesHelper.askCRChatInProgress) {
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
            invalidate()
        }
    }

    override fun notificationCountChanged() {
        Handler(Looper.getMainLooper()).post {
            val count = sharedPreferencesHelper.askCRCount

            // A zero or negative count hides the badge but leaves the previous number in the text
            // view.
            if (count > 0) {
                fabCounterTextView.text = count.toString()
                badgeLayout.visibility = View.VISIBLE
            } else {
                badgeLayout.visibility = View.INVISIBLE
            }

            invalidate()
        }
    }
}
