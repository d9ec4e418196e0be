/*
 * Opens three Realm databases from configurations held by RealmConfigHolder, and rebuilds them
 * from bundled files when shared preferences report an outdated database version. settleDatabase
 * reads the ids of saved and recently viewed products and cars from the current realms. It then
 * deletes the files in the realm directory, unpacks fresh realm files from zip assets and writes
 * those marks back, adding ids kept in legacy shared preferences. settleConfig decrypts a raw
 * resource into a config realm file under the same version check, then emits a detached copy of
 * its first ConfigurationStorage record. Both observables log errors and report them to
 * Crashlytics when Firebase is initialised.
 */
package org.fenlador.ratings.models.realm.core

import android.content.Context
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.Observable
import io.realm.Realm
import io.realm.exceptions.RealmFileException
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.fenlador.ratings.R
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.realm.RealmConfigHolder
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.utils.isFirebaseInitialized
import org.fenlador.ratings.utils.sha1
import org.fenlador.ratings.utils.toByteArray
import org.joda.time.DateTime

class DatabaseRealm(private val context: Context,
                    private val sharedPrefHelper: SharedPreferencesHelper,
                    private val realmConfigHolder: RealmConfigHolder) {

    private val TAG = "DatabaseRealm"

    /**
     * Each call returns a Realm reference the caller must close, as the methods below do with use.
     */
    fun getRealmRatings(): Realm = Realm.getInstance(realmConfigHolder.realmRatingsConfig)
    fun getConfigRealm(): Realm = Realm.getInstance(realmConfigHolder.configurationConfig)
    fun getCarsRealm(): Realm = Realm.getInstance(realmConfigHolder.carsConfig)

    // The same three, for the callers that read them as properties.
    val realmRatings: Realm @JvmName("realmRatings") get() = getRealmRatings()
    val configRealm: Realm @JvmName("configRealm") get() = getConfigRealm()
    val carsRealm: Realm @JvmName("carsRealm") get() = getCarsRealm()

    /**
     * Gates both the asset copy in settleDatabase and the decryption step in
     * getInitialConfigObservable.
     */
    fun shouldSettleDb() = !sharedPrefHelper.isCorrectDBVersion()

    /**
     * The work runs only on subscription, on the caller's scheduler; doOnError records the error
     * but still passes it on to the subscriber.
     */
    fun settleConfig(): Observable<ConfigStorageDetached> {
        val allOperationsObservable = getInitialConfigObservable()

        return allOperationsObservable
                .doOnError {
                    if (context.isFirebaseInitialized()) {
                        Firebase.crashlytics.recordException(it)
                    }
                    LogHelper.d(TAG, it.message, it)
                }
    }

    /**
     * The order is needed: ids must be read before the realm files are deleted, because the copied
     * files replace the old data entirely.
     */
    fun settleDatabase(): Observable<Unit> {
        val allOperationsObservable = Observable.fromCallable {
            val assetManager = context.assets
            val legacySavedProductsIds = sharedPrefHelper.getLegacySavedProducts()
            val legacyRecentProductsIds = sharedPrefHelper.getLegacyRecentProducts()
            val savedProductsIds = mutableListOf<Long>()
            val recentProductsIds = mutableListOf<Pair<Long, Date?>>()

            //store saved and recent product ids
            try {
                // Each query runs in its own use block, so no reference to the old file is left
                // open when the directory is emptied below.
                getRealmRatings().use { productsRealm ->
                    savedProductsIds.addAll(productsRealm.where(Product::class.java).isNotNull(Product::savedDate.name).findAll().map { it.id }.toTypedArray())
                }
                getRealmRatings().use { productsRealm ->
                    recentProductsIds.addAll(productsRealm.where(Product::class.java).isNotNull("lastViewedDate").findAll().take(50).map {
                        return@map Pair(it.id, it.lastViewedDate)
                    })
                }
            } catch (ex: RealmFileException) {
                // no readable ratings realm yet, nothing to carry over
            }

            //store saved and recent car ids
            val savedCarIds = mutableListOf<Long>()
            val recentCarsIds = mutableListOf<Pair<Long, Date?>>()
            try {
                getCarsRealm().use { carsRealm ->
                    savedCarIds.addAll(carsRealm.where(CarModel::class.java).isNotNull(CarModel::savedDate.name).findAll().map { it.id }.toTypedArray())
                }
                getCarsRealm().use { carsRealm ->
                    recentCarsIds.addAll(carsRealm.where(CarModel::class.java).isNotNull("lastViewedDate").findAll().take(50).map {
                        return@map Pair(it.id, it.lastViewedDate)
                    })
                }
            } catch (ex: RealmFileException) {
                // no readable cars realm yet, nothing to carry over
            }

            // list() returns null when the directory does not exist yet, so a first run skips the
            // deletion.
            val realmDestinationDirectory = File(context.filesDir, "realm")
            realmDestinationDirectory.list()
                    ?.forEach { filename ->
                        val file = File(realmDestinationDirectory, filename)
                        file.delete()
                    }
            val realmToManageList = arrayOf(
                    Pair("oneApp-ratings.zip", "oneApp-ratings.realm"),
                    Pair("oneApp-cars.zip", "oneApp-cars.realm")
            )
            for (realmNamePair in realmToManageList) {
                // Only the first entry of each zip is read and copied to the paired realm name;
                // for example, oneApp-cars.zip becomes oneApp-cars.realm.
                val zipInputStream = ZipInputStream(assetManager.open(realmNamePair.first))
                zipInputStream.use { inputStream ->
                    inputStream.nextEntry

                    realmDestinationDirectory.mkdirs()
                    val destinationFile = File(realmDestinationDirectory, realmNamePair.second)
                    destinationFile.createNewFile()
                    BufferedOutputStream(destinationFile.outputStream(), DEFAULT_BUFFER_SIZE).use { outputStream ->
                        val buffer = ByteArray(2 * DEFAULT_BUFFER_SIZE)
                        var read = inputStream.read(buffer)
                        // read returns -1 at the end of the current zip entry, which ends the
                        // copy.
                        while (read != -1) {
                            outputStream.write(buffer, 0, read)
                            read = inputStream.read(buffer)
                        }
                    }
                }
            }
            // This opens the freshly copied file, so only ids that also exist in the new data are
            // restored.
            getRealmRatings().use { productsRealm ->
                if (savedProductsIds.isNotEmpty()) {
                    productsRealm.executeTransaction {
                        // The old savedDate values are not carried over; every matching product
                        // gets the current time.
                        it.where(Product::class.java).`in`(Product::id.name, savedProductsIds.toTypedArray()).findAll().map { product ->
                            product.savedDate = Date()
                        }
                    }
                    productsRealm.refresh()
                }
                if (recentProductsIds.isNotEmpty()) {
                    // Each id gets its own transaction, and ids missing from the new file are
                    // skipped by the null-safe apply.
                    for (recentProductPair in recentProductsIds) {
                        productsRealm.executeTransaction {
                            it.where(Product::class.java).equalTo(Product::id.name, recentProductPair.first).findFirst()?.apply {
                                lastViewedDate = recentProductPair.second
                            }
                        }
                    }
                    productsRealm.refresh()
                }
                if (legacySavedProductsIds.isNotEmpty()) {
                    productsRealm.executeTransaction {
                        it.where(Product::class.java).`in`(Product::id.name, legacySavedProductsIds).findAll().map { product ->
                            product.savedDate = Date()
                        }
                    }
                    productsRealm.refresh()
                }
                if (legacyRecentProductsIds.isNotEmpty()) {
                    productsRealm.executeTransaction { realm ->
                        realm.where(Product::class.java).`in`(Product::id.name, legacyRecentProductsIds).findAll().map { product ->
                            product.lastViewedDate = DateTime.now().minusSeconds(legacyRecentProductsIds.indexOf(product.id)).toDate()
                        }
                    }
                    productsRealm.refresh()
                }
            }
            // Runs only after the legacy ids have been written; from here on, a later rebuild has
            // no legacy ids left to restore.
            sharedPrefHelper.deleteLegacySharedPrefs(context)
            getCarsRealm().use { carsRealm ->
                if (savedCarIds.isNotEmpty()) {
                    carsRealm.executeTransaction {
                        // As with products, saved cars get the current time, not their original
                        // savedDate.
                        it.where(CarModel::class.java).`in`(CarModel::id.name, savedCarIds.toTypedArray()).findAll().map { car ->
                            car.savedDate = Date()
                        }
                    }
                    carsRealm.refresh()
                }
                if (recentCarsIds.isNotEmpty()) {
                    for (recentCar in recentCarsIds) {
                        carsRealm.executeTransaction {
                            it.where(CarModel::class.java).equalTo("id", recentCar.first).findFirst()?.apply {
                                lastViewedDate = recentCar.second
                            }
                        }
                    }
                    carsRealm.refresh()
                }
            }
            return@fromCallable
        }.doOnDispose {
            sharedPrefHelper.currentDbForCode = 0
            sharedPrefHelper.currentDbForFlavor = ""
        }.doOnComplete {
            // The version is marked current only on normal completion; an error leaves the stored
            // values as they were.
            sharedPrefHelper.updatedCurrentDBVersion()
        }

        return allOperationsObservable
                .doOnError {
                    if (context.isFirebaseInitialized()) {
                        Firebase.crashlytics.recordException(it)
                    }
                    LogHelper.d(TAG, it.message, it)
                }
    }

    /**
     * When shouldSettleDb is false, the chain starts from Unit and goes straight to reading the
     * existing config realm.
     */
    private fun getInitialConfigObservable(): Observable<ConfigStorageDetached> {
        //oneapp_config.realm is decrypted and written only while the stored config db version is not current
        val allOperationsObservable = if (shouldSettleDb()) {
            // The key comes from hashing this string with the sha1 helper; the digest is then
            // copied into a 32-byte array.
            Observable.just("fijeaiomcklmvapojvakldh343443i")
                    .map { it.toByteArray() }
                    .map { it.sha1() }
                    //zero-padded to 32 bytes for an AES-256 key
                    .map { shaBytes -> ByteArray(32) { i -> if (i < shaBytes.size) shaBytes[i] else 0 } }
                    .map {
                        val keySpec = SecretKeySpec(it, "AES")
                        val ivSpec = IvParameterSpec(ByteArray(16))
                        // With NoPadding, the raw resource length must be a multiple of 16 bytes
                        // or doFinal throws, and the output has the same length as the input.
                        Cipher.getInstance("AES/CBC/NoPadding").apply { init(Cipher.DECRYPT_MODE, keySpec, ivSpec) }
                    }
                    .map { cipher ->
                        context.resources.openRawResource(R.raw.oneapp_config).use {
                            // The whole resource is decrypted in a single doFinal call, so the
                            // full file is held in memory at once.
                            toByteArray(it).let { cipherText ->
                                cipher.doFinal(cipherText)
                            }
                        }
                    }
                    .map {
                        // The file goes to realm_temp, which the clearing of the realm directory
                        // in settleDatabase does not touch.
                        val targetDirectory = File(context.filesDir, "realm_temp")
                        targetDirectory.mkdirs()
                        val destinationFile = File(targetDirectory, "oneapp_config.realm")
                        if (destinationFile.exists()) {
                            destinationFile.delete()
                        }

                        FileOutputStream(destinationFile).use { outputStream ->
                            outputStream.write(it)
                            outputStream.flush()
                        }
                    }
        } else {
            Observable.just(Unit)
        }

        return allOperationsObservable
                .map {
                    // The record is detached before use closes the realm; if the realm has no
                    // record, the chain fails with IllegalStateException, which settleConfig logs
                    // and passes on.
                    getConfigRealm().use {
                        it.where(ConfigurationStorage::class.java).findFirst()?.detach() ?: throw IllegalStateException("No configuration in realm db found!")
                    }
                }
    }

    companion object {

        /**
         * Sets the buffer size of the output stream in settleDatabase; the read buffer there is
         * twice this size.
         */
        const val DEFAULT_BUFFER_SIZE = 4096
    }
}
