/*
 * Registers the database-layer definitions as Koin singletons, so each is built once when first
 * requested and then shared. Lines are listed in a fixed order, but the order in which objects are
 * built follows what is requested.
 */
package org.fenlador.ratings.koin

import org.koin.core.module.Module

internal val DbModulesBlock: Module.() -> Unit = {
    single(definition = DatabaseRealmDefinition)
    single(definition = ProductDBWrapperDefinition)
    single(definition = BrandDBWrapperDefinition)
    single(definition = CategoriesDBWrapperDefinition)
    single(definition = RealmConfigHolderDefinition)
    single(definition = AutomationDatabaseHelperDefinition)
}
