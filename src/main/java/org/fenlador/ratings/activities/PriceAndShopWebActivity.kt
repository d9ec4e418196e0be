/*
 * Web page for price and shop that refuses to open offline. onCreate checks connectivity after the
 * base class has set up, and if there is none it closes the activity and shows an alert through
 * appRouter. The menu adds an info item that explains why to use price and shop.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.SimpleWebViewActivity
import org.fenlador.ratings.utils.isOnline
import org.fenlador.ratings.utils.spanMenuItems

class PriceAndShopWebActivity : SimpleWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs after super.onCreate, so the base setup has already happened before the
        // activity is closed.
        if (!isOnline()) {
            showNoNetwork()
        }
    }

    private fun showNoNetwork() {
        // finish() is called before the alert, so the message is shown by the router rather than
        // inside this closing activity.
        finish()
        appRouter.showAlertMessage(
            R.string.message_title_no_internet,
            R.string.message_price_and_shop_no_internet,
            R.string.ok_got_it
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_price_and_shop_web, menu)
        // Applies the app's span styling to the freshly inflated menu items.
        spanMenuItems(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_info) {
            appRouter.showInfoMessage(
                R.string.message_title_price_and_shop,
                R.string.message_why_use_price_and_shop,
                R.string.ok_got_it
            )
            return true
        }
        // Every other item, including any item defined by the base class, is handled by
        // SimpleWebViewActivity.
        return super.onOptionsItemSelected(item)
    }
}
