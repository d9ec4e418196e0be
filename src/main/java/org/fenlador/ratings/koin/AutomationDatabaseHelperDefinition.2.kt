package org.fenlador.ratings.koin

import org.fenlador.ratings.helpers.AutomationDatabaseHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * androidContext() throws unless Koin was started with an Android context. The second argument is
 * looked up by type.
 */
internal val AutomationDatabaseHelperDefinition: Definition<AutomationDatabaseHelper> = {
    AutomationDatabaseHelper(androidContext(), get())
}
