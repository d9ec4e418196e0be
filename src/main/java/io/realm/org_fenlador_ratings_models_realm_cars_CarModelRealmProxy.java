/*
 * Maps a CarModel record onto a row of the "CarModel" table in a Realm database, so reads and
 * writes on a managed instance go straight to the stored columns instead of Java fields.
 * CarModelColumnInfo resolves the column keys once per schema, and each proxy reaches its row
 * through a ProxyState filled from the thread-local object context while the proxy is built.
 * Static helpers bring data in: insert and insertOrUpdate write columns through the native table
 * pointer, copy, copyOrUpdate and update go through OsObjectBuilder, and two JSON readers fill
 * fields from org.json or a stream. createDetachedCopy takes data back out as plain objects, and
 * every path keeps an identity cache so a shared generation is written or copied once.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenlador.ratings.models.realm.cars.CarMake;
import org.fenlador.ratings.models.realm.cars.CarModel;
import org.fenlador.ratings.models.realm.cars.CarModelGeneration;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of CarModel that a managed instance really is; every realmGet$ and realmSet$ override
 * reads or writes the bound row. The constructor body calls proxyState.setConstructionFinished(),
 * so proxyState must already be set when it runs, which realm$injectObjectContext does from the
 * thread's object context. That is why each creation path here sets the context immediately before
 * it calls the constructor.
 */
@SuppressWarnings("all")
public class org_fenlador_ratings_models_realm_cars_CarModelRealmProxy extends CarModel
    implements RealmObjectProxy, org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface {

    /**
     * Column keys for each persisted CarModel property. They are looked up by name once and then
     * handed to each proxy through the object context, so accessors never search for a column on
     * each call. The eleven key fields match the eleven persisted properties in
     * createExpectedObjectSchemaInfo.
     */
    static final class CarModelColumnInfo extends ColumnInfo {
        long idColKey;
        long modelNameColKey;
        long slugModelNameColKey;
        long lastFetchDateColKey;
        long ownerSatisfactionRatingColKey;
        long ownerSatisfactionPercentColKey;
        long safetyRemarkColKey;
        long lastViewedDateColKey;
        long savedDateColKey;
        long generationsColKey;
        long searchValueColKey;

        /**
         * Reads every key from the "CarModel" object schema; super(11) sizes the base for the
         * eleven columns registered below. Adding a property means adding a key field here, a line
         * in copy(ColumnInfo, ColumnInfo), and a builder call in createExpectedObjectSchemaInfo,
         * with the count raised in both places.
         */
        CarModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CarModel");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.modelNameColKey = addColumnDetails("modelName", "modelName", objectSchemaInfo);
            this.slugModelNameColKey = addColumnDetails("slugModelName", "slugModelName", objectSchemaInfo);
            this.lastFetchDateColKey = addColumnDetails("lastFetchDate", "lastFetchDate", objectSchemaInfo);
            this.ownerSatisfactionRatingColKey = addColumnDetails("ownerSatisfactionRating", "ownerSatisfactionRating", objectSchemaInfo);
            this.ownerSatisfactionPercentColKey = addColumnDetails("ownerSatisfactionPercent", "ownerSatisfactionPercent", objectSchemaInfo);
            this.safetyRemarkColKey = addColumnDetails("safetyRemark", "safetyRemark", objectSchemaInfo);
            this.lastViewedDateColKey = addColumnDetails("lastViewedDate", "lastViewedDate", objectSchemaInfo);
            this.savedDateColKey = addColumnDetails("savedDate", "savedDate", objectSchemaInfo);
            this.generationsColKey = addColumnDetails("generations", "generations", objectSchemaInfo);
            this.searchValueColKey = addColumnDetails("searchValue", "searchValue", objectSchemaInfo);

            // Registers the computed carMake property: the CarMake rows whose "models" list points
            // at this row. It has no stored column of its own, which is why the builder declares
            // it apart from the eleven persisted properties.
            addBacklinkDetails(schemaInfo, "carMake", "CarMake", "models");
        }

        /**
         * Used by copy(boolean). The base constructor takes the source and the mutability, and
         * copy(src, this) then moves over the eleven key fields, which exist only in this
         * subclass.
         */
        CarModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Produces a second column info with the same keys and the requested mutability, so a
            // caller can hold one that does not follow later changes to this one.
            return new CarModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CarModelColumnInfo src = (CarModelColumnInfo) rawSrc;
            final CarModelColumnInfo dst = (CarModelColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.modelNameColKey = src.modelNameColKey;
            dst.slugModelNameColKey = src.slugModelNameColKey;
            dst.lastFetchDateColKey = src.lastFetchDateColKey;
            dst.ownerSatisfactionRatingColKey = src.ownerSatisfactionRatingColKey;
            dst.ownerSatisfactionPercentColKey = src.ownerSatisfactionPercentColKey;
            dst.safetyRemarkColKey = src.safetyRemarkColKey;
            dst.lastViewedDateColKey = src.lastViewedDateColKey;
            dst.savedDateColKey = src.savedDateColKey;
            dst.generationsColKey = src.generationsColKey;
            dst.searchValueColKey = src.searchValueColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned as is by getExpectedObjectSchemaInfo; it
     * describes the table layout this proxy reads and writes.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it, so none of them
     * works on a proxy that was never injected.
     */
    private CarModelColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the accept-default-value flag and the excluded field names for
     * this proxy. Its being non-null is also what makes injection run at most once.
     */
    private ProxyState<CarModel> proxyState;
    /**
     * Created on the first realmGet$carMake call and returned on every later one.
     */
    private RealmResults<CarMake> carMakeBacklinks;
    /**
     * Filled on the first realmGet$generations call; later calls return this same list, which
     * stays bound to this proxy's row.
     */
    private RealmList<CarModelGeneration> generationsRealmList;

    @SuppressWarnings("generated")
    org_fenlador_ratings_models_realm_cars_CarModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CarModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CarModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Primary key can only be changed if it is "unmanaged", or else an exception is thrown
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$modelName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.modelNameColKey);
    }

    @Override
    public void realmSet$modelName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            // Check for @Required.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modelName' to null.");
            }
            // The construction branch writes through the table with the row's object key, because
            // the proxy is not yet marked as finished.
            row.getTable().setString(columnInfo.modelNameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modelName' to null.");
            }
            // The normal branch writes through the Row after checking the realm, so writes on a
            // managed object must still follow the usual realm write rules.
            proxyState.getRow$realm().setString(columnInfo.modelNameColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$slugModelName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugModelNameColKey);
    }

    @Override
    public void realmSet$slugModelName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            // Check for @Required.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'slugModelName' to null.");
            }
            row.getTable().setString(columnInfo.slugModelNameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'slugModelName' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.slugModelNameColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$lastFetchDate() {
        proxyState.getRealm$realm().checkIfValid();
        // The date column is nullable, so isNull is checked first and an empty cell yields null
        // rather than a read through getDate.
        if (proxyState.getRow$realm().isNull(columnInfo.lastFetchDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastFetchDateColKey);
    }

    @Override
    public void realmSet$lastFetchDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastFetchDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastFetchDateColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastFetchDateColKey);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.lastFetchDateColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$ownerSatisfactionRating() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable integer column; an empty cell returns null instead of 0.
        if (proxyState.getRow$realm().isNull(columnInfo.ownerSatisfactionRatingColKey)) {
            return null;
        }
        // The column stores a 64-bit value and the cast keeps only its low 32 bits, so a stored
        // 4294967297 would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.ownerSatisfactionRatingColKey);
    }

    @Override
    public void realmSet$ownerSatisfactionRating(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ownerSatisfactionRatingColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.ownerSatisfactionRatingColKey, row.getObjectKey(), value.intValue(), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ownerSatisfactionRatingColKey);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.ownerSatisfactionRatingColKey, value.intValue());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Double realmGet$ownerSatisfactionPercent() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable double column; an empty cell returns null instead of 0.0.
        if (proxyState.getRow$realm().isNull(columnInfo.ownerSatisfactionPercentColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ownerSatisfactionPercentColKey);
    }

    @Override
    public void realmSet$ownerSatisfactionPercent(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ownerSatisfactionPercentColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.ownerSatisfactionPercentColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ownerSatisfactionPercentColKey);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.ownerSatisfactionPercentColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$safetyRemark() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.safetyRemarkColKey);
    }

    @Override
    public void realmSet$safetyRemark(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.safetyRemarkColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.safetyRemarkColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.safetyRemarkColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.safetyRemarkColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$lastViewedDate() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable date; an empty cell returns null.
        if (proxyState.getRow$realm().isNull(columnInfo.lastViewedDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastViewedDateColKey);
    }

    @Override
    public void realmSet$lastViewedDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastViewedDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastViewedDateColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastViewedDateColKey);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.lastViewedDateColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$savedDate() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable date; an empty cell returns null.
        if (proxyState.getRow$realm().isNull(columnInfo.savedDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.savedDateColKey);
    }

    @Override
    public void realmSet$savedDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.savedDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.savedDateColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.savedDateColKey);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.savedDateColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<CarModelGeneration> realmGet$generations() {
        // The list returned here is managed: it wraps the row's OsList of links, so adding,
        // removing or clearing through it changes the stored links directly.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (generationsRealmList != null) {
            return generationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.generationsColKey);
            // Cached in generationsRealmList, so repeated calls return the same list instance
            // rather than a new wrapper each time.
            generationsRealmList = new RealmList<CarModelGeneration>(CarModelGeneration.class, osList, proxyState.getRealm$realm());
            return generationsRealmList;
        }
    }

    @Override
    public void realmSet$generations(RealmList<CarModelGeneration> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("generations")) {
                return;
            }
            // An unmanaged list given during construction is rebuilt. Null and already-managed
            // elements are kept as they are, and each unmanaged element is stored first with
            // copyToRealmOrUpdate, because only managed objects have an object key that can be
            // linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CarModelGeneration> original = value;
                value = new RealmList<CarModelGeneration>();
                for (CarModelGeneration item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // From here on construction and normal calls share one write path: the realm is checked,
        // then the row's link list is fetched.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.generationsColKey);
        // Equal lengths overwrite slot by slot with setRow. For example, stored links [A, B] with
        // new [C, D] become [C, D] without being removed and re-added. Any other length, or null,
        // falls through to the clear-and-append branch.
        if (value != null && value.size() == links.size()) {
            // Lists of equal length are updated element by element
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CarModelGeneration linkedObject = value.get(i);
                // Each element goes through checkValidObject before its object key is read from
                // its own proxy state, so every element must be a managed proxy by now.
                proxyState.checkValidObject(linkedObject);
                long linkedObjectIndex = ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey();
                links.setRow(i, linkedObjectIndex);
            }
        } else {
            // Replace the existing elements with the new objects
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CarModelGeneration linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                long linkedObjectIndex = ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey();
                links.addRow(linkedObjectIndex);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$searchValue() {
        // Required string; a managed row always holds a value here.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.searchValueColKey);
    }

    @Override
    public void realmSet$searchValue(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            // Check for @Required.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'searchValue' to null.");
            }
            row.getTable().setString(columnInfo.searchValueColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'searchValue' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.searchValueColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmResults<CarMake> realmGet$carMake() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (carMakeBacklinks == null) {
            carMakeBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), CarMake.class, "models");
        }
        return carMakeBacklinks;
    }

    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CarModel", false, 11, 1);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "modelName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "slugModelName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "lastFetchDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "ownerSatisfactionRating", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "ownerSatisfactionPercent", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "safetyRemark", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "lastViewedDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "savedDate", RealmFieldType.DATE, false, false, false);
        // The generations column is a list of links into the CarModelGeneration table, read back
        // through getModelList.
        builder.addPersistedLinkProperty("", "generations", RealmFieldType.LIST, "CarModelGeneration");
        builder.addPersistedProperty("", "searchValue", RealmFieldType.STRING, false, false, true);
        // The computed backlink read by realmGet$carMake; it follows the "models" list of CarMake
        // and needs no stored column.
        builder.addComputedLinkProperty("carMake", "CarMake", "models");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built when the class loads.
        return expectedObjectSchemaInfo;
    }

    public static CarModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Builds new keys against the given schema on every call; the keys are only meaningful for
        // the table that schema describes.
        return new CarModelColumnInfo(schemaInfo);
    }

    /**
     * Writes one object straight into the table through native setters without creating a proxy,
     * and returns its object key. An object that is already managed, not frozen, and from a realm
     * at the same path is not written again: its existing key is returned as is.
     */
    public static long insert(Realm realm, CarModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CarModel.class);
        long tableNativePtr = table.getNativePtr();
        CarModelColumnInfo columnInfo = (CarModelColumnInfo) realm.getSchema().getColumnInfo(CarModel.class);
        Long primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$id();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // Looks for an existing row with this id. Finding one raises a duplicate primary key
            // exception, because plain insert never overwrites.
            objKey = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
        }
        if (objKey == Table.NO_MATCH) {
            // No match: the row is created already keyed by id, so the later setters only fill the
            // other columns.
            objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the generation list is walked, so later cache lookups for this
        // object during the same insert reuse this row instead of writing a second one.
        cache.put(object, objKey);
        String realmGet$modelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$modelName();
        // Null values are skipped here rather than written as null, so the new row keeps whatever
        // the column starts with.
        if (realmGet$modelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelNameColKey, objKey, realmGet$modelName, false);
        }
        String realmGet$slugModelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$slugModelName();
        if (realmGet$slugModelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugModelNameColKey, objKey, realmGet$slugModelName, false);
        }
        java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastFetchDate();
        if (realmGet$lastFetchDate != null) {
            // Dates are stored as epoch milliseconds from getTime; for example, a Date one second
            // after the epoch is written as 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, objKey, realmGet$lastFetchDate.getTime(), false);
        }
        Integer realmGet$ownerSatisfactionRating = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionRating();
        if (realmGet$ownerSatisfactionRating != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ownerSatisfactionRatingColKey, objKey, realmGet$ownerSatisfactionRating.longValue(), false);
        }
        Double realmGet$ownerSatisfactionPercent = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionPercent();
        if (realmGet$ownerSatisfactionPercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ownerSatisfactionPercentColKey, objKey, realmGet$ownerSatisfactionPercent, false);
        }
        String realmGet$safetyRemark = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$safetyRemark();
        if (realmGet$safetyRemark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safetyRemarkColKey, objKey, realmGet$safetyRemark, false);
        }
        java.util.Date realmGet$lastViewedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastViewedDate();
        if (realmGet$lastViewedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastViewedDateColKey, objKey, realmGet$lastViewedDate.getTime(), false);
        }
        java.util.Date realmGet$savedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$savedDate();
        if (realmGet$savedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.savedDateColKey, objKey, realmGet$savedDate.getTime(), false);
        }

        RealmList<CarModelGeneration> generationsList = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$generations();
        // A null list adds no links; otherwise links are appended in list order.
        if (generationsList != null) {
            OsList generationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.generationsColKey);
            for (CarModelGeneration generationsItem : generationsList) {
                // A generation already written during this call is linked by its cached key. Any
                // other generation is inserted through its own proxy, which also records it in the
                // cache, so two models sharing one generation instance link to a single generation
                // row.
                Long cacheItemIndexgenerations = cache.get(generationsItem);
                if (cacheItemIndexgenerations == null) {
                    cacheItemIndexgenerations = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insert(realm, generationsItem, cache);
                }
                generationsOsList.addRow(cacheItemIndexgenerations);
            }
        }

        String realmGet$searchValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$searchValue();
        if (realmGet$searchValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchValueColKey, objKey, realmGet$searchValue, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, native pointer and column info are fetched once and reused for every object in
        // the loop.
        Table table = realm.getTable(CarModel.class);
        long tableNativePtr = table.getNativePtr();
        CarModelColumnInfo columnInfo = (CarModelColumnInfo) realm.getSchema().getColumnInfo(CarModel.class);
        while (objects.hasNext()) {
            CarModel object = (CarModel) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator, or that was written earlier as someone's generation, is inserted only
            // once.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed, unfrozen object from a realm at the same path is only recorded with its
            // existing key; nothing is written for it.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            Long primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$id();
            long objKey = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
            }
            if (objKey == Table.NO_MATCH) {
                // As in the single insert, a row with the same id raises a duplicate primary key
                // exception instead of being overwritten.
                objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);
            String realmGet$modelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$modelName();
            if (realmGet$modelName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modelNameColKey, objKey, realmGet$modelName, false);
            }
            String realmGet$slugModelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$slugModelName();
            if (realmGet$slugModelName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slugModelNameColKey, objKey, realmGet$slugModelName, false);
            }
            java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastFetchDate();
            if (realmGet$lastFetchDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, objKey, realmGet$lastFetchDate.getTime(), false);
            }
            Integer realmGet$ownerSatisfactionRating = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionRating();
            if (realmGet$ownerSatisfactionRating != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.ownerSatisfactionRatingColKey, objKey, realmGet$ownerSatisfactionRating.longValue(), false);
            }
            Double realmGet$ownerSatisfactionPercent = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionPercent();
            if (realmGet$ownerSatisfactionPercent != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.ownerSatisfactionPercentColKey, objKey, realmGet$ownerSatisfactionPercent, false);
            }
            String realmGet$safetyRemark = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$safetyRemark();
            if (realmGet$safetyRemark != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.safetyRemarkColKey, objKey, realmGet$safetyRemark, false);
            }
            java.util.Date realmGet$lastViewedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastViewedDate();
            if (realmGet$lastViewedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastViewedDateColKey, objKey, realmGet$lastViewedDate.getTime(), false);
            }
            java.util.Date realmGet$savedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$savedDate();
            if (realmGet$savedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.savedDateColKey, objKey, realmGet$savedDate.getTime(), false);
            }

            // Generations are linked in list order, reusing cached keys and inserting uncached
            // items through the generation proxy.
            RealmList<CarModelGeneration> generationsList = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$generations();
            if (generationsList != null) {
                OsList generationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.generationsColKey);
                for (CarModelGeneration generationsItem : generationsList) {
                    Long cacheItemIndexgenerations = cache.get(generationsItem);
                    if (cacheItemIndexgenerations == null) {
                        cacheItemIndexgenerations = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insert(realm, generationsItem, cache);
                    }
                    generationsOsList.addRow(cacheItemIndexgenerations);
                }
            }

            String realmGet$searchValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$searchValue();
            if (realmGet$searchValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.searchValueColKey, objKey, realmGet$searchValue, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, CarModel object, Map<RealmModel, Long> cache) {
        // Like insert, except that an existing row with the same id is reused instead of raising
        // an exception, and every column is rewritten. A null value writes null rather than being
        // skipped, so old data in that column does not survive.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CarModel.class);
        long tableNativePtr = table.getNativePtr();
        CarModelColumnInfo columnInfo = (CarModelColumnInfo) realm.getSchema().getColumnInfo(CarModel.class);
        Long primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$id();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
        }
        if (objKey == Table.NO_MATCH) {
            // Only when no row matched is a new one created; otherwise objKey already points at
            // the stored row that is overwritten below.
            objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, objKey);
        String realmGet$modelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$modelName();
        if (realmGet$modelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelNameColKey, objKey, realmGet$modelName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modelNameColKey, objKey, false);
        }
        String realmGet$slugModelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$slugModelName();
        if (realmGet$slugModelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugModelNameColKey, objKey, realmGet$slugModelName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.slugModelNameColKey, objKey, false);
        }
        java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastFetchDate();
        if (realmGet$lastFetchDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, objKey, realmGet$lastFetchDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, objKey, false);
        }
        Integer realmGet$ownerSatisfactionRating = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionRating();
        if (realmGet$ownerSatisfactionRating != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ownerSatisfactionRatingColKey, objKey, realmGet$ownerSatisfactionRating.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerSatisfactionRatingColKey, objKey, false);
        }
        Double realmGet$ownerSatisfactionPercent = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionPercent();
        if (realmGet$ownerSatisfactionPercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ownerSatisfactionPercentColKey, objKey, realmGet$ownerSatisfactionPercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerSatisfactionPercentColKey, objKey, false);
        }
        String realmGet$safetyRemark = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$safetyRemark();
        if (realmGet$safetyRemark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safetyRemarkColKey, objKey, realmGet$safetyRemark, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.safetyRemarkColKey, objKey, false);
        }
        java.util.Date realmGet$lastViewedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastViewedDate();
        if (realmGet$lastViewedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastViewedDateColKey, objKey, realmGet$lastViewedDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastViewedDateColKey, objKey, false);
        }
        java.util.Date realmGet$savedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$savedDate();
        if (realmGet$savedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.savedDateColKey, objKey, realmGet$savedDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.savedDateColKey, objKey, false);
        }

        // The row's current link list is opened first so that its length can be compared with the
        // source list.
        OsList generationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.generationsColKey);
        RealmList<CarModelGeneration> generationsList = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$generations();
        // Same length: each slot is overwritten in place. Otherwise the list is cleared and
        // refilled, and a null source list leaves it empty. For example, three stored links and a
        // two-element source list end as exactly those two links.
        if (generationsList != null && generationsList.size() == generationsOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = generationsList.size();
            for (int i = 0; i < objects; i++) {
                CarModelGeneration generationsItem = generationsList.get(i);
                Long cacheItemIndexgenerations = cache.get(generationsItem);
                if (cacheItemIndexgenerations == null) {
                    // Uncached generations go through the generation proxy's insertOrUpdate, so
                    // generations that already exist are updated too.
                    cacheItemIndexgenerations = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insertOrUpdate(realm, generationsItem, cache);
                }
                generationsOsList.setRow(i, cacheItemIndexgenerations);
            }
        } else {
            generationsOsList.removeAll();
            if (generationsList != null) {
                for (CarModelGeneration generationsItem : generationsList) {
                    Long cacheItemIndexgenerations = cache.get(generationsItem);
                    if (cacheItemIndexgenerations == null) {
                        cacheItemIndexgenerations = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insertOrUpdate(realm, generationsItem, cache);
                    }
                    generationsOsList.addRow(cacheItemIndexgenerations);
                }
            }
        }

        String realmGet$searchValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$searchValue();
        if (realmGet$searchValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchValueColKey, objKey, realmGet$searchValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.searchValueColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The bulk form of insertOrUpdate. Each object gets the same overwrite rules, with
        // per-object cache checks so that repeated or already-managed objects are not rewritten.
        Table table = realm.getTable(CarModel.class);
        long tableNativePtr = table.getNativePtr();
        CarModelColumnInfo columnInfo = (CarModelColumnInfo) realm.getSchema().getColumnInfo(CarModel.class);
        while (objects.hasNext()) {
            CarModel object = (CarModel) objects.next();
            // An object already in the cache was written earlier in this batch, possibly as a
            // linked generation, so it is skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed, unfrozen object from a realm at the same path is only recorded with its
            // key; its row is left as it is.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            Long primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$id();
            long objKey = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.idColKey, ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, objKey);
            String realmGet$modelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$modelName();
            if (realmGet$modelName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modelNameColKey, objKey, realmGet$modelName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modelNameColKey, objKey, false);
            }
            String realmGet$slugModelName = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$slugModelName();
            if (realmGet$slugModelName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slugModelNameColKey, objKey, realmGet$slugModelName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.slugModelNameColKey, objKey, false);
            }
            java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastFetchDate();
            if (realmGet$lastFetchDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, objKey, realmGet$lastFetchDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, objKey, false);
            }
            Integer realmGet$ownerSatisfactionRating = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionRating();
            if (realmGet$ownerSatisfactionRating != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.ownerSatisfactionRatingColKey, objKey, realmGet$ownerSatisfactionRating.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ownerSatisfactionRatingColKey, objKey, false);
            }
            Double realmGet$ownerSatisfactionPercent = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$ownerSatisfactionPercent();
            if (realmGet$ownerSatisfactionPercent != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.ownerSatisfactionPercentColKey, objKey, realmGet$ownerSatisfactionPercent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ownerSatisfactionPercentColKey, objKey, false);
            }
            String realmGet$safetyRemark = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$safetyRemark();
            if (realmGet$safetyRemark != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.safetyRemarkColKey, objKey, realmGet$safetyRemark, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.safetyRemarkColKey, objKey, false);
            }
            java.util.Date realmGet$lastViewedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$lastViewedDate();
            if (realmGet$lastViewedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastViewedDateColKey, objKey, realmGet$lastViewedDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastViewedDateColKey, objKey, false);
            }
            java.util.Date realmGet$savedDate = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$savedDate();
            if (realmGet$savedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.savedDateColKey, objKey, realmGet$savedDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.savedDateColKey, objKey, false);
            }

            OsList generationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.generationsColKey);
            RealmList<CarModelGeneration> generationsList = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$generations();
            // Same slot-by-slot versus clear-and-refill choice as in the single-object
            // insertOrUpdate.
            if (generationsList != null && generationsList.size() == generationsOsList.size()) {
                // Lists of equal length are updated element by element
                int objectCount = generationsList.size();
                for (int i = 0; i < objectCount; i++) {
                    CarModelGeneration generationsItem = generationsList.get(i);
                    Long cacheItemIndexgenerations = cache.get(generationsItem);
                    if (cacheItemIndexgenerations == null) {
                        cacheItemIndexgenerations = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insertOrUpdate(realm, generationsItem, cache);
                    }
                    generationsOsList.setRow(i, cacheItemIndexgenerations);
                }
            } else {
                generationsOsList.removeAll();
                if (generationsList != null) {
                    for (CarModelGeneration generationsItem : generationsList) {
                        Long cacheItemIndexgenerations = cache.get(generationsItem);
                        if (cacheItemIndexgenerations == null) {
                            cacheItemIndexgenerations = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.insertOrUpdate(realm, generationsItem, cache);
                        }
                        generationsOsList.addRow(cacheItemIndexgenerations);
                    }
                }
            }

            String realmGet$searchValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface)object).realmGet$searchValue();
            if (realmGet$searchValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.searchValueColKey, objKey, realmGet$searchValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.searchValueColKey, objKey, false);
            }
        }
    }

    public static CarModel createDetachedCopy(CarModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Builds a plain CarModel from a managed one, following links down to maxDepth. Null comes
        // back when the source is null or when currentDepth is already past maxDepth. The cache
        // maps each managed object to its copy and to the smallest depth at which it has been
        // copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CarModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CarModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one: that copy reached at least as deep
            // as this call could, so it is reused as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (CarModel)cachedObject.object;
            }
            // Reached now at a shallower depth than before, so the existing copy is refilled and
            // can hold deeper children. For example, a model first copied at depth 2 with maxDepth
            // 2 has no generations; meeting it again at depth 1 fills them in at depth 2.
            unmanagedObject = (CarModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface unmanagedCopy = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) unmanagedObject;
        org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface realmSource = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of modelName
        unmanagedCopy.realmSet$modelName(realmSource.realmGet$modelName());

        // Deep copy of slugModelName
        unmanagedCopy.realmSet$slugModelName(realmSource.realmGet$slugModelName());

        // Deep copy of lastFetchDate
        unmanagedCopy.realmSet$lastFetchDate(realmSource.realmGet$lastFetchDate());

        // Deep copy of ownerSatisfactionRating
        unmanagedCopy.realmSet$ownerSatisfactionRating(realmSource.realmGet$ownerSatisfactionRating());

        // Deep copy of ownerSatisfactionPercent
        unmanagedCopy.realmSet$ownerSatisfactionPercent(realmSource.realmGet$ownerSatisfactionPercent());

        // Deep copy of safetyRemark
        unmanagedCopy.realmSet$safetyRemark(realmSource.realmGet$safetyRemark());

        // Deep copy of lastViewedDate
        unmanagedCopy.realmSet$lastViewedDate(realmSource.realmGet$lastViewedDate());

        // Deep copy of savedDate
        unmanagedCopy.realmSet$savedDate(realmSource.realmGet$savedDate());

        // Deep copy of generations
        if (currentDepth == maxDepth) {
            // At maxDepth the list is not followed and is set to null, so a detached copy cannot
            // tell "not copied" from "no list".
            unmanagedCopy.realmSet$generations(null);
        } else {
            // Below maxDepth each generation is copied at currentDepth + 1, which is at most
            // maxDepth here, so every non-null element yields a non-null copy.
            RealmList<CarModelGeneration> managedgenerationsList = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) realmObject).realmGet$generations();
            RealmList<CarModelGeneration> unmanagedgenerationsList = new RealmList<CarModelGeneration>();
            unmanagedCopy.realmSet$generations(unmanagedgenerationsList);
            int nextDepth = currentDepth + 1;
            int size = managedgenerationsList.size();
            for (int i = 0; i < size; i++) {
                // Passing the same cache means a generation reached from several models becomes
                // one shared unmanaged object in the result.
                CarModelGeneration item = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.createDetachedCopy(managedgenerationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedgenerationsList.add(item);
            }
        }

        // Deep copy of searchValue
        unmanagedCopy.realmSet$searchValue(realmSource.realmGet$searchValue());

        return unmanagedObject;
    }

    static CarModel update(Realm realm, CarModelColumnInfo columnInfo, CarModel realmObject, CarModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Overwrites the existing managed row behind realmObject with the values of newObject and
        // returns realmObject itself. Every scalar, including id, is put into an OsObjectBuilder,
        // the link list is rebuilt from managed generations, and updateExistingTopLevelObject
        // writes the whole set to the row.
        org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface realmObjectTarget = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) realmObject;
        org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) newObject;
        Table table = realm.getTable(CarModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.modelNameColKey, realmObjectSource.realmGet$modelName());
        builder.addString(columnInfo.slugModelNameColKey, realmObjectSource.realmGet$slugModelName());
        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());
        builder.addInteger(columnInfo.ownerSatisfactionRatingColKey, realmObjectSource.realmGet$ownerSatisfactionRating());
        builder.addDouble(columnInfo.ownerSatisfactionPercentColKey, realmObjectSource.realmGet$ownerSatisfactionPercent());
        builder.addString(columnInfo.safetyRemarkColKey, realmObjectSource.realmGet$safetyRemark());
        builder.addDate(columnInfo.lastViewedDateColKey, realmObjectSource.realmGet$lastViewedDate());
        builder.addDate(columnInfo.savedDateColKey, realmObjectSource.realmGet$savedDate());

        // Add all "object reference" fields
        RealmList<CarModelGeneration> generationsList = realmObjectSource.realmGet$generations();
        // Each source generation is replaced by a managed one: a cached copy if this operation
        // already made it, otherwise copyOrUpdate with update true, so generations whose key
        // already exists are overwritten.
        if (generationsList != null) {
            RealmList<CarModelGeneration> managedgenerationsCopy = new RealmList<CarModelGeneration>();
            for (int i = 0; i < generationsList.size(); i++) {
                CarModelGeneration generationsItem = generationsList.get(i);
                CarModelGeneration cachegenerations = (CarModelGeneration) cache.get(generationsItem);
                if (cachegenerations != null) {
                    managedgenerationsCopy.add(cachegenerations);
                } else {
                    managedgenerationsCopy.add(org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(CarModelGeneration.class), generationsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.generationsColKey, managedgenerationsCopy);
        } else {
            // A null source list is written as an empty list, so updating with null clears the
            // stored links.
            builder.addObjectList(columnInfo.generationsColKey, new RealmList<CarModelGeneration>());
        }
        builder.addString(columnInfo.searchValueColKey, realmObjectSource.realmGet$searchValue());

        // Nothing reaches the row until this call, so fields written in one step are never half
        // applied by this method.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("cast")
    public static CarModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        org_fenlador_ratings_models_realm_cars_CarModelRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CarModel.class);
            long pkColumnIndex = ((CarModelColumnInfo) realm.getSchema().getColumnInfo(CarModel.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for an explicit null and for a missing key, so a JSON object
            // without "id" skips the lookup and ends at the exception below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are not accepted and nothing is excluded for an existing row;
                    // the finally clause clears the context even when the constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CarModel.class), false, Collections.<String> emptyList());
                    obj = new org_fenlador_ratings_models_realm_cars_CarModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When the JSON carries "generations", that field is excluded during creation, so
            // realmSet$generations drops any default list and the JSON array is applied below
            // instead.
            if (json.has("generations")) {
                excludeFields.add("generations");
            }
            if (json.has("id")) {
                // A present but null "id" creates the object with a null key; a missing "id" key
                // throws instead.
                if (json.isNull("id")) {
                    obj = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxy) realm.createObjectInternal(CarModel.class, null, true, excludeFields);
                } else {
                    obj = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxy) realm.createObjectInternal(CarModel.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) obj;
        if (json.has("modelName")) {
            // An explicit JSON null calls the setter with null, which throws
            // IllegalArgumentException for modelName, slugModelName and searchValue but clears the
            // nullable fields.
            if (json.isNull("modelName")) {
                objProxy.realmSet$modelName(null);
            } else {
                objProxy.realmSet$modelName((String) json.getString("modelName"));
            }
        }
        if (json.has("slugModelName")) {
            if (json.isNull("slugModelName")) {
                objProxy.realmSet$slugModelName(null);
            } else {
                objProxy.realmSet$slugModelName((String) json.getString("slugModelName"));
            }
        }
        if (json.has("lastFetchDate")) {
            if (json.isNull("lastFetchDate")) {
                objProxy.realmSet$lastFetchDate(null);
            } else {
                // A date may be a string parsed by JsonUtils.stringToDate or a number taken as
                // epoch milliseconds; for example, 86400000 becomes one day after the epoch.
                Object timestamp = json.get("lastFetchDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastFetchDate(new java.util.Date(json.getLong("lastFetchDate")));
                }
            }
        }
        if (json.has("ownerSatisfactionRating")) {
            if (json.isNull("ownerSatisfactionRating")) {
                objProxy.realmSet$ownerSatisfactionRating(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int, which
                // aborts the whole import of this object.
                objProxy.realmSet$ownerSatisfactionRating((int) json.getInt("ownerSatisfactionRating"));
            }
        }
        if (json.has("ownerSatisfactionPercent")) {
            if (json.isNull("ownerSatisfactionPercent")) {
                objProxy.realmSet$ownerSatisfactionPercent(null);
            } else {
                objProxy.realmSet$ownerSatisfactionPercent((double) json.getDouble("ownerSatisfactionPercent"));
            }
        }
        if (json.has("safetyRemark")) {
            if (json.isNull("safetyRemark")) {
                objProxy.realmSet$safetyRemark(null);
            } else {
                objProxy.realmSet$safetyRemark((String) json.getString("safetyRemark"));
            }
        }
        if (json.has("lastViewedDate")) {
            if (json.isNull("lastViewedDate")) {
                objProxy.realmSet$lastViewedDate(null);
            } else {
                Object timestamp = json.get("lastViewedDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastViewedDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastViewedDate(new java.util.Date(json.getLong("lastViewedDate")));
                }
            }
        }
        if (json.has("savedDate")) {
            if (json.isNull("savedDate")) {
                objProxy.realmSet$savedDate(null);
            } else {
                Object timestamp = json.get("savedDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$savedDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$savedDate(new java.util.Date(json.getLong("savedDate")));
                }
            }
        }
        if (json.has("generations")) {
            if (json.isNull("generations")) {
                objProxy.realmSet$generations(null);
            } else {
                // The managed list is cleared and then refilled in array order; each element is
                // created or updated through the generation proxy with the same update flag, so
                // existing generation rows can be reused.
                objProxy.realmGet$generations().clear();
                JSONArray array = json.getJSONArray("generations");
                for (int i = 0; i < array.length(); i++) {
                    CarModelGeneration item = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$generations().add(item);
                }
            }
        }
        if (json.has("searchValue")) {
            if (json.isNull("searchValue")) {
                objProxy.realmSet$searchValue(null);
            } else {
                objProxy.realmSet$searchValue((String) json.getString("searchValue"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static CarModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        final CarModel obj = new CarModel();
        final org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, and the exception leaves the
                    // reader in the middle of the object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                // Recorded so that an object without "id" is rejected once all of its fields have
                // been read.
                jsonHasPrimaryKey = true;
            } else if (name.equals("modelName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modelName(null);
                } else {
                    objProxy.realmSet$modelName((String) reader.nextString());
                }
            } else if (name.equals("slugModelName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$slugModelName(null);
                } else {
                    objProxy.realmSet$slugModelName((String) reader.nextString());
                }
            } else if (name.equals("lastFetchDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastFetchDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric dates are epoch milliseconds. Only values of 0 or more are applied;
                    // for example, -5 leaves the field with whatever the new CarModel already
                    // held. String values go to JsonUtils.stringToDate.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastFetchDate(new java.util.Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("ownerSatisfactionRating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ownerSatisfactionRating(null);
                } else {
                    objProxy.realmSet$ownerSatisfactionRating((int) reader.nextInt());
                }
            } else if (name.equals("ownerSatisfactionPercent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ownerSatisfactionPercent(null);
                } else {
                    objProxy.realmSet$ownerSatisfactionPercent((double) reader.nextDouble());
                }
            } else if (name.equals("safetyRemark")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$safetyRemark(null);
                } else {
                    objProxy.realmSet$safetyRemark((String) reader.nextString());
                }
            } else if (name.equals("lastViewedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastViewedDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastViewedDate(new java.util.Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastViewedDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("savedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$savedDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$savedDate(new java.util.Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$savedDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("generations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$generations(null);
                } else {
                    // A fresh list is set first and each nested object read by the generation
                    // proxy is appended in stream order.
                    objProxy.realmSet$generations(new RealmList<CarModelGeneration>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CarModelGeneration item = org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$generations().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("searchValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$searchValue(null);
                } else {
                    objProxy.realmSet$searchValue((String) reader.nextString());
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, so the reader stays in step with the stream.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the reader is already past this object when the
        // exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged object is only a holder; the managed result returned here is a different
        // instance from obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    static org_fenlador_ratings_models_realm_cars_CarModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CarModel.class), false, Collections.<String> emptyList());
        org_fenlador_ratings_models_realm_cars_CarModelRealmProxy obj = new org_fenlador_ratings_models_realm_cars_CarModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static CarModel copyOrUpdate(Realm realm, CarModelColumnInfo columnInfo, CarModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns a managed CarModel for object. One that is already managed, unfrozen and from a
        // realm at the same path is returned unchanged; one managed by a realm on another thread
        // throws. An object already in the cache returns its cached proxy. Frozen objects skip
        // this check and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is checked before any lookup, so an object reached again through links during
        // one operation maps to the same managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CarModel) cachedRealmObject;
        }

        org_fenlador_ratings_models_realm_cars_CarModelRealmProxy obj = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CarModel.class);
            long primaryKeyValue = ((org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) object).realmGet$id();
            // The id is looked up only when update is true. No matching row sends the object to
            // copy, which creates a new row; a match binds a proxy to that row and overwrites it
            // through update.
            long rowIndex = table.findFirstLong(columnInfo.idColKey, primaryKeyValue);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    obj = new org_fenlador_ratings_models_realm_cars_CarModelRealmProxy();
                    // The proxy is cached before update runs, so generations that lead back to
                    // this object reuse it instead of recursing.
                    cache.put(object, (RealmObjectProxy) obj);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the original update flag, so nested generations are updated by key
        // even when this model itself is new.
        return (canUpdate) ? update(realm, columnInfo, obj, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static CarModel copy(Realm realm, CarModelColumnInfo columnInfo, CarModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Creates a new row for newObject and returns its proxy; an object already copied in this
        // operation returns the cached proxy instead.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CarModel) cachedRealmObject;
        }

        org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxyInterface) newObject;

        Table table = realm.getTable(CarModel.class);
        // Every scalar, including the primary key, is collected in the builder and written
        // together when createNewObject runs.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.modelNameColKey, realmObjectSource.realmGet$modelName());
        builder.addString(columnInfo.slugModelNameColKey, realmObjectSource.realmGet$slugModelName());
        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());
        builder.addInteger(columnInfo.ownerSatisfactionRatingColKey, realmObjectSource.realmGet$ownerSatisfactionRating());
        builder.addDouble(columnInfo.ownerSatisfactionPercentColKey, realmObjectSource.realmGet$ownerSatisfactionPercent());
        builder.addString(columnInfo.safetyRemarkColKey, realmObjectSource.realmGet$safetyRemark());
        builder.addDate(columnInfo.lastViewedDateColKey, realmObjectSource.realmGet$lastViewedDate());
        builder.addDate(columnInfo.savedDateColKey, realmObjectSource.realmGet$savedDate());
        builder.addString(columnInfo.searchValueColKey, realmObjectSource.realmGet$searchValue());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is built and cached right after the row exists and before any links are set,
        // so a path that leads back to newObject finds it in the cache and stops.
        org_fenlador_ratings_models_realm_cars_CarModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<CarModelGeneration> generationsList = realmObjectSource.realmGet$generations();
        if (generationsList != null) {
            RealmList<CarModelGeneration> generationsRealmList = realmObjectCopy.realmGet$generations();
            // The new row's list is cleared before the source elements are appended, so only the
            // copied links remain, in source order.
            generationsRealmList.clear();
            for (int i = 0; i < generationsList.size(); i++) {
                CarModelGeneration generationsItem = generationsList.get(i);
                CarModelGeneration cachegenerations = (CarModelGeneration) cache.get(generationsItem);
                if (cachegenerations != null) {
                    generationsRealmList.add(cachegenerations);
                } else {
                    // An uncached generation is stored through its own proxy's copyOrUpdate with
                    // the same update flag and cache, so a generation shared by several models is
                    // stored once.
                    generationsRealmList.add(org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_cars_CarModelGenerationRealmProxy.CarModelGenerationColumnInfo) realm.getSchema().getColumnInfo(CarModelGeneration.class), generationsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    public static String getSimpleClassName() {
        // The table name this proxy maps to, the same value as
        // ClassNameHelper.INTERNAL_CLASS_NAME.
        return "CarModel";
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose object is no longer valid prints "Invalid object" instead of reading
        // columns that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as CarModel = proxy[{id:7},{modelName:...},...], with "null" printed
        // for empty nullable fields.
        StringBuilder stringBuilder = new StringBuilder("CarModel = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modelName:");
        stringBuilder.append(realmGet$modelName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{slugModelName:");
        stringBuilder.append(realmGet$slugModelName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastFetchDate:");
        stringBuilder.append(realmGet$lastFetchDate() != null ? realmGet$lastFetchDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownerSatisfactionRating:");
        stringBuilder.append(realmGet$ownerSatisfactionRating() != null ? realmGet$ownerSatisfactionRating() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownerSatisfactionPercent:");
        stringBuilder.append(realmGet$ownerSatisfactionPercent() != null ? realmGet$ownerSatisfactionPercent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{safetyRemark:");
        stringBuilder.append(realmGet$safetyRemark() != null ? realmGet$safetyRemark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastViewedDate:");
        stringBuilder.append(realmGet$lastViewedDate() != null ? realmGet$lastViewedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{savedDate:");
        stringBuilder.append(realmGet$savedDate() != null ? realmGet$savedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{generations:");
        // Only the size of the list is printed, for example RealmList<CarModelGeneration>[3], so
        // the linked generations are not read.
        stringBuilder.append("RealmList<CarModelGeneration>[").append(realmGet$generations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{searchValue:");
        stringBuilder.append(realmGet$searchValue());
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
        // Folds the 64-bit key into 32 bits; for example, key 5 contributes 5, and keys that
        // differ only above bit 31 can collide.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        org_fenlador_ratings_models_realm_cars_CarModelRealmProxy aCarModel = (org_fenlador_ratings_models_realm_cars_CarModelRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aCarModel.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version check separates snapshots of the same row. hashCode ignores it, which still
        // holds the rule that equal proxies hash alike.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCarModel.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The last test, the object key, identifies the row within the table once path, version
        // and table agree.
        if (proxyState.getRow$realm().getObjectKey() != aCarModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the internal class name "CarModel" as a constant, the same value that
     * getSimpleClassName returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CarModel";
    }
}
