/*
 * Resolves the six list mappers from the global Koin context by qualifier and checks what each
 * puts on its mapped item: the list type, the price text and the signed-in flag. The flag is
 * checked before and after a full sign-in on the same mapper instances, so it must be read at
 * mapping time and not when the mapper is created.
 */
package org.fenlador.ratings.mapper

import org.robolectric.RuntimeEnvironment
import android.provider.Settings
import org.fenlador.ratings.StandInServer
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The list mappers as the app registers them: list type by qualifier, price text, signed-in flag read on each call. */
@RunWith(RobolectricTestRunner::class)
class MappersTest {

    @Test
    fun mappersCarryListTypePriceAndSignedInState() {
        val koin = GlobalContext.get()
        val products = listOf("LATEST_REVIEW", "LAST_VIEWED", "SAVED").map { koin.get<ProductMapper>(named(it)) }
        val cars = listOf("LATEST_REVIEW_CAR", "LAST_VIEWED_CAR", "SAVED_CAR").map { koin.get<CarModelMapper>(named(it)) }
        val product = Product().apply { id = 7; brandName = "B"; modelName = "M"; price = 1234.56 }
        // Qualifier order matters here: LATEST_REVIEW, LAST_VIEWED and SAVED map to 10, 20 and 30,
        // and the car mappers follow the same order.
        assertEquals(listOf(10, 20, 30), products.map { it.mapTo(product).listType })
        assertEquals(listOf(10, 20, 30), cars.map { it.mapTo(null).listType })
        // Whole amounts lose their decimals and gain grouping (1234.56 rounds to $1,235), a
        // fractional amount keeps two places (12.5 gives $12.50) and zero gives an empty string;
        // apply changes the shared product, so later calls see price 0.0.
        assertEquals(listOf("$1,235", "$100", "$12.50", ""),
                listOf(1234.56, 100.0, 12.5, 0.0).map { p -> products[0].mapTo(product.apply { price = p }).priceString })
        assertEquals(false, products[0].mapTo(product).isUserSignedIn)

        StandInServer.start()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11")
        koin.get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        StandInServer.setPaid("grace@example.org", true)
        koin.get<UserRepository>().signIn("grace@example.org", "Hopper-1906").blockingFirst()
        // Clearing the paid flag after sign-in is expected not to sign the member out for the
        // assertions below.
        StandInServer.setPaid("grace@example.org", false)
        assertEquals(true, products[2].mapTo(product).isUserSignedIn)
        assertEquals(true, cars[2].mapTo(null).isUserSignedIn)
    }
}
