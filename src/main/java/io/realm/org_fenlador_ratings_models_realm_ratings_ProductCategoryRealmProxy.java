/*
 * Maps ProductCategory objects onto rows of the "ProductCategory" table in a Realm database, so
 * that the model's fields are read from and written to stored columns instead of Java fields. Each
 * proxy instance gets its realm, row and column keys from the thread-local
 * BaseRealm.objectContext. Callers must set that context before calling new and clear it
 * afterwards. Static helpers declare the table schema, build objects from a JSONObject or a
 * streaming JsonReader, copy unmanaged object graphs in through copyOrUpdate, which hands off to
 * copy or update, and bulk-write rows through insert and insertOrUpdate. createDetachedCopy reads
 * stored rows back into plain objects. The recursive helpers share an identity cache, so each
 * object is written once and cycles through parentCategory end.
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

import org.fenlador.ratings.models.realm.ratings.Product;
import org.fenlador.ratings.models.realm.ratings.ProductCategory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of ProductCategory. Every realmGet$/realmSet$ override goes through proxyState's
 * row using the column keys in columnInfo, so values live in the database and not in inherited
 * fields. The proxy is usable only after realm$injectObjectContext has filled those two fields.
 */
public class org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy extends ProductCategory
    implements RealmObjectProxy, org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface {

    /**
     * Holds the native column key of each persisted ProductCategory property. Accessors use these
     * keys, so names are resolved once per schema and not on every read or write.
     */
    static final class ProductCategoryColumnInfo extends ColumnInfo {
        long idColKey;
        long productGroupTypeIdColKey;
        long productGroupNameColKey;
        long parentProductGroupIdColKey;
        long productGroupSlugNameColKey;
        long testedProductsCountColKey;
        long parentCategoryColKey;
        long lastFetchDateColKey;
        long singularNameColKey;
        long pluralNameColKey;
        long targetPathColKey;
        long bestMonthsToBuyColKey;

        /**
         * Looks up each column by name in the live "ProductCategory" object schema. The 12 passed
         * to super matches the twelve persisted properties registered below. If a column is
         * renamed here but not in createExpectedObjectSchemaInfo, the lookup and the declared
         * schema will disagree.
         */
        ProductCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProductCategory");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.productGroupTypeIdColKey = addColumnDetails("productGroupTypeId", "productGroupTypeId", objectSchemaInfo);
            this.productGroupNameColKey = addColumnDetails("productGroupName", "productGroupName", objectSchemaInfo);
            this.parentProductGroupIdColKey = addColumnDetails("parentProductGroupId", "parentProductGroupId", objectSchemaInfo);
            this.productGroupSlugNameColKey = addColumnDetails("productGroupSlugName", "productGroupSlugName", objectSchemaInfo);
            this.testedProductsCountColKey = addColumnDetails("testedProductsCount", "testedProductsCount", objectSchemaInfo);
            this.parentCategoryColKey = addColumnDetails("parentCategory", "parentCategory", objectSchemaInfo);
            this.lastFetchDateColKey = addColumnDetails("lastFetchDate", "lastFetchDate", objectSchemaInfo);
            this.singularNameColKey = addColumnDetails("singularName", "singularName", objectSchemaInfo);
            this.pluralNameColKey = addColumnDetails("pluralName", "pluralName", objectSchemaInfo);
            this.targetPathColKey = addColumnDetails("targetPath", "targetPath", objectSchemaInfo);
            this.bestMonthsToBuyColKey = addColumnDetails("bestMonthsToBuy", "bestMonthsToBuy", objectSchemaInfo);
            // Registers the two computed inverse relations. childCategories are ProductCategory
            // rows whose parentCategory points at this row. products are Product rows whose
            // productCategory points at this row. Neither is stored, so neither gets a column key
            // field.
            addBacklinkDetails(schemaInfo, "childCategories", "ProductCategory", "parentCategory");
            addBacklinkDetails(schemaInfo, "products", "Product", "productCategory");
        }

        /**
         * Builds a copy of another column info. The base constructor handles shared state and
         * mutability, and copy(src, this) then moves every column key over.
         */
        ProductCategoryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ProductCategoryColumnInfo(this, mutable);
        }

        /**
         * Copies all twelve column keys from src to dst. A persisted field added later must also
         * be copied here, or a copied ColumnInfo would keep a stale key for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProductCategoryColumnInfo src = (ProductCategoryColumnInfo) rawSrc;
            final ProductCategoryColumnInfo dst = (ProductCategoryColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.productGroupTypeIdColKey = src.productGroupTypeIdColKey;
            dst.productGroupNameColKey = src.productGroupNameColKey;
            dst.parentProductGroupIdColKey = src.parentProductGroupIdColKey;
            dst.productGroupSlugNameColKey = src.productGroupSlugNameColKey;
            dst.testedProductsCountColKey = src.testedProductsCountColKey;
            dst.parentCategoryColKey = src.parentCategoryColKey;
            dst.lastFetchDateColKey = src.lastFetchDateColKey;
            dst.singularNameColKey = src.singularNameColKey;
            dst.pluralNameColKey = src.pluralNameColKey;
            dst.targetPathColKey = src.targetPathColKey;
            dst.bestMonthsToBuyColKey = src.bestMonthsToBuyColKey;
        }
    }

    /**
     * Schema this proxy expects the stored table to match. It is built once when the class loads,
     * and getExpectedObjectSchemaInfo hands out this single instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys used by every accessor. They are set from the object context in
     * realm$injectObjectContext and are not changed afterwards.
     */
    private ProductCategoryColumnInfo columnInfo;
    /**
     * Links this proxy to its realm, row, construction flag, acceptDefaultValue flag and excluded
     * field names. It stays null until realm$injectObjectContext runs, and the constructor
     * dereferences it.
     */
    private ProxyState<ProductCategory> proxyState;
    /**
     * Cached wrapper around the stored integer list, created on the first
     * realmGet$bestMonthsToBuy. Later calls return the same instance.
     */
    private RealmList<Integer> bestMonthsToBuyRealmList;
    /**
     * Lazily created live results for categories whose parentCategory is this row. They are built
     * once per proxy and then reused.
     */
    private RealmResults<ProductCategory> childCategoriesBacklinks;
    /**
     * Lazily created live results for Product rows whose productCategory is this row. They are
     * built once per proxy and then reused.
     */
    private RealmResults<Product> productsBacklinks;

    /**
     * Dereferences proxyState, so it must already be non-null when this body runs. Callers in this
     * file set BaseRealm.objectContext before each new so realm$injectObjectContext can fill it.
     * Ending construction switches the setters from their default-value path to normal checked
     * writes.
     */
    org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, acceptDefaultValue flag and excluded field names out of
     * the thread-local context. The early return makes a second call a no-op, so an already bound
     * proxy is never rebound to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProductCategoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ProductCategory>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key column. checkIfValid runs first, so a closed or otherwise unusable
     * realm fails before the row is touched.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * While the proxy is under construction, the value is ignored, because the row was created
     * with its primary key already set. After construction, any change is refused. checkIfValid
     * comes first, so an unusable realm reports that error instead of the primary key one.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$productGroupTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.productGroupTypeIdColKey);
    }

    /**
     * Under construction, the value is written only when the context accepts default values. The
     * final true passed to Table.setLong marks it as a default write. Otherwise the realm is
     * validated and the row is set directly. The int widens to the long that the column stores.
     */
    @Override
    public void realmSet$productGroupTypeId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productGroupTypeIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.productGroupTypeIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$productGroupName() {
        // Returns the stored string. The schema declares this column required, so a value read
        // from a valid row is not expected to be null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productGroupNameColKey);
    }

    /**
     * The column is non-nullable, so null throws IllegalArgumentException on both paths.
     * createOrUpdateUsingJsonObject relies on this when a JSON key for this field holds null.
     */
    @Override
    public void realmSet$productGroupName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupName' to null.");
            }
            row.getTable().setString(columnInfo.productGroupNameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupName' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.productGroupNameColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$parentProductGroupId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.parentProductGroupIdColKey);
    }

    /**
     * Follows the default-value rules of realmSet$productGroupTypeId. The column is required, and
     * a primitive long cannot be null, so no null check is needed.
     */
    @Override
    public void realmSet$parentProductGroupId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.parentProductGroupIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.parentProductGroupIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$productGroupSlugName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productGroupSlugNameColKey);
    }

    /**
     * Rejects null exactly like realmSet$productGroupName, because the schema declares this string
     * column required too.
     */
    @Override
    public void realmSet$productGroupSlugName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupSlugName' to null.");
            }
            row.getTable().setString(columnInfo.productGroupSlugNameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupSlugName' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.productGroupSlugNameColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$testedProductsCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.testedProductsCountColKey);
    }

    /**
     * Writes the count with the same construction and default-value handling as the other integer
     * setters.
     */
    @Override
    public void realmSet$testedProductsCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.testedProductsCountColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.testedProductsCountColKey, value);
        }
    }

    /**
     * Returns null for an empty link. Otherwise it asks the realm for the ProductCategory at the
     * linked object key, which yields a fresh managed proxy on each call and not a cached one.
     */
    @Override
    @SuppressWarnings("cast")
    public ProductCategory realmGet$parentCategory() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentCategoryColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ProductCategory.class, proxyState.getRow$realm().getLink(columnInfo.parentCategoryColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction, the field is skipped when default values are refused or when
     * "parentCategory" is in the excluded names. JSON import puts it there when the JSON supplies
     * the link itself. An unmanaged value is first copied in with copyToRealmOrUpdate, so the link
     * always targets a stored row. checkValidObject then rejects an object that belongs to another
     * realm before the link is written.
     */
    @Override
    public void realmSet$parentCategory(ProductCategory value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parentCategory")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.nullifyLink(columnInfo.parentCategoryColKey);
                return;
            }

            proxyState.checkValidObject(value);

            // Links by the target's object key, which is taken from its own proxy state. This is
            // why value must be a managed proxy at this point.
            row.getTable().setLink(columnInfo.parentCategoryColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        } else {
            // Outside construction, null clears the link. A non-null value must already be a
            // managed object of this realm, because this branch copies nothing in.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.parentCategoryColKey);
                return;
            }
            proxyState.checkValidObject(value);

            proxyState.getRow$realm().setLink(columnInfo.parentCategoryColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * The column is nullable, so null is checked before the date is read.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$lastFetchDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastFetchDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastFetchDateColKey);
    }

    /**
     * A null date clears the column instead of being rejected, unlike the required string fields.
     * The construction-time path uses the table-level setters with the default flag, like the
     * other fields.
     */
    @Override
    public void realmSet$lastFetchDate(Date value) {
        if (proxyState.isUnderConstruction()) {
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

    /**
     * Nullable string. It may return null, and toString prints such a value as "null".
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$singularName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.singularNameColKey);
    }

    /**
     * Null clears the column. This matches the false required flag given to singularName in
     * createExpectedObjectSchemaInfo.
     */
    @Override
    public void realmSet$singularName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.singularNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.singularNameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.singularNameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.singularNameColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$pluralName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pluralNameColKey);
    }

    /**
     * Handles null and defaults the same way as realmSet$singularName.
     */
    @Override
    public void realmSet$pluralName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pluralNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.pluralNameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pluralNameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.pluralNameColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$targetPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetPathColKey);
    }

    /**
     * Handles null and defaults the same way as realmSet$singularName.
     */
    @Override
    public void realmSet$targetPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.targetPathColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.targetPathColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.targetPathColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.targetPathColKey, value);
        }
    }

    /**
     * The returned RealmList is live, so its changes go straight to the stored list. Because the
     * wrapper is cached, every caller on this proxy shares one instance.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Integer> realmGet$bestMonthsToBuy() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (bestMonthsToBuyRealmList != null) {
            return bestMonthsToBuyRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.bestMonthsToBuyColKey, RealmFieldType.INTEGER_LIST);
            bestMonthsToBuyRealmList = new RealmList<Integer>(Integer.class, osList, proxyState.getRealm$realm());
            return bestMonthsToBuyRealmList;
        }
    }

    /**
     * Replaces the whole stored list. Existing items are removed first, so null just empties it. A
     * null element throws partway through, after the old items are gone and the earlier new items
     * are added. Example: [3, null] leaves the stored list as [3] and throws. Unlike the scalar
     * setters, the construction path still goes through checkIfValid and the live row.
     */
    @Override
    public void realmSet$bestMonthsToBuy(RealmList<Integer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bestMonthsToBuy")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.bestMonthsToBuyColKey, RealmFieldType.INTEGER_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Integer item : value) {
            if (item == null) {
                throw new IllegalArgumentException("Storing 'null' into bestMonthsToBuy' is not allowed by the schema.");
            }
            osList.addLong(item);
        }
    }

    /**
     * Requires a row still attached to its table, so a deleted object fails here. The results come
     * from a backlink query on parentCategory, so a new child that links here appears in the same
     * instance without a new call.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmResults<ProductCategory> realmGet$childCategories() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (childCategoriesBacklinks == null) {
            childCategoriesBacklinks = RealmResults.createBacklinkResults(
                    realm,
                    proxyState.getRow$realm(),
                    ProductCategory.class,
                    "parentCategory");
        }
        return childCategoriesBacklinks;
    }

    /**
     * Same as realmGet$childCategories, but queries Product rows by their productCategory link.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmResults<Product> realmGet$products() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (productsBacklinks == null) {
            productsBacklinks = RealmResults.createBacklinkResults(
                    realm,
                    proxyState.getRow$realm(),
                    Product.class,
                    "productCategory");
        }
        return productsBacklinks;
    }

    /**
     * Exposes the proxy state, so the static helpers can reach the realm and row of any managed
     * ProductCategory through the RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares 12 persisted properties and 2 computed ones, matching the counts given to the
     * builder. Only id passes true in the position that marks the primary key. lastFetchDate,
     * singularName, pluralName and targetPath pass false as their last argument, and these are the
     * fields whose setters accept null. The integer list is declared with required elements, and
     * realmSet$bestMonthsToBuy rejects null items to match. The two computed links must match the
     * backlinks registered in ProductCategoryColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ProductCategory", false, 12, 2);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "productGroupTypeId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "productGroupName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "parentProductGroupId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "productGroupSlugName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "testedProductsCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "parentCategory", RealmFieldType.OBJECT, "ProductCategory");
        builder.addPersistedProperty("", "lastFetchDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "singularName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pluralName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "targetPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedValueListProperty("", "bestMonthsToBuy", RealmFieldType.INTEGER_LIST, true);
        builder.addComputedLinkProperty("childCategories", "ProductCategory", "parentCategory");
        builder.addComputedLinkProperty("products", "Product", "productCategory");
        return builder.build();
    }

    /**
     * Returns the schema built once at class load, not a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema that is actually opened, which can differ from the
     * expected one in key values but not in names.
     */
    public static ProductCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProductCategoryColumnInfo(schemaInfo);
    }

    /**
     * The table name used for this model. It is the same string as
     * ClassNameHelper.INTERNAL_CLASS_NAME and the name used throughout the schema code above.
     */
    public static String getSimpleClassName() {
        return "ProductCategory";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ProductCategory";
    }

    /**
     * Returns a managed object filled from json. When update is true and a row with the JSON id
     * exists, that row is reused and only the keys present in the JSON are changed. Otherwise a
     * new row is created, and a missing "id" key throws. Example: {"id":5,"testedProductsCount":3}
     * with update true and row 5 stored changes only its count to 3.
     */
    @SuppressWarnings("cast")
    public static ProductCategory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds the names of fields that the JSON supplies itself. The row's construction leaves
        // these out, so default values are not written to them first.
        final List<String> excludeFields = new ArrayList<String>(2);
        ProductCategory obj = null;
        if (update) {
            Table table = realm.getTable(ProductCategory.class);
            long pkColumnKey = ((ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(ProductCategory.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup, so rowIndex stays NO_MATCH and control falls
            // through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context must be set for the proxy constructor to find its row, and it is
                // cleared in finally. This way a failing constructor does not leave a stale row
                // bound to this thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ProductCategory.class), false, Collections.<String> emptyList());
                    obj = new io.realm.org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Only the link and list fields are excluded. Their construction-time setters check
            // the excluded names, while the scalar setters do not.
            if (json.has("parentCategory")) {
                excludeFields.add("parentCategory");
            }
            if (json.has("bestMonthsToBuy")) {
                excludeFields.add("bestMonthsToBuy");
            }
            if (json.has("id")) {
                // A JSON null id still creates the object, passing a null primary key value to
                // createObjectInternal.
                if (json.isNull("id")) {
                    obj = (io.realm.org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy) realm.createObjectInternal(ProductCategory.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy) realm.createObjectInternal(ProductCategory.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) obj;
        if (json.has("productGroupTypeId")) {
            // A null for a primitive column throws here before any setter runs. The null checks on
            // the string fields instead happen inside their setters.
            if (json.isNull("productGroupTypeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupTypeId' to null.");
            } else {
                objProxy.realmSet$productGroupTypeId((int) json.getInt("productGroupTypeId"));
            }
        }
        if (json.has("productGroupName")) {
            if (json.isNull("productGroupName")) {
                objProxy.realmSet$productGroupName(null);
            } else {
                objProxy.realmSet$productGroupName((String) json.getString("productGroupName"));
            }
        }
        if (json.has("parentProductGroupId")) {
            if (json.isNull("parentProductGroupId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'parentProductGroupId' to null.");
            } else {
                objProxy.realmSet$parentProductGroupId((long) json.getLong("parentProductGroupId"));
            }
        }
        if (json.has("productGroupSlugName")) {
            if (json.isNull("productGroupSlugName")) {
                objProxy.realmSet$productGroupSlugName(null);
            } else {
                objProxy.realmSet$productGroupSlugName((String) json.getString("productGroupSlugName"));
            }
        }
        if (json.has("testedProductsCount")) {
            if (json.isNull("testedProductsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'testedProductsCount' to null.");
            } else {
                objProxy.realmSet$testedProductsCount((int) json.getInt("testedProductsCount"));
            }
        }
        if (json.has("parentCategory")) {
            if (json.isNull("parentCategory")) {
                objProxy.realmSet$parentCategory(null);
            } else {
                // Resolves the nested object with the same update flag, so a parent already stored
                // by id is reused when update is true. The call recurses with no depth limit.
                ProductCategory parentCategoryObj = org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parentCategory"), update);
                objProxy.realmSet$parentCategory(parentCategoryObj);
            }
        }
        if (json.has("lastFetchDate")) {
            if (json.isNull("lastFetchDate")) {
                objProxy.realmSet$lastFetchDate(null);
            } else {
                // A string timestamp is parsed by JsonUtils.stringToDate. Any other value is read
                // as a long of milliseconds since the epoch. Example: 0 gives the epoch itself.
                Object timestamp = json.get("lastFetchDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastFetchDate(new Date(json.getLong("lastFetchDate")));
                }
            }
        }
        if (json.has("singularName")) {
            if (json.isNull("singularName")) {
                objProxy.realmSet$singularName(null);
            } else {
                objProxy.realmSet$singularName((String) json.getString("singularName"));
            }
        }
        if (json.has("pluralName")) {
            if (json.isNull("pluralName")) {
                objProxy.realmSet$pluralName(null);
            } else {
                objProxy.realmSet$pluralName((String) json.getString("pluralName"));
            }
        }
        if (json.has("targetPath")) {
            if (json.isNull("targetPath")) {
                objProxy.realmSet$targetPath(null);
            } else {
                objProxy.realmSet$targetPath((String) json.getString("targetPath"));
            }
        }
        // ProxyUtils applies the "bestMonthsToBuy" key, if present, to the live list. This goes
        // through the getter, so it works for both the reused and the new row.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$bestMonthsToBuy(), json, "bestMonthsToBuy", update);
        return obj;
    }

    /**
     * Parses one JSON object into an unmanaged ProductCategory, then stores it with
     * copyToRealmOrUpdate. A row with the same id is therefore overwritten and not duplicated.
     * Keys not listed are skipped, and a missing "id" throws only after the whole object has been
     * read.
     */
    @SuppressWarnings("cast")
    public static ProductCategory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final ProductCategory obj = new ProductCategory();
        final org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface objProxy = (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, so the reader stays positioned after
                // the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("productGroupTypeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupTypeId' to null.");
                } else {
                    objProxy.realmSet$productGroupTypeId((int) reader.nextInt());
                }
            } else if (name.equals("productGroupName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productGroupName(null);
                } else {
                    objProxy.realmSet$productGroupName((String) reader.nextString());
                }
            } else if (name.equals("parentProductGroupId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'parentProductGroupId' to null.");
                } else {
                    objProxy.realmSet$parentProductGroupId((long) reader.nextLong());
                }
            } else if (name.equals("productGroupSlugName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productGroupSlugName(null);
                } else {
                    objProxy.realmSet$productGroupSlugName((String) reader.nextString());
                }
            } else if (name.equals("testedProductsCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'testedProductsCount' to null.");
                } else {
                    objProxy.realmSet$testedProductsCount((int) reader.nextInt());
                }
            } else if (name.equals("parentCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$parentCategory(null);
                } else {
                    // Recurses into the nested object on the same reader. The result is already
                    // managed when it is set on the unmanaged parent.
                    ProductCategory parentCategoryObj = org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$parentCategory(parentCategoryObj);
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
                    objProxy.realmSet$lastFetchDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("singularName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$singularName(null);
                } else {
                    objProxy.realmSet$singularName((String) reader.nextString());
                }
            } else if (name.equals("pluralName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pluralName(null);
                } else {
                    objProxy.realmSet$pluralName((String) reader.nextString());
                }
            } else if (name.equals("targetPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$targetPath(null);
                } else {
                    objProxy.realmSet$targetPath((String) reader.nextString());
                }
            } else if (name.equals("bestMonthsToBuy")) {
                // ProxyUtils reads the JSON array into an unmanaged list of Integer, which is then
                // set on the unmanaged object.
                objProxy.realmSet$bestMonthsToBuy(ProxyUtils.createRealmListWithJsonStream(Integer.class, reader));
            } else {
                // Skips unknown keys and their whole value, including nested objects and arrays,
                // so parsing continues at the next key.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row through the thread-local context and clears it once the
     * proxy has been built. Its callers use it after creating a row.
     */
    static org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ProductCategory.class), false, Collections.<String>emptyList());
        org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy obj = new org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ProductCategory for object. A managed, unfrozen object from the same realm
     * path is returned unchanged. One from a realm on another thread throws. When update is true
     * and a row with the same id exists, that row is overwritten through update. Otherwise copy
     * creates a new row.
     */
    public static ProductCategory copyOrUpdate(Realm realm, ProductCategoryColumnInfo columnInfo, ProductCategory object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for this whole operation. A graph
        // that reaches one object twice therefore writes it only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ProductCategory) cachedRealmObject;
        }

        ProductCategory realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ProductCategory.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
            // No stored row with this id, so the call falls back to copy even though update was
            // requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy();
                    // Caches the existing row's proxy before update follows parentCategory. A
                    // cycle leading back here then gets this proxy instead of recursing forever.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalar fields and the integer list go into one builder,
     * and the row is built before any link is set. When update is false and the id already exists,
     * row creation is expected to fail on the duplicate primary key.
     */
    public static ProductCategory copy(Realm realm, ProductCategoryColumnInfo columnInfo, ProductCategory newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ProductCategory) cachedRealmObject;
        }

        final org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) newObject;

        Table table = realm.getTable(ProductCategory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.productGroupTypeIdColKey, realmObjectSource.realmGet$productGroupTypeId());
        builder.addString(columnInfo.productGroupNameColKey, realmObjectSource.realmGet$productGroupName());
        builder.addInteger(columnInfo.parentProductGroupIdColKey, realmObjectSource.realmGet$parentProductGroupId());
        builder.addString(columnInfo.productGroupSlugNameColKey, realmObjectSource.realmGet$productGroupSlugName());
        builder.addInteger(columnInfo.testedProductsCountColKey, realmObjectSource.realmGet$testedProductsCount());
        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());
        builder.addString(columnInfo.singularNameColKey, realmObjectSource.realmGet$singularName());
        builder.addString(columnInfo.pluralNameColKey, realmObjectSource.realmGet$pluralName());
        builder.addString(columnInfo.targetPathColKey, realmObjectSource.realmGet$targetPath());
        builder.addIntegerList(columnInfo.bestMonthsToBuyColKey, realmObjectSource.realmGet$bestMonthsToBuy());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the proxy before links are followed ends cycles. Example: when A's parent is B
        // and B's parent is A, A is stored and cached, B is stored and cached, and B's link then
        // finds A in the cache.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        ProductCategory parentCategoryObj = realmObjectSource.realmGet$parentCategory();
        if (parentCategoryObj == null) {
            realmObjectCopy.realmSet$parentCategory(null);
        } else {
            ProductCategory cacheparentCategory = (ProductCategory) cache.get(parentCategoryObj);
            if (cacheparentCategory != null) {
                realmObjectCopy.realmSet$parentCategory(cacheparentCategory);
            } else {
                // Recurses with the same update flag, so a stored parent with a matching id is
                // overwritten when update is true and duplicated otherwise.
                realmObjectCopy.realmSet$parentCategory(org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.copyOrUpdate(realm, (ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(ProductCategory.class), parentCategoryObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object straight into the native table and returns its object key. A managed object
     * already in this realm is not written again. An id that already exists throws, unlike
     * insertOrUpdate. Null values and a null link are skipped, so the new row keeps its column
     * defaults for them.
     */
    public static long insert(Realm realm, ProductCategory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ProductCategory.class);
        long tableNativePtr = table.getNativePtr();
        ProductCategoryColumnInfo columnInfo = (ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(ProductCategory.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        // id is a primitive long, so boxing it here always yields a non-null value, and the lookup
        // always runs.
        Object primaryKeyValue = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the key before the parent is followed, so a parent chain that loops back to this
        // object reuses the key instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.productGroupTypeIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupTypeId(), false);
        String realmGet$productGroupName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupName();
        if (realmGet$productGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupNameColKey, rowIndex, realmGet$productGroupName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.parentProductGroupIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentProductGroupId(), false);
        String realmGet$productGroupSlugName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupSlugName();
        if (realmGet$productGroupSlugName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupSlugNameColKey, rowIndex, realmGet$productGroupSlugName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.testedProductsCountColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$testedProductsCount(), false);

        ProductCategory parentCategoryObj = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentCategory();
        if (parentCategoryObj != null) {
            Long cacheparentCategory = cache.get(parentCategoryObj);
            if (cacheparentCategory == null) {
                // Inserts the parent first when it has no row yet in this run, then links to the
                // returned key.
                cacheparentCategory = insert(realm, parentCategoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentCategoryColKey, rowIndex, cacheparentCategory, false);
        }

        java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$lastFetchDate();
        if (realmGet$lastFetchDate != null) {
            // Dates are stored as milliseconds taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
        }
        String realmGet$singularName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$singularName();
        if (realmGet$singularName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.singularNameColKey, rowIndex, realmGet$singularName, false);
        }
        String realmGet$pluralName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$pluralName();
        if (realmGet$pluralName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pluralNameColKey, rowIndex, realmGet$pluralName, false);
        }
        String realmGet$targetPath = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$targetPath();
        if (realmGet$targetPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetPathColKey, rowIndex, realmGet$targetPath, false);
        }

        RealmList<Integer> bestMonthsToBuyList = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$bestMonthsToBuy();
        if (bestMonthsToBuyList != null) {
            // The row was just created, so its list starts empty and items are only appended. Null
            // items go in through addNull and are not rejected as in realmSet$bestMonthsToBuy.
            OsList bestMonthsToBuyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bestMonthsToBuyColKey);
            for (Integer bestMonthsToBuyItem : bestMonthsToBuyList) {
                if (bestMonthsToBuyItem == null) {
                    bestMonthsToBuyOsList.addNull();
                } else {
                    bestMonthsToBuyOsList.addLong(bestMonthsToBuyItem);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Same row writing as the single-object insert, applied to each object in turn and sharing one
     * cache. Objects already in the cache are skipped. Managed objects of this realm are only
     * recorded with their key. Each element must be a ProductCategory, or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ProductCategory.class);
        long tableNativePtr = table.getNativePtr();
        ProductCategoryColumnInfo columnInfo = (ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(ProductCategory.class);
        long pkColumnKey = columnInfo.idColKey;
        ProductCategory object = null;
        while (objects.hasNext()) {
            object = (ProductCategory) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
                    cache.put(object, Long.valueOf(rowIndex));
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
            } else {
                // A second object with an id already stored, whether earlier in this loop or
                // before the call, throws here and stops the loop. Rows written before that stay
                // written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.productGroupTypeIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupTypeId(), false);
            String realmGet$productGroupName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupName();
            if (realmGet$productGroupName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupNameColKey, rowIndex, realmGet$productGroupName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.parentProductGroupIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentProductGroupId(), false);
            String realmGet$productGroupSlugName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupSlugName();
            if (realmGet$productGroupSlugName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupSlugNameColKey, rowIndex, realmGet$productGroupSlugName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.testedProductsCountColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$testedProductsCount(), false);

            ProductCategory parentCategoryObj = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentCategory();
            if (parentCategoryObj != null) {
                Long cacheparentCategory = cache.get(parentCategoryObj);
                if (cacheparentCategory == null) {
                    cacheparentCategory = insert(realm, parentCategoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.parentCategoryColKey, rowIndex, cacheparentCategory, false);
            }

            java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$lastFetchDate();
            if (realmGet$lastFetchDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
            }
            String realmGet$singularName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$singularName();
            if (realmGet$singularName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.singularNameColKey, rowIndex, realmGet$singularName, false);
            }
            String realmGet$pluralName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$pluralName();
            if (realmGet$pluralName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pluralNameColKey, rowIndex, realmGet$pluralName, false);
            }
            String realmGet$targetPath = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$targetPath();
            if (realmGet$targetPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.targetPathColKey, rowIndex, realmGet$targetPath, false);
            }

            RealmList<Integer> bestMonthsToBuyList = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$bestMonthsToBuy();
            if (bestMonthsToBuyList != null) {
                OsList bestMonthsToBuyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bestMonthsToBuyColKey);
                for (Integer bestMonthsToBuyItem : bestMonthsToBuyList) {
                    if (bestMonthsToBuyItem == null) {
                        bestMonthsToBuyOsList.addNull();
                    } else {
                        bestMonthsToBuyOsList.addLong(bestMonthsToBuyItem);
                    }
                }
            }

        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising a duplicate error. Every column is written, with nulls clearing values, and the link
     * and list are reset. The result matches the source object whether or not the row existed
     * before.
     */
    public static long insertOrUpdate(Realm realm, ProductCategory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ProductCategory.class);
        long tableNativePtr = table.getNativePtr();
        ProductCategoryColumnInfo columnInfo = (ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(ProductCategory.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.productGroupTypeIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupTypeId(), false);
        String realmGet$productGroupName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupName();
        if (realmGet$productGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupNameColKey, rowIndex, realmGet$productGroupName, false);
        } else {
            // Clears the column explicitly, because an existing row may hold an older value that a
            // skip would leave behind.
            Table.nativeSetNull(tableNativePtr, columnInfo.productGroupNameColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.parentProductGroupIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentProductGroupId(), false);
        String realmGet$productGroupSlugName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupSlugName();
        if (realmGet$productGroupSlugName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupSlugNameColKey, rowIndex, realmGet$productGroupSlugName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productGroupSlugNameColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.testedProductsCountColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$testedProductsCount(), false);

        ProductCategory parentCategoryObj = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentCategory();
        if (parentCategoryObj != null) {
            Long cacheparentCategory = cache.get(parentCategoryObj);
            if (cacheparentCategory == null) {
                // Follows the parent with insertOrUpdate and not insert, so a parent already
                // stored is updated rather than rejected.
                cacheparentCategory = insertOrUpdate(realm, parentCategoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentCategoryColKey, rowIndex, cacheparentCategory, false);
        } else {
            // A null parent removes any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentCategoryColKey, rowIndex);
        }

        java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$lastFetchDate();
        if (realmGet$lastFetchDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, false);
        }
        String realmGet$singularName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$singularName();
        if (realmGet$singularName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.singularNameColKey, rowIndex, realmGet$singularName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.singularNameColKey, rowIndex, false);
        }
        String realmGet$pluralName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$pluralName();
        if (realmGet$pluralName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pluralNameColKey, rowIndex, realmGet$pluralName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pluralNameColKey, rowIndex, false);
        }
        String realmGet$targetPath = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$targetPath();
        if (realmGet$targetPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetPathColKey, rowIndex, realmGet$targetPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetPathColKey, rowIndex, false);
        }

        OsList bestMonthsToBuyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bestMonthsToBuyColKey);
        // Clears the stored list before refilling it, so an updated row does not keep old items.
        // Example: stored [1,2] with source [5] ends as [5], and a null source list ends empty.
        bestMonthsToBuyOsList.removeAll();
        RealmList<Integer> bestMonthsToBuyList = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$bestMonthsToBuy();
        if (bestMonthsToBuyList != null) {
            for (Integer bestMonthsToBuyItem : bestMonthsToBuyList) {
                if (bestMonthsToBuyItem == null) {
                    bestMonthsToBuyOsList.addNull();
                } else {
                    bestMonthsToBuyOsList.addLong(bestMonthsToBuyItem);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate steps to each element, skipping cached objects and
     * only recording managed objects of this realm. Ids that repeat across the elements update the
     * same row in turn, so the later element's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ProductCategory.class);
        long tableNativePtr = table.getNativePtr();
        ProductCategoryColumnInfo columnInfo = (ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(ProductCategory.class);
        long pkColumnKey = columnInfo.idColKey;
        ProductCategory object = null;
        while (objects.hasNext()) {
            object = (ProductCategory) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    long rowIndex = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
                    cache.put(object, Long.valueOf(rowIndex));
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.productGroupTypeIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupTypeId(), false);
            String realmGet$productGroupName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupName();
            if (realmGet$productGroupName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupNameColKey, rowIndex, realmGet$productGroupName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productGroupNameColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.parentProductGroupIdColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentProductGroupId(), false);
            String realmGet$productGroupSlugName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$productGroupSlugName();
            if (realmGet$productGroupSlugName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupSlugNameColKey, rowIndex, realmGet$productGroupSlugName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productGroupSlugNameColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.testedProductsCountColKey, rowIndex, ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$testedProductsCount(), false);

            ProductCategory parentCategoryObj = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$parentCategory();
            if (parentCategoryObj != null) {
                Long cacheparentCategory = cache.get(parentCategoryObj);
                if (cacheparentCategory == null) {
                    cacheparentCategory = insertOrUpdate(realm, parentCategoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.parentCategoryColKey, rowIndex, cacheparentCategory, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.parentCategoryColKey, rowIndex);
            }

            java.util.Date realmGet$lastFetchDate = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$lastFetchDate();
            if (realmGet$lastFetchDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, realmGet$lastFetchDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastFetchDateColKey, rowIndex, false);
            }
            String realmGet$singularName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$singularName();
            if (realmGet$singularName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.singularNameColKey, rowIndex, realmGet$singularName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.singularNameColKey, rowIndex, false);
            }
            String realmGet$pluralName = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$pluralName();
            if (realmGet$pluralName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pluralNameColKey, rowIndex, realmGet$pluralName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pluralNameColKey, rowIndex, false);
            }
            String realmGet$targetPath = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$targetPath();
            if (realmGet$targetPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.targetPathColKey, rowIndex, realmGet$targetPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.targetPathColKey, rowIndex, false);
            }

            OsList bestMonthsToBuyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bestMonthsToBuyColKey);
            bestMonthsToBuyOsList.removeAll();
            RealmList<Integer> bestMonthsToBuyList = ((org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) object).realmGet$bestMonthsToBuy();
            if (bestMonthsToBuyList != null) {
                for (Integer bestMonthsToBuyItem : bestMonthsToBuyList) {
                    if (bestMonthsToBuyItem == null) {
                        bestMonthsToBuyOsList.addNull();
                    } else {
                        bestMonthsToBuyOsList.addLong(bestMonthsToBuyItem);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following parentCategory up to maxDepth
     * levels. The cache stores each copy with the shallowest depth at which it was reached, so
     * every object is copied once. Example: with maxDepth 1 and chain A→B→C, A is at depth 0, B at
     * depth 1, and C would be at depth 2, so the call returns null and B's parent is left null.
     * The backlink results are not copied.
     */
    public static ProductCategory createDetachedCopy(ProductCategory realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ProductCategory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ProductCategory();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at this depth or shallower is returned as it is. Reaching it now
            // at a shallower depth falls through and refills it, so links beyond the earlier
            // cutoff get copied too.
            if (currentDepth >= cachedObject.minDepth) {
                return (ProductCategory) cachedObject.object;
            }
            unmanagedObject = (ProductCategory) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface unmanagedCopy = (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) unmanagedObject;
        final org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface realmSource = (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) realmObject;
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$productGroupTypeId(realmSource.realmGet$productGroupTypeId());
        unmanagedCopy.realmSet$productGroupName(realmSource.realmGet$productGroupName());
        unmanagedCopy.realmSet$parentProductGroupId(realmSource.realmGet$parentProductGroupId());
        unmanagedCopy.realmSet$productGroupSlugName(realmSource.realmGet$productGroupSlugName());
        unmanagedCopy.realmSet$testedProductsCount(realmSource.realmGet$testedProductsCount());

        // Deep copy of parentCategory
        unmanagedCopy.realmSet$parentCategory(org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.createDetachedCopy(realmSource.realmGet$parentCategory(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$lastFetchDate(realmSource.realmGet$lastFetchDate());
        unmanagedCopy.realmSet$singularName(realmSource.realmGet$singularName());
        unmanagedCopy.realmSet$pluralName(realmSource.realmGet$pluralName());
        unmanagedCopy.realmSet$targetPath(realmSource.realmGet$targetPath());
        // Gives the copy its own new list filled from the stored one, so the detached object does
        // not share the live list.
        unmanagedCopy.realmSet$bestMonthsToBuy(new RealmList<Integer>());
        unmanagedCopy.realmGet$bestMonthsToBuy().addAll(realmSource.realmGet$bestMonthsToBuy());

        return unmanagedObject;
    }

    /**
     * Overwrites the stored row of realmObject with every field of newObject, including the link
     * and the list. The row is matched by the id column in the builder. Returns the same managed
     * proxy that was passed in. A parent that is not yet cached is resolved with copyOrUpdate and
     * update set to true.
     */
    static ProductCategory update(Realm realm, ProductCategoryColumnInfo columnInfo, ProductCategory realmObject, ProductCategory newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface realmObjectTarget = (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) realmObject;
        final org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface realmObjectSource = (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface) newObject;
        Table table = realm.getTable(ProductCategory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.productGroupTypeIdColKey, realmObjectSource.realmGet$productGroupTypeId());
        builder.addString(columnInfo.productGroupNameColKey, realmObjectSource.realmGet$productGroupName());
        builder.addInteger(columnInfo.parentProductGroupIdColKey, realmObjectSource.realmGet$parentProductGroupId());
        builder.addString(columnInfo.productGroupSlugNameColKey, realmObjectSource.realmGet$productGroupSlugName());
        builder.addInteger(columnInfo.testedProductsCountColKey, realmObjectSource.realmGet$testedProductsCount());

        ProductCategory parentCategoryObj = realmObjectSource.realmGet$parentCategory();
        if (parentCategoryObj == null) {
            builder.addNull(columnInfo.parentCategoryColKey);
        } else {
            ProductCategory cacheparentCategory = (ProductCategory) cache.get(parentCategoryObj);
            if (cacheparentCategory != null) {
                builder.addObject(columnInfo.parentCategoryColKey, cacheparentCategory);
            } else {
                builder.addObject(columnInfo.parentCategoryColKey, org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.copyOrUpdate(realm, (ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(ProductCategory.class), parentCategoryObj, true, cache, flags));
            }
        }

        builder.addDate(columnInfo.lastFetchDateColKey, realmObjectSource.realmGet$lastFetchDate());
        builder.addString(columnInfo.singularNameColKey, realmObjectSource.realmGet$singularName());
        builder.addString(columnInfo.pluralNameColKey, realmObjectSource.realmGet$pluralName());
        builder.addString(columnInfo.targetPathColKey, realmObjectSource.realmGet$targetPath());
        builder.addIntegerList(columnInfo.bestMonthsToBuyColKey, realmObjectSource.realmGet$bestMonthsToBuy());

        // Writes the whole builder onto the existing row in one step. A null in the builder clears
        // the column, and the list is replaced, not merged.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * A deleted or closed object prints "Invalid object" instead of throwing. Otherwise each field
     * is printed as {name:value} in schema order. The parent appears only as "ProductCategory" or
     * "null", so chains are not walked, and the list appears only as its size. Example:
     * "ProductCategory = proxy[{id:5},{productGroupTypeId:2},...]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ProductCategory = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGroupTypeId:");
        stringBuilder.append(realmGet$productGroupTypeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGroupName:");
        stringBuilder.append(realmGet$productGroupName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentProductGroupId:");
        stringBuilder.append(realmGet$parentProductGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGroupSlugName:");
        stringBuilder.append(realmGet$productGroupSlugName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{testedProductsCount:");
        stringBuilder.append(realmGet$testedProductsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentCategory:");
        stringBuilder.append(realmGet$parentCategory() != null ? "ProductCategory" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastFetchDate:");
        stringBuilder.append(realmGet$lastFetchDate() != null ? realmGet$lastFetchDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{singularName:");
        stringBuilder.append(realmGet$singularName() != null ? realmGet$singularName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pluralName:");
        stringBuilder.append(realmGet$pluralName() != null ? realmGet$pluralName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{targetPath:");
        stringBuilder.append(realmGet$targetPath() != null ? realmGet$targetPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bestMonthsToBuy:");
        stringBuilder.append("RealmList<Integer>[").append(realmGet$bestMonthsToBuy().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
