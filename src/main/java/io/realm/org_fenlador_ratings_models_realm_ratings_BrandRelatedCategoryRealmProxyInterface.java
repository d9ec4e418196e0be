/*
 * Accessors for a product group tied to a brand: a long id, the group name and slug, and a
 * tested-product count that is a primitive int, so it is never null.
 */
package io.realm;

public interface org_fenlador_ratings_models_realm_ratings_BrandRelatedCategoryRealmProxyInterface {

    public long realmGet$id();
    public String realmGet$productGroupName();
    public String realmGet$productGroupSlugName();
    public int realmGet$testedProductsCount();
    public void realmSet$id(long value);
    public void realmSet$productGroupName(String value);
    public void realmSet$productGroupSlugName(String value);
    public void realmSet$testedProductsCount(int value);
}
