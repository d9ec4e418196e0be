/*
 * Accessors for one named sub-test result with an int id, a fetch date and two ratings.
 * ratingValue is a primitive double and always has a number, while ratingScore is a boxed Double
 * that may be null. carTests has no setter and is reached through CarTest's subTests list.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.cars.CarTest;

public interface org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxyInterface {

    public int realmGet$id();
    public Date realmGet$lastFetchDate();
    public RealmResults<CarTest> realmGet$carTests();
    public String realmGet$name();
    public double realmGet$ratingValue();
    public Double realmGet$ratingScore();
    public void realmSet$id(int value);
    public void realmSet$lastFetchDate(Date value);
    public void realmSet$name(String value);
    public void realmSet$ratingValue(double value);
    public void realmSet$ratingScore(Double value);
}
