/*
 * Accessors for one named test with an int id, a fetch date, a composite score and its writable
 * list of CarSubTest entries. cars is read-only RealmResults, and the matching writable list is
 * Car's tests.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.cars.Car;
import org.fenlador.ratings.models.realm.cars.CarSubTest;

public interface org_fenlador_ratings_models_realm_cars_CarTestRealmProxyInterface {

    public RealmResults<Car> realmGet$cars();
    /**
     * Primitive int, so through this getter a test without a composite score cannot be told apart
     * from a score of 0.
     */
    public int realmGet$compositeRatingScore();
    public int realmGet$id();
    public Date realmGet$lastFetchDate();
    public String realmGet$name();
    public RealmList<CarSubTest> realmGet$subTests();
    public void realmSet$compositeRatingScore(int value);
    public void realmSet$id(int value);
    public void realmSet$lastFetchDate(Date value);
    public void realmSet$name(String value);
    public void realmSet$subTests(RealmList<CarSubTest> value);
}
