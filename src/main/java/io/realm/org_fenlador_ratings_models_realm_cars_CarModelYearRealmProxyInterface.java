/*
 * Declares the realmGet$/realmSet$ accessor pairs that Realm uses to read and write the fields of
 * one car model-year record. The fields cover text sections, price bounds, ratings, dates, and
 * links to cars, generations and a profile image. Boxed return types (Double, Long, Integer,
 * Boolean) can come back null. Primitive ones (long, int, boolean) cannot.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.cars.Car;
import org.fenlador.ratings.models.realm.cars.CarModelGeneration;
import org.fenlador.ratings.models.realm.ratings.ProfileImage;

public interface org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxyInterface {

    public String realmGet$bestVersionsToGet();
    /**
     * Boxed Double, so a record with no value here reads as null. Unboxing it into a double
     * without a null check throws NullPointerException.
     */
    public Double realmGet$percentile50MPG();
    public String realmGet$comfortAndconvenience();
    public String realmGet$expertReviewsOverview();
    public String realmGet$initialImpression();
    public String realmGet$performance();
    public String realmGet$safetyRemarks();
    public String realmGet$warranty();
    /**
     * Min and max are separate nullable columns, and the interface keeps no relation between them.
     * A reader that needs a price range must check both for null and must not assume their order.
     */
    public Long realmGet$defaultMsrpMax();
    public Long realmGet$defaultMsrpMin();
    /**
     * This is the only getter in this interface with no realmSet$ partner. A RealmResults is a
     * query result rather than a stored list, so generations cannot be assigned through this
     * interface.
     */
    public RealmResults<CarModelGeneration> realmGet$generations();
    public boolean realmGet$hasSemiAutonomousAlert();
    public long realmGet$id();
    public boolean realmGet$isSubPar();
    public Date realmGet$lastFetchDate();
    public Date realmGet$lastViewedDate();
    public String realmGet$cons();
    public RealmList<String> realmGet$collectionNames();
    public Integer realmGet$trueCarModelId();
    /**
     * An ordered RealmList that is replaced as a whole through realmSet$cars. The Car interface
     * exposes the other direction only as read-only RealmResults modelYears.
     */
    public RealmList<Car> realmGet$cars();
    public String realmGet$trueCarModelName();
    public String realmGet$crTake();
    public String realmGet$summary();
    public String realmGet$crashTestRatings();
    public String realmGet$pros();
    public String realmGet$nutshellOverview();
    public String realmGet$expertReviewsTitle();
    public Integer realmGet$predictedReliabilityRating();
    public String realmGet$trueCarMakeName();
    public String realmGet$notableChanges();
    public String realmGet$modelYearSafetySpecs();
    public String realmGet$modelYearSpecs();
    public String realmGet$savedId();
    /**
     * modelYear and modelYearStateId are primitive int, so unlike the Integer ratings they always
     * hold a number.
     */
    public int realmGet$modelYear();
    public Date realmGet$savedDate();
    public Double realmGet$wouldBuyAgainPercent();
    public ProfileImage realmGet$profileImage();
    public Boolean realmGet$isRecommended();
    public Integer realmGet$usedCarVerdictRating();
    public int realmGet$modelYearStateId();
    /**
     * The setters take the same types as their getters and cover every field except generations.
     * Primitive setters cannot take null, and passing a null wrapper to one at the call site
     * throws NullPointerException on unboxing.
     */
    public void realmSet$bestVersionsToGet(String value);
    public void realmSet$percentile50MPG(Double value);
    public void realmSet$comfortAndconvenience(String value);
    public void realmSet$expertReviewsOverview(String value);
    public void realmSet$initialImpression(String value);
    public void realmSet$performance(String value);
    public void realmSet$safetyRemarks(String value);
    public void realmSet$warranty(String value);
    public void realmSet$defaultMsrpMax(Long value);
    public void realmSet$defaultMsrpMin(Long value);
    public void realmSet$hasSemiAutonomousAlert(boolean value);
    public void realmSet$id(long value);
    public void realmSet$isSubPar(boolean value);
    public void realmSet$lastFetchDate(Date value);
    public void realmSet$lastViewedDate(Date value);
    public void realmSet$cons(String value);
    public void realmSet$collectionNames(RealmList<String> value);
    public void realmSet$trueCarModelId(Integer value);
    public void realmSet$cars(RealmList<Car> value);
    public void realmSet$trueCarModelName(String value);
    public void realmSet$crTake(String value);
    public void realmSet$summary(String value);
    public void realmSet$crashTestRatings(String value);
    public void realmSet$pros(String value);
    public void realmSet$nutshellOverview(String value);
    public void realmSet$expertReviewsTitle(String value);
    public void realmSet$predictedReliabilityRating(Integer value);
    public void realmSet$trueCarMakeName(String value);
    public void realmSet$notableChanges(String value);
    public void realmSet$modelYearSafetySpecs(String value);
    public void realmSet$modelYearSpecs(String value);
    public void realmSet$savedId(String value);
    public void realmSet$modelYear(int value);
    public void realmSet$savedDate(Date value);
    public void realmSet$wouldBuyAgainPercent(Double value);
    public void realmSet$profileImage(ProfileImage value);
    public void realmSet$isRecommended(Boolean value);
    public void realmSet$usedCarVerdictRating(Integer value);
    public void realmSet$modelYearStateId(int value);
}
