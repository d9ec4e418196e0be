/*
 * Accessors for a car type: name, slug, long id, fetch date, and a RealmList of cars that is
 * replaced through realmSet$cars. That list is the writable counterpart of Car's read-only carType
 * results.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.cars.Car;

public interface org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface {

    public String realmGet$carTypeName();
    public String realmGet$carTypeSlugName();
    public long realmGet$id();
    public RealmList<Car> realmGet$cars();
    public Date realmGet$lastFetchDate();
    public void realmSet$carTypeName(String value);
    public void realmSet$carTypeSlugName(String value);
    public void realmSet$id(long value);
    public void realmSet$cars(RealmList<Car> value);
    public void realmSet$lastFetchDate(Date value);
}
