/*
 * Passes product category lists, cached lookups, reloads and cancellations through to the
 * categories repository, and builds the saved-items overview. That overview merges the categories
 * holding saved products with one Cars entry for saved car models. getSavedCategories and
 * getAllSavedProductsCount each open the ratings realm and then the cars realm from DatabaseRealm,
 * and close each with use before returning; thumbnails leave the realm through detach().
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.realm.Realm
import io.realm.RealmResults
import org.fenlador.ratings.models.SavedProductCategory
import org.fenlador.ratings.models.realm.cars.getNewProfileImage
import org.fenlador.ratings.models.realm.cars.getUsedProfileImage
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.sort

class CategoriesViewModel(
    private val categoriesRepository: CategoriesRepository,
    private val carModelsRepository: CarModelsRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    fun getCategoriesList(superId: Long): LiveData<ResponseEntity> =
        categoriesRepository.loadProductCategoriesUsingCache(superId, 5)

    /**
     * Unlike getCategoriesList, this always calls fetchProductCategories, passing the current time
     * and NetworkUtils.getLongTimeAgo() as its two time arguments.
     */
    fun reloadCategories(superId: Long): LiveData<ResponseEntity> =
        categoriesRepository.fetchProductCategories(
            superId,
            5,
            NetworkUtils.getNowTime(),
            NetworkUtils.getLongTimeAgo()
        )

    fun getCategoriesFromCache(realm: Realm, superId: Long): RealmResults<ProductCategory> =
        categoriesRepository.getProductCategoriesFromCache(superId,
            5, realm)

    fun getCarProductsCategoriesFromCache(realm: Realm) = categoriesRepository.getCarProductsCategories(realm)

    fun getCarProductCategoriesUsingFirebase() = categoriesRepository.getCarProductsCategoriesUsingFirebase()

    fun cancelCarProductsCategories() {
        categoriesRepository.cancelCarProductsCategories()
    }

    fun getSavedCategories(databaseRealm: DatabaseRealm): List<SavedProductCategory> {
        val result = mutableListOf<SavedProductCategory>()
        // refresh() moves this realm to the latest committed data before querying, so products
        // saved since it was last read are included.
        databaseRealm.realmRatings.use { realm ->
            realm.refresh()
            result.addAll(categoriesRepository.getCategoriesWithSavedProducts(realm).map { category ->
                SavedProductCategory(category.id, category.productGroupName, getBestSavedProductThumbnail(category.id, realm))
            })
        }

        databaseRealm.carsRealm.use { realm ->
            realm.refresh()
            val savedCarModels = carModelsRepository.getSavedModelsFromCache(realm)
            // Every saved model maps to the same Cars entry with id 28934, so three saved models
            // give three identical entries that distinctBy collapses to one; with no saved models
            // no Cars entry is added.
            val carsCategory = savedCarModels.map { SavedProductCategory(28934, "Cars", getBestSavedModelThumbnail(realm)) }
            result.addAll(carsCategory.distinctBy { it.categoryId })
        }

        // Sorting by name places the Cars entry alphabetically among the product categories.
        return result.sortedBy { it.categoryName }
    }

    /**
     * Takes the category's products with a non-null savedDate and orders them with sort(), using
     * whether the user is signed in and not basic. It then picks the first whose profile image
     * exists and is not NA, because a null image compares unequal to false and is skipped. The
     * result is null if no product qualifies.
     */
    private fun getBestSavedProductThumbnail(categoryId: Long, realm: Realm): ProfileImageDetached? = realm.where(Product::class.java)
        .equalTo("categoryId", categoryId)
        .isNotNull("savedDate")
        .sort(userRepository.isSignedInNotBasicUser())
        ?.findAll()
        ?.firstOrNull { it.profileImage?.isNaImage() == false }
        ?.profileImage
        ?.detach()

    /**
     * A model qualifies if either image is non-NA. The new image is then preferred whenever it
     * is non-NA, before the used one.
     */
    private fun getBestSavedModelThumbnail(realm: Realm): ProfileImageDetached? = carModelsRepository
        .getSavedModelsFromCache(realm)
        .firstOrNull { it.getNewProfileImage()?.isNaImage() == false || it.getUsedProfileImage()?.isNaImage() == false }
        ?.let { if (it.getNewProfileImage()?.isNaImage() == false) it.getNewProfileImage() else it.getUsedProfileImage() }
        ?.detach()

    /**
     * The product side counts categories, but the car side counts individual saved models, so two
     * saved cars add 2 here while getSavedCategories shows one Cars entry.
     */
    fun getAllSavedProductsCount(databaseRealm: DatabaseRealm): Int {
        val productSavedCategoriesCount = databaseRealm.realmRatings.use { realm ->
            categoriesRepository.getCategoriesWithSavedProducts(realm).size
        }
        val carModelsCount = databaseRealm.carsRealm.use {
            carModelsRepository.getSavedModelsCount()
        }
        return productSavedCategoriesCount + carModelsCount
    }

    fun getCategory(id: Long, realm: Realm) = categoriesRepository.getProductCategory(id,
        5, realm)

    fun getProductCategoryById(id: Long, realm: Realm) = categoriesRepository.getProductCategory(id, realm)

    fun cancelCategoriesRequest() {
        categoriesRepository.cancelProductCategories()
    }

    /**
     * Same fetch as reloadCategories, with 6 in place of 5.
     */
    fun reloadSubcategories(superId: Long) =
        categoriesRepository.fetchProductCategories(
            superId,
            6,
            NetworkUtils.getNowTime(),
            NetworkUtils.getLongTimeAgo()
        )

    /**
     * Returns null both when the category is not cached and when it has no parent category.
     */
    fun getParentCategory(id: Long, realm: Realm): ProductCategory? {
        val category = categoriesRepository.getProductCategory(id,
            5, realm) ?: return null
        return category.parentCategory
    }
}
