/*
 * Accessors for one named specification value with its unit, keyed by a long id and stamped with a
 * last fetch date. The value is a String whatever the unit, so numeric use needs parsing. cars has
 * no setter, and the writable link is Car's specs list.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.cars.Car;

public interface org_fenlador_ratings_models_realm_cars_CarSpecRealmProxyInterface {

    public long realmGet$id();
    public Date realmGet$lastFetchDate();
    public RealmResults<Car> realmGet$cars();
    public String realmGet$name();
    public String realmGet$unitName();
    public String realmGet$unitShortName();
    public Integer realmGet$unitId();
    public String realmGet$value();
    public void realmSet$id(long value);
    public void realmSet$lastFetchDate(Date value);
    public void realmSet$name(String value);
    public void realmSet$unitName(String value);
    public void realmSet$unitShortName(String value);
    public void realmSet$unitId(Integer value);
    public void realmSet$value(String value);
}
