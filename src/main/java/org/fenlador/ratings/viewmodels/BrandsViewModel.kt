/*
 * Gives the brand screens their data, mostly by passing calls to BrandsRepository. Results from
 * methods that take a Realm belong to the caller's Realm instance. getFetchedBrand runs its own
 * pipeline: it fetches a brand, then its categories, and reports only OK or EXCEPTION through a
 * new LiveData, while brandDisposable lets a later call or onCleared cancel it.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.BrandRelatedCategory
import org.fenlador.ratings.repositories.BrandsRepository
import org.fenlador.ratings.repositories.CategoriesRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.ResponseEntity

class BrandsViewModel internal constructor(
    private val brandsRepository: BrandsRepository,
    private val categoryRepository: CategoriesRepository
) : ViewModel() {
    /**
     * Assigned only by getFetchedBrand.
     */
    var brandDisposable: Disposable? = null

    /**
     * Every read calls getBrandsWithCache again instead of keeping one LiveData.
     */
    val brandsList: LiveData<ResponseEntity>
        get() = brandsRepository.getBrandsWithCache()

    fun reloadBrands(): LiveData<ResponseEntity> {
        return brandsRepository.fetchBrands(NetworkUtils.getNowTime(),
            NetworkUtils.getLongTimeAgo())
    }

    fun getBrandsFromCache(realm: Realm): RealmResults<Brand> {
        return brandsRepository.getBrandsFromCache(realm)
    }

    /**
     * Cancellation is left to the repository; brandDisposable is not touched here.
     */
    fun cancelBrandsRequest() {
        brandsRepository.cancelBrands()
    }

    fun getFetchedBrand(id: Long, realm: Realm): LiveData<ResponseEntity> {
        // Disposing first stops an earlier brand fetch from writing into its LiveData after a new
        // request starts.
        brandDisposable?.dispose()
        val res = MutableLiveData<ResponseEntity>()
        brandDisposable = brandsRepository
            .getFetchedBrandObservable(id, realm)
            .flatMap { brand ->
                categoryRepository
                    .getCategoriesForBrand(brand!!.categories?.map { category -> category.id }
                        ?: listOf<Long>()
                    ).toObservable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { res.value = ResponseEntity(HttpStatus.OK) },
                { res.value = ResponseEntity(HttpStatus.EXCEPTION) })
        return res
    }

    fun getBrand(id: Long, realm: Realm): Brand? {
        return brandsRepository.getBrand(id, realm)
    }

    fun getBrandCategory(id: Long, realm: Realm): BrandRelatedCategory? {
        return brandsRepository.getBrandCategory(id, realm)
    }

    fun moreThanOneCategories(id: Long): Boolean {
        // True only when the repository counts two or more categories for the brand.
        return brandsRepository.getBrandCategoriesCount(id) > 1
    }

    fun getBrandSingleCategoryId(id: Long): Long {
        return brandsRepository.getBrandSingleCategoryId(id)
    }

    fun getBrandCategories(id: Long, realm: Realm): List<BrandRelatedCategory> {
        return brandsRepository.getBrandCategories(id, realm)
    }

    fun getBrandCategoryImages(brandCategoryIds: List<Long>, brandId: Long): Map<Long, String?> {
        return brandsRepository.getBrandCategoryImages(brandCategoryIds, brandId)
    }

    override fun onCleared() {
        brandDisposable?.dispose()
        super.onCleared()
    }

}
