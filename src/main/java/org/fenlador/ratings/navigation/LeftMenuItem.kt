/*
 * Defines the fixed entries of the left navigation menu. Each entry pairs a menu id, a group id
 * and a title string resource with the Screen it opens. The companion holds one instance per
 * entry, plus two lists that group them for display.
 */
package org.fenlador.ratings.navigation

import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics

/**
 * Menu item data class
 */
data class LeftMenuItem(val id: Int, val groupId: Int, val titleId: Int = -1, val screen: Screen, val title: String? = null) {

    /**
     * The companion builds each entry once, so every entry keeps one Screen instance for as long
     * as the class is loaded.
     */
    companion object {

        val HOME = LeftMenuItem(id = R.id.menu_home, groupId = R.id.menu_top_group, titleId = R.string.menu_home, screen = Screen.Ratings.AppHome())
        val SAVED = LeftMenuItem(id = R.id.menu_saved, groupId = R.id.menu_top_group, titleId = R.string.menu_saved, screen = Screen.Common.Saved())
        val LAST_VIEWED = LeftMenuItem(id = R.id.menu_recent, groupId = R.id.menu_top_group, titleId = R.string.menu_last_viewed, screen = Screen.Common.LastViewed())
        val ALL_AZ = LeftMenuItem(id = R.id.menu_all_a_z, groupId = R.id.menu_maingroup, titleId = R.string.menu_all_products, screen = Screen.Ratings.AllAtoZ())
        val BRANDS = LeftMenuItem(id = R.id.menu_brand, groupId = R.id.menu_subgroup, titleId = R.string.menu_brands, screen = Screen.Ratings.Brands())
        val RECALL = LeftMenuItem(id = R.id.menu_recall, groupId = R.id.menu_top_group, titleId = R.string.main_recall_tracker_actionbar_title, screen = Screen.Ratings.MainRecallTrackerContainer())
        val ABOUT = LeftMenuItem(id = R.id.menu_about, groupId = R.id.menu_subgroup, titleId = R.string.menu_about, screen = Screen.Common.About())
        /**
         * This is the only entry whose screen takes an argument, passing the nav-launch analytics
         * source.
         */
        val ASK_CR = LeftMenuItem(id = R.id.menu_ask_cr, groupId = R.id.menu_top_group, titleId = R.string.ask_cr_text, screen = Screen.Ratings.AskCRPromo(Analytics.LAUNCHED_FROM_NAV))

        /**
         * This is a four-entry subset of the companion entries, in display order.
         */
        val topMenuItems = listOf(HOME, SAVED, LAST_VIEWED, ASK_CR)
        /**
         * This lists all eight companion entries, in an order different from their declaration
         * order.
         */
        val allItems = listOf(SAVED, LAST_VIEWED, HOME, ALL_AZ, BRANDS, ABOUT, ASK_CR, RECALL)
    }
}
