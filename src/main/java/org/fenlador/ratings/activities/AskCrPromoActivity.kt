/*
 * Shows a promo screen listing AskCR options in a two-column grid, plus a link that opens the
 * Zendesk chat screen and closes this one. Creating the screen removes the floating button and
 * records in shared preferences that the promo was shown.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.adapters.AskCROptionsAdapter
import org.fenlador.ratings.databinding.ActivityAskCrPromoBinding
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.decorations.GridItemsDividerDecoration
import org.fenlador.ratings.ui.decorations.HorizontalDividerDrawer
import org.fenlador.ratings.ui.decorations.VerticalDividerDrawer
import org.fenlador.ratings.utils.getColor as getColorCompat

class AskCrPromoActivity : BaseActivity() {
    private lateinit var binding: ActivityAskCrPromoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAskCrPromoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = getString(R.string.ask_cr_text)

        binding.leftRecycler.apply {
            // The span count of 2 matches setColumnsCount(2) in buildDecoration. Change both
            // together so the decoration spaces the same column layout the manager uses.
            layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
            adapter = AskCROptionsAdapter(
                resources.getStringArray(R.array.ask_cr_options),
                context
            )
            addItemDecoration(buildDecoration())
        }

        binding.startChatText.setOnClickListener {
            // Passes the incoming extras on, or an empty bundle if there are none. Finishing means
            // back from the chat does not return to the promo.
            appRouter.navigateTo(Screen.Ratings.ZendeskChat(intent.extras ?: Bundle()))
            finish()
        }

        removeFab()

        // Set on every creation, including recreation after a configuration change.
        sharedPreferencesHelper.askCrPromoShown = true
    }

    private fun buildDecoration(): RecyclerView.ItemDecoration {
        // Both dividers are transparent, so they only add spacing. Horizontal gaps use the
        // horizontal padding dimension and are also drawn between items, while vertical gaps use
        // the vertical padding dimension.
        return GridItemsDividerDecoration.Builder()
            .setHorizontalDivider(
                HorizontalDividerDrawer.Builder().setDrawBetweenItems(true)
                    .setDividerColor(getColorCompat(this, android.R.color.transparent))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.ask_cr_option_horizontal_padding))
                    .build()
            )
            .setVerticalDividerDrawer(
                VerticalDividerDrawer.Builder()
                    .setDividerColor(getColorCompat(this, android.R.color.transparent))
                    .setDividerSize(resources.getDimensionPixelSize(R.dimen.ask_cr_option_vertical_padding))
                    .build() as VerticalDividerDrawer
            )
            .setColumnsCount(2)
            .build()
    }
}
