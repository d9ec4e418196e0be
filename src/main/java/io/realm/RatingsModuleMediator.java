/*
 * Routes Realm operations that name a model class, a class name or a model object to the generated
 * proxy class for one of six models: ProfileImage, ProductCategory, ProductAttribute, Product,
 * BrandRelatedCategory and Brand. Most methods resolve the model class and walk an if-else chain
 * that compares it with each model by equals. On a match they call the proxy's static method of
 * the same name, and when nothing matches they throw the base class's missing-proxy exception.
 * Methods that take an object first unwrap a proxy instance to its superclass, so managed and
 * unmanaged objects route the same way. The only state held is the fixed set of model classes
 * built once in the static block, while newInstance fills and clears the shared object context
 * around each proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked as a Realm module. Adding a seventh model means adding it to MODEL_CLASSES, to the schema
 * map and to each if-else chain below, and to hasPrimaryKeyImpl if the model has a primary key. A
 * chain that lacks the new class sends it to the missing-proxy or not-embedded exception.
 */
@RealmModule
class RatingsModuleMediator extends RealmProxyMediator {

    /**
     * Holds the six model classes this module serves. It is assigned once in the static
     * initializer and never rebuilt, so getModelClasses hands out this same instance on every
     * call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 6 matches the six add calls that follow. The order of the adds
        // carries no meaning, because a HashSet keeps no order.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(org.fenlador.ratings.models.realm.ratings.ProfileImage.class);
        modelClasses.add(org.fenlador.ratings.models.realm.ratings.ProductCategory.class);
        modelClasses.add(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class);
        modelClasses.add(org.fenlador.ratings.models.realm.ratings.Product.class);
        modelClasses.add(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class);
        modelClasses.add(org.fenlador.ratings.models.realm.ratings.Brand.class);
        // Wrapping the set as unmodifiable means a caller of getModelClasses cannot add or remove
        // a class and so change which models the module reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, with one entry per model that pairs the model class with
     * the schema info its proxy reports. Callers therefore get a map they may change without
     * affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the six entries added below. The keys here must be the same classes as in
        // MODEL_CLASSES, so that the schema and the model set describe the same models.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(org.fenlador.ratings.models.realm.ratings.ProfileImage.class, org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(org.fenlador.ratings.models.realm.ratings.ProductCategory.class, org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class, org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(org.fenlador.ratings.models.realm.ratings.Product.class, org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class, org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(org.fenlador.ratings.models.realm.ratings.Brand.class, org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Produces the column info for one model by handing the given schema info to that model's
     * proxy. The checkClass call from the base class runs before the chain. Because the comparison
     * uses equals, only the exact model class matches, and a subclass or proxy class falls through
     * to the exception.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the short name used on the Realm side, for example Brand.class gives
     * "Brand". It must stay the exact inverse of getClazzImpl: renaming a string in one method
     * without the other would make a class unreachable by its name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return "ProfileImage";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return "ProductCategory";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return "ProductAttribute";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return "Product";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return "BrandRelatedCategory";
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return "Brand";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reverse of getSimpleClassNameImpl, for example "BrandRelatedCategory" gives
     * BrandRelatedCategory.class. String.equals is exact and case-sensitive, so "brand" or "Brand
     * " matches no branch and ends in the missing-proxy exception. The order of the branches does
     * not matter, since "Product" cannot equal "ProductCategory".
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        if (className.equals("ProfileImage")) {
            return org.fenlador.ratings.models.realm.ratings.ProfileImage.class;
        } else if (className.equals("ProductCategory")) {
            return org.fenlador.ratings.models.realm.ratings.ProductCategory.class;
        } else if (className.equals("ProductAttribute")) {
            return org.fenlador.ratings.models.realm.ratings.ProductAttribute.class;
        } else if (className.equals("Product")) {
            return org.fenlador.ratings.models.realm.ratings.Product.class;
        } else if (className.equals("BrandRelatedCategory")) {
            return org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class;
        } else if (className.equals("Brand")) {
            return org.fenlador.ratings.models.realm.ratings.Brand.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports whether a model has a primary key. Only ProductCategory, Product and Brand answer
     * true. Unlike the other chains it uses isAssignableFrom, so a proxy subclass of these three
     * also answers true without being unwrapped. ProfileImage, ProductAttribute,
     * BrandRelatedCategory and any unknown class return false here instead of throwing.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        if (org.fenlador.ratings.models.realm.ratings.ProductCategory.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (org.fenlador.ratings.models.realm.ratings.Product.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (org.fenlador.ratings.models.realm.ratings.Brand.class.isAssignableFrom(clazz)) {
            return true;
        }
        return false;
    }

    /**
     * Creates an empty proxy for the given model while the shared object context holds the realm,
     * row, column info, default-value flag and excluded fields passed in. The proxy constructor
     * runs only while those values are in place.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and is filled and cleared on this same reference, so
        // the clear in the finally block undoes exactly what set stored.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass and before the constructor. baseRealm arrives
            // as Object and is cast here, so anything that is not a BaseRealm fails with
            // ClassCastException. That failure happens inside the try, so the finally block still
            // runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check sits inside the try, so if it throws, the context set on the previous line
            // is still cleared.
            checkClass(clazz);

            // The exact-class match picks which proxy to construct. clazz.cast only confirms the
            // new proxy is an instance of the requested model, which holds because each proxy is
            // paired with its own model here.
            if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                return clazz.cast(new org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
                return clazz.cast(new org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
                return clazz.cast(new org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
                return clazz.cast(new org_fenlador_ratings_models_realm_ratings_ProductRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
                return clazz.cast(new org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy());
            } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
                return clazz.cast(new org_fenlador_ratings_models_realm_ratings_BrandRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: after a normal return, after the missing-proxy exception and
            // after a failing constructor. Values from one call are therefore never left behind
            // for a later newInstance.
            objectContext.clear();
        }
    }

    /**
     * Returns the unmodifiable set built in the static block, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates an existing one when update is true, by
     * delegating to the model's proxy. The proxy is given the model's column info, looked up
     * afresh from the realm schema on each call and cast to that proxy's column-info type. The
     * cache and import flags pass through unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // clazz is the unwrapped model class. A managed Brand is an instance of the Brand proxy,
        // whose superclass is Brand, while an unmanaged Brand is already Brand.class, so both take
        // this same chain.
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.ProfileImageColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.ratings.ProfileImage.class), (org.fenlador.ratings.models.realm.ratings.ProfileImage) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.ProductCategoryColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.ratings.ProductCategory.class), (org.fenlador.ratings.models.realm.ratings.ProductCategory) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.ProductAttributeColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class), (org.fenlador.ratings.models.realm.ratings.ProductAttribute) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.ratings.Product.class), (org.fenlador.ratings.models.realm.ratings.Product) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.BrandRelatedCategoryColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class), (org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory) obj, update, cache, flags));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.copyOrUpdate(realm, (org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.BrandColumnInfo) realm.getSchema().getColumnInfo(org.fenlador.ratings.models.realm.ratings.Brand.class), (org.fenlador.ratings.models.realm.ratings.Brand) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its model's proxy and returns the long result that proxy's insert
     * produces. The class is unwrapped the same way as in copyOrUpdate. The cache map comes from
     * the caller and is handed through, so repeated calls can share it.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProductCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProductAttribute) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.Product) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.Brand) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, using only the first element's class to choose the proxy. For
     * [brandA, brandB, brandC], brandA goes through the single-object insert and the iterator, now
     * at brandB, is passed to the Brand proxy for the rest. An empty collection skips everything
     * and inserts nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is shared by the first-element insert and the bulk insert of the rest. Its
        // capacity is the collection size, and an empty collection gives a capacity of 0.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // The first element was already taken from the iterator to find its class. This chain
        // inserts it explicitly, because the bulk call below only sees what the iterator has left.
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProductCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.ProductAttribute) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.Product) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.insert(realm, (org.fenlador.ratings.models.realm.ratings.Brand) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
            // The bulk proxy insert is called only when elements remain. It receives the iterator
            // as is, so it continues from the second element and is not shown the first again. A
            // one-element collection ends after the insert above.
            if (iterator.hasNext()) {
                // This repeats the same class chain rather than reusing the earlier match. Both
                // chains must list the same classes in step, or the first element and the rest
                // could take different paths.
                if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
                    org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
                    org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but calls the proxy's insertOrUpdate, and its long
     * result is returned to the caller. The caller's cache passes through unchanged.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProductCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProductAttribute) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.Product) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.Brand) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate. It follows the insert pattern: the first element's class
     * picks the proxy for all elements, and the first element is written on its own. The iterator
     * is then handed on for the rest, all sharing one cache sized to the collection. An empty
     * collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Writes the element already taken from the iterator. Skipping this step would drop the
        // first element, since the bulk call continues after it.
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProfileImage) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProductCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.ProductAttribute) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.Product) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory) object, cache);
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.insertOrUpdate(realm, (org.fenlador.ratings.models.realm.ratings.Brand) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
            // Reached only when at least a second element exists. The iterator's position after
            // the first element is what keeps the first element from being written twice.
            if (iterator.hasNext()) {
                if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
                    org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
                    org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
                    org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from a JSONObject through the model's proxy, passing the update
     * flag through. A JSONException raised by the proxy propagates to the caller. clazz.cast
     * checks that the returned object is an instance of the requested model.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        checkClass(clazz);

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming counterpart of the JSONObject method. It reads from the JsonReader through the
     * model's proxy and has no update flag. An IOException from the reader or the proxy propagates
     * to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        checkClass(clazz);

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a realm object through its proxy. The copy starts at depth 0 and
     * is bounded by maxDepth, and the cache is passed through to the proxy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, this always takes the superclass without checking for a proxy. The
        // model is found only when realmObject is a proxy instance; otherwise the chain compares
        // the model's own superclass.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProfileImageRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.ratings.ProfileImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.ratings.ProductCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductAttributeRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.ratings.ProductAttribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_ProductRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.ratings.Product) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return clazz.cast(org_fenlador_ratings_models_realm_ratings_BrandRealmProxy.createDetachedCopy((org.fenlador.ratings.models.realm.ratings.Brand) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Each of the six models answers false, so none is embedded. A class outside the six throws
     * instead of returning false. A proxy class also throws, since equals matches only the exact
     * model class.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            return false;
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every known model throws the not-embedded exception, consistent with isEmbedded reporting
     * false for all six. The class is taken from the superclass of managedDestObject, so that
     * object is expected to be a proxy instance.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSrcObject, E managedDestObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedDestObject.getClass().getSuperclass();

        if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProfileImage.class)) {
            // The exception is given the fully qualified model name as a string, and the string
            // must be kept in line with the class tested on the line above.
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.ratings.ProfileImage");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductCategory.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.ratings.ProductCategory");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.ProductAttribute.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.ratings.ProductAttribute");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Product.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.ratings.Product");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory");
        } else if (clazz.equals(org.fenlador.ratings.models.realm.ratings.Brand.class)) {
            throw getNotEmbeddedClassException("org.fenlador.ratings.models.realm.ratings.Brand");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true and reads no state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
