/*
 * On every resume, initializes the chat API through askCRHelper, then opens the ZendeskChat screen
 * with a null argument.
 */
package org.fenlador.ratings.activities.core

import org.fenlador.ratings.navigation.Screen

class InterActivityToOpenSomeOtherActivitiesAsAWorkaround : BaseActivity() {

    override fun onResume() {
        askCRHelper.initZendeskChatApi()
        appRouter.navigateTo(Screen.Ratings.ZendeskChat(null))
        super.onResume()
    }
}
