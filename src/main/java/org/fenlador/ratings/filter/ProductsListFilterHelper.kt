/*
 * Builds the rows of a product filter panel from Realm data and keeps one handler per filter
 * group, keyed by group id. The companion later turns those handlers into Realm query conditions
 * and a sort order. generateFilterForCategory rebuilds the rows in a fixed order. Before a group's
 * handler is replaced, the old one passes its selection on through migrateSelection, so the user's
 * choices survive a rebuild until resetFilter clears them. Callers rebuild the rows, route clicks
 * through handleItemClick, then pass filterHandlersMap to appendQuery and getSortOrder.
 */
package org.fenlador.ratings.filter

import android.content.res.Resources
import io.realm.RealmQuery
import io.realm.Sort
import org.fenlador.ratings.R
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Brand
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductCategory
import org.fenlador.ratings.ui.ProductFilterView
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Locale

/**
 * A brandId of 0 means no brand restriction. isSignedIn decides which items are blocked and which
 * sort is the default. isSavedMode limits products to those with a non-null savedDate.
 */
class ProductsListFilterHelper(
    val brandId: Long = 0,
    val isSignedIn: Boolean = false,
    val isSavedMode: Boolean = false
) : KoinComponent {

    val resources by inject<Resources>()
    val databaseRealm by inject<DatabaseRealm>()

    /**
     * Reused on every build and cleared at its start; callers only ever get a copy.
     */
    private val filterItems = mutableListOf<FilterListItem>()
    /**
     * Public so callers can hand it to appendQuery and getSortOrder. It outlives each build, which
     * is what lets migrateSelection carry selections over.
     */
    val filterHandlersMap = mutableMapOf<Int, FilterGroupHandler>()

    /**
     * Passes the click to the handler of the item's group; a group with no handler ignores the
     * click.
     */
    fun handleItemClick(item: FilterGroupSubItem, filterView: ProductFilterView?) {
        filterHandlersMap[item.groupId]?.handleItemClick(item, filterView)

        // handling changes when Sort by criteria is changed
        if (item.groupId == GROUP_SORT_BY) {
            // Choosing a sort field also sets the direction: score sorts descending and any other
            // field ascending. For example, clicking SORT_BY_PRICE (103) selects the SORT_ASC (1)
            // item.
            val sortOrderHandler = filterHandlersMap[GROUP_SORT_ORDER] as? SortOrderHandler
            sortOrderHandler?.apply {
                val clickedItem = getItemById(
                    if (item.id == SORT_BY_SCORE) SORT_DSC else SORT_ASC
                )
                if (clickedItem != null) {
                    handleItemClick(clickedItem, filterView)
                }
            }
        }
    }

    /**
     * Each generator records filterItems.size as its group's starting row before it adds rows, so
     * changing the call order shifts those positions.
     */
    fun generateFilterForCategory(categoryId: Long): List<FilterListItem> {
        filterItems.clear()

        // Layout part
        generateHeaderItem(filterItems)

        // Sub Cats part
        generateSubCategories(categoryId, filterItems)

        // Filter part - fill extra filter items
        generatePriceSelector(categoryId, filterItems)
        generateCRPicks(filterItems)
        generateSortBy(filterItems)
        generateSetOrder(filterItems)
        generateBrands(categoryId, brandId, filterItems)

        // A copy is returned so the next rebuild, which clears filterItems, cannot alter a list
        // the caller still holds.
        return filterItems.toList()
    }

    /**
     * With the map empty, the next build has no earlier selections to migrate, and isAllDefaults
     * returns false until a rebuild.
     */
    fun resetFilter() {
        filterHandlersMap.clear()
    }

    /**
     * An empty map is reported as not all defaults, not as vacuously true.
     */
    fun isAllDefaults(): Boolean = filterHandlersMap.isNotEmpty() && filterHandlersMap.values.all { it.isDefault() }

    private fun generateHeaderItem(filterItems: MutableList<FilterListItem>) {
        if (!isSignedIn) {
            filterItems.add(FilterSignInItem())
        }
    }

    /**
     * Gathers the distinct prices of products matching the category, brand and saved filters, and
     * puts them in one FilterPriceItem.
     */
    private fun generatePriceSelector(categoryId: Long, filterItems: MutableList<FilterListItem>) {
        databaseRealm.realmRatings.use {
            val priceListQuery = it.where(Product::class.java).equalTo("categoryId", categoryId)
            if (brandId != 0L) {
                priceListQuery.equalTo("brandId", brandId)
            }
            if (isSavedMode) {
                priceListQuery.isNotNull("savedDate")
            }
            val prices = priceListQuery.findAll().distinctBy { it.price }.map { it.price }
            // With no prices, the group gets no rows and the stale handler is dropped, so
            // appendQuery adds no price condition.
            if (prices.isEmpty()) {
                filterHandlersMap.remove(GROUP_PRICE)
                // This return leaves the whole function from inside the inline use block, and the
                // Realm is still closed.
                return
            }

            // Null prices are dropped and the rest sorted ascending.
            val filterPriceList = listOf(FilterPriceItem(GROUP_PRICE, prices.filterNotNull().sorted()))

            filterHandlersMap[GROUP_PRICE]?.migrateSelection(filterPriceList)
            // The current size is the index the group header is about to take.
            filterHandlersMap[GROUP_PRICE] = PriceHandler(filterItems.size, filterPriceList)
            filterItems.add(FilterGroupItem(GROUP_PRICE, resources.getString(R.string.label_fitler_group_price), filterPriceList))
            filterItems.addAll(filterPriceList)
        }

    }

    /**
     * The checked direction follows the first default sort direction: descending when signed in,
     * ascending otherwise.
     */
    private fun generateSetOrder(filterItems: MutableList<FilterListItem>) {
        val filterSortFirst = FilterGroupSubItem(SORT_ASC, GROUP_SORT_ORDER, resources.getString(R.string.label_sort_ascending)).apply {
            checkedState = getDefaultSort(isSignedIn).second.first() == Sort.ASCENDING
        }

        val filterSortSecond = FilterGroupSubItem(SORT_DSC, GROUP_SORT_ORDER, resources.getString(R.string.label_sort_descending)).apply {
            checkedState = getDefaultSort(isSignedIn).second.first() == Sort.DESCENDING
        }

        val filterGroup = listOf(filterSortFirst, filterSortSecond)

        filterHandlersMap[GROUP_SORT_ORDER]?.migrateSelection(filterGroup)
        filterHandlersMap[GROUP_SORT_ORDER] = SortOrderHandler(filterItems.size, filterGroup)
        filterItems.add(FilterGroupItem(GROUP_SORT_ORDER, resources.getString(R.string.label_filter_group_set_order), filterGroup))
        filterItems.addAll(filterGroup)
    }

    /**
     * Signed out, brand is checked and score is blocked; signed in, score is checked. Price is
     * never checked at first.
     */
    private fun generateSortBy(filterItems: MutableList<FilterListItem>) {
        val filterSortBrand = FilterGroupSubItem(SORT_BY_BRAND, GROUP_SORT_BY, resources.getString(R.string.label_sort_by_brand)).apply {
            checkedState = !isSignedIn
        }
        val filterSortPrice = FilterGroupSubItem(SORT_BY_PRICE, GROUP_SORT_BY, resources.getString(R.string.label_sort_by_price))
        val filterSortScore = FilterGroupSubItem(SORT_BY_SCORE, GROUP_SORT_BY, resources.getString(R.string.label_sort_by_score)).apply {
            checkedState = isSignedIn
            blocked = !isSignedIn
        }

        val filterGroup = listOf(filterSortBrand, filterSortPrice, filterSortScore)

        filterHandlersMap[GROUP_SORT_BY]?.migrateSelection(filterGroup)
        filterHandlersMap[GROUP_SORT_BY] = SortByHandler(filterItems.size, filterGroup)
        filterItems.add(FilterGroupItem(GROUP_SORT_BY, resources.getString(R.string.label_filter_group_sort_by), filterGroup))
        filterItems.addAll(filterGroup)
    }

    /**
     * Only one option. It is blocked for signed-out users.
     */
    private fun generateCRPicks(filterItems: MutableList<FilterListItem>) {

        val filterPickFirst = FilterGroupSubItem(PICK_RECOMMENDED, GROUP_CR_PICKS, resources.getString(R.string.label_pick_recommended)).apply {
            blocked = !isSignedIn
        }

        val filterGroup = listOf(filterPickFirst)

        filterHandlersMap[GROUP_CR_PICKS]?.migrateSelection(filterGroup)
        filterHandlersMap[GROUP_CR_PICKS] = PicksHandler(filterItems.size, filterGroup)
        filterItems.add(FilterGroupItem(GROUP_CR_PICKS, resources.getString(R.string.label_filter_group_cr_picks), filterGroup))
        filterItems.addAll(filterGroup)
    }

    /**
     * Lists child categories of categoryId with productGroupTypeId 6, leaving out the category
     * itself. They are sorted by title without regard to case.
     */
    private fun generateSubCategories(categoryId: Long, filterItems: MutableList<FilterListItem>) {

        val filterGroup = databaseRealm.realmRatings.use {
            val categoryQuery = it.where(ProductCategory::class.java)
                .equalTo("productGroupTypeId", 6)
                .equalTo("parentProductGroupId", categoryId)
                .notEqualTo("id", categoryId)
            // When a brand or saved mode narrows the products, only sub categories that those
            // products actually use are kept.
            if (brandId != 0L || isSavedMode) {
                val productQuery = it.where(Product::class.java).equalTo("categoryId", categoryId)
                if (brandId != 0L) {
                    productQuery.equalTo("brandId", brandId)
                }
                if (isSavedMode) {
                    productQuery.isNotNull("savedDate")
                }
                // Products whose subCategoryId equals categoryId have no separate sub category and
                // are skipped. Repeated ids are harmless inside the in condition.
                val subCategoryIds = productQuery
                    .findAll()
                    .filter { product -> product.subCategoryId != product.categoryId }
                    .map { product -> product.subCategoryId }
                // an id that never matches keeps the result empty when no sub categories are found
                categoryQuery.`in`(
                    "id",
                    if (subCategoryIds.isEmpty()) arrayOf(-1L) else subCategoryIds.toTypedArray()
                )
            }
            categoryQuery
                .findAll()
                .map {
                    FilterGroupSubItem(
                        it.id,
                        GROUP_SUB_CATS,
                        it.productGroupName
                    )
                }
                .sortedBy { subItem -> subItem.title.lowercase(Locale.ROOT) }
        }

        // An empty result removes both the rows and the handler, so no sub category condition can
        // linger from an earlier build.
        if (filterGroup.size > 0) {
            filterHandlersMap[GROUP_SUB_CATS]?.migrateSelection(filterGroup)
            filterHandlersMap[GROUP_SUB_CATS] = SubCatsHandler(filterItems.size, filterGroup)
            filterItems.add(FilterGroupItem(GROUP_SUB_CATS, resources.getString(R.string.label_filter_group_products), filterGroup))
            filterItems.addAll(filterGroup)
        } else {
            filterHandlersMap.remove(GROUP_SUB_CATS)
        }
    }

    private fun hasMultipleSubcategories(categoryId: Long): Boolean {
        return databaseRealm.realmRatings.use {
            it.where(ProductCategory::class.java)
                .equalTo("productGroupTypeId", 6)
                .equalTo("parentProductGroupId", categoryId)
                .notEqualTo("id", categoryId)
                .findAll()
                .size > 1
        }
    }

    /**
     * The brandId parameter hides the property of the same name. Unlike the price and sub category
     * groups, this group and its handler are added even when the brand list is empty.
     */
    private fun generateBrands(categoryId: Long, brandId: Long, filterItems: MutableList<FilterListItem>) {
        val filterGroup = if (brandId != 0L) {
            generateSingleBrands(brandId)
        } else {
            generateMultiBrands(categoryId)
        }

        filterHandlersMap[GROUP_BRANDS]?.migrateSelection(filterGroup)
        filterHandlersMap[GROUP_BRANDS] = BrandsHandler(filterItems.size, filterGroup)
        filterItems.add(FilterGroupItem(GROUP_BRANDS, resources.getString(R.string.label_fitler_group_brands), filterGroup))
        filterItems.addAll(filterGroup)
    }

    /**
     * Gives one item for the brand with that id, or an empty list if there is no such brand.
     */
    private fun generateSingleBrands(brandId: Long) = databaseRealm.realmRatings.use {
        it.where(Brand::class.java)
            .equalTo("id", brandId)
            .findAll()
            .map { brand ->
                FilterGroupSubItem(brand.id, GROUP_BRANDS, brand.brandName)
            }
    }

    /**
     * distinct on brandId keeps one product per brand, and that product's brandName becomes the
     * item title. No brand condition applies here because this runs only when brandId is 0.
     */
    private fun generateMultiBrands(categoryId: Long) = databaseRealm.realmRatings.use {
        val brandsQuery = it.where(Product::class.java)
            .equalTo("categoryId", categoryId)
        if (isSavedMode) {
            brandsQuery.isNotNull("savedDate")
        }
        brandsQuery
            .distinct("brandId")
            .findAll()
            .map { product ->
                FilterGroupSubItem(product.brandId, GROUP_BRANDS, product.brandName)
            }
            .sortedBy { subItem -> subItem.title.lowercase(Locale.ROOT) }
    }

    companion object {
        const val SORT_ASC = 1L
        const val SORT_DSC = 2L

        const val SORT_BY_PRICE = 103L
        const val SORT_BY_SCORE = 101L
        const val SORT_BY_BRAND = 102L

        const val PICK_RECOMMENDED = 12L

        private const val GROUP_PRICE = 10
        private const val GROUP_CR_PICKS = 11
        private const val GROUP_SORT_BY = 12
        const val GROUP_SORT_ORDER = 13
        private const val GROUP_SUB_CATS = 14
        private const val GROUP_BRANDS = 15

        /**
         * Adds conditions to the given query in place and returns the same query. A group with no
         * handler, or with a handler of another type, adds nothing.
         */
        fun appendQuery(filterHandlersMap: Map<Int, FilterGroupHandler>, realmQuery: RealmQuery<Product>): RealmQuery<Product> {
            (filterHandlersMap[GROUP_PRICE] as? PriceHandler)?.let {
                // Price keeps products at or below the handler's value.
                realmQuery.lessThanOrEqualTo("price", it.getQueryPart().toDouble())
            }
            (filterHandlersMap[GROUP_CR_PICKS] as? PicksHandler)?.let {
                val picksQuery = it.getQueryPart()
                if (picksQuery != null) {
                    realmQuery.equalTo(picksQuery.first, picksQuery.second)
                }
            }
            (filterHandlersMap[GROUP_BRANDS] as? BrandsHandler)?.let {
                // An empty selection of brands or sub categories adds no condition, so every value
                // still matches.
                it.getQueryPart()?.apply {
                    if (second.isNotEmpty()) {
                        realmQuery.`in`(first, second)
                    }
                }
            }
            (filterHandlersMap[GROUP_SUB_CATS] as? SubCatsHandler)?.let {
                it.getQueryPart()?.apply {
                    if (second.isNotEmpty()) {
                        realmQuery.`in`(first, second)
                    }
                }
            }

            return realmQuery
        }

        /**
         * Puts the chosen field and its direction first, then the handler's secondary fields and
         * directions. The flag passed on is true only when sorting by score in Realm's ascending
         * order, since Sort.value is true for ASCENDING.
         */
        fun getSortOrder(filterMap: Map<Int, FilterGroupHandler>, isSignedIn: Boolean): Pair<List<String>, List<Sort>> {
            val orderByPart = (filterMap[GROUP_SORT_ORDER] as? SortOrderHandler)?.getQueryPart()
            val sortByHandler = filterMap[GROUP_SORT_BY] as? SortByHandler
            val sortByPart = sortByHandler?.getQueryPart()
            val secondarySort = sortByHandler?.getSecondarySort(
                (sortByPart == "overallDisplayScore") && (orderByPart?.value == true)
            )

            // If any part is missing, for example after resetFilter, the default sort is used.
            return if (sortByPart == null || orderByPart == null || secondarySort == null)
                getDefaultSort(isSignedIn)
            else Pair(
                listOf(
                    sortByPart,
                    *secondarySort.first.toTypedArray()
                ), listOf(
                    orderByPart,
                    *secondarySort.second.toTypedArray()
                )
            )
        }

        /**
         * Signed in: score descending, then overallScoreSortIndex and slugName ascending.
         * Otherwise: brandSlugName then slugName, both ascending. generateSetOrder also reads
         * this, so the checked direction matches the sort applied.
         */
        fun getDefaultSort(isSignedIn: Boolean): Pair<List<String>, List<Sort>> {
            return if (isSignedIn)
                Pair(
                    listOf("overallDisplayScore", "overallScoreSortIndex", "slugName"),
                    listOf(Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING)
                )
            else
                Pair(
                    listOf("brandSlugName", "slugName"),
                    listOf(Sort.ASCENDING, Sort.ASCENDING)
                )
        }

        /**
         * Gives each group a fixed label to use as a content description; any unknown id gets
         * "unknownGroup".
         */
        fun buildContentDescriptionByGroupId(groupId: Int): String {
            return when (groupId) {
                GROUP_PRICE -> "priceGroup"
                GROUP_CR_PICKS -> "crPicksGroup"
                GROUP_SORT_BY -> "sortByGroup"
                GROUP_SORT_ORDER -> "sortOrderGroup"
                GROUP_SUB_CATS -> "productsGroup"
                GROUP_BRANDS -> "brandsGroup"
                else -> "unknownGroup"
            }
        }
    }
}
