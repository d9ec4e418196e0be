/*
 * Upserts a batch of brands into Realm in one transaction, stamping each with the fetch date and
 * recording the count and ids in holders the caller owns.
 */
package org.fenlador.ratings.background

import io.realm.Realm
import java.util.Date
import kotlin.jvm.internal.Ref
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkBrand

internal class BrandsPersister(private val realm: Realm, private val fetchDate: Date,
                              private val createdBrands: Ref.IntRef, private val createdBrandIds: MutableList<Long>) : (List<NetworkBrand>) -> Unit {
    override fun invoke(list: List<NetworkBrand>) {
        // There is one transaction per batch. The count and the id list grow for updated brands as
        // well as new ones.
        realm.executeTransaction { realm ->
            list.forEach {
                val brand = it.toRealmObject().apply {
                    lastFetchDate = fetchDate
                }
                realm.copyToRealmOrUpdate(brand)
                createdBrands.element += 1
                createdBrandIds.add(brand.id)
            }
        }
    }
}
