/*
 * Backs the side navigation menu. It mirrors the user's sign-in state into LiveData, builds the
 * lists of menu items, and turns item clicks into router navigation. The init block reads the
 * current state from userRepository, then subscribes to signedState. Each emission updates
 * userSignedIn, and a sign-out also tells the ask helper that the chat ended. The subscription is
 * passed to addDisposable, and onCleared detaches this object from the helper through
 * removeListener.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.LeftMenuItem
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.FeaturedRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.ui.AskCRMessageChangeListener
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.viewmodels.core.DisposableViewModel

class LeftMenuViewModel(
    private val featuredRepository: FeaturedRepository,
    private val askCrVisibilityHelper: AskCRHelper,
    private val router: AppRouter,
    private val analytics: Analytics,
    private val menuController: MenuController,
    private val userRepository: UserRepository
) : DisposableViewModel(), AskCRMessageChangeListener {

    private val isAskCRShouldBeShownMutable = MutableLiveData<Boolean>()

    override fun setUpVisibility() = super.setUpVisibility()

    override fun notificationCountChanged() {}

    //user
    private val userSignedInMutable = MutableLiveData<Boolean>()
    val userSignedIn: LiveData<Boolean> = userSignedInMutable

    init {
        // Seeds the value synchronously, so userSignedIn has a value even before signedState emits
        // anything.
        userSignedInMutable.value = userRepository.getUserSignedState()
        val signedState = userRepository.signedState
        var disposable = signedState.subscribe {
            userSignedInMutable.value = it
            onSignedInChanged(it)
        }
        addDisposable(disposable)
        isAskCRShouldBeShownMutable.value=false
    }

    /**
     * Writes the same value the subscriber has just set, and only a false value triggers
     * notifyAskCrChatEnded.
     */
    private fun onSignedInChanged(isSignedIn: Boolean) {
        userSignedInMutable.value = isSignedIn
        if (!isSignedIn) {
            askCrVisibilityHelper.notifyAskCrChatEnded()
        }
    }


    fun onLeftMenuItemClicked(itemId: Int, title: String) {
        // Resets the back stack to AppHome first, so a chosen item opens on top of home rather
        // than on the current screen; choosing HOME stops there.
        router.backTo(Screen.Ratings.AppHome())
        if (itemId != LeftMenuItem.HOME.id) {
            router.navigateTo(getScreenById(itemId, title))
        }
        menuController.close()
    }

    /**
     * Resolution order: a screen set on the matching LeftMenuItem wins; otherwise a title of
     * "cars" in any letter case gives Cars.Home; anything else treats the id as a category id. For
     * example, id 42 with no screen and the title "Tools" gives CatsOrProds(42L).
     */
    private fun getScreenById(id: Int, title: String): Screen {
        val item = LeftMenuItem.allItems.find {
            it.id == id
        }
        item?.let {
            item.screen?.let {
                return it
            }
        }
        // Kotlin's lowercase() is locale-independent, so "CARS" and "Cars" both match here.
        return if (title.lowercase() == "cars") {
            Screen.Cars.Home()
        } else {
            Screen.Ratings.CatsOrProds(id.toLong())
        }
    }

    /**
     * Cached featured items come first, and ALL_AZ, BRANDS and ABOUT are always appended last;
     * with an empty cache the list holds just those three.
     */
    fun getItemsForBottomMenu(): List<LeftMenuItem> {
        val items = mutableListOf<LeftMenuItem>()
        items.addAll(getFeaturedCategoriesAppNavigationItems())
        items.addAll(listOf(LeftMenuItem.ALL_AZ, LeftMenuItem.BRANDS, LeftMenuItem.ABOUT))
        return items
    }

    private fun getFeaturedCategoriesAppNavigationItems(): List<LeftMenuItem> {
        return featuredRepository.getLeftMenuItemsFromCache()
    }

    fun getItemsForTopMenu(): List<LeftMenuItem> {
        return LeftMenuItem.topMenuItems
    }

    // User Actions
    fun isSignedIn(): Boolean {
        // Queries the repository directly instead of reading the userSignedIn LiveData.
        return userRepository.getUserSignedState()
    }

    fun isAskCRVisible() = askCrVisibilityHelper.isAskCRVisible()

    fun getUserName(): String {
        return userRepository.getUserDisplayName()
    }

    fun onSignInClicked() {
        router.navigateTo(Screen.Common.SignIn())
    }

    fun onSignInWithActivityClicked() {
        router.navigateTo(Screen.Common.SignInActivity())
    }

    /**
     * The callback goes to signUserOut, and analytics.logout is called as soon as signUserOut
     * returns.
     */
    fun signOut(block: () -> Unit) {
        userRepository.signUserOut(block)
        analytics.logout()
    }


    override fun onCleared() {
        super.onCleared()
        askCrVisibilityHelper.removeListener(this)
    }
}
