/*
 * Decrypts the bundled config realm and unzips the two seed realms into the app's files directory,
 * then opens each file with Realm and checks what it holds. The config file is read through
 * ConfigModule at schema version 9, while the seed files are opened as DynamicRealm and checked
 * only for their version and one class. Each test calls Realm.init before it builds any
 * RealmConfiguration.
 */
package org.fenlador.ratings.models.realm

import android.app.Application
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import org.fenlador.ratings.R
import org.fenlador.ratings.models.realm.core.ConfigModule
import org.fenlador.ratings.models.realm.core.ConfigurationStorage
import org.fenlador.ratings.tools.BundledRealms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The bundled config and seed realms. DatabaseRealm and RealmConfigHolder are still left out of the
 * build, so this takes their steps at the Realm level: decrypt R.raw.oneapp_config into
 * realm_temp/oneapp_config.realm and open it as configurationConfig does (ConfigModule, version 9).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundledConfigTest {

    @Test
    fun bundledConfigPointsAtTheServerStandIn() {
        val context = RuntimeEnvironment.getApplication()
        Realm.init(context)
        val plain = context.resources.openRawResource(R.raw.oneapp_config).use {
            // The whole encrypted resource is read into memory and decrypted in a single doFinal
            // call, so the file written below is the complete plain realm.
            BundledRealms.cipher(Cipher.DECRYPT_MODE).doFinal(it.readBytes())
        }
        val dir = File(context.filesDir, "realm_temp").apply { mkdirs() }
        File(dir, "oneapp_config.realm").writeBytes(plain)
        // The schema version and module must match the decrypted file, because Realm will not open
        // a file whose schema differs unless a migration is given.
        val configurationConfig = RealmConfiguration.Builder().directory(dir).name("oneapp_config.realm")
            .schemaVersion(9L).modules(ConfigModule()).allowWritesOnUiThread(true).build()

        // findFirst gives null on an empty file, and the !! then fails the test; detach runs while
        // the instance is still open, because the fields are read after use has closed it.
        val storage = Realm.getInstance(configurationConfig).use { it.where(ConfigurationStorage::class.java).findFirst()?.detach() }!!
        val config = storage.bundledConfiguration!!
        assertEquals("http://127.0.0.1:8787/ratings/", config.ratingsGate)
        assertEquals("http://127.0.0.1:8787/cars/", config.carsApiGate)
        assertEquals("http://localhost:8787/member/", config.membershipApiHost)
        assertEquals(listOf(28934L, 32001L, 32002L, 32003L), config.featuredCategoriesIds)
        assertFalse(config.masterLogin)
        // 1440 minutes is one run every 24 hours.
        assertEquals(1440L, storage.configBackgroundUpdatesScheduleSettings!!.androidBackgroundUpdatesRunIntervalMinutes)
    }

    @Test
    fun seedZipsHoldOneRealmOfTheirSchemaEach() {
        val context = RuntimeEnvironment.getApplication()
        Realm.init(context)
        val dir = File(context.filesDir, "realm").apply { mkdirs() }
        for ((name, version, model) in listOf(Triple("oneApp-ratings", 7L, "Product"), Triple("oneApp-cars", 4L, "CarModel"))) {
            ZipInputStream(context.assets.open("$name.zip")).use { zip ->
                assertEquals("$name.realm", zip.nextEntry!!.name)
                File(dir, "$name.realm").writeBytes(zip.readBytes())
                // A second entry would not be null, so each zip must hold exactly one file, named
                // after the zip.
                assertNull(zip.nextEntry)
            }
            // RatingsModule and CarsModule are still left out of the build, so the file is read untyped.
            DynamicRealm.getInstance(RealmConfiguration.Builder().directory(dir).name("$name.realm").schemaVersion(version).build()).use {
                // The stored version must equal the one listed: 7 for ratings and 4 for cars.
                assertEquals(version, it.version)
                assertTrue(it.schema.contains(model))
            }
        }
    }
}
