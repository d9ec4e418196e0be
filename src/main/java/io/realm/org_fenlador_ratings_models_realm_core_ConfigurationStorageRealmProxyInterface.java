/*
 * Accessors for a record keyed by an int id that holds a login name, a password string and one
 * Configuration link. bundledConfiguration is a plain object reference and can be null.
 */
package io.realm;

import org.fenlador.ratings.models.realm.core.Configuration;

public interface org_fenlador_ratings_models_realm_core_ConfigurationStorageRealmProxyInterface {

    public int realmGet$id();
    public String realmGet$firebaseLogin();
    public String realmGet$firebasePassword();
    public Configuration realmGet$bundledConfiguration();
    public void realmSet$id(int value);
    public void realmSet$firebaseLogin(String value);
    public void realmSet$firebasePassword(String value);
    public void realmSet$bundledConfiguration(Configuration value);
}
