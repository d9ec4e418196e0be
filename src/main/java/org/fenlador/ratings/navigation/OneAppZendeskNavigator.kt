package org.fenlador.ratings.navigation

import androidx.appcompat.app.AppCompatActivity

/**
 * Navigator of the chat screen, which holds no fragments: screens open as activities and Back
 * finishes the chat.
 */
class OneAppZendeskNavigator(chatActivity: AppCompatActivity) : OneAppNavigator(chatActivity, 0)
