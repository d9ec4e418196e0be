/*
 * Maps the CarType model onto a Realm row so that every field read or write goes straight to a
 * column of the row held in proxyState, with column keys resolved once into CarTypeColumnInfo.
 * Static helpers move data into and out of the database. createOrUpdateUsingJsonObject and
 * createUsingJsonStream build objects from JSON, and copyOrUpdate, copy and update turn an
 * unmanaged CarType into a managed one. insert and insertOrUpdate write rows through native table
 * calls, and createDetachedCopy builds an unmanaged copy down to a depth limit. The copy, insert
 * and detach paths all take a caller-owned identity cache, so a CarType or Car reached twice, even
 * through a cycle, maps to one row or one copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenlador.ratings.models.realm.cars.Car;
import org.fenlador.ratings.models.realm.cars.CarType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass proxy whose accessors replace the plain fields of CarType. It becomes usable only after
 * realm$injectObjectContext has filled columnInfo and proxyState from the thread-local object
 * context. The constructor body dereferences proxyState, so that context must already be set by
 * whoever constructs the instance.
 */
@SuppressWarnings("all")
public class org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy extends CarType
    implements RealmObjectProxy, org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface {

    /**
     * Holds the five column keys of the CarType table; super(5) sizes the base ColumnInfo for
     * exactly these five columns. The keys are looked up by property name in the schema, so they
     * stay correct even if column order in the file differs from the field order here.
     */
    static final class CarTypeColumnInfo extends ColumnInfo {
        /**
         * Each key is an opaque handle used by Row and Table calls, never a position; it is only
         * valid for the schema it was resolved against.
         */
        long idColKey;
        long carTypeNameColKey;
        long carTypeSlugNameColKey;
        long lastFetchDateColKey;
        long carsColKey;

        /**
         * Resolves every key from the "CarType" object schema; each name passed here must match a
         * property added in createExpectedObjectSchemaInfo, or the lookup cannot find the column.
         */
        CarTypeColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CarType");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.carTypeNameColKey = addColumnDetails("carTypeName", "carTypeName", objectSchemaInfo);
            this.carTypeSlugNameColKey = addColumnDetails("carTypeSlugName", "carTypeSlugName", objectSchemaInfo);
            this.lastFetchDateColKey = addColumnDetails("lastFetchDate", "lastFetchDate", objectSchemaInfo);
            this.carsColKey = addColumnDetails("cars", "cars", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class records mutability and copy(src,
         * this) then carries over the five keys.
         */
        CarTypeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CarTypeColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CarTypeColumnInfo src = (CarTypeColumnInfo) rawSrc;
            final CarTypeColumnInfo dst = (CarTypeColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.carTypeNameColKey = src.carTypeNameColKey;
            dst.carTypeSlugNameColKey = src.carTypeSlugNameColKey;
            dst.lastFetchDateColKey = src.lastFetchDateColKey;
            dst.carsColKey = src.carsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Assigned once in realm$injectObjectContext and then shared by every accessor to translate
     * field names into column keys.
     */
    private CarTypeColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; that null check is what makes injection
     * happen only once per instance.
     */
    private ProxyState<CarType> proxyState;
    /**
     * Lazily built wrapper over the cars link list; once created the same RealmList is returned by
     * every later realmGet$cars call on this proxy.
     */
    private RealmList<Car> carsRealmList;
    /**
     * Built once when the class is initialised and handed out by getExpectedObjectSchemaInfo, so
     * the schema description is shared rather than rebuilt per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy() {
        // Marks construction done so later setter calls take the normal write path rather than the
        // default-value path used while isUnderConstruction is true.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first realm and row instead of rebinding the proxy to whatever
        // the context holds now.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CarTypeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CarType>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * Values passed while the object is being built are dropped because the key was already fixed
     * when the row was created; any later call checks validity and then always throws, so id is
     * effectively read-only.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field and might not be modified.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$carTypeName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.carTypeNameColKey);
    }

    /**
     * Rejects null in both modes because the column is required. During construction the value is
     * written only if the context accepted default values, and it goes through the table with the
     * default flag set; after construction it is written straight to the row.
     */
    public void realmSet$carTypeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'carTypeName' to null.");
            }
            // The trailing true marks this write as a default value rather than an explicit user
            // write.
            row.getTable().setString(columnInfo.carTypeNameColKey, row.getObjectKey(), value, true);
            return;
        }

        // Validity is checked before the null test, so a closed realm reports that problem first.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'carTypeName' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.carTypeNameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$carTypeSlugName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.carTypeSlugNameColKey);
    }

    /**
     * Same rules as realmSet$carTypeName: a required string, skipped during construction when
     * defaults are not accepted, and null is always rejected with IllegalArgumentException.
     */
    public void realmSet$carTypeSlugName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'carTypeSlugName' to null.");
            }
            // Trailing true marks a default-value write, as for carTypeName.
            row.getTable().setString(columnInfo.carTypeSlugNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'carTypeSlugName' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.carTypeSlugNameColKey, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$lastFetchDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastFetchDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastFetchDateColKey);
    }

    /**
     * Unlike the string setters, null is allowed and clears the column, both during construction
     * and afterwards.
     */
    public void realmSet$lastFetchDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Stores a column null, with the default flag, rather than any sentinel date.
                row.getTable().setNull(columnInfo.lastFetchDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastFetchDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastFetchDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastFetchDateColKey, value);
    }

    /**
     * The first call wraps the row's link list in a RealmList and caches it; because the wrapper
     * reads through to the database, later calls see changes without rebuilding it.
     */
    public RealmList<Car> realmGet$cars() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (carsRealmList != null) {
            return carsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.carsColKey);
            carsRealmList = new RealmList<Car>(Car.class, osList, proxyState.getRealm$realm());
            return carsRealmList;
        }
    }

    /**
     * During construction, returns early if defaults are not accepted or if the caller listed
     * "cars" as excluded. An unmanaged input list is first rebuilt from managed objects, and then
     * execution falls through to the same write path used after construction.
     */
    public void realmSet$cars(RealmList<Car> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cars")) {
                return;
            }
            // Managed and null items are kept as they are; each unmanaged Car is stored with
            // copyToRealmOrUpdate so that only managed objects reach the link list.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Car> original = value;
                value = new RealmList<Car>();
                for (Car item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // The list is written through its object keys, so every element must be a managed proxy by
        // this point or the cast to RealmObjectProxy fails.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.carsColKey);
        // Example: with 3 stored links and a 3-element value, the first branch overwrites slots 0,
        // 1 and 2 in place; with 2 stored links it clears and appends all 3. A null value always
        // takes the second branch and leaves the list empty.
        int objects = (value != null) ? value.size() : 0;
        if (value != null && value.size() == modelList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                // Checks each linked object against this proxy's realm before its object key is
                // read.
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing first is only done when sizes differ, so the in-place branch covers the
            // case where value reads from this same list.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table the model expects: five persisted properties and no computed ones. The
     * flags after each type are primary key, indexed and required: id is the required primary key,
     * both strings are required, lastFetchDate is optional, and cars is a list of links to the Car
     * table.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CarType", false, 5, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "carTypeName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "carTypeSlugName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "lastFetchDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedLinkProperty("", "cars", RealmFieldType.LIST, "Car");
        return builder.build();
    }

    /**
     * Returns the shared description built at class load; callers compare it with the schema found
     * in the file.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info bound to a concrete schema; the schema must contain a "CarType" object or
     * key resolution cannot succeed.
     */
    public static CarTypeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CarTypeColumnInfo(schemaInfo);
    }

    /**
     * Plain model name, the same string used as the table's internal name in ClassNameHelper and
     * the schema builder.
     */
    public static String getSimpleClassName() {
        return "CarType";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CarType";
    }

    @SuppressWarnings("cast")
    public static CarType createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Holds at most one entry, "cars", the only link field this model has.
        final List<String> excludeFields = new ArrayList<String>(1);
        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CarType.class);
            final CarTypeColumnInfo columnInfo = (CarTypeColumnInfo) realm.getSchema().getColumnInfo(CarType.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup and falls through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the found row with default values refused, and the finally block
                    // clears the context so a thrown constructor does not leave it set for the
                    // next object built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CarType.class), false, Collections.<String> emptyList());
                    obj = new io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When the JSON carries its own cars, that field is excluded from defaults at creation
            // because it is filled from the JSON below.
            if (json.has("cars")) {
                excludeFields.add("cars");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy) realm.createObjectInternal(CarType.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy) realm.createObjectInternal(CarType.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) obj;
        // Key present with a null value is passed on as null, which the setter rejects for this
        // required column by throwing IllegalArgumentException.
        if (json.has("carTypeName")) {
            if (json.isNull("carTypeName")) {
                objProxy.realmSet$carTypeName(null);
            } else {
                objProxy.realmSet$carTypeName((String) json.getString("carTypeName"));
            }
        }
        if (json.has("carTypeSlugName")) {
            if (json.isNull("carTypeSlugName")) {
                objProxy.realmSet$carTypeSlugName(null);
            } else {
                objProxy.realmSet$carTypeSlugName((String) json.getString("carTypeSlugName"));
            }
        }
        if (json.has("lastFetchDate")) {
            if (json.isNull("lastFetchDate")) {
                objProxy.realmSet$lastFetchDate(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; any other value is read as
                // milliseconds since the epoch, so 86400000 gives one day after 1970-01-01 UTC.
                Object timestamp = json.get("lastFetchDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastFetchDate(new Date(json.getLong("lastFetchDate")));
                }
            }
        }
        if (json.has("cars")) {
            if (json.isNull("cars")) {
                objProxy.realmSet$cars(null);
            } else {
                // The existing links are dropped first, so the JSON array replaces rather than
                // extends the list; each element is created or updated recursively with the same
                // update flag.
                objProxy.realmGet$cars().clear();
                JSONArray array = json.getJSONArray("cars");
                for (int i = 0; i < array.length(); i++) {
                    Car item = org_fenlador_ratings_models_realm_cars_CarRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$cars().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static CarType createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final CarType obj = new CarType();
        final org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is left past this
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("carTypeName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$carTypeName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // Null reaches the unmanaged model's setter here, not this proxy's checked
                    // setter; the required-field check happens when the object is copied into the
                    // realm.
                    objProxy.realmSet$carTypeName(null);
                }
            } else if (name.equals("carTypeSlugName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$carTypeSlugName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$carTypeSlugName(null);
                }
            } else if (name.equals("lastFetchDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastFetchDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastFetchDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("cars")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cars(null);
                } else {
                    // A new list is attached before reading, and each array element is parsed by
                    // the Car proxy from the same reader, so nested objects consume their own
                    // tokens.
                    objProxy.realmSet$cars(new RealmList<Car>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Car item = org_fenlador_ratings_models_realm_cars_CarRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$cars().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject so the reader has consumed the full object even when this
        // throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Stores the built object, updating any existing row with the same id instead of failing
        // on a duplicate.
        return realm.copyToRealmOrUpdate(obj);
    }

    static org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are ignored here
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CarType.class), false, Collections.<String> emptyList());
        io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy obj = new io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static CarType copyOrUpdate(Realm realm, CarTypeColumnInfo columnInfo,
            CarType object, boolean update,
            Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy from a realm file at another path falls through and is copied field by
                // field like an unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to results already produced in this copy pass, so an
        // object seen twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CarType) cachedRealmObject;
        }

        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy realmObject = null;
        boolean updateExisting = update;
        if (update) {
            Table table = realm.getTable(CarType.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy();
                    // Cached before update runs so that cars pointing back to this CarType resolve
                    // to this same proxy instead of recursing forever.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this id, so a new one is made; update is still passed on so that
                // linked Car objects may update their own existing rows.
                updateExisting = false;
            }
        }

        if (updateExisting) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static CarType copy(Realm realm, CarTypeColumnInfo columnInfo,
            CarType newObject, boolean update,
            Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CarType) cachedRealmObject;
        }

        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) newObject;

        Table table = realm.getTable(CarType.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.carTypeNameColKey, realmObjectSource.realmGet$carTypeName());
        builder.addString(columnInfo.carTypeSlugNameColKey, realmObjectSource.realmGet$carTypeSlugName());
        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());

        // Create the underlying object and cache it before copying the list so that circular references can find it.
        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list as created; a non-null list replaces its
        // contents in order.
        RealmList<Car> carsList = realmObjectSource.realmGet$cars();
        if (carsList != null) {
            RealmList<Car> carsManagedCopy = realmObjectCopy.realmGet$cars();
            carsManagedCopy.clear();
            for (int i = 0; i < carsList.size(); i++) {
                Car carsItem = carsList.get(i);
                // Cars already handled in this pass, including ones reached through cycles, are
                // reused from the cache instead of being copied again.
                Car cachecars = (Car) cache.get(carsItem);
                if (cachecars != null) {
                    carsManagedCopy.add(cachecars);
                } else {
                    carsManagedCopy.add(org_fenlador_ratings_models_realm_cars_CarRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarRealmProxy.CarColumnInfo) realm.getSchema().getColumnInfo(Car.class), carsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    public static long insert(Realm realm, CarType object, Map<RealmModel,Long> cache) {
        // Inserts one object without building managed proxies and returns its object key. A live
        // proxy of a realm at the same path returns its own key and writes nothing. Otherwise a
        // new row is created, or IllegalArgument-style duplicate failure is raised through
        // throwDuplicatePrimaryKeyException if the id already exists.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CarType.class);
        long tableNativePtr = table.getNativePtr();
        CarTypeColumnInfo columnInfo = (CarTypeColumnInfo) realm.getSchema().getColumnInfo(CarType.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
        } else {
            // Example: inserting id 7 when a row with id 7 exists throws here, before any field of
            // the new object is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the cars are written so that a Car linking back to this object reuses
        // rowIndex rather than inserting it again.
        cache.put(object, rowIndex);
        String realmGet$carTypeName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeName();
        // Null strings are skipped and the new row keeps the value it was created with;
        // insertOrUpdate instead writes an explicit null.
        if (realmGet$carTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carTypeNameColKey, rowIndex, realmGet$carTypeName, false);
        }
        String realmGet$carTypeSlugName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeSlugName();
        if (realmGet$carTypeSlugName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carTypeSlugNameColKey, rowIndex, realmGet$carTypeSlugName, false);
        }
        java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$lastFetchDate();
        if (realmGet$lastFetchDate != null) {
            // Dates are stored as epoch milliseconds taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
        }

        RealmList<Car> carsList = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$cars();
        if (carsList != null) {
            // Links are appended in source order to the new row's list; each Car not yet in the
            // cache is inserted recursively, and that call also adds it to the cache.
            OsList carsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.carsColKey);
            for (Car carsItem : carsList) {
                Long cacheItemIndexcars = cache.get(carsItem);
                if (cacheItemIndexcars == null) {
                    cacheItemIndexcars = org_fenlador_ratings_models_realm_cars_CarRealmProxy.insert(realm, carsItem, cache);
                }
                carsOsList.addRow(cacheItemIndexcars);
            }
        }

        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Applies the single-object insert rules to every element of the iterator, reusing one
        // table handle and one column info for the whole batch. Elements already in the cache are
        // skipped, and live proxies of a realm at the same path are only recorded with their
        // existing key.
        Table table = realm.getTable(CarType.class);
        long tableNativePtr = table.getNativePtr();
        CarTypeColumnInfo columnInfo = (CarTypeColumnInfo) realm.getSchema().getColumnInfo(CarType.class);
        long pkColumnKey = columnInfo.idColKey;
        CarType object = null;
        while (objects.hasNext()) {
            object = (CarType) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
            } else {
                // A duplicate id throws in the middle of the batch, so elements before it have
                // already been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before cars are linked, as in the single-object insert, so back-references
            // resolve to this row.
            cache.put(object, rowIndex);
            String realmGet$carTypeName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeName();
            if (realmGet$carTypeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carTypeNameColKey, rowIndex, realmGet$carTypeName, false);
            }
            String realmGet$carTypeSlugName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeSlugName();
            if (realmGet$carTypeSlugName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carTypeSlugNameColKey, rowIndex, realmGet$carTypeSlugName, false);
            }
            java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$lastFetchDate();
            if (realmGet$lastFetchDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
            }

            RealmList<Car> carsList = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$cars();
            if (carsList != null) {
                OsList carsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.carsColKey);
                for (Car carsItem : carsList) {
                    Long cacheItemIndexcars = cache.get(carsItem);
                    if (cacheItemIndexcars == null) {
                        cacheItemIndexcars = org_fenlador_ratings_models_realm_cars_CarRealmProxy.insert(realm, carsItem, cache);
                    }
                    carsOsList.addRow(cacheItemIndexcars);
                }
            }

        }
    }

    public static long insertOrUpdate(Realm realm, CarType object, Map<RealmModel,Long> cache) {
        // Like insert, but an existing row with the same id is reused and overwritten instead of
        // causing an error. Every scalar column is written, null included, and the cars list is
        // replaced. Returns the object key of the row written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CarType.class);
        long tableNativePtr = table.getNativePtr();
        CarTypeColumnInfo columnInfo = (CarTypeColumnInfo) realm.getSchema().getColumnInfo(CarType.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$carTypeName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeName();
        if (realmGet$carTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carTypeNameColKey, rowIndex, realmGet$carTypeName, false);
        } else {
            // Null is written explicitly so that an update clears any earlier value; the required
            // column may still reject it inside the native call.
            Table.nativeSetNull(tableNativePtr, columnInfo.carTypeNameColKey, rowIndex, false);
        }
        String realmGet$carTypeSlugName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeSlugName();
        if (realmGet$carTypeSlugName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carTypeSlugNameColKey, rowIndex, realmGet$carTypeSlugName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.carTypeSlugNameColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$lastFetchDate();
        if (realmGet$lastFetchDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, false);
        }

        // Example: with 2 stored links and 3 source items the list is cleared and 3 keys are
        // appended; with 3 and 3, slots are overwritten in place. A null source list clears the
        // stored links.
        OsList carsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.carsColKey);
        RealmList<Car> carsList = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$cars();
        if (carsList != null && carsList.size() == carsOsList.size()) {
            int objectsCount = carsList.size();
            for (int i = 0; i < objectsCount; i++) {
                Car carsItem = carsList.get(i);
                Long cacheItemIndexcars = cache.get(carsItem);
                if (cacheItemIndexcars == null) {
                    // Cars are written with insertOrUpdate too, so linked Car rows with existing
                    // ids are updated rather than rejected.
                    cacheItemIndexcars = org_fenlador_ratings_models_realm_cars_CarRealmProxy.insertOrUpdate(realm, carsItem, cache);
                }
                carsOsList.setRow(i, cacheItemIndexcars);
            }
        } else {
            carsOsList.removeAll();
            if (carsList != null) {
                for (Car carsItem : carsList) {
                    Long cacheItemIndexcars = cache.get(carsItem);
                    if (cacheItemIndexcars == null) {
                        cacheItemIndexcars = org_fenlador_ratings_models_realm_cars_CarRealmProxy.insertOrUpdate(realm, carsItem, cache);
                    }
                    carsOsList.addRow(cacheItemIndexcars);
                }
            }
        }

        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Batch form of insertOrUpdate with the same per-object rules; elements already in the
        // cache are skipped, and live proxies of a realm at the same path only have their key
        // recorded.
        Table table = realm.getTable(CarType.class);
        long tableNativePtr = table.getNativePtr();
        CarTypeColumnInfo columnInfo = (CarTypeColumnInfo) realm.getSchema().getColumnInfo(CarType.class);
        long pkColumnKey = columnInfo.idColKey;
        CarType object = null;
        while (objects.hasNext()) {
            object = (CarType) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$id());
            }
            // Recorded before the cars are written so that links back to this CarType resolve to
            // this row.
            cache.put(object, rowIndex);
            String realmGet$carTypeName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeName();
            if (realmGet$carTypeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carTypeNameColKey, rowIndex, realmGet$carTypeName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.carTypeNameColKey, rowIndex, false);
            }
            String realmGet$carTypeSlugName = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$carTypeSlugName();
            if (realmGet$carTypeSlugName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carTypeSlugNameColKey, rowIndex, realmGet$carTypeSlugName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.carTypeSlugNameColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$lastFetchDate();
            if (realmGet$lastFetchDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, false);
            }

            OsList carsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.carsColKey);
            RealmList<Car> carsList = ((org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) object).realmGet$cars();
            // Same replace rule as the single-object form: equal sizes overwrite in place,
            // otherwise clear and append, and a null list clears.
            if (carsList != null && carsList.size() == carsOsList.size()) {
                int objectsCount = carsList.size();
                for (int i = 0; i < objectsCount; i++) {
                    Car carsItem = carsList.get(i);
                    Long cacheItemIndexcars = cache.get(carsItem);
                    if (cacheItemIndexcars == null) {
                        cacheItemIndexcars = org_fenlador_ratings_models_realm_cars_CarRealmProxy.insertOrUpdate(realm, carsItem, cache);
                    }
                    carsOsList.setRow(i, cacheItemIndexcars);
                }
            } else {
                carsOsList.removeAll();
                if (carsList != null) {
                    for (Car carsItem : carsList) {
                        Long cacheItemIndexcars = cache.get(carsItem);
                        if (cacheItemIndexcars == null) {
                            cacheItemIndexcars = org_fenlador_ratings_models_realm_cars_CarRealmProxy.insertOrUpdate(realm, carsItem, cache);
                        }
                        carsOsList.addRow(cacheItemIndexcars);
                    }
                }
            }

        }
    }

    public static CarType createDetachedCopy(CarType realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns an unmanaged copy, or null when the depth limit is exceeded or the input is
        // null. The cache stores each copy with the shallowest depth it was filled at; a later
        // visit at the same or deeper depth reuses it, while a shallower visit refills it.
        // Example: maxDepth 2, first reached at depth 2 with cars null, later reached at depth 1,
        // it is refilled and its cars copied down to depth 2.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CarType unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CarType();
            // Cached before filling so a cycle back to this object returns this copy rather than
            // recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (CarType) cachedObject.object;
            }
            unmanagedObject = (CarType) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface unmanagedCopy = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) unmanagedObject;
        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface realmSource = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$carTypeName(realmSource.realmGet$carTypeName());
        unmanagedCopy.realmSet$carTypeSlugName(realmSource.realmGet$carTypeSlugName());
        unmanagedCopy.realmSet$lastFetchDate(realmSource.realmGet$lastFetchDate());

        // Deep copy of cars
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than an empty list, so callers can
            // tell "not copied" from "no cars".
            unmanagedCopy.realmSet$cars(null);
        } else {
            RealmList<Car> managedcarsList = realmSource.realmGet$cars();
            RealmList<Car> unmanagedcarsList = new RealmList<Car>();
            // The list is attached before its items are copied, so a cycle reaching this object
            // sees the list that is being filled.
            unmanagedCopy.realmSet$cars(unmanagedcarsList);
            int nextDepth = currentDepth + 1;
            int size = managedcarsList.size();
            for (int i = 0; i < size; i++) {
                // Children are copied one level deeper and may be null when they lie past
                // maxDepth.
                Car item = org_fenlador_ratings_models_realm_cars_CarRealmProxy.createDetachedCopy(managedcarsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcarsList.add(item);
            }
        }

        return unmanagedObject;
    }

    static CarType update(Realm realm, CarTypeColumnInfo columnInfo, CarType realmObject, CarType newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Overwrites an existing managed row with every field of newObject, including a
        // replacement cars list, in one builder write; the row is chosen by the id added to the
        // builder. Returns the managed object passed in, not a new proxy.
        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface realmObjectTarget = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) realmObject;
        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxyInterface) newObject;
        Table table = realm.getTable(CarType.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.carTypeNameColKey, realmObjectSource.realmGet$carTypeName());
        builder.addString(columnInfo.carTypeSlugNameColKey, realmObjectSource.realmGet$carTypeSlugName());
        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());

        RealmList<Car> carsList = realmObjectSource.realmGet$cars();
        if (carsList != null) {
            RealmList<Car> carsManagedCopy = new RealmList<Car>();
            // Each car is resolved through the cache or copied with update forced on, so linked
            // Car rows with existing ids are overwritten too.
            for (int i = 0; i < carsList.size(); i++) {
                Car carsItem = carsList.get(i);
                Car cachecars = (Car) cache.get(carsItem);
                if (cachecars != null) {
                    carsManagedCopy.add(cachecars);
                } else {
                    carsManagedCopy.add(org_fenlador_ratings_models_realm_cars_CarRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarRealmProxy.CarColumnInfo) realm.getSchema().getColumnInfo(Car.class), carsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.carsColKey, carsManagedCopy);
        } else {
            // A null source list still writes an empty list, so any existing links are removed.
            builder.addObjectList(columnInfo.carsColKey, new RealmList<Car>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CarType = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{carTypeName:");
        stringBuilder.append(realmGet$carTypeName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{carTypeSlugName:");
        stringBuilder.append(realmGet$carTypeSlugName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastFetchDate:");
        stringBuilder.append(realmGet$lastFetchDate() != null ? realmGet$lastFetchDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cars:");
        stringBuilder.append("RealmList<Car>[").append(realmGet$cars().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves; for key 5 the high
        // half is 0, so this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy aCarType = (org_fenlador_ratings_models_realm_cars_CarTypeRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aCarType.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies on the same row but read at different snapshot versions, such as a frozen copy
        // taken earlier, compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCarType.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key identifies the row within its table, so this final check ties equality to
        // one stored object.
        if (proxyState.getRow$realm().getObjectKey() != aCarType.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
