/*
 * Holds one screen LiveData that the three navigation methods overwrite with ProductsHome, SignIn
 * or Home. Observers see only the latest screen, because each call replaces the previous value;
 * setting value must happen on the main thread.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.fenlador.ratings.navigation.Screen
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MainFlowNavigationViewModel : ViewModel() {

    private val screenMutable = MutableLiveData<SupportAppScreen>()
    val screen: LiveData<SupportAppScreen> = screenMutable

    fun onBrowseByCategoryNavigated() {
        screenMutable.value = Screen.ProductsHome()
    }

    fun onSignInNavigated() {
        screenMutable.value = Screen.Common.SignIn()
    }

    fun onBackToHomeNavigated(){
        screenMutable.value = Screen.Home()
    }

}
