package org.fenlador.ratings.models.realm

import android.app.Application
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import org.fenlador.ratings.models.realm.core.ConfigModule
import org.fenlador.ratings.models.realm.core.Configuration
import org.fenlador.ratings.models.realm.core.ConfigurationStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The real Realm 10.19.0 (native core through the host ReLinker) with the app's models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmOnHostTest {

    @Test
    fun configRealmStoresAndFindsTheAppsModels() {
        val context = RuntimeEnvironment.getApplication()
        Realm.init(context)
        val config = RealmConfiguration.Builder()
            .directory(File(context.filesDir, "realm_temp"))
            .name("oneapp_config.realm")
            .schemaVersion(9)
            .modules(ConfigModule())
            .allowWritesOnUiThread(true)
            .build()
        Realm.getInstance(config).use { realm ->
            realm.executeTransaction {
                it.copyToRealmOrUpdate(ConfigurationStorage(1, "login", "secret", Configuration().apply {
                    ecomUrl = "http://127.0.0.1:8080/shop"
                    featuredCategoriesIds.addAll(listOf(28967L, 28985L))
                }))
            }
            val stored = realm.where(ConfigurationStorage::class.java).equalTo("id", 1L).findFirst()!!
            assertEquals("login", stored.firebaseLogin)
            val detached = stored.detach()
            assertEquals("http://127.0.0.1:8080/shop", detached.bundledConfiguration?.ecomUrl)
            assertEquals(listOf(28967L, 28985L), detached.bundledConfiguration?.featuredCategoriesIds)
            assertTrue(realm.where(Configuration::class.java).count() == 1L)
        }
    }
}
