/*
 * Defines a last-viewed list entry. It can supply its profile image and tested state, bind itself
 * into the shared car-model-and-product view holder, toggle its saved state, navigate to its own
 * screen and report when it was last viewed.
 */
package org.fenlador.ratings.adapters.core

import org.fenlador.ratings.adapters.viewholders.UnifiedCarModelAndProductVH
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.navigation.AppRouter
import org.joda.time.DateTime

interface LastViewedListItem {
    fun getProfileImageToLoad(): ProfileImageDetached?
    fun isTested(): Boolean
    fun bindValues(holder: UnifiedCarModelAndProductVH, userSignedIn: Boolean)
    fun toggleSave(databaseRealm: DatabaseRealm, analytics: Analytics)
    fun doNavigation(router: AppRouter)
    fun getLastViewedDateTime(): DateTime
}
