package org.fenlador.ratings.tools

import android.app.Application
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.fenlador.ratings.models.realm.core.ConfigModule
import org.fenlador.ratings.models.realm.core.ConfigurationStorage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Makes the app's bundled realms on the real Realm core (not a test: its name keeps it out of the
 * default run). `mvn -o -B test -Dtest=BundledRealms` writes
 * - src/main/res/raw/oneapp_config: the ConfigModule realm (schema version 9) holding the
 *   ConfigurationStorage of tools/oneapp_config.json, encrypted the way DatabaseRealm decrypts it;
 * - src/main/assets/oneApp-ratings.zip and oneApp-cars.zip: one empty realm each, RatingsModule at
 *   version 7 and CarsModule at version 4 (the app fetches their rows from the backend).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundledRealms {

    @Test
    fun write() {
        val context = RuntimeEnvironment.getApplication()
        Realm.init(context)
        val work = File(context.filesDir, "bundled").apply { deleteRecursively(); mkdirs() }

        val config = realmFile(work, "oneapp_config.realm", 9, ConfigModule()) { realm ->
            realm.createObjectFromJson(ConfigurationStorage::class.java, File("tools/oneapp_config.json").readText())
        }
        File("src/main/res/raw").mkdirs()
        File("src/main/res/raw/oneapp_config").writeBytes(cipher(Cipher.ENCRYPT_MODE).doFinal(config))

        // By name: the two modules compile only once the models they list do (tools/left-out.txt).
        for ((name, version) in listOf("Ratings" to 7L, "Cars" to 4L)) {
            val module = Class.forName("org.fenlador.ratings.models.realm.core.${name}Module").getDeclaredConstructor().newInstance()
            val bytes = realmFile(work, "oneApp-${name.lowercase()}.realm", version, module) {}
            ZipOutputStream(File("src/main/assets/oneApp-${name.lowercase()}.zip").outputStream()).use { zip ->
                zip.putNextEntry(ZipEntry("oneApp-${name.lowercase()}.realm"))
                zip.write(bytes)
                zip.closeEntry()
            }
        }
    }

    private fun realmFile(dir: File, name: String, version: Long, module: Any, fill: (Realm) -> Unit): ByteArray {
        val configuration = RealmConfiguration.Builder().directory(dir).name(name).schemaVersion(version)
            .modules(module).allowWritesOnUiThread(true).build()
        Realm.getInstance(configuration).use { realm -> realm.executeTransaction(fill) }
        // Realm files grow in whole pages, so AES/CBC/NoPadding takes them as they are.
        return File(dir, name).readBytes().also { check(it.size % 16 == 0) { "$name: ${it.size} bytes" } }
    }

    companion object {
        /** DatabaseRealm's cipher: AES key = SHA-1 of its key string, zero-padded to 32 bytes; zero IV. */
        fun cipher(mode: Int): Cipher {
            val sha = MessageDigest.getInstance("SHA-1").digest("fijeaiomcklmvapojvakldh343443i".toByteArray())
            return Cipher.getInstance("AES/CBC/NoPadding").apply {
                init(mode, SecretKeySpec(sha.copyOf(32), "AES"), IvParameterSpec(ByteArray(16)))
            }
        }
    }
}
