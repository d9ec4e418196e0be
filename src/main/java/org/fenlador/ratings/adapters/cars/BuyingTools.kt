/*
 * Lists the buying tools, and each one supplies its display label, the screen it opens, whether it
 * is currently available and the row layout to inflate. navigateNext does nothing when no router
 * is given.
 */
package org.fenlador.ratings.adapters.cars

import android.content.Context
import org.fenlador.ratings.R
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository

enum class BuyingTools {
    BUYING_GUIDE {
        override fun getName(context: Context): String =
            context.getString(R.string.title_buying_tool_buying_guide)
        override fun navigateNext(appRouter: AppRouter?) {
            appRouter?.navigateTo(Screen.Cars.BuyingGuidesList())
        }
        override fun isEnabled(userRepository: UserRepository): Boolean = true
    },
    BUILD_AND_BUY {
        override fun getName(context: Context): String =
            context.getString(R.string.title_buying_tool_build_and_buy)
        override fun navigateNext(appRouter: AppRouter?) {
            appRouter?.navigateTo(Screen.Cars.BuildAndBuyInterPage())
        }
        // Available only when getUserSignedState returns true, whereas the buying guide is always
        // available.
        override fun isEnabled(userRepository: UserRepository): Boolean = userRepository.getUserSignedState()
    };
    abstract fun getName(context: Context): String
    abstract fun navigateNext(appRouter: AppRouter?)
    abstract fun isEnabled(userRepository: UserRepository): Boolean

    /**
     * The when covers both constants with no else branch, so a new constant will not compile until
     * it is given a layout here.
     */
    fun getLayoutResId(): Int = when (this) {
        BUYING_GUIDE -> R.layout.list_item_buying_tool
        BUILD_AND_BUY -> R.layout.list_item_buying_tool_b_and_b
    }
}
