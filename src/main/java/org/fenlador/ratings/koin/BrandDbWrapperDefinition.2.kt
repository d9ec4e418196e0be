package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.wrapper.BrandDBWrapper
import org.koin.core.definition.Definition

/**
 * The single argument is looked up by type on first use.
 */
internal val BrandDbWrapperDefinition: Definition<BrandDBWrapper> = {
    BrandDBWrapper(get())
}
