/*
 * Builds the list of featured product categories from remote configuration ids, makes sure each
 * one is stored in the local Realm database, and turns the cached categories into left-menu
 * entries. Each featured id becomes a bare ProductCategory, is looked up in Realm and, if absent,
 * is fetched from the ratings API and saved. The per-category results are folded into one
 * ResponseEntity that is delivered through LiveData on the main thread. The reload methods share
 * one subscription slot that cancelFeatured also clears, so starting a new load disposes the
 * previous one.
 */
package org.fenlador.ratings.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.exceptions.RealmFileException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import org.fenlador.ratings.R
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProductCategory
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.navigation.LeftMenuItem
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.core.ResponseEntity
import retrofit2.HttpException

class FeaturedRepository constructor(private val ratingsApi: RatingsApi,
                                     private val databaseRealm: DatabaseRealm,
                                     private val firebaseHelper: FirebaseHelper)
{
	/**
	 * Holds the subscription shared by reloadFeaturedCategories and
	 * getFeaturedCategoriesUsingCache, which both dispose it before replacing it.
	 */
	private var featuredDisposable : Disposable? = null

	fun cancelFeatured()
	{
		featuredDisposable?.dispose()
	}

	fun getFeaturedCategoriesList(): Observable<List<ProductCategory>>
	{
		return Observable.just(buildFeaturedCategoriesList())
	}

	fun buildFeaturedCategoriesList(): List<ProductCategory>
	{
		val featuredCategories = mutableListOf<ProductCategory>()

		// The returned categories are unmanaged objects that carry only the configured id, so
		// callers must read names and other fields from Realm.
		val featuredCategoriesIds = firebaseHelper.configuration().featuredCategoriesIds
		for (nextFeaturedCategory in featuredCategoriesIds)
		{
			val productCategory = ProductCategory()
			productCategory.id = nextFeaturedCategory
			featuredCategories.add(productCategory)
		}

		return featuredCategories
	}

	fun getLeftMenuItemsFromCache(): List<LeftMenuItem>
	{
		try
		{
			// The Realm is refreshed only outside a transaction, and use closes it afterwards;
			// mapping to LeftMenuItem copies the values out first, so the returned list stays
			// valid after closing.
			databaseRealm.realmRatings.also { it.takeIf { !it.isInTransaction }?.refresh() }.use {
				val idListLong = buildFeaturedCategoriesList().map { it.id }.toList().toLongArray()

				return it
					.where(ProductCategory::class.java)
					.`in`("id", idListLong.toTypedArray())
					.findAll()!!
					.map {
						LeftMenuItem(
							it.id.toInt(),
							R.id.menu_maingroup,
							screen = getScreenForCategory(it.productGroupName, it.id),
							title = it.productGroupName)
					}.sortedBy { it.title }
			}
		}
		catch (e: RealmFileException)
		{
			e.printStackTrace()
			// Falls back to the fixed menu when the Realm file cannot be opened.
			return getDefaultLeftMenuItems()
		}
	}

	fun getDefaultLeftMenuItems(): List<LeftMenuItem>
	{
		// Hard-coded menu used when the cache is unreadable; sorting by title puts "Appliances"
		// first and "Home & garden" last.
		val defaultList = listOf(
			LeftMenuItem(
				28985,
				R.id.menu_maingroup,
				screen = getScreenForCategory("Babies & kids", 28985),
				title = "Babies & kids"),
			LeftMenuItem(
				28934,
				R.id.menu_maingroup,
				screen = getScreenForCategory("Cars", 28934),
				title = "Cars"),
			LeftMenuItem(
				28937,
				R.id.menu_maingroup,
				screen = getScreenForCategory("Home & garden", 28937),
				title = "Home & garden"),
			LeftMenuItem(
				28967,
				R.id.menu_maingroup,
				screen = getScreenForCategory("Appliances", 28967),
				title = "Appliances"),
			LeftMenuItem(
				28949,
				R.id.menu_maingroup,
				screen = getScreenForCategory("Electronics", 28949),
				title = "Electronics"),
			LeftMenuItem(
				36786,
				R.id.menu_maingroup,
				screen = getScreenForCategory("Health", 36786),
				title = "Health"))
			.sortedBy { it.title }
		return defaultList
	}

	fun getScreenForCategory(productGroupName: String, id: Long): Screen
	{
		// Matching ignores case and uses Locale.ROOT, so "Cars" or "CARS" leads to
		// Screen.Cars.Home() and drops the id, while ("Health", 36786) gives
		// Screen.Ratings.CatsOrProds(36786).
		return when (productGroupName.lowercase(Locale.ROOT))
		{
			"cars" -> Screen.Cars.Home()
			else   -> Screen.Ratings.CatsOrProds(id)
		}
	}

	fun getFeaturedCategoriesFromCache(realm: Realm): RealmResults<ProductCategory>
	{
		val featuredCategories = buildFeaturedCategoriesList()

		val idListLong = featuredCategories.map { it.id }.toList().toLongArray()

		// The caller owns the Realm, and the live results are only usable while that instance
		// stays open.
		return realm
			.where(ProductCategory::class.java)
			.`in`("id", idListLong.toTypedArray())
			.sort("productGroupSlugName", Sort.ASCENDING)
			.findAll()!!
	}

	fun reloadFeaturedCategories(): LiveData<ResponseEntity>
	{
		val liveData = MutableLiveData<ResponseEntity>()

		featuredDisposable?.dispose()

		// Observable.just builds the id list on the calling thread when this line runs, not on the
		// io scheduler.
		featuredDisposable = getFeaturedCategoriesList()
			.flatMap {
				// Guards the empty case so updateIfRequired never receives an empty source array.
				if (it.isEmpty())
				{
					Observable.just(ResponseEntity(HttpStatus.NO_ITEMS_HERE))
				}
				else
				{
					updateIfRequired(it)
				}
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				// Setting value directly works here because observeOn delivers on the main thread.
				liveData.value = it
			}

		return liveData
	}

	// Combines the per-category checks; the first missing, error or exception result decides the outcome.
	fun updateIfRequired(featuredCats: List<ProductCategory>): Observable<ResponseEntity>
	{
		// Each source emits one ResponseEntity, so the combined array is emitted once after every
		// category check has produced its result.
		return Observable.combineLatest<ResponseEntity, Array<Any>>(
			featuredCats.map { getCheckFeaturedCategoryObservable(it) }.toTypedArray()) { it }
			.compose<Array<Any>> { it }
			.map { results ->
				for (responseEntity in results.map { it as? ResponseEntity })
				{
					// Entries are checked in list order; for each entry the null or error test
					// runs before the exception test, and the first match ends the loop.
					if (responseEntity == null || responseEntity.isError())
					{
						return@map (ResponseEntity(HttpStatus.ERROR))
					}

					if (responseEntity.isException())
					{
						return@map (ResponseEntity(HttpStatus.EXCEPTION))
					}
				}

				return@map ResponseEntity(HttpStatus.OK)
			}
	}

	fun getFeaturedCategoriesUsingCache(): LiveData<ResponseEntity>
	{
		val liveData = MutableLiveData<ResponseEntity>()

		featuredDisposable?.dispose()

		featuredDisposable = getFeaturedCategoriesList()
			.flatMap {
				if (it.isEmpty())
				{
					Observable.just(ResponseEntity(HttpStatus.NO_ITEMS_HERE))
				}
				else
				{
					updateIfRequired(it)
				}
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				// Same pipeline as reloadFeaturedCategories, but the result is delivered with
				// postValue.
				liveData.postValue(it)
			}

		return liveData
	}

	fun getCheckFeaturedCategoryObservable(category: ProductCategory): Observable<ResponseEntity>
	{
		return databaseRealm.realmRatings.use {
			// The database lookup runs when the observable is built, on the calling thread; a
			// category already stored yields OK without a network call.
			val categoryInDb = it.where(ProductCategory::class.java)?.equalTo("id", category.id)?.findFirst()

			if (categoryInDb != null)
			{
				Observable.just(ResponseEntity(HttpStatus.OK))
			}
			else
			{
				getWebCategoryObservable(category)
			}
		}
	}

	fun getWebCategoryObservable(category: ProductCategory): Observable<ResponseEntity>
	{
		return ratingsApi
			.getCategoryById(
				firebaseHelper.configuration().ratingsGate,
				category.id,
				firebaseHelper.configuration().apiKeyProductsAndroid,
				firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
			.map { catFromApi: NetworkProductCategory ->
				databaseRealm.realmRatings.use {
					// The transaction uses a separate Realm instance that use closes once the
					// write finishes.
					it.executeTransaction {
						it?.copyToRealmOrUpdate(catFromApi.toRealmObject())
					}
				}

				return@map ResponseEntity(HttpStatus.OK)
			}
			.onErrorReturn {
				// Mapping every failure to a value means this source never errors, so one failing
				// category cannot terminate the combineLatest in updateIfRequired.
				return@onErrorReturn when (it)
				{
					is UnknownHostException, is SocketTimeoutException, is HttpException ->
					{
						ResponseEntity(HttpStatus.NO_NETWORK)
					}
					else                                                                  ->
					{
						ResponseEntity(HttpStatus.EXCEPTION)
					}
				}
			}
			.subscribeOn(Schedulers.io())
	}
}
