/*
 * Restyles each chat row whenever the list draws. It shows the agent name and avatar views, and
 * fills the user name view with a display name. It toggles that name view and its comment layout
 * to follow the comment message. It also replaces the agent-offline text with an open-hours
 * message. The display name is resolved once, at construction, from the user repository, with the
 * chat profile as a fallback; helpers come lazily from the Koin root scope.
 */
package org.fenlador.ratings.ui.decorations

import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zopim.android.sdk.api.ZopimChatApi
import org.fenlador.ratings.R
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.isVisible
import org.koin.core.KoinComponent
import org.koin.core.rootScope

/*
 * Updates displayed messages in chat.
 * displays agent names, avatars and the user's comment layout.
 */
class AskCRAgentNameDecoration : RecyclerView.ItemDecoration(), KoinComponent {
    private val userRepository: UserRepository by lazy { getKoin().rootScope.get<UserRepository>() }
    /**
     * Set during construction, so it needs the userRepository delegate above to exist already;
     * placed before it, getUserName would find the delegate unset. The name is never refreshed
     * afterwards.
     */
    private val userName = getUserName()
    private val askCRHelper: AskCRHelper by lazy { getKoin().rootScope.get<AskCRHelper>() }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            customizeView(childView)
        }
    }

    private fun customizeView(currentView: View?) {
        if (currentView != null) {
            currentView.findViewById<TextView>(R.id.agent_name)?.doVisible()
            currentView.findViewById<ImageView>(R.id.avatar_icon)?.doVisible()

            val commentMessage = currentView.findViewById<TextView>(R.id.comment_message)
            val userName = currentView.findViewById<TextView>(R.id.text_user_name)
            val commentLayout = currentView.findViewById<LinearLayout>(R.id.comment_layout)
            userName?.run {
                text = this@AskCRAgentNameDecoration.userName
                // A missing comment view counts as not visible; then neither branch below runs and
                // the name view keeps whatever visibility it had, as it also does when isVisible()
                // is false but the view is not GONE.
                val shouldBeVisible = commentMessage?.isVisible() ?: false
                if (shouldBeVisible) {
                    visibility = View.VISIBLE
                    commentLayout?.visibility = View.VISIBLE
                }
                if (commentMessage?.visibility == View.GONE) {
                    visibility = View.GONE
                    commentLayout?.visibility = View.GONE
                }
            }

            // Only a row whose own root carries this id is rewritten, and the cast requires that
            // root to be a TextView.
            if (currentView.id == R.id.message_text) {
                (currentView as TextView).run {
                    if (text.toString() == askCRHelper.agentOfflineMessage) text = askCRHelper.getOpenHoursMessage()
                }
            }
            currentView.setWillNotDraw(false)
        }
    }

    private fun getUserName(): String {
        // An empty repository name falls back to the chat profile's name, and to an empty string
        // when there is no profile.
        var displayName = userRepository.getUserDisplayName()
        if (displayName.isEmpty()) {
            val profile = ZopimChatApi.getDataSource().profile
            displayName = profile?.displayName ?: ""
        }
        return displayName
    }
}
