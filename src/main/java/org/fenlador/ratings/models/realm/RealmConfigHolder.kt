/*
 * Lazily builds three Realm configurations, one each for ratings, app configuration and cars, the
 * first time each is read. Each one creates its directory under the app's files directory before
 * building. Ratings and cars share the "realm" directory but use separate file names, and the
 * configuration store lives in "realm_temp". The members are open so a subclass can supply other
 * configurations.
 */
package org.fenlador.ratings.models.realm

import android.content.Context
import io.realm.RealmConfiguration
import java.io.File
import org.fenlador.ratings.models.realm.core.CarsModule
import org.fenlador.ratings.models.realm.core.ConfigModule
import org.fenlador.ratings.models.realm.core.RatingsModule

/**
 * Holder for all realm configs
 */
open class RealmConfigHolder(
    private val appContext: Context
) {
    open val realmRatingsConfig: RealmConfiguration by lazy {
        val dir = File(appContext.filesDir, "realm").also {
            it.mkdirs()
        }

        // The schema version comes from RatingsMigration.currentVersion, so raising that constant
        // is what makes Realm call that class's migrate on databases with an older stored version.
        RealmConfiguration.Builder()
            .directory(dir)
            .name("oneApp-ratings.realm")
            .schemaVersion(RatingsMigration.currentVersion)
            .modules(RatingsModule())
            .allowWritesOnUiThread(true)
            .migration(RatingsMigration())
            .build()
    }

    open val configurationConfig: RealmConfiguration by lazy {
        val dir = File(appContext.filesDir, "realm_temp").also {
            it.mkdirs()
        }

        RealmConfiguration.Builder()
            .directory(dir)
            .name("oneapp_config.realm")
            .schemaVersion(9L)
            .modules(ConfigModule())
            .allowWritesOnUiThread(true)
            .migration(ConfigMigration())
            .build()
    }

    open val carsConfig: RealmConfiguration by lazy {
        val dir = File(appContext.filesDir, "realm").also {
            it.mkdirs()
        }

        RealmConfiguration.Builder()
            .directory(dir)
            .name("oneApp-cars.realm")
            .schemaVersion(4L)
            .modules(CarsModule())
            .allowWritesOnUiThread(true)
            .migration(CarsMigration())
            .build()
    }
}
