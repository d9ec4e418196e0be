/*
 * Declares the accessors Realm uses for one car trim's fields: make and model naming, fuel and
 * price figures, test scores with their bounds, and links to specs, tests, types, model years and
 * a profile image. Of the getters, only carType and modelYears lack a setter, because they return
 * RealmResults rather than an assignable list. Boxed types may return null, while the primitives
 * id, modelYear and testStateId cannot.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.cars.CarModelYear;
import org.fenlador.ratings.models.realm.cars.CarSpec;
import org.fenlador.ratings.models.realm.cars.CarTest;
import org.fenlador.ratings.models.realm.cars.CarType;
import org.fenlador.ratings.models.realm.ratings.ProfileImage;

public interface org_fenlador_ratings_models_realm_cars_CarRealmProxyInterface {

    public Integer realmGet$annualFuelConsumptionGal();
    public Integer realmGet$annualFuelCostDollar();
    /**
     * Read-only from here. Among these interfaces, the writable side of the car–type link is
     * CarType's realmSet$cars.
     */
    public RealmResults<CarType> realmGet$carType();
    public String realmGet$categoryOriginalName();
    public Integer realmGet$cruiseRangeMiles();
    /**
     * These are nullable price bounds shaped like those on the model-year record. Check both for
     * null before treating them as a range.
     */
    public Long realmGet$defaultMsrpMax();
    public Long realmGet$defaultMsrpMin();
    public String realmGet$engineFuelGradeName();
    public String realmGet$enginePowerSourceName();
    public long realmGet$id();
    public Boolean realmGet$isDefault();
    public Boolean realmGet$isRecommended();
    public Date realmGet$lastFetchDate();
    /**
     * Make and model are each carried as a nullable Long id, a name and a slug name. The interface
     * does not tie these together, so a change to one must be made to the others by the caller.
     */
    public Long realmGet$makeId();
    public String realmGet$makeName();
    public Long realmGet$modelId();
    public String realmGet$modelName();
    public int realmGet$modelYear();
    public Long realmGet$modelYearId();
    /**
     * Read-only. Car links on the model-year side are written through CarModelYear's
     * realmSet$cars.
     */
    public RealmResults<CarModelYear> realmGet$modelYears();
    public Double realmGet$mpg();
    public Double realmGet$mpge();
    /**
     * Each score comes as a value plus Max and Min, all nullable Integers, and any of the three
     * can be null on its own.
     */
    public Integer realmGet$overallTestScore();
    public Integer realmGet$overallTestScoreMax();
    public Integer realmGet$overallTestScoreMin();
    public Integer realmGet$roadTestScore();
    public Integer realmGet$roadTestScoreMax();
    public Integer realmGet$roadTestScoreMin();
    public String realmGet$slugMakeName();
    public String realmGet$slugModelName();
    /**
     * specs and tests are the writable lists. CarSpec and CarTest expose the reverse direction
     * only as read-only RealmResults<Car>.
     */
    public RealmList<CarSpec> realmGet$specs();
    /**
     * Primitive int, unlike the boxed scores, so it always yields a number.
     */
    public int realmGet$testStateId();
    public RealmList<CarTest> realmGet$tests();
    public String realmGet$trimName();
    public ProfileImage realmGet$profileImage();
    public void realmSet$annualFuelConsumptionGal(Integer value);
    public void realmSet$annualFuelCostDollar(Integer value);
    public void realmSet$categoryOriginalName(String value);
    public void realmSet$cruiseRangeMiles(Integer value);
    public void realmSet$defaultMsrpMax(Long value);
    public void realmSet$defaultMsrpMin(Long value);
    public void realmSet$engineFuelGradeName(String value);
    public void realmSet$enginePowerSourceName(String value);
    public void realmSet$id(long value);
    public void realmSet$isDefault(Boolean value);
    public void realmSet$isRecommended(Boolean value);
    public void realmSet$lastFetchDate(Date value);
    public void realmSet$makeId(Long value);
    public void realmSet$makeName(String value);
    public void realmSet$modelId(Long value);
    public void realmSet$modelName(String value);
    public void realmSet$modelYear(int value);
    public void realmSet$modelYearId(Long value);
    public void realmSet$mpg(Double value);
    public void realmSet$mpge(Double value);
    public void realmSet$overallTestScore(Integer value);
    public void realmSet$overallTestScoreMax(Integer value);
    public void realmSet$overallTestScoreMin(Integer value);
    public void realmSet$roadTestScore(Integer value);
    public void realmSet$roadTestScoreMax(Integer value);
    public void realmSet$roadTestScoreMin(Integer value);
    public void realmSet$slugMakeName(String value);
    public void realmSet$slugModelName(String value);
    public void realmSet$specs(RealmList<CarSpec> value);
    public void realmSet$testStateId(int value);
    public void realmSet$tests(RealmList<CarTest> value);
    public void realmSet$trimName(String value);
    public void realmSet$profileImage(ProfileImage value);
}
