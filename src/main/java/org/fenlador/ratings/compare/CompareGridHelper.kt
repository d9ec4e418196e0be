/*
 * Holds a sort key with its direction and the product ids to compare, and gets Resources and the
 * Realm database through Koin.
 */
package org.fenlador.ratings.compare

import android.content.res.Resources
import io.realm.Sort
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.koin.core.KoinComponent
import org.koin.core.inject

class CompareGridHelper(
    val sort: Pair<String, Sort>,
    vararg productIds: Long
) : KoinComponent {

    var productIds: LongArray = productIds
    val resources by inject<Resources>()
    val databaseRealm by inject<DatabaseRealm>()

}
