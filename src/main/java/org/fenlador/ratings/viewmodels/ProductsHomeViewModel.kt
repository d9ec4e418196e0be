/*
 * Forwards products-home UI events: search pushes the Search screen through the router, back exits
 * the current screen, and the menu button opens the menu via MenuController.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.ViewModel
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.MenuController

class ProductsHomeViewModel(
    private val router: AppRouter,
    private val menuController: MenuController
) : ViewModel() {

    fun onSearchClicked() {
        router.navigateTo(Screen.Common.Search())
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onMenuBtnClicked() {
        menuController.open()
    }

}
