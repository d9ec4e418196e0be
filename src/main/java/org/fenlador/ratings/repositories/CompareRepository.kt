/*
 * Builds the cells of a product comparison grid from products stored in Realm, and delivers them
 * through LiveData. Each build method opens the ratings Realm, loads the requested products sorted
 * and capped at MAX_COLUMNS, then fills one row per section. Each row has one cell per product
 * column, plus placeholder cells up to MAX_COLUMNS. The finished list is sorted with each item's
 * compareTo and posted to the main thread. The companion helpers take the open Realm or the loaded
 * products, so they only work while the caller keeps that Realm open.
 */
package org.fenlador.ratings.repositories

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort
import org.fenlador.ratings.compare.CompareGridItem
import org.fenlador.ratings.compare.CompareHeaderItem
import org.fenlador.ratings.compare.CompareOverallScoreItem
import org.fenlador.ratings.compare.ComparePricingItem
import org.fenlador.ratings.compare.CompareRatingSpecItem
import org.fenlador.ratings.compare.CompareRemoveItem
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductAttribute

class CompareRepository (private var databaseRealm: DatabaseRealm, private val resources: Resources) {

    /**
     * Holds only the subscription from the most recent build call, because each build overwrites
     * it, so disposeAll cancels just that one.
     */
    var realmDisposable: Disposable? = null

    fun buildHeadersGrid(sort: Pair<String, Sort>, fromAskCr: Boolean = false, vararg productsIds: Long): LiveData<List<CompareGridItem>>{

        val response = MutableLiveData<List<CompareGridItem>>()

        // The list is built synchronously on the calling thread inside use, which closes the Realm
        // instance when the block ends.
        val list = databaseRealm.realmRatings.use { realm ->
            val products = getProductsFromRealm(realm, sort, productsIds)
            val items = mutableListOf<CompareGridItem>()

            // Remove cells are omitted when fromAskCr is true, and the empty header cells are told
            // about that mode instead.
            if(!fromAskCr){
                appendRemoveItems(items, products)
            }

            appendHeaderItems(items,products, fromAskCr)
            items.sortWith(Comparator { item1, item2 -> item1.compareTo(item2) })

            return@use items
        }

        // The list already exists at this point, so the Rx chain only hands it over to the main
        // thread where LiveData.value may be set.
        val disposable = Observable.just(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response.value = it.toList()}

        realmDisposable = disposable

        return response
    }

    fun buildCompareGrid(sort: Pair<String, Sort>, vararg productsIds: Long): LiveData<List<CompareGridItem>>{

        val response = MutableLiveData<List<CompareGridItem>>()

        val list = databaseRealm.realmRatings.use { realm ->
            val products = getProductsFromRealm(realm, sort, productsIds)
            // Rows come from the union of all loaded products' attributes, so an attribute held by
            // only one product still gets a full row.
            val attrs = getAttributes(products)
            val items = mutableListOf<CompareGridItem>()

            appendOverallScoreItems(items, products)
            appendPriceItems(items, products)

            // Attributes whose attributeDataTypeId is 2 get no row, and each remaining row is
            // ordered by the attribute's own sortOrder.
            attrs.filter { it.attributeDataTypeId != 2 }.forEach {
                appendGridItem(items, products, it, it.sortOrder)
            }

            items.sortWith(Comparator { item1, item2 -> item1.compareTo(item2) })

            return@use items
        }

        val disposable = Observable.just(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response.value = it.toList()}

        realmDisposable = disposable

        return response
    }

    fun disposeAll(){
        realmDisposable?.dispose()
    }

    fun getProducts(sort: Pair<String, Sort>, vararg productsIds: Long): List<Product>{
        // copyFromRealm returns unmanaged copies, so the products stay readable after use closes
        // the Realm.
        return databaseRealm.realmRatings.use { it.copyFromRealm(getProductsFromRealm(it, sort, productsIds)) }
    }

    /**
     * Counts every stored product whose id is listed, without the MAX_COLUMNS cap that
     * getProductsFromRealm applies.
     */
    fun getProductCountInRealm(vararg productsIds: Long): Int{
        return databaseRealm.realmRatings.use{ realm ->
            realm.where<Product>(Product::class.java)
                .`in`("id", productsIds.toTypedArray())
                .count().toInt()
        }
    }

    companion object{

        fun appendRemoveItems(items: MutableList<CompareGridItem>, products: List<Product>){
            products.forEachIndexed { i, product ->
                items.add(CompareRemoveItem(product.id, i, SORT_ORDER_REMOVE,false))
            }
            // Pads the row with id-0 placeholders so every row has MAX_COLUMNS cells. With 2
            // products, column 2 becomes the empty cell.
            for(i in products.size until MAX_COLUMNS)
                items.add(CompareRemoveItem(0, i, SORT_ORDER_REMOVE, true))
        }


        fun appendHeaderItems(items: MutableList<CompareGridItem>, products: List<Product>, askCrCompare: Boolean = false){
            products.forEachIndexed { i, product ->
                items.add(CompareHeaderItem.buildItem(i, SORT_ORDER_HEADER, product))
            }
            for(i in products.size until MAX_COLUMNS)
                items.add(CompareHeaderItem.buildEmptyItem(i, SORT_ORDER_HEADER, askCrCompare))
        }

        fun appendOverallScoreItems(items: MutableList<CompareGridItem>, products: List<Product>){
            products.forEachIndexed { i, product ->
                items.add(CompareOverallScoreItem.build(i, SORT_ORDER_OVERALL, product))
            }
            for(i in products.size until MAX_COLUMNS)
                items.add(CompareOverallScoreItem.buildEmptyView(i, SORT_ORDER_OVERALL))
        }

        fun appendPriceItems(items: MutableList<CompareGridItem>, products: List<Product>){
            products.forEachIndexed { i, product ->
                items.add(ComparePricingItem.build(i, product, SORT_ORDER_PRICING))
            }
            for(i in products.size until MAX_COLUMNS)
                items.add(ComparePricingItem.buildEmptyView(i, SORT_ORDER_PRICING))
        }

        fun appendGridItem(items: MutableList<CompareGridItem>, products: List<Product>, attribute: ProductAttribute, order: Int){
            products.forEachIndexed { i, product ->
                val item = product.attributes?.let {
                    val a = it.find { att -> att.attributeId == attribute.attributeId }
                    a?.let { CompareRatingSpecItem.buildItem(product.id, i, order, it) } ?: CompareRatingSpecItem.buildNoValueItem(i, order, attribute)
                } ?: run {
                    CompareRatingSpecItem.buildNoValueItem(i, order, attribute)
                }

                items.add(item)
            }

            // Unused columns get empty cells, which differ from the no-value cells given to real
            // products that lack the attribute.
            for(i in products.size until MAX_COLUMNS){
                val item = CompareRatingSpecItem.buildEmptyItem(i, order)
                items.add(item)
            }
        }

        fun getProductsFromRealm(realm: Realm, sort: Pair<String, Sort>, productsIds: LongArray): List<Product> {
            val query = realm.where<Product>(Product::class.java)
                .`in`("id", productsIds.toTypedArray())
                .sort(sort.first, sort.second)
            // Ids with no stored product are simply missing, and anything past the first
            // MAX_COLUMNS results in sort order is dropped.
            return query.findAll().toList().take(MAX_COLUMNS)
        }

        fun getAttributes(products: List<Product>): List<ProductAttribute> {
            val all = mutableListOf<ProductAttribute>()
            products.forEach { all.addAll( it.attributes?.toList()?: listOf()) }
            // distinctBy keeps the first occurrence of each attributeId, which comes from the
            // earliest product in sort order. Invalid attributes are dropped before sorting with
            // ProductAttribute.compare.
            return all.distinctBy { it.attributeId }
                .filter { it.isValidAttribute() }
                .sortedWith(Comparator { attr1, attr2 -> ProductAttribute.compare(attr1, attr2) } )
        }

        const val ORDER_MULTYPLIER = 1000

        /**
         * Column count shared by every row. The query cap and the placeholder padding both use it.
         */
        const val MAX_COLUMNS = 3
        /**
         * These fixed section orders are passed to each item builder, while attribute rows use the
         * attribute's sortOrder.
         */
        const val SORT_ORDER_HEADER = -102
        const val SORT_ORDER_REMOVE = -103
        const val SORT_ORDER_OVERALL = -101
        const val SORT_ORDER_PRICING = -19
    }
}
