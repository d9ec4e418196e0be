package org.fenlador.ratings.koin

import org.fenlador.ratings.models.realm.wrapper.CategoriesDBWrapper
import org.koin.core.definition.Definition

/**
 * The argument comes from the container, and the created wrapper is reused for every later
 * request.
 */
internal val CategoriesDbWrapperDefinition: Definition<CategoriesDBWrapper> = {
    CategoriesDBWrapper(get())
}
