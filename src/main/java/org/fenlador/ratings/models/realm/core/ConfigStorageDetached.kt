/*
 * Plain copy of ConfigurationStorage, built by its detach() and usable without Realm.
 */
package org.fenlador.ratings.models.realm.core

data class ConfigStorageDetached(
    val id: Int = 0,
    val bundledConfiguration: ConfigDetached? = null,
    val configBackgroundUpdatesScheduleSettings: ConfigBackgroundUpdatesScheduleSettings? = null,
    val configBackgroundUpdatesSettings: ConfigBackgroundUpdatesSettings? = null
)
