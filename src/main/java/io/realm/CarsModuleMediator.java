/*
 * Routes each per-model operation of the Realm library to the generated proxy class of one of ten
 * model types. It picks the type by comparing a class, or a simple class name, against each type
 * in turn. The same ten types appear in the same order in the class set, the schema map and every
 * dispatch chain, and a type missing from a chain falls through to the missing-proxy exception.
 * Objects that are already proxies are mapped back to their model class through getSuperclass
 * before dispatch. Collection inserts choose the proxy from the first element and hand the rest of
 * the iterator to it, and newInstance passes the realm, row and column info to each new proxy
 * through the shared object context. None of the types is embedded, so isEmbedded answers false
 * for all ten and updateEmbeddedObject throws for all ten.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenlador.ratings.models.realm.cars.Car;
import org.fenlador.ratings.models.realm.cars.CarMake;
import org.fenlador.ratings.models.realm.cars.CarModel;
import org.fenlador.ratings.models.realm.cars.CarModelGeneration;
import org.fenlador.ratings.models.realm.cars.CarModelYear;
import org.fenlador.ratings.models.realm.cars.CarType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the library's RealmProxyMediator, so every public method below is an override the
 * library calls with a model class, a class name or a model object. Each dispatch chain covers the
 * ten types held in MODEL_CLASSES. Adding a model type therefore means adding it to that set, to
 * the schema map and to every if/else chain, and to hasPrimaryKeyImpl if it has a primary key.
 * Leaving out any one of these makes that single operation throw for the new type while the others
 * still work.
 */
@io.realm.annotations.RealmModule
class CarsModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this mediator knows about. It is built once when the class
     * loads and returned as the same instance by getModelClasses. Its members must match, one for
     * one, the types tested in every dispatch chain below; otherwise the library would see a class
     * it cannot dispatch.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 10 matches the ten classes added below. Because this is a
        // HashSet, iterating MODEL_CLASSES does not follow the order of the add calls, so no
        // caller should rely on ProfileImage coming first or Car coming last.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(10);
        modelClasses.add(org.fenlador.ratings.models.realm.ratings.ProfileImage.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarType.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarTest.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarSubTest.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarSpec.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarModelYear.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarModel.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.CarMake.class);
        modelClasses.add(org.fenlador.ratings.models.realm.cars.Car.class);
        // Wrapping the set as unmodifiable lets getModelClasses hand out this one shared instance
        // without copying it. Any caller that tries to add or remove a class gets an
        // UnsupportedOperationException instead of silently changing what the mediator reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the expected schema for all ten types by asking each proxy for its static schema
     * description and keying it by model class. A new HashMap is created on every call, so a
     * caller may change the returned map without affecting later calls. The map capacity of 10
     * again matches the number of entries.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(10);
        map.put(org.fenlador.ratings.models.realm.ratings.ProfileImage.class, io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarType.class, io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarTest.class, io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarSubTest.class, io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarSpec.class, io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarModelYear.class, io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class, io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarModel.class, io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.CarMake.class, io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(org.fenlador.ratings.models.realm.cars.Car.class, io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Returns the column info for one model class by delegating to that type's proxy, which builds
     * it from the given OsSchemaInfo. copyOrUpdate later reads this column info back through
     * realm.getSchema().getColumnInfo and casts it to the proxy-specific ColumnInfo subclass, so
     * each proxy must produce its own subtype here.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass from the base mediator runs before any comparison, so every argument is
        // vetted by the shared base-class check before this method looks at which of the ten types
        // it is.
        checkClass(clazz);
        // Matching uses Class.equals, which compares identity, not isAssignableFrom. A generated
        // proxy class or any subclass of a model therefore matches no branch and ends in the
        // missing-proxy exception. Callers must pass the model class itself, such as Car.class,
        // not the runtime class of a managed object.
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only by a class that is none of the ten types. The exception comes from the
            // base class's getMissingProxyClassException and carries the offending class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the literal simple name used for it in the schema. This is the inverse
     * of getClazzImpl: for each of the ten types, passing the result of this method to
     * getClazzImpl returns the same class, as long as the two string tables are kept identical.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            // Each returned string is a literal, not computed from Class.getSimpleName. Renaming a
            // model class in Java does not change what is returned here, and the matching literal
            // in getClazzImpl must be changed together with this one. Round trip:
            // ProfileImage.class gives "ProfileImage", and getClazzImpl("ProfileImage") gives back
            // ProfileImage.class.
            return "ProfileImage";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return "CarType";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return "CarTest";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return "CarSubTest";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return "CarSpec";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return "CarModelYear";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return "CarModelGeneration";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return "CarModel";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return "CarMake";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return "Car";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a simple class name back to its model class, which makes it the inverse of
     * getSimpleClassNameImpl. checkClassName from the base mediator runs first, then the name is
     * compared against the ten literals.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);
        // String.equals compares the whole string and is case-sensitive. "Car" therefore matches
        // only the last branch and never "CarType" or "CarMake", which means the order of the
        // branches does not affect the result. A name such as "car" or "Cars" matches nothing and
        // throws.
        if (className.equals("ProfileImage")) {
            return org.fenlador.ratings.models.realm.ratings.ProfileImage.class;
        } else if (className.equals("CarType")) {
            return org.fenlador.ratings.models.realm.cars.CarType.class;
        } else if (className.equals("CarTest")) {
            return org.fenlador.ratings.models.realm.cars.CarTest.class;
        } else if (className.equals("CarSubTest")) {
            return org.fenlador.ratings.models.realm.cars.CarSubTest.class;
        } else if (className.equals("CarSpec")) {
            return org.fenlador.ratings.models.realm.cars.CarSpec.class;
        } else if (className.equals("CarModelYear")) {
            return org.fenlador.ratings.models.realm.cars.CarModelYear.class;
        } else if (className.equals("CarModelGeneration")) {
            return org.fenlador.ratings.models.realm.cars.CarModelGeneration.class;
        } else if (className.equals("CarModel")) {
            return org.fenlador.ratings.models.realm.cars.CarModel.class;
        } else if (className.equals("CarMake")) {
            return org.fenlador.ratings.models.realm.cars.CarMake.class;
        } else if (className.equals("Car")) {
            return org.fenlador.ratings.models.realm.cars.Car.class;
        } else {
            // This overload of getMissingProxyClassException takes the name string rather than a
            // class, because an unknown name has no class to report.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Tells the library which types carry a primary key. The answer is true for six types
     * (CarType, CarModelYear, CarModelGeneration, CarModel, CarMake, Car) and false for
     * ProfileImage, CarTest, CarSubTest and CarSpec. Unlike the dispatch chains, an unknown class
     * gives false here instead of an exception.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom accepts the class itself or any subclass of it. Because the proxies are
        // cast to their model class in newInstance, a proxy class for Car also answers true. For
        // example, Car.class returns true on the last test, and CarSpec.class fails all six tests
        // and returns false.
        return CarType.class.isAssignableFrom(clazz) || CarModelYear.class.isAssignableFrom(clazz) || CarModelGeneration.class.isAssignableFrom(clazz) || CarModel.class.isAssignableFrom(clazz) || CarMake.class.isAssignableFrom(clazz) || Car.class.isAssignableFrom(clazz);
    }

    /**
     * Creates a managed object for the given model class by constructing the matching generated
     * proxy. The proxies are built with no arguments, so the realm, row, column info,
     * default-value flag and excluded field names reach the new object only through the shared
     * object context, which is filled before construction and emptied afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is obtained from BaseRealm before the try block, so the finally
        // clause always has a non-null reference to clear, even when set or checkClass throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass runs. If checkClass or the final else
            // throws, the finally block still clears the context, so values from a failed call
            // never reach the next proxy that is constructed.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                // clazz.cast turns the new proxy into the requested model type; it succeeds
                // because the proxy is a subtype of that model class. The returned object is the
                // proxy itself, not a copy of it.
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
                return clazz.cast(new io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally ties the context's contents to this one call. Without it, the
            // realm, row and column info of this object would remain set and could be read by the
            // next proxy constructed through this context.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on every call, built once in the static block, so calling
     * this repeatedly costs nothing and the result can be compared by identity.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the stored copy when update is true, by handing
     * it to its proxy's copyOrUpdate together with that type's column info. The cache and the
     * import flags pass through unchanged, so the proxy can apply the same cache to any linked
     * objects it copies during this call.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object's runtime class is its generated proxy, so getSuperclass yields the
        // model class. An unmanaged object, such as a new Car, is already of the model class.
        // Example: a Car read from a query is a RealmObjectProxy, so getSuperclass gives
        // Car.class; a new Car() is not a proxy, so getClass gives Car.class directly. Both take
        // the same branch.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // No checkClass call comes first here; the resolved class is compared directly, and
        // anything outside the ten types reaches the final else.
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            // The column info is read from the realm's own schema for this model class and cast to
            // the proxy's nested ColumnInfo type. That cast works only because createColumnInfo
            // built this exact subtype for the class when the schema was set up.
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.ProfileImageColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.ratings.ProfileImage.class), (org.fenlador.ratings.models.realm.ratings.ProfileImage) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.CarTypeColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarType.class), (org.fenlador.ratings.models.realm.cars.CarType) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.CarTestColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarTest.class), (org.fenlador.ratings.models.realm.cars.CarTest) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.CarSubTestColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarSubTest.class), (org.fenlador.ratings.models.realm.cars.CarSubTest) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.CarSpecColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarSpec.class), (org.fenlador.ratings.models.realm.cars.CarSpec) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.CarModelYearColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarModelYear.class), (org.fenlador.ratings.models.realm.cars.CarModelYear) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class), (org.fenlador.ratings.models.realm.cars.CarModelGeneration) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.CarModelColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarModel.class), (org.fenlador.ratings.models.realm.cars.CarModel) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.CarMakeColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.CarMake.class), (org.fenlador.ratings.models.realm.cars.CarMake) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarRealmProxy.CarColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.cars.Car.class), (org.fenlador.ratings.models.realm.cars.Car) obj, update, cache, flags));
        } else {
            // Reached when the resolved class is none of the ten types, for example an unmanaged
            // object whose class is a user subclass of a model, because getClass then returns that
            // subclass.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy and returns the long that the proxy's insert produces.
     * The cache maps objects already handled in this operation to their longs; it is passed
     * through unchanged so the proxy can consult and extend it for linked objects.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Same class resolution as copyOrUpdate: proxies map back to their model class through
        // getSuperclass, and unmanaged objects use their own class.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarType) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarTest) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarSubTest) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarSpec) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarModelYear) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarModelGeneration) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarModel) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarMake) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.Car) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with a single cache shared by every element, so an object reached
     * twice, either directly or through a link, is looked up in the cache instead of being handled
     * anew. The method returns nothing, so none of the longs produced by the proxies reach the
     * caller.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache capacity is the collection size, so a collection of n objects starts with room
        // for n entries. The cache lives only for this call and is discarded afterwards.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips every step: nothing is inserted, no proxy is chosen and no
        // exception is thrown.
        if (iterator.hasNext()) {
            // The first object decides the proxy class used for the rest of the collection
            object = iterator.next();
            // The class comes from the first element alone. Every later element is handed to the
            // same proxy, so a mixed collection, for example a Car followed by a CarMake, sends
            // the CarMake to the Car proxy's iterator insert.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarType) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarTest) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarSubTest) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarSpec) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarModelYear) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarModelGeneration) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarModel) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.CarMake) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.cars.Car) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // By this point the iterator has moved past the first element, so only the remaining
            // elements go to the proxy's iterator-based insert. A one-element collection stops
            // after the single insert above. Example: for [carA, carB, carC], carA goes through
            // CarRealmProxy.insert(realm, carA, cache), then the iterator positioned at carB goes
            // to CarRealmProxy.insert(realm, iterator, cache) along with the same cache.
            if (iterator.hasNext()) {
                // This chain repeats the comparisons of the first chain, so it always selects the
                // proxy that handled the first element.
                if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                    io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same dispatch as the single-object insert, but it calls each proxy's insertOrUpdate, which
     * may update a stored object rather than add a new one. It returns the long produced by the
     * proxy.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Proxies map back to their model class through getSuperclass, and unmanaged objects use
        // their own class, exactly as in insert.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarType) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarTest) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarSubTest) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarSpec) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarModelYear) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarModelGeneration) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarModel) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarMake) obj, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.Car) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate with the same shape as the collection insert: one shared
     * cache, class taken from the first element, the first element handled alone and the rest
     * passed as the advanced iterator. An empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first single-object call and the
        // later iterator call, so objects already handled in the first call are found again when
        // the rest are processed.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object decides the proxy class used for the rest of the collection
            object = iterator.next();
            // As in the collection insert, this class alone decides the proxy for every element
            // that follows the first.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarType) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarTest) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarSubTest) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarSpec) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarModelYear) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarModelGeneration) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarModel) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.CarMake) object, cache);
            } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
                io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.cars.Car) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already yielded the first element, so the proxy's iterator-based
            // insertOrUpdate sees only the second element onward. For a single-element collection
            // hasNext is false and this block is skipped.
            if (iterator.hasNext()) {
                if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                    io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
                    io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates, or when update is true updates, one object of the requested class from a parsed
     * JSONObject by passing the realm, the JSON and the flag to that type's proxy. A JSONException
     * raised while reading the JSON reaches the caller, as the method signature declares.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);
        // The requested class, not anything found in the JSON, chooses the proxy, so the same JSON
        // sent with a different class argument is read by a different proxy.
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates one object of the requested class by letting its proxy read from an
     * android.util.JsonReader. The proxy consumes tokens from the shared reader, so after this
     * returns the reader stands wherever that proxy stopped reading. IOException from the reader
     * reaches the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before anything is read, so an argument that fails the base-class check
        // is rejected while the reader is still untouched.
        checkClass(clazz);
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object through its proxy's createDetachedCopy, with
     * maxDepth and the cache passed through from the caller. The cache maps source objects to
     * earlier copies, so the proxy can reuse them instead of copying an object twice.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, this always takes getSuperclass without checking for
        // RealmObjectProxy. That presumes realmObject is a proxy instance; the superclass of an
        // unmanaged model object is not one of the ten types, so such an object falls through to
        // the exception.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            // Each branch passes a literal 0 ahead of the caller's maxDepth, so every top-level
            // call begins the copy at the same fixed first argument whatever value the caller
            // chose for maxDepth.
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.ratings.ProfileImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarTestRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarTest) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSubTestRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarSubTest) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarSpecRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarSpec) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarModelYear) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarModelGeneration) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarModelRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarMakeRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.CarMake) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return clazz.cast(io.realm.org_fenlador_ratings_models_realm_cars_CarRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.cars.Car) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Each of the ten known types reports false, so none is treated as embedded. An unknown class
     * throws instead of returning false, which separates an unknown type from a known type that is
     * not embedded.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // The branches are kept one per type even though they all return false, so marking one
        // type as embedded would mean changing only its branch here and its branch in
        // updateEmbeddedObject.
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Throws for every input. Each known type is rejected with the not-embedded exception, which
     * is consistent with isEmbedded returning false for all of them, and any other type gets the
     * missing-proxy exception.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class comes from managedObject through getSuperclass, so this presumes managedObject
        // is a proxy; unmanagedObject, the realm, the cache and the flags are never read.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            // The fully qualified class name is passed as a literal string, so renaming or moving
            // a model class requires changing this string by hand as well.
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.ratings.ProfileImage");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarType.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarType");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarTest.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarTest");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSubTest.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarSubTest");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarSpec.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarSpec");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelYear.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarModelYear");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModelGeneration.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarModelGeneration");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarModel.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarModel");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.CarMake.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.CarMake");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.cars.Car.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.cars.Car");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true, which the library reads as the proxy transformer having been
     * applied to the model classes. The value does not depend on any state in this class.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
