/*
 * Turns typed search text into one ordered list of rating and car entries and hands it to the UI
 * as LiveData. Queries sent to doSearchQuery pass through a 300 ms debounce. Each non-blank query
 * is then run against the ratings Realm and the cars Realm, with its whitespace collapsed first.
 * Results are grouped as brands and car makes, then categories and car types, then products and
 * car models, and each group is sorted by lowercased name. Every search run is reported to
 * analytics, and each Realm is opened and closed per lookup, with result items built from plain
 * values inside that scope.
 */
package org.fenlador.ratings.viewmodels

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.realm.Case
import io.realm.Sort
import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.viewmodels.core.DisposableViewModel
import org.koin.core.KoinComponent
import java.util.concurrent.TimeUnit

class SearchViewModel(private val databaseRealm: DatabaseRealm,
                      private val analytics: Analytics,
                      private val resources: Resources) : DisposableViewModel(), KoinComponent {

    /**
     * SearchResultItems, public - LiveData
     */
    private val searchResults = MutableLiveData<List<SearchResultItem>>()
    /**
     * Read-only view for observers; only the subscriber set up in preparePublishSubject writes to
     * it, and it does so on the main thread.
     */
    fun getSearchResults() : LiveData<List<SearchResultItem>> = searchResults

    /**
     * PublisherSearchSubject, private - PublishSubject
     */
    private val publishSearchSubject = PublishSubject.create<Pair<String, Boolean>>()

    init {
        preparePublishSubject()
    }

    /**
     * This function should be called only once (in SearchViewModel.init)
     */
    private fun preparePublishSubject() {
        // Only a query followed by 300 ms of silence is searched, so typing "a", "ab", "abc"
        // quickly runs one search for "abc". The debounce also delivers on RxJava's computation
        // scheduler, so the map below and its Realm lookups run off the main thread.
        val throttled = publishSearchSubject.debounce(300L, TimeUnit.MILLISECONDS)

        val disposable = throttled
                .map {
                    // Blank text clears the list without opening any Realm or sending analytics.
                    val searchResults = if (it.first.isNotBlank()) {
                        searchAll(it.first, it.second)
                    } else {
                        emptyList()
                    }
                    searchResults
                }
                // Subscribed at once, so a query sent right after creation reaches the subject.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results -> searchResults.value = results },
                        { /* errors are ignored */ })

        addDisposable(disposable)
    }

    fun doSearchQuery(query: String, isAPreSearch: Boolean) {
        // Trimming here means "bmw " and "bmw" are the same query; the flag travels with it to
        // choose the pre-search ordering.
        publishSearchSubject.onNext(Pair(query.trim(), isAPreSearch))
    }

    /**
     * Item types: 1 product, 2 category, 3 brand, 4 car make, 5 car type, 6 car model
     */
    private fun searchAll(query: String, isAPreSearch: Boolean): List<SearchResultItem> {
        // Runs of whitespace become one space, so "bmw   x5" becomes "bmw x5". The later splits on
        // a single space depend on this to produce no empty words.
        val cleanedUpQuery = query.replace("\\s+".toRegex(), " ")
        val searchResults = ArrayList<SearchResultItem>()
        // Group order in the final list is fixed by these three calls: brands and makes first,
        // then categories and types, then products and models.
        searchResults.addAll(queryBrandsAndCarMakes(cleanedUpQuery, isAPreSearch))
        searchResults.addAll(queryCategoriesAndTypes(cleanedUpQuery))
        searchResults.addAll(queryProductsAndModels(cleanedUpQuery))

        val numOfResult = searchResults.size
        // Analytics gets two flags: whether any rating-side item (types 1–3) was found, and
        // whether any car-side item (types 4–6) was found.
        val hasBrandOrProductOrCategory = searchResults.firstOrNull {
            it.itemType in listOf(3, 2, 1) } != null
        val hasMakeOrModelOrType = searchResults.any { it.itemType in listOf(4, 6, 5) }
        analytics.searchQuery(cleanedUpQuery, numOfResult, hasBrandOrProductOrCategory, hasMakeOrModelOrType)
        return searchResults
    }

    private fun queryBrandsAndCarMakes(query: String, isAPresearch: Boolean): List<SearchResultItem> {
        val searchResults = ArrayList<SearchResultItem>()

        // use closes the Realm when the block ends, so each item copies the name and id while the
        // Realm is still open.
        databaseRealm.realmRatings.use {
            if (query.isNotBlank()) {
                // The regex requires the query words in order with anything between them. For
                // example, "bmw x5" becomes "bmw.*?x5", which matches "BMW Series X5" ignoring
                // case.
                val regex = queryEscapeSpecials(query).toRegex(RegexOption.IGNORE_CASE)
                // Only brands that have categories, with a category whose testedProductsCount is
                // above zero, are candidates; name matching then happens in memory.
                val realmResults = it.where(Brand::class.java)
                        .isNotEmpty("categories")
                        .and().greaterThan("categories.testedProductsCount", 0)
                        .findAll()

                realmResults.toList()
                        .filter { brand -> regex.containsMatchIn(brand.brandName) }
                        .forEach {
                            val itemName = it.brandName
                            val item = SearchResultItem(itemName, it.id, 3)
                            searchResults.add(item)
                        }
            }
        }

        // Sort brands
        val sortedBrandSearchResults = searchResults.sortedBy { it.itemName.lowercase() }
        // Receives the brand items so that car makes can detect a name clash with a brand.
        val carMakeSearchResults = queryCarMakes(query, searchResults, isAPresearch)

        val unorderedSearchResults = sortedBrandSearchResults + carMakeSearchResults

        // Pre search - order everything
        return if (isAPresearch) {
            unorderedSearchResults.sortedBy {
                it.itemName.lowercase()
            }
        } else {
            unorderedSearchResults
        }
    }

    private fun queryCarMakes(query: String, brands: List<SearchResultItem>, isAPresearch: Boolean): List<SearchResultItem> {
        val carsMakePostfixString = resources.getString(R.string.search_car_make_postfix)

        val searchResults = ArrayList<SearchResultItem>()

        databaseRealm.carsRealm.use {
            if (query.isNotBlank()) {
                val regex = queryEscapeSpecials(query).toRegex(RegexOption.IGNORE_CASE)
                // Every car make is loaded and then filtered in memory with the regex.
                val realmResults = it.where(CarMake::class.java).findAll()

                realmResults.toList()
                        .filter { carMake -> regex.containsMatchIn(carMake.makeName) }
                        .forEach {
                            // In a pre-search, a make whose name equals a brand name ignoring
                            // case, such as make "Ford" next to brand "ford", is shown through the
                            // postfix format string so the two rows differ. Full searches keep the
                            // plain make name.
                            val itemName: String = if (isAPresearch && brands.any { brand -> brand.itemName.equals(it.makeName, true) }) {
                                String.format(carsMakePostfixString, it.makeName)
                            } else {
                                it.makeName
                            }
                            val item = SearchResultItem(itemName, it.id, 4)
                            searchResults.add(item)
                        }
            }
        }

        // Sort car makes
        return searchResults.sortedBy { it.itemName.lowercase() }
    }

    /**
     * Categories and car types are merged before sorting, so they interleave by name.
     */
    private fun queryCategoriesAndTypes(query: String): List<SearchResultItem> {
        val unorderedSearchResults = ArrayList<SearchResultItem>()

        unorderedSearchResults.addAll(queryCategories(query))
        unorderedSearchResults.addAll(queryCarTypes(query))

        // Sort categories and car types
        return unorderedSearchResults.sortedBy { it.itemName.lowercase() }
    }

    private fun queryCategories(query: String): List<SearchResultItem> {
        // There is no blank check here; only searchAll calls this, and only with non-blank text.
        return databaseRealm.realmRatings.use {
            val regex = queryEscapeSpecials(query).toRegex(RegexOption.IGNORE_CASE)

            val categories = it.where(ProductCategory::class.java)
                    .equalTo("productGroupTypeId", 4)
                    .or()
                    .equalTo("productGroupTypeId", 5)
                    .findAll()

            val realmResults = categories.where()

            val splitQueries = query.split(" ")
            splitQueries.forEach {
                if (it.isNotBlank()) {
                    // Conditions added one after another on the same query are ANDed, so every
                    // word must appear somewhere in productGroupName.
                    realmResults.contains("productGroupName", it, Case.INSENSITIVE)
                }
            }
            // Sorting by slug decides which row distinctBy keeps: the first category for each slug
            // survives, and later ones with the same slug are dropped.
            realmResults.sort("productGroupSlugName", Sort.ASCENDING)

            val realmResultsFinal = realmResults.findAll()
            realmResultsFinal.toList()
                    .filter { category -> regex.containsMatchIn(category.productGroupName) }
                    .distinctBy {
                        it.productGroupSlugName
                    }
                    .map {
                        val itemName = it.productGroupName
                        SearchResultItem(itemName, it.id, 2)
                    }
        }
    }

    private fun queryCarTypes(query: String): List<SearchResultItem> {
        return databaseRealm.carsRealm.use {
            val regex = queryEscapeSpecials(query).toRegex(RegexOption.IGNORE_CASE)

            // Every car type is loaded and filtered in memory.
            val realmResults = it.where(CarType::class.java).findAll()

            realmResults.toList()
                    .filter { carType -> regex.containsMatchIn(carType.carTypeName) }
                    .map {
                        SearchResultItem(it.carTypeName, it.id, 5)
                    }
        }
    }

    private fun queryProductsAndModels(query: String): List<SearchResultItem> {
        val unorderedSearchResults = ArrayList<SearchResultItem>()

        unorderedSearchResults.addAll(queryProducts(query))
        unorderedSearchResults.addAll(queryCarModels(query))

        // Sort products and car models
        return unorderedSearchResults.sortedBy { it.itemName.lowercase() }
    }

    private fun queryProducts(query: String): List<SearchResultItem> {
        return databaseRealm.realmRatings.use {
            val regex = queryEscapeSpecials(query).toRegex(RegexOption.IGNORE_CASE)
            val realmQuery = it.where(Product::class.java)

            // Adds "contains" conditions to realm query
            val splitQueries = query.split(" ")
            // For each word, this adds a "brandName or modelName contains it" condition. The regex
            // filter afterwards keeps only products whose "brand model" text contains the words in
            // order.
            splitQueries.forEach { value ->
                if (value.isNotBlank()) {
                    realmQuery.contains("brandName", value, Case.INSENSITIVE).or()
                    realmQuery.contains("modelName", value, Case.INSENSITIVE)
                }
            }

            realmQuery.sort("brandName", Sort.ASCENDING, "modelName", Sort.ASCENDING)
            val realmResults = realmQuery.findAll()

            realmResults.toList()
                    .filter { product -> regex.containsMatchIn("${product.brandName} ${product.modelName}") }
                    .map {
                        val itemName = "${it.brandName} ${it.modelName}"
                        SearchResultItem(itemName, it.id, 1)
                    }
        }
    }

    private fun queryCarModels(query: String): List<SearchResultItem> {
        return databaseRealm.carsRealm.use {
            val queries = query.split(" ")
            val realmQuery = it.where(CarModel::class.java)

            // The words are joined with and(), so all of them must appear in searchValue, in any
            // order, because no regex filter follows. The earlier whitespace cleanup keeps every
            // word non-empty.
            queries.forEachIndexed { index, value ->
                if (index > 0) {
                    realmQuery.and()
                }
                realmQuery.contains("searchValue", value, Case.INSENSITIVE)
            }

            val realmResults = realmQuery.findAll()

            realmResults.toList()
                    .map { carModel ->
                        val itemName = "${carModel.parentMake?.makeName ?: ""} ${carModel.modelName}"
                        SearchResultItem(itemName, carModel.id, 6)
                    }
        }
    }

    /**
     * Adds escape characters to special chars in queries
     */
    private fun queryEscapeSpecials(query: String) : String {
        // escapeCharsArray is declared after the init block, so it is initialised only after init
        // has run. This works because the debounce delays every call here until construction has
        // finished. Each listed character gets a backslash, so "a.b" becomes "a\.b".
        val trimmedQuery = query.trim()
        var result = ""
        for (element in trimmedQuery) {
            if (escapeCharsArray.contains(element)) {
                result += "\\"
            }
            // Finally check for space
            result += if (element == ' ') {
                // Replace space with wildcard
                ".*?"
            } else {
                // Just add char
                element.toString()
            }
        }
        return result
    }

    /**
     * Characters escaped by queryEscapeSpecials
     */
    private val escapeCharsArray = "!\"#&()*,./:;?_+<=>{}\\[]".toCharArray()
}
