/*
 * Saves a batch of network products to Realm in one transaction, stamping each with the fetch
 * date. The counter and id list are refs owned by the caller, so they add up across calls.
 */
package org.fenlador.ratings.background

import io.realm.Realm
import java.util.Date
import kotlin.jvm.internal.Ref
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.models.realm.ratings.Product

internal class CheckoutProductsSave(val realm: Realm, private val fetchDate: Date, val createdProducts: Ref.IntRef, val createdProductIds: MutableList<Long>): Function1<List<NetworkProduct>, Unit> {
    override fun invoke(products: List<NetworkProduct>) {
        realm.executeTransaction {
            products.forEach { networkProduct ->
                val product = networkProduct.toRealmObject().apply {
                    lastFetchDate = fetchDate
                }
                // Runs before copyToRealmOrUpdate, while the stored row for this id has not yet
                // been replaced.
                product.mergeLocalChanges(it)
                it.copyToRealmOrUpdate(product)
                // Counts every saved product, whether it was inserted or updated.
                createdProducts.element++
                createdProductIds.add(product.id)
            }
        }
    }
}
