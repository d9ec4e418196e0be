/*
 * Builds "last viewed" lists from two Realm databases: car models from the cars realm and products
 * from the ratings realm, in each case only records whose lastViewedDate is set. Home-screen items
 * come from the injected mappers and are paired with their view time. The full list builds
 * CarModelLastViewedItem and ProductLastViewedItem rows field by field. Both lists merge cars with
 * products and sort them newest first. A separate query turns the product view history into an
 * ordered list of category ids, looked up through CategoriesRepository. Each query runs inside
 * use, so its realm is closed when mapping ends.
 */
package org.fenlador.ratings.repositories

import kotlin.math.roundToInt
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.CarModelLastViewedItem
import org.fenlador.ratings.adapters.core.LastViewedListItem
import org.fenlador.ratings.adapters.core.ProductLastViewedItem
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.adapters.items.CarItem
import org.fenlador.ratings.adapters.items.ProductItem
import org.fenlador.ratings.mapper.CarModelMapper
import org.fenlador.ratings.mapper.ProductMapper
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.getDefaultNewCar
import org.fenlador.ratings.models.realm.cars.getNewProfileImage
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.cars.getUsedProfileImage
import org.fenlador.ratings.models.realm.cars.mpgValue
import org.fenlador.ratings.models.realm.cars.mpgDescriptionStringIdForModelItem
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.models.realm.cars.mSRPDisplayValue
import org.fenlador.ratings.models.realm.cars.hasNewModelYearWithTestedCars
import org.fenlador.ratings.models.realm.cars.hasUsedModelYearWithTestedCars
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.getFullDontBuyText
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.toJodaDateTime
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

class LastViewedRepository(
    private val databaseRealm: DatabaseRealm,
    private val categoriesRepository: CategoriesRepository,
    private val lastViewedProductMapper: ProductMapper,
    private val lastViewedCarModelMapper: CarModelMapper
) {

    /**
     * Passing item2 before item1 sorts newest first. A null view time counts as the current moment
     * for Joda's DateTimeComparator. Unlike getLastViewedItems, this list is not capped.
     */
    fun getLastViewedItemsForHome(): List<BaseProductItem> =
        (getLastViewedCarsForHome() + getLastViewedProductForHome())
            .sortedWith(Comparator { item1, item2 ->
                DateTimeComparator.getInstance().compare(item2.second, item1.second)
            }).map { it.first }

    fun getLastViewedItems(): List<LastViewedListItem> {
        val result = mutableListOf<LastViewedListItem>()
        result.addAll(getLastViewedModels())
        result.addAll(getLastViewedProducts())
        // The 50 most recent entries are kept across cars and products together, so cars can crowd
        // out products or the reverse. A missing view time was already replaced by DateTime.now(),
        // which puts such rows at the top.
        return result.sortedWith(Comparator<LastViewedListItem> { item1, item2 ->
            DateTimeComparator.getInstance().compare(item2.getLastViewedDateTime(), item1.getLastViewedDateTime())
        }).take(50)
    }

    private fun getLastViewedModels(): List<LastViewedListItem> =
        databaseRealm.carsRealm.use {
            // Missing values fall back to defaults: an empty string for make and price, 0 for
            // score, mpg and best model year id, and -1 for test state. The new-car profile image
            // is used first, with the used-car image as the fallback.
            it.where(CarModel::class.java).isNotNull(CarModel::lastViewedDate.name).findAll().map { model ->
                CarModelLastViewedItem(
                    model.parentMake?.makeName ?: "",
                    model.modelName,
                    model.bestNewModelYear?.mSRPDisplayValue ?: "",
                    model.getNewProfileImage()?.detach() ?: model.getUsedProfileImage()?.detach(),
                    model.getDefaultNewCar()?.overallTestScore ?: 0,
                    model.getDefaultNewCar()?.mpgValue?.roundToInt() ?: 0,
                    model.getDefaultNewCar()?.mpgDescriptionStringIdForModelItem ?: R.string.crs_overall_mpg_uc_for_model_item,
                    model.getDefaultNewCar()?.testStateId ?: -1,
                    model.id,
                    model.bestNewModelYear?.id ?: 0L,
                    model.bestNewModelYear?.isRecommended ?: false,
                    model.savedDate?.toJodaDateTime(),
                    model.lastViewedDate?.toJodaDateTime() ?: DateTime.now(),
                    model.getDefaultNewCar()?.showGreenChoice() ?: false
                )
            }
        }

    private fun getLastViewedProducts(): List<LastViewedListItem> =
        databaseRealm.realmRatings.use {
            // A price of zero or below shows as an empty string rather than a formatted amount.
            it.where(Product::class.java).isNotNull(Product::lastViewedDate.name).findAll().map { product ->
                ProductLastViewedItem(
                    product.brandName,
                    product.modelName,
                    if (product.price <= 0.0) "" else getFormattedCurrencyValue(product.price),
                    product.profileImage?.detach(),
                    product.overallDisplayScore,
                    product.id,
                    product.isRecommended,
                    product.isDontBuy,
                    product.savedDate?.toJodaDateTime(),
                    product.lastViewedDate?.toJodaDateTime() ?: DateTime.now(),
                    product.getFullDontBuyText()
                )
            }
        }


    private fun getLastViewedProductForHome(): List<Pair<ProductItem, DateTime?>> =
        databaseRealm.realmRatings.use {
            it.where(Product::class.java).isNotNull(Product::lastViewedDate.name).findAll().map { product ->
                lastViewedProductMapper.mapTo(product) to product.lastViewedDate?.toJodaDateTime()
            }
        }

    private fun getLastViewedCarsForHome(): List<Pair<CarItem, DateTime?>> =
        databaseRealm.carsRealm.use {
            // Only models with a new or used model year that has tested cars reach the home list,
            // while getLastViewedModels applies no such filter. A null view time stays null in the
            // pair.
            it.where(CarModel::class.java).isNotNull(CarModel::lastViewedDate.name).findAll()
                .filter { model -> model.hasNewModelYearWithTestedCars() || model.hasUsedModelYearWithTestedCars() }
                .map { model ->
                    lastViewedCarModelMapper.mapTo(model) to model.lastViewedDate?.toJodaDateTime()
                }
        }

    /**
     * Products are ordered by most recent view, and repeated categories are dropped after their
     * first (newest) appearance. Ids that CategoriesRepository cannot resolve are skipped.
     */
    fun getCategoriesSortedByLastViewedDate(): List<Long> =
        databaseRealm.realmRatings.use {
            it.where(Product::class.java).isNotNull(Product::lastViewedDate.name).findAll()
                .sortedByDescending { product -> product.lastViewedDate }
                .map { product -> product.categoryId }
                .distinct().asSequence()
                .mapNotNull { categoryId -> categoriesRepository.getProductCategory(categoryId) }
                // Group types 5 and 6 are grouped under their parent and grandparent category
                .mapNotNull { category ->
                    when (category.productGroupTypeId) {
                        // Each category gets a group key, its parent for type 5, its grandparent
                        // for type 6, or itself otherwise. When a parent is missing the key
                        // becomes -1, so all such categories share one key.
                        5 -> (category.parentCategory?.id ?: -1L) to category.id
                        6 ->
                            (category.parentCategory?.parentCategory?.id ?: -1L) to category.id
                        else -> category.id to category.id
                    }
                }
                .distinctBy { it.first }
                .map { it.second }
                .toList()
        }
}
