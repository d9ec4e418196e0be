package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.wrapper.ProductDBWrapper
import org.koin.core.definition.Definition

/**
 * The constructor argument is resolved by type on first request, so a missing binding fails then,
 * not at startup.
 */
internal val ProductDbWrapperDefinition: Definition<ProductDBWrapper> = {
    ProductDBWrapper(get())
}
