/*
 * Maps the CarModelGeneration model onto a Realm table. A proxy subclass reads and writes each
 * field straight from the row held in its ProxyState, using column keys that
 * CarModelGenerationColumnInfo resolves once from the schema. Static helpers do the rest of the
 * work: they declare the expected schema, build objects from a JSONObject or a JsonReader stream,
 * copy unmanaged object graphs in (copyOrUpdate hands off to copy or update), bulk-insert through
 * native table calls, and make detached copies down to a depth limit. The id primary key is fixed
 * once a row exists, and modelYears is a link list whose CarModelYear items go to that proxy's
 * matching helper. Proxies are built only while BaseRealm.objectContext holds the target row; the
 * creation paths here set that context, construct, then clear it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

import org.fenlador.ratings.models.realm.cars.CarModel;
import org.fenlador.ratings.models.realm.cars.CarModelGeneration;
import org.fenlador.ratings.models.realm.cars.CarModelYear;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getter and setter goes to the attached row rather than to inherited fields. carModels is
 * not stored in this table: it is read back as the CarModel objects that link here through their
 * generations list.
 */
public class org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy extends CarModelGeneration
    implements RealmObjectProxy, org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface {

    /**
     * Holds the column keys of the CarModelGeneration table, looked up by field name when the
     * schema is opened. Every accessor in the proxy and every insert path reads its column through
     * these keys.
     */
    static final class CarModelGenerationColumnInfo extends ColumnInfo {
        long idColKey;
        long startYearColKey;
        long endYearColKey;
        long lastFetchDateColKey;
        long modelYearsColKey;

        /**
         * super(5) sizes the holder for the five persisted columns. The backlink entry then
         * records carModels as the inverse of CarModel.generations, so the computed property has
         * column details like the stored ones.
         */
        CarModelGenerationColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CarModelGeneration");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.startYearColKey = addColumnDetails("startYear", "startYear", objectSchemaInfo);
            this.endYearColKey = addColumnDetails("endYear", "endYear", objectSchemaInfo);
            this.lastFetchDateColKey = addColumnDetails("lastFetchDate", "lastFetchDate", objectSchemaInfo);
            this.modelYearsColKey = addColumnDetails("modelYears", "modelYears", objectSchemaInfo);

            addBacklinkDetails(schemaInfo, "carModels", "CarModel", "generations");
        }

        /**
         * Used by copy(boolean): the base constructor takes the mutable flag, and copy(src, this)
         * then fills in the subclass's key fields.
         */
        CarModelGenerationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CarModelGenerationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CarModelGenerationColumnInfo src = (CarModelGenerationColumnInfo) rawSrc;
            final CarModelGenerationColumnInfo dst = (CarModelGenerationColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.startYearColKey = src.startYearColKey;
            dst.endYearColKey = src.endYearColKey;
            dst.lastFetchDateColKey = src.lastFetchDateColKey;
            dst.modelYearsColKey = src.modelYearsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned as is by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState are both filled only by realm$injectObjectContext; before that,
     * any accessor on this proxy would hit a null field.
     */
    private CarModelGenerationColumnInfo columnInfo;
    private ProxyState<CarModelGeneration> proxyState;
    /**
     * Caches the list wrapper for the modelYears column so that repeated reads return the same
     * RealmList instance.
     */
    private RealmList<CarModelYear> modelYearsRealmList;
    /**
     * Created lazily on the first realmGet$carModels call and reused after that.
     */
    private RealmResults<CarModel> carModelsBacklinks;

    org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy() {
        // This body dereferences proxyState, so realm$injectObjectContext must already have filled
        // it from the thread's object context. Ending construction here changes how the setters
        // behave: after this point they write to the row instead of treating a value as a default.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns early, so an already bound proxy keeps its original row and Realm.
        if (this.proxyState != null) {
            return;
        }

        // The caller must have set the thread-local context first. The realm, row, column info,
        // default-value flag and excluded fields are all taken from it in one step.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CarModelGenerationColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<CarModelGeneration>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // The Realm is checked before the row is touched. The stored long is returned unchanged,
        // since id is a 64-bit INTEGER column.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(long value) {
        // While the proxy is under construction, the id write is dropped because the row already
        // got its key when it was created. After construction, every call throws, even one that
        // passes the current value.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }
        // This is a primary key field, needs to check if it is legal to modify the value
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$startYear() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, which is narrowed to int here. A stored 2015 comes back as
        // 2015, but a value outside the int range would wrap.
        return (int) proxyState.getRow$realm().getLong(columnInfo.startYearColKey);
    }

    @Override
    public void realmSet$startYear(int value) {
        // During construction, a value is written only when acceptDefaultValue is set. It goes
        // through the table-level setter with the default flag true; otherwise it is dropped and
        // the row keeps what creation gave it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.startYearColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.startYearColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$endYear() {
        proxyState.getRealm$realm().checkIfValid();
        // endYear is nullable, so a null cell returns null rather than 0. A stored 2020 returns
        // Integer 2020.
        if (proxyState.getRow$realm().isNull(columnInfo.endYearColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.endYearColKey);
    }

    @Override
    public void realmSet$endYear(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null value becomes a null cell instead of a number, both while defaults are
            // written during construction and in the normal path below.
            if (value == null) {
                row.getTable().setNull(columnInfo.endYearColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.endYearColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endYearColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.endYearColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$lastFetchDate() {
        proxyState.getRealm$realm().checkIfValid();
        // lastFetchDate is nullable, and a null cell returns null before getDate is reached.
        if (proxyState.getRow$realm().isNull(columnInfo.lastFetchDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastFetchDateColKey);
    }

    @Override
    public void realmSet$lastFetchDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The same null split as endYear. A non-null Date is stored through setDate, as a
            // default during construction or directly afterwards.
            if (value == null) {
                row.getTable().setNull(columnInfo.lastFetchDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastFetchDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastFetchDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.lastFetchDateColKey, value);
        }
    }

    @Override
    public RealmList<CarModelYear> realmGet$modelYears() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (modelYearsRealmList != null) {
            return modelYearsRealmList;
        } else {
            // The OsList is fetched from the current row, and the wrapper binds it to CarModelYear
            // and this Realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.modelYearsColKey);
            modelYearsRealmList = new RealmList<CarModelYear>(CarModelYear.class, osList, proxyState.getRealm$realm());
            return modelYearsRealmList;
        }
    }

    @Override
    public void realmSet$modelYears(RealmList<CarModelYear> value) {
        // During construction the list is skipped in two cases: when defaults are not accepted, or
        // when modelYears is excluded, which the JSON path does so it can fill the list itself
        // afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("modelYears")) {
                return;
            }
            // An unmanaged input list is rebuilt so that every element is managed. Null and
            // already managed items are kept as they are, and others go through
            // copyToRealmOrUpdate, which can create or overwrite CarModelYear rows.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CarModelYear> original = value;
                value = new RealmList<CarModelYear>();
                for (CarModelYear item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.modelYearsColKey);
        int size = 0;

        // Example: if the row has 3 links and value has 3 items, positions 0 to 2 are overwritten
        // in place. If value has 2 items, the list is emptied and both are appended.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            size = value.size();
            for (int i = 0; i < size; i++) {
                CarModelYear linkedObject = value.get(i);
                // Each element must be a valid object managed by this Realm before its object key
                // is read; checkValidObject is the gate for that.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value leaves the list empty, because removeAll has already run when the
            // method returns.
            osList.removeAll();

            if (value == null) {
                return;
            }

            size = value.size();
            for (int i = 0; i < size; i++) {
                CarModelYear linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmResults<CarModel> realmGet$carModels() {
        BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (carModelsBacklinks == null) {
            carModelsBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), CarModel.class, "generations");
        }
        return carModelsBacklinks;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count arguments match the declarations below: five persisted properties and one
        // computed property. id is the primary key and is required, startYear is required, and
        // endYear and lastFetchDate may be null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "CarModelGeneration", false, 5, 1);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "startYear", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "endYear", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lastFetchDate", RealmFieldType.DATE, false, false, false);
        // modelYears is stored as a LIST of links to CarModelYear.
        builder.addPersistedLinkProperty(NO_ALIAS, "modelYears", RealmFieldType.LIST, "CarModelYear");
        // carModels takes no column of its own. It is declared as the inverse of
        // CarModel.generations.
        builder.addComputedLinkProperty("carModels", "CarModel", "generations");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the opened schema. The keys it finds back every accessor of proxies bound to
     * that schema.
     */
    public static CarModelGenerationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CarModelGenerationColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CarModelGeneration";
    }

    /**
     * Gives the internal table name as a compile-time constant, so other code need not call
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CarModelGeneration";
    }

    @SuppressWarnings("cast")
    public static CarModelGeneration createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CarModelGeneration.class);
            long pkColumnKey = ((CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(CarModelGeneration.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so a missing id skips the
            // lookup and leads to the create branch, which throws.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The existing row is wrapped with default values off, so the constructor
                    // cannot overwrite stored fields. The finally block clears the context even if
                    // construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CarModelGeneration.class), false, Collections.<String> emptyList());
                    obj = new org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (obj == null) {
            // When the JSON has its own modelYears, that field is excluded from default handling
            // during creation, because the loop below replaces the list anyway.
            if (json.has("modelYears")) {
                excludeFields.add("modelYears");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy) realm.createObjectInternal(CarModelGeneration.class, null, true, excludeFields);
                } else {
                    obj = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy) realm.createObjectInternal(CarModelGeneration.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // A JSON object without an id key cannot be created, because every row needs its
                // primary key when it is created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) obj;
        if (json.has("startYear")) {
            // startYear is required, so an explicit null is rejected. A missing key leaves the
            // current value unchanged.
            if (json.isNull("startYear")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startYear' to null.");
            } else {
                objProxy.realmSet$startYear((int) json.getInt("startYear"));
            }
        }
        if (json.has("endYear")) {
            if (json.isNull("endYear")) {
                objProxy.realmSet$endYear(null);
            } else {
                objProxy.realmSet$endYear((int) json.getInt("endYear"));
            }
        }
        if (json.has("lastFetchDate")) {
            if (json.isNull("lastFetchDate")) {
                objProxy.realmSet$lastFetchDate(null);
            } else {
                Object timestamp = json.get("lastFetchDate");
                // A string date is parsed by JsonUtils.stringToDate. Any other non-null value is
                // read as epoch milliseconds, so 0 gives 1970-01-01T00:00Z.
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastFetchDate(new Date(json.getLong("lastFetchDate")));
                }
            }
        }
        if (json.has("modelYears")) {
            if (json.isNull("modelYears")) {
                objProxy.realmSet$modelYears(null);
            } else {
                // The existing links are cleared first. Each array element is then created or
                // updated by the CarModelYear proxy with the same update flag, and appended in
                // array order.
                objProxy.realmGet$modelYears().clear();
                JSONArray array = json.getJSONArray("modelYears");
                for (int i = 0; i < array.length(); i++) {
                    CarModelYear item = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$modelYears().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static CarModelGeneration createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CarModelGeneration obj = new CarModelGeneration();
        final org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before the throw, so the reader is left past the
                // value when the exception propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                hasId = true;
            } else if (name.equals("startYear")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startYear' to null.");
                } else {
                    objProxy.realmSet$startYear((int) reader.nextInt());
                }
            } else if (name.equals("endYear")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endYear(null);
                } else {
                    objProxy.realmSet$endYear((int) reader.nextInt());
                }
            } else if (name.equals("lastFetchDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastFetchDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Numeric timestamps below 0 are ignored and leave lastFetchDate unset. For
                    // example, -1 sets nothing, while 0 sets the epoch.
                    if (timestamp > -1) {
                        objProxy.realmSet$lastFetchDate(new Date(timestamp));
                    }
                } else {
                    // Any token that is neither null nor a number is read as a string and parsed
                    // as a date.
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("modelYears")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modelYears(null);
                } else {
                    // A fresh unmanaged list is installed first. Each nested object is then read
                    // by the CarModelYear stream parser, which consumes one object per call, until
                    // the array closes.
                    objProxy.realmSet$modelYears(new RealmList<CarModelYear>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CarModelYear item = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$modelYears().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged graph, including any CarModelYear items, is copied into the Realm, and the
        // managed result replaces obj.
        obj = realm.copyToRealmOrUpdate(obj);
        return obj;
    }

    /**
     * Wraps an existing row. Default values are off and no fields are excluded, so construction
     * leaves the row's stored data unchanged.
     */
    static org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CarModelGeneration.class), false, Collections.<String>emptyList());
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy obj = new org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy();
        // The context is cleared right after construction so that a later proxy on this thread
        // cannot pick up this row by mistake.
        objectContext.clear();
        return obj;
    }

    public static CarModelGeneration copyOrUpdate(Realm realm, CarModelGenerationColumnInfo columnInfo, CarModelGeneration object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object from another thread is rejected. One already in this Realm's file
        // is returned unchanged. Frozen objects, and managed ones from a different path, fall
        // through and are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies made in this pass, so an object reached
        // twice in the same graph is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CarModelGeneration) cachedRealmObject;
        }

        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CarModelGeneration.class);
            long pkColumnKey = columnInfo.idColKey;
            // The lookup uses the source's id. If no row matches, canUpdate drops to false and a
            // new row is created by copy instead.
            long rowIndex = table.findFirstLong(pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy();
                    // The proxy is cached before update runs, so a cycle that leads back to this
                    // object reuses it rather than looking it up again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static CarModelGeneration copy(Realm realm, CarModelGenerationColumnInfo columnInfo, CarModelGeneration newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit returns the copy made earlier in this pass. Without this check, an object
        // shared by two parents would be inserted twice, or hit its own primary key.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CarModelGeneration) cachedRealmObject;
        }

        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) newObject;

        Table table = realm.getTable(CarModelGeneration.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All scalar columns are staged in the builder, including the nullable endYear and
        // lastFetchDate, and the row is created with them in one step.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.startYearColKey, realmObjectSource.realmGet$startYear());
        builder.addInteger(columnInfo.endYearColKey, realmObjectSource.realmGet$endYear());
        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // The new proxy is cached before the links are followed, so a CarModelYear graph that
        // leads back to this source gets this copy instead of recursing.
        cache.put(newObject, realmObjectCopy);

        RealmList<CarModelYear> modelYearsList = realmObjectSource.realmGet$modelYears();
        if (modelYearsList != null) {
            RealmList<CarModelYear> modelYearsManagedCopy = realmObjectCopy.realmGet$modelYears();
            // The new row's list is emptied, then filled in source order. Each item is a copy
            // already in the cache or the result of the CarModelYear copyOrUpdate, which gets the
            // same update flag.
            modelYearsManagedCopy.clear();
            for (int i = 0; i < modelYearsList.size(); i++) {
                CarModelYear modelYearsItem = modelYearsList.get(i);
                CarModelYear cachecarModelYear = (CarModelYear) cache.get(modelYearsItem);
                if (cachecarModelYear != null) {
                    modelYearsManagedCopy.add(cachecarModelYear);
                } else {
                    modelYearsManagedCopy.add(org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.CarModelYearColumnInfo) realm.getSchema().getColumnInfo(CarModelYear.class), modelYearsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes through native table calls without building proxies, and returns the row key. A
     * managed object already in this Realm's file just returns its key. A new id creates a row,
     * and an id already present throws a duplicate-key error.
     */
    public static long insert(Realm realm, CarModelGeneration object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CarModelGeneration.class);
        long tableNativePtr = table.getNativePtr();
        CarModelGenerationColumnInfo columnInfo = (CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(CarModelGeneration.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the list is written, so a CarModelYear that links back to this
        // object finds its key instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.startYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$startYear(), false);
        Integer endYearValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear();
        // Null endYear and lastFetchDate are simply not written, so the fresh row keeps whatever
        // value it was created with.
        if (endYearValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear(), false);
        }
        Date lastFetchDateValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$lastFetchDate();
        if (lastFetchDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, lastFetchDateValue.getTime(), false);
        }

        RealmList<CarModelYear> modelYearsList = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$modelYears();
        if (modelYearsList != null) {
            // Items are appended to the new row's list in source order. An item not in the cache
            // is inserted by CarModelYear's insert, which also throws on a duplicate id.
            OsList modelYearsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modelYearsColKey);
            for (CarModelYear modelYearsItem : modelYearsList) {
                Long cacheItemIndexmodelYears = cache.get(modelYearsItem);
                if (cacheItemIndexmodelYears == null) {
                    cacheItemIndexmodelYears = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insert(realm, modelYearsItem, cache);
                }
                modelYearsOsList.addRow(cacheItemIndexmodelYears);
            }
        }

        return rowIndex;
    }

    /**
     * Same as the single-object insert, but the table and column keys are resolved once for the
     * whole batch. Objects already in the cache are skipped, and managed objects from this file
     * only record their key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CarModelGeneration.class);
        long tableNativePtr = table.getNativePtr();
        CarModelGenerationColumnInfo columnInfo = (CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(CarModelGeneration.class);
        long pkColumnKey = columnInfo.idColKey;
        CarModelGeneration object = null;
        while (objects.hasNext()) {
            object = (CarModelGeneration) objects.next();
            // The cache check also covers objects that were inserted earlier as list items of
            // another object in the batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.startYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$startYear(), false);
                Integer endYearValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear();
                if (endYearValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.endYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear(), false);
                }
                Date lastFetchDateValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$lastFetchDate();
                if (lastFetchDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, lastFetchDateValue.getTime(), false);
                }

                RealmList<CarModelYear> modelYearsList = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$modelYears();
                if (modelYearsList != null) {
                    OsList modelYearsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modelYearsColKey);
                    for (CarModelYear modelYearsItem : modelYearsList) {
                        Long cacheItemIndexmodelYears = cache.get(modelYearsItem);
                        if (cacheItemIndexmodelYears == null) {
                            cacheItemIndexmodelYears = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insert(realm, modelYearsItem, cache);
                        }
                        modelYearsOsList.addRow(cacheItemIndexmodelYears);
                    }
                }

            }
        }
    }

    public static long insertOrUpdate(Realm realm, CarModelGeneration object, Map<RealmModel,Long> cache) {
        // Like insert, except that a row matching the id is reused and overwritten. Null endYear
        // and lastFetchDate are written as null, so stale values on an existing row are cleared.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CarModelGeneration.class);
        long tableNativePtr = table.getNativePtr();
        CarModelGenerationColumnInfo columnInfo = (CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(CarModelGeneration.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
        }
        // The key is cached before the list work, so a cycle through CarModelYear resolves to this
        // row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.startYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$startYear(), false);
        Integer endYearValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear();
        if (endYearValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endYearColKey, rowIndex, false);
        }
        Date lastFetchDateValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$lastFetchDate();
        if (lastFetchDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, lastFetchDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, false);
        }

        OsList modelYearsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modelYearsColKey);
        RealmList<CarModelYear> modelYearsList = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$modelYears();
        // Example: if the row has 2 links and the source has 2, positions 0 and 1 are overwritten.
        // If the source has 3, the list is emptied and three links are appended. If the source
        // list is null, the list is emptied and left empty.
        if (modelYearsList != null && modelYearsList.size() == modelYearsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = modelYearsList.size();
            for (int i = 0; i < objects; i++) {
                CarModelYear modelYearsItem = modelYearsList.get(i);
                Long cacheItemIndexmodelYears = cache.get(modelYearsItem);
                if (cacheItemIndexmodelYears == null) {
                    // Items that are not yet cached are upserted through the CarModelYear proxy,
                    // which adds their keys to the same cache.
                    cacheItemIndexmodelYears = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insertOrUpdate(realm, modelYearsItem, cache);
                }
                modelYearsOsList.setRow(i, cacheItemIndexmodelYears);
            }
        } else {
            modelYearsOsList.removeAll();
            if (modelYearsList != null) {
                for (CarModelYear modelYearsItem : modelYearsList) {
                    Long cacheItemIndexmodelYears = cache.get(modelYearsItem);
                    if (cacheItemIndexmodelYears == null) {
                        cacheItemIndexmodelYears = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insertOrUpdate(realm, modelYearsItem, cache);
                    }
                    modelYearsOsList.addRow(cacheItemIndexmodelYears);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch upsert with the same per-object steps as insertOrUpdate. Objects already in the cache
     * are skipped, and the table and column keys are resolved once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CarModelGeneration.class);
        long tableNativePtr = table.getNativePtr();
        CarModelGenerationColumnInfo columnInfo = (CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(CarModelGeneration.class);
        long pkColumnKey = columnInfo.idColKey;
        CarModelGeneration object = null;
        while (objects.hasNext()) {
            object = (CarModelGeneration) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.startYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$startYear(), false);
                Integer endYearValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear();
                if (endYearValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.endYearColKey, rowIndex, ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$endYear(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endYearColKey, rowIndex, false);
                }
                Date lastFetchDateValue = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$lastFetchDate();
                if (lastFetchDateValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, lastFetchDateValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, false);
                }

                OsList modelYearsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modelYearsColKey);
                RealmList<CarModelYear> modelYearsList = ((org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) object).realmGet$modelYears();
                // An equal-length source overwrites links in place. Any other length, or a null
                // source, empties the row's list before appending.
                if (modelYearsList != null && modelYearsList.size() == modelYearsOsList.size()) {
                    int objectsSize = modelYearsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        CarModelYear modelYearsItem = modelYearsList.get(i);
                        Long cacheItemIndexmodelYears = cache.get(modelYearsItem);
                        if (cacheItemIndexmodelYears == null) {
                            cacheItemIndexmodelYears = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insertOrUpdate(realm, modelYearsItem, cache);
                        }
                        modelYearsOsList.setRow(i, cacheItemIndexmodelYears);
                    }
                } else {
                    modelYearsOsList.removeAll();
                    if (modelYearsList != null) {
                        for (CarModelYear modelYearsItem : modelYearsList) {
                            Long cacheItemIndexmodelYears = cache.get(modelYearsItem);
                            if (cacheItemIndexmodelYears == null) {
                                cacheItemIndexmodelYears = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.insertOrUpdate(realm, modelYearsItem, cache);
                            }
                            modelYearsOsList.addRow(cacheItemIndexmodelYears);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns an unmanaged copy with links followed only down to maxDepth. Past maxDepth, or for a
     * null input, it returns null. The cache keeps each copy together with the lowest depth at
     * which it was reached, so an object found again deeper down is reused.
     */
    public static CarModelGeneration createDetachedCopy(CarModelGeneration realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CarModelGeneration unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CarModelGeneration();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CarModelGeneration) cachedObject.object;
            }
            unmanagedObject = (CarModelGeneration) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface unmanagedCopy = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) unmanagedObject;
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface realmSource = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$startYear(realmSource.realmGet$startYear());
        unmanagedCopy.realmSet$endYear(realmSource.realmGet$endYear());
        unmanagedCopy.realmSet$lastFetchDate(realmSource.realmGet$lastFetchDate());

        // At the depth limit modelYears is set to null rather than to an empty list. For example,
        // with maxDepth 0 the top object comes back with scalar fields only.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$modelYears(null);
        } else {
            RealmList<CarModelYear> managedmodelYearsList = realmSource.realmGet$modelYears();
            RealmList<CarModelYear> unmanagedmodelYearsList = new RealmList<CarModelYear>();
            unmanagedCopy.realmSet$modelYears(unmanagedmodelYearsList);
            // List items are copied one level deeper by the CarModelYear proxy. An item past
            // maxDepth comes back as null and is still added in its position.
            int nextDepth = currentDepth + 1;
            int size = managedmodelYearsList.size();
            for (int i = 0; i < size; i++) {
                CarModelYear item = org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.createDetachedCopy(managedmodelYearsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmodelYearsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every column of an already managed row with newObject's values, and returns the
     * same managed realmObject. A null source list is written as an empty list, so it clears the
     * links.
     */
    static CarModelGeneration update(Realm realm, CarModelGenerationColumnInfo columnInfo, CarModelGeneration realmObject, CarModelGeneration newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface realmObjectTarget = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) realmObject;
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxyInterface) newObject;
        Table table = realm.getTable(CarModelGeneration.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.startYearColKey, realmObjectSource.realmGet$startYear());
        builder.addInteger(columnInfo.endYearColKey, realmObjectSource.realmGet$endYear());
        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());

        RealmList<CarModelYear> modelYearsList = realmObjectSource.realmGet$modelYears();
        if (modelYearsList != null) {
            RealmList<CarModelYear> modelYearsManagedCopy = new RealmList<CarModelYear>();
            for (int i = 0; i < modelYearsList.size(); i++) {
                CarModelYear modelYearsItem = modelYearsList.get(i);
                // Items are reused from the cache, or else copied or updated with update forced to
                // true. This way CarModelYear rows already in the Realm are overwritten, not
                // duplicated.
                CarModelYear cachecarModelYear = (CarModelYear) cache.get(modelYearsItem);
                if (cachecarModelYear != null) {
                    modelYearsManagedCopy.add(cachecarModelYear);
                } else {
                    modelYearsManagedCopy.add(org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarModelYearRealmProxy.CarModelYearColumnInfo) realm.getSchema().getColumnInfo(CarModelYear.class), modelYearsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.modelYearsColKey, modelYearsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.modelYearsColKey, new RealmList<CarModelYear>());
        }

        // All staged values are written to the existing row in one operation, which is matched
        // through the id added to the builder.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy prints a fixed marker without reading any column, since reading the row
        // would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: CarModelGeneration =
        // proxy[{id:7},{startYear:2015},{endYear:null},{lastFetchDate:null},{modelYears:RealmList<CarModelYear>[3]}],
        // where the list shows only its size.
        StringBuilder stringBuilder = new StringBuilder("CarModelGeneration = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startYear:");
        stringBuilder.append(realmGet$startYear());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endYear:");
        stringBuilder.append(realmGet$endYear() != null ? realmGet$endYear() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastFetchDate:");
        stringBuilder.append(realmGet$lastFetchDate() != null ? realmGet$lastFetchDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modelYears:");
        stringBuilder.append("RealmList<CarModelYear>[").append(realmGet$modelYears().size()).append("]");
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
        // The hash comes from the Realm path, the table name and the object key, not from field
        // values, so editing a field does not change it.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into an int by XOR-ing its high half onto its low half. A key
        // of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can compare equal, and a plain unmanaged instance
        // never does.
        if (o == null || getClass() != o.getClass()) return false;
        org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy aCarModelGeneration = (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aCarModelGeneration.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Two proxies on the same row are unequal if one is frozen and the other is live, or if
        // their Realms are at different versions.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCarModelGeneration.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality finally rests on the object key within the same table. It does not compare
        // field contents.
        if (proxyState.getRow$realm().getObjectKey() != aCarModelGeneration.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
