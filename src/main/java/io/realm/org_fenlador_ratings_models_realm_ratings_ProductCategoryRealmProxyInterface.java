/*
 * Accessors for a category in a tree that holds names, slug, target path, type id, tested-product
 * count and a list of best months. It links up through a nullable parentCategory and a long
 * parentProductGroupId. Child categories and products are read as RealmResults, and apart from
 * those two getters every getter has a setter.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.ratings.Product;
import org.fenlador.ratings.models.realm.ratings.ProductCategory;

public interface org_fenlador_ratings_models_realm_ratings_ProductCategoryRealmProxyInterface {

    public long realmGet$id();
    /**
     * No setter exists for this list. A category becomes a child by setting its own
     * parentCategory, which is the only writable link between categories here.
     */
    public RealmResults<ProductCategory> realmGet$childCategories();
    public Date realmGet$lastFetchDate();
    public ProductCategory realmGet$parentCategory();
    public String realmGet$pluralName();
    public String realmGet$productGroupName();
    public String realmGet$productGroupSlugName();
    public int realmGet$productGroupTypeId();
    /**
     * Months are stored as boxed Integer elements, and the interface fixes no range or numbering
     * for them.
     */
    public RealmList<Integer> realmGet$bestMonthsToBuy();
    public RealmResults<Product> realmGet$products();
    public String realmGet$singularName();
    public String realmGet$targetPath();
    public int realmGet$testedProductsCount();
    /**
     * The parent is held twice, as the object link and as a primitive long id. A category with no
     * parent still returns a number here, so a root cannot be recognised from this value alone.
     */
    public long realmGet$parentProductGroupId();
    public void realmSet$id(long value);
    public void realmSet$lastFetchDate(Date value);
    public void realmSet$parentCategory(ProductCategory value);
    public void realmSet$pluralName(String value);
    public void realmSet$productGroupName(String value);
    public void realmSet$productGroupSlugName(String value);
    public void realmSet$productGroupTypeId(int value);
    public void realmSet$bestMonthsToBuy(RealmList<Integer> value);
    public void realmSet$singularName(String value);
    public void realmSet$targetPath(String value);
    public void realmSet$testedProductsCount(int value);
    public void realmSet$parentProductGroupId(long value);
}
