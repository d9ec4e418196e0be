/*
 * Builds the app's DatabaseRealm on a fresh Robolectric application and works the ratings, cars
 * and config realms through the DB wrappers and plain Realm calls. The first test stores a
 * category, two products and a brand with one fetch date, then reads them back through cached
 * lookups, score bounds, counts and dates, and prunes the category to one product. The second test
 * writes a ratings file at schema version 6 and strips two Product fields so the file matches the
 * older schema. It then expects DatabaseRealm to migrate that file when it opens it.
 */
package org.fenlador.ratings.models.realm

import android.app.Application
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import java.io.File
import java.util.Date
import org.fenlador.ratings.helpers.SharedPreferencesHelper
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarModelGeneration
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.core.Configuration
import org.fenlador.ratings.models.realm.core.ConfigurationStorage
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.core.RatingsModule
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.wrapper.BrandDBWrapperImpl
import org.fenlador.ratings.models.realm.wrapper.CategoriesDBWrapperImpl
import org.fenlador.ratings.models.realm.wrapper.ProductDBWrapperImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's DatabaseRealm and DB wrappers on the real Realm 10.19.0 (native core through the host ReLinker). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseRealmTest {
    private lateinit var context: Application
    private lateinit var databaseRealm: DatabaseRealm

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // as OneAppApplication does
        Realm.init(context)
        // Realm.init above must run before any realm is opened through this instance, and each
        // test gets its own instance.
        databaseRealm = DatabaseRealm(context, SharedPreferencesHelper(context), RealmConfigHolder(context))
    }

    @Test
    fun storesAndFindsThroughTheAppsWrappers() {
        val products = ProductDBWrapperImpl(databaseRealm)
        val brands = BrandDBWrapperImpl(databaseRealm)
        val productCategories = CategoriesDBWrapperImpl(databaseRealm)
        // A fixed instant, so getMinimumDate can be compared for exact equality below.
        val fetchDate = Date(1_700_000_000_000L)
        databaseRealm.realmRatings.use { realm ->
            realm.executeTransaction { productCategories.copyOrUpdateProductCategory(it, NetworkProductCategory(28967, 5, "Blenders"), fetchDate) }
        }
        // Unlike the category and brand writes, this wrapper call takes no realm and is made
        // outside any use block.
        products.copyOrUpdateSubcategoriesDiff(listOf(
            Product(1).apply { categoryId = 28967; modelName = "X 200"; overallDisplayScore = 81 },
            Product(2).apply { categoryId = 28967; modelName = "Y 300"; overallDisplayScore = 64 }), 28967, fetchDate)
        databaseRealm.realmRatings.use { realm ->
            brands.copyOrUpdate(realm, Brand().apply {
                id = 7
                brandSlugName = "acme"
                // The brand's only related category is 28967, which getBrandSingleCategoryId is
                // expected to return below.
                categories = RealmList(BrandRelatedCategory().apply { id = 28967; testedProductsCount = 2 })
            }, fetchDate)
            assertEquals(listOf(7L), brands.getBrandsFromCache(realm).map { it.id })
            assertEquals("Blenders", products.getSingleProductFromCache(1, realm)?.productCategory?.productGroupName)
            // Both stored products must end up linked to the category.
            assertEquals(2, productCategories.getProductCategory(28967, realm)?.products?.size)
            // The minimum and maximum come from the two stored scores, 64 and 81.
            assertEquals(64, products.getMinOverallScore(28967, realm))
            assertEquals(81, products.getMaxOverallScore(28967, realm))
        }
        assertEquals(2, products.getProductsCount(28967))
        assertEquals(fetchDate, products.getMinimumDate(28967))
        assertEquals(28967L, brands.getBrandSingleCategoryId(7))
        // product 2 is gone from the category, and it was not saved
        assertFalse(products.cleanProducts(28967, arrayOf(1L)))
        assertEquals(1, products.getProductsCount(28967))

        databaseRealm.carsRealm.use { realm ->
            realm.executeTransaction {
                val car = Car().apply { id = 3000 }
                val year = CarModelYear().apply { id = 300; cars.add(car) }
                val generation = CarModelGeneration().apply { id = 30; modelYears.add(year) }
                it.copyToRealmOrUpdate(CarMake().apply { id = 3; makeName = "Acme"; models.add(CarModel().apply { id = 3; generations.add(generation) }) })
                // The query finds the car only because the make, with its model, generation, year
                // and car, was copied earlier in this same transaction.
                it.copyToRealmOrUpdate(CarType().apply { id = 1; carTypeName = "Sedans"; cars.add(it.where(Car::class.java).findFirst()) })
            }
            val car = realm.where(Car::class.java).equalTo("id", 3000L).findFirst()!!
            // parentMake is expected to climb from the car through year, generation and model up
            // to make 3.
            assertEquals("Acme", car.parentMake?.makeName)
            // carType is read as a collection whose first element is the type that lists this car.
            assertEquals("Sedans", car.carType?.first()?.carTypeName)
        }
        databaseRealm.configRealm.use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(ConfigurationStorage(1, "login", "secret", Configuration())) }
            assertEquals("login", realm.where(ConfigurationStorage::class.java).findFirst()!!.firebaseLogin)
        }
    }

    @Test
    fun migratesAnOlderRatingsRealm() {
        // the ratings file at schema version 6, before Product had bestOfferPrice and hasOffers
        val version6 = RealmConfiguration.Builder().directory(File(context.filesDir, "realm")).name("oneApp-ratings.realm")
            .schemaVersion(6).modules(RatingsModule()).allowWritesOnUiThread(true).build()
        // RatingsModule is the current module, so the file first gets the newer fields, and the
        // dynamic step below removes them to leave a version-6 shape.
        Realm.getInstance(version6).use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(Product(5).apply { categoryId = 1; modelName = "Z" }) }
        }
        DynamicRealm.getInstance(version6).use { realm ->
            realm.executeTransaction { it.schema["Product"]!!.removeField("bestOfferPrice").removeField("hasOffers") }
        }
        databaseRealm.realmRatings.use { realm ->
            assertEquals(RatingsMigration.currentVersion, realm.version)
            assertTrue(realm.schema["Product"]!!.hasField("hasOffers"))
            assertEquals("Z", ProductDBWrapperImpl(databaseRealm).getSingleProductFromCache(5, realm)?.modelName)
        }
    }
}
