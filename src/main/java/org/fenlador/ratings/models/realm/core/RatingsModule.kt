/*
 * Groups the product rating classes into one Realm module, so a configuration can open a schema
 * for ratings data alone.
 */
package org.fenlador.ratings.models.realm.core

import io.realm.annotations.RealmModule
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductAttribute
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.realm.ratings.ProfileImage

/**
 * ProfileImage is also listed in CarsModule, so it belongs to both schemas.
 */
@RealmModule(classes = [
    ProductCategory::class,
    BrandRelatedCategory::class,
    Brand::class,
    Product::class,
    ProductAttribute::class,
    ProfileImage::class
])
class RatingsModule
