package org.fenlador.ratings.tools

import com.evernote.android.job.JobProxy
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.JobCat
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.background.CarsUpdateJob
import org.fenlador.ratings.background.RatingsUpdateJob
import org.fenlador.ratings.models.realm.core.ConfigModule
import org.fenlador.ratings.models.realm.core.ConfigurationStorage
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Makes the app's bundled realms on the real Realm core (not a test: its name keeps it out of the
 * default run). `mvn -o -B test -Dtest=BundledRealms` writes
 * - src/main/res/raw/oneapp_config: the ConfigModule realm (schema version 9) holding the
 *   ConfigurationStorage of tools/oneapp_config.json, encrypted the way DatabaseRealm decrypts it;
 * - src/main/assets/oneApp-ratings.zip and oneApp-cars.zip: the seed realms, filled by the app's own
 *   background refresh (RatingsUpdateJob, CarsUpdateJob) run against the backend stand-in (stubs/server).
 *   The refresh reads the config realm the build bundled: after changing tools/oneapp_config.json, run it twice.
 */
@RunWith(RobolectricTestRunner::class)
class BundledRealms {

    @Test
    fun write() {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        val work = File(context.filesDir, "bundled").apply { deleteRecursively(); mkdirs() }

        val config = realmFile(work, "oneapp_config.realm", 9, ConfigModule()) { realm ->
            realm.createObjectFromJson(ConfigurationStorage::class.java, File("tools/oneapp_config.json").readText())
        }
        File("src/main/res/raw").mkdirs()
        File("src/main/res/raw/oneapp_config").writeBytes(cipher(Cipher.ENCRYPT_MODE).doFinal(config))

        val database = GlobalContext.get().get<DatabaseRealm>()
        database.run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        // The refresh starts from empty realms, not from the seed the build bundled.
        listOf(database.realmRatings, database.carsRealm).forEach { realm -> realm.use { it.executeTransaction { r -> r.deleteAll() } } }
        for (tag in listOf(RatingsUpdateJob.TAG, CarsUpdateJob.TAG)) {
            val request = JobRequest.Builder(tag).startNow().build()
            JobProxy.Common(context, JobCat("seed"), request.jobId).executeJobRequest(request, null)
        }
        for ((name, realm) in listOf("ratings" to database.realmRatings, "cars" to database.carsRealm)) {
            val file = File(work, "oneApp-$name.realm")
            realm.use { it.writeCopyTo(file) }
            ZipOutputStream(File("src/main/assets/oneApp-$name.zip").outputStream()).use { zip ->
                zip.putNextEntry(ZipEntry(file.name))
                zip.write(file.readBytes())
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
