package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.koin.core.definition.Definition

/**
 * It takes no injected arguments, so resolving it triggers no other lookups.
 */
internal val DatabaseRealmDefinition: Definition<DatabaseRealm> = {
    DatabaseRealm()
}
