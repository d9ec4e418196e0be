/*
 * Realm record, keyed by id, that holds the bundled Configuration. detach() turns it into a plain
 * ConfigStorageDetached and reads both background settings objects from the bundled configuration.
 * If none is stored, all three of those fields come out null.
 */
package org.fenlador.ratings.models.realm.core

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Used to store Configuration only in internal Realm
 */
@Suppress("UNUSED")
open class ConfigurationStorage(
    @PrimaryKey
    var id: Int = 0,
    var firebaseLogin: String = "",
    var firebasePassword: String = "",
    var bundledConfiguration: Configuration? = null
) : RealmObject() {

    /**
     * The two Firebase fields are not copied into the detached result.
     */
    fun detach(): ConfigStorageDetached = ConfigStorageDetached(
        id = id,
        bundledConfiguration = bundledConfiguration?.detach(),
        configBackgroundUpdatesScheduleSettings = bundledConfiguration?.backgroundUpdatesScheduleSettings(),
        configBackgroundUpdatesSettings = bundledConfiguration?.backgroundUpdatesSettings(),
    )

}
