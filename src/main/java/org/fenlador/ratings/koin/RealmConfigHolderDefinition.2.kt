package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.RealmConfigHolder
import org.koin.core.definition.Definition

/**
 * It is built with no arguments and shared for the container's lifetime.
 */
internal val RealmConfigHolderDefinition: Definition<RealmConfigHolder> = {
    RealmConfigHolder()
}
