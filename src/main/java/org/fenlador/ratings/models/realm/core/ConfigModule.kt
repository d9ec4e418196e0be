/*
 * Separate Realm module holding only the configuration schema classes.
 */
package org.fenlador.ratings.models.realm.core

import io.realm.annotations.RealmModule

@RealmModule(classes = [
    Configuration::class,
    ConfigurationStorage::class,
])
class ConfigModule
