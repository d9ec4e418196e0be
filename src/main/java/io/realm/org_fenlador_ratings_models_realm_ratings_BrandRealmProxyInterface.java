/*
 * Accessors for a brand: name, slug, long id, fetch date and a RealmList of BrandRelatedCategory
 * objects. Each category carries its own id, names and count, and the list is replaced as a whole
 * through realmSet$categories.
 */
package io.realm;

import java.util.Date;

import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory;

public interface org_fenlador_ratings_models_realm_ratings_BrandRealmProxyInterface {

    public String realmGet$brandName();
    public String realmGet$brandSlugName();
    public RealmList<BrandRelatedCategory> realmGet$categories();
    public long realmGet$id();
    public Date realmGet$lastFetchDate();
    public void realmSet$brandName(String value);
    public void realmSet$brandSlugName(String value);
    public void realmSet$categories(RealmList<BrandRelatedCategory> value);
    public void realmSet$id(long value);
    public void realmSet$lastFetchDate(Date value);
}
