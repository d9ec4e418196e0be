/*
 * Opens the ratings catalogue and picks the first screen from a parent category id in the intent,
 * leaving navigation and back handling to the injected AppRouter. On first creation, an absent or
 * zero id opens the categories list. Any other id goes through getNextScreenKey, which reads the
 * category's group type from the Realm ratings database to choose the screen. onResume and onPause
 * track whether the activity is in the foreground, and that flag decides whether
 * overridePendingTransition applies animations. In saved mode, each resume reports a saved-list
 * event.
 */
package org.fenlador.ratings.activities

import android.os.Bundle

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityCategoriesProductsBinding
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen

import org.koin.android.ext.android.inject

class CategoriesActivity : BaseActivity() {

    companion object {
        const val SAVED_MODE = "saved_mode"
        const val BRAND_ID = "brand_id"
        const val FROM_HOME_BUYING_GUIDE = "to_bg_tab"
        const val REQUEST_CODE_COMPARE = 1212
    }

    private val router: AppRouter by inject()
    private val databaseRealm: DatabaseRealm by inject()

    private val isSavedMode: Boolean by lazy { intent.getBooleanExtra(SAVED_MODE, false) }
    private var isVisibleToUser = false
    private val binding: ActivityCategoriesProductsBinding by lazy {
        ActivityCategoriesProductsBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Supplies the id of the frame in this layout that holds the fragments.
     */
    override fun getFragmentsContainerId(): Int =
        R.id.frame_cats_prods_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A restored activity keeps the screens it already shows, so the first route is set only
        // on first creation.
        if (savedInstanceState != null) return

        // Missing extras and a missing key both give 0, which means there is no parent category.
        val productCategoryId = intent.extras?.getLong("parent_product_category_id", 0L) ?: 0L
        val fromHomeBuyingGuide = intent.extras?.getBoolean(FROM_HOME_BUYING_GUIDE, false)

        if (productCategoryId == 0L) {
            router.replaceScreen(
                Screen.Ratings.FragmentCategories(intent.extras ?: Bundle())
            )
        } else {
            router.replaceScreen(
                getNextScreenKey(productCategoryId, intent.extras ?: Bundle(), fromHomeBuyingGuide ?: false)
            )
        }
    }

    override fun onResume() {
        LogHelper.d("TEST", "onResume")
        super.onResume()
        isVisibleToUser = true
        if (isSavedMode) analytics.savedList()
    }

    override fun onPause() {
        LogHelper.d("TEST", "onPause")
        super.onPause()
        isVisibleToUser = false
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        LogHelper.d("TEST", "overridePendingTransition:isVisibleToUser=$isVisibleToUser")
        // Transitions are only applied while the activity is in the foreground
        if (isVisibleToUser) {
            super.overridePendingTransition(enterAnim, exitAnim)
        }
    }

    /**
     * An open drawer consumes the back press first; only otherwise does the router handle it.
     */
    override fun onBackPressed() {
        if (closeDrawer()) return
        router.consumeBackAction()
    }

    @Suppress("SpellCheckingInspection")
    private fun getNextScreenKey(parentCategoryId: Long, extras: Bundle, fromHomeBuyingGuide: Boolean = false): Screen {
        // Puts the id into the extras so the chosen screen receives it whatever its type.
        extras.putLong("parent_product_category_id", parentCategoryId)
        // use closes the Realm instance once the query returns. An unknown id falls back to type
        // 2, which lands in the else branch. For example, type 3 opens supercategories, and type 5
        // opens products with the id and the home buying guide flag.
        return when (databaseRealm.realmRatings.use {
            it.where(ProductCategory::class.java).equalTo("id", parentCategoryId).findFirst()?.productGroupTypeId ?: 2
        }) {
            3 -> Screen.Ratings.FragmentSupercategories(extras)
            4 -> Screen.Ratings.FragmentCategories(extras)
            5 -> Screen.Ratings.FragmentProducts(
                parentCategoryId,
                fromHomeBuyingGuide = fromHomeBuyingGuide,
                additionalExtras = extras
            )
            else -> Screen.Ratings.FragmentSubfranchise(extras)
        }
    }
}
