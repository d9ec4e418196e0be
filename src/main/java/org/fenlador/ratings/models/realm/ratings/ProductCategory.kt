/*
 * Models one node of a product category tree stored in Realm. The levels run franchise,
 * subfranchise, supercategory, category and subcategory, and each node points to its parent
 * through parentCategory and parentProductGroupId. Realm fills back-links to the node's children
 * and products. The companion and cleanAllChild delete a subtree one level at a time, which must
 * happen inside a Realm write transaction. The extension functions build the tested-count label
 * and its color, gather products from descendant categories, pick the next navigation screen and a
 * thumbnail, and find the franchise id; several of them follow a level that has only one child
 * straight down to that child.
 */
package org.fenlador.ratings.models.realm.ratings

import android.content.Context
import android.content.res.Resources
import com.google.gson.annotations.JsonAdapter

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import io.realm.kotlin.where
import java.util.Date

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.CategoriesActivity
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.CategoryModelCountsAdapter
import org.fenlador.ratings.ui.ListItem
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.sortByOverallScoreOrIndex

@Suppress("unused")
open class ProductCategory() : RealmObject(), ListItem {

    /**
     * Level codes held in productGroupTypeId. No level uses 1, and getParentGroupTypeId moves up
     * by exactly one code, so SUBFRANCHISE 3 maps to FRANCHISE 2.
     */
    object GroupType {
        const val UNKNOWN = 0
        const val FRANCHISE = 2
        const val SUBFRANCHISE = 3
        const val SUPERCATEGORY = 4
        const val CATEGORY = 5
        const val SUBCATEGORY = 6
    }

    object GroupClassification {
        const val PRODUCTS = 1
        const val NOT_APPLICABLE = 9
    }

    @PrimaryKey
    var id: Long = 0

    var productGroupTypeId: Int = 0

    var productGroupName: String = ""

    /**
     * Raw parent id. deleteChildrenByGroupId and the fallback in getAllCategoriesIds find children
     * by querying this field, not through the parentCategory link.
     */
    var parentProductGroupId: Long = 0

    var productGroupSlugName: String = ""

    var singularName: String? = ""

    var pluralName: String? = ""

    var targetPath: String? = ""

    @JsonAdapter(CategoryModelCountsAdapter::class)
    var testedProductsCount: Int = 0

    @Required
    var bestMonthsToBuy: RealmList<Int> = RealmList()

    /**
     * Back-link made from other categories' parentCategory. It can be null, and
     * getAllCategoriesIds then falls back to a query on parentProductGroupId.
     */
    @LinkingObjects("parentCategory")
    val childCategories: RealmResults<ProductCategory>? = null

    var parentCategory: ProductCategory? = null

    /**
     * Read by navigateToNext to decide whether a lone child's data is recent enough to skip
     * straight past this level's screen.
     */
    var lastFetchDate: Date? = null

    @LinkingObjects("productCategory")
    val products: RealmResults<Product>? = null

    /**
     * bestMonthsToBuy has no default, so every caller of this constructor must supply a list.
     */
    constructor(id: Long = 0,
                groupTypeId: Int = 0,
                productGroupName: String = "",
                parentProductGroupId: Long = 0,
                productGroupSlugName: String = "",
                singularName: String = "",
                pluralName: String = "",
                targetPath: String = "",
                testedProductsCount: Int = 0,
                bestMonthsToBuy: RealmList<Int>) : this() {

        this.id = id
        this.productGroupTypeId = groupTypeId
        this.productGroupName = productGroupName
        this.parentProductGroupId = parentProductGroupId
        this.productGroupSlugName = productGroupSlugName
        this.singularName = singularName
        this.pluralName = pluralName
        this.targetPath = targetPath
        this.testedProductsCount = testedProductsCount
        this.bestMonthsToBuy = bestMonthsToBuy
    }

    /**
     * Counts only products whose categoryId is exactly this id and whose savedDate is set.
     * Products in descendant categories are not counted.
     */
    fun getSaveProductsCount(realm: Realm): Int {
        return realm.where(Product::class.java).equalTo("categoryId", id).isNotNull("savedDate")
                .count().toInt()
    }

    /**
     * Colon-joined slug chain built recursively from the franchise down. For example, franchise
     * "a" → subfranchise "b" → supercategory "c" gives "a:b:c".
     */
    val path: String get() {
        return if (productGroupTypeId == GroupType.FRANCHISE)
            productGroupSlugName
        else "${parentCategory?.path}:$productGroupSlugName"
    }

    /**
     * Identity rests on id alone, matching hashCode, so two instances with the same id compare
     * equal even if their other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ProductCategory){
            other.id == this.id
        }else{
            false
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        /**
         * FRANCHISE has no level above it, so it maps to UNKNOWN (0), as does any unrecognised
         * code.
         */
        fun getParentGroupTypeId(groupTypeId: Int): Int {
            return when (groupTypeId) {
                GroupType.SUBFRANCHISE -> GroupType.FRANCHISE
                GroupType.SUPERCATEGORY -> GroupType.SUBFRANCHISE
                GroupType.CATEGORY -> GroupType.SUPERCATEGORY
                GroupType.SUBCATEGORY -> GroupType.CATEGORY
                else -> GroupType.UNKNOWN
            }
        }

        // Recursively cleans and deletes the children of the given group type under this category
        private fun deleteChildrenByGroupId(realm: Realm, category: ProductCategory, groupTypeId: Int) {
            realm.where(ProductCategory::class.java).equalTo("productGroupTypeId", groupTypeId)
                    .equalTo("parentProductGroupId", category.id).findAll().forEach { item ->
                        item.cleanAllChild(realm)
                        // cleanAllChild runs before deleteFromRealm, because the item's id and
                        // level must still be readable while its own children are queried.
                        item.deleteFromRealm()
                    }
        }
    }

    /**
     * Does not delete this object itself, only its descendants. Each call deletes one level down,
     * and recursion carries it to the bottom. SUBCATEGORY and unknown levels have no branch and
     * delete nothing.
     */
    fun cleanAllChild(realmInTransaction: Realm) {
        when (productGroupTypeId) {
            GroupType.FRANCHISE -> {
                deleteChildrenByGroupId(realmInTransaction, this, GroupType.SUBFRANCHISE)
            }
            GroupType.SUBFRANCHISE -> {
                deleteChildrenByGroupId(realmInTransaction, this, GroupType.SUPERCATEGORY)
            }
            GroupType.SUPERCATEGORY -> {
                deleteChildrenByGroupId(realmInTransaction, this, GroupType.CATEGORY)
            }
            GroupType.CATEGORY -> {
                deleteChildrenByGroupId(realmInTransaction, this, GroupType.SUBCATEGORY)

                // Products hang only off CATEGORY nodes by categoryId. Each product's cleanInRealm
                // runs before the product itself is deleted.
                realmInTransaction.where(Product::class.java)
                        .equalTo("categoryId", id).findAll()
                        .forEach { item ->
                            item.cleanInRealm(realmInTransaction)
                            item.deleteFromRealm()
                        }
            }
        }
    }
}

/**
 * A category (5) shows its own tested count. More than one child shows the number of children.
 * Exactly one child hands off recursively to that child. No children falls back to the node's own
 * count.
 */
fun ProductCategory.getTestedCountText(resources: Resources): String {
    return when {
        productGroupTypeId == 5 -> resources.getString(R.string.category_tested_products_scheme, testedProductsCount)
        childCategories?.size ?: 0 > 1 -> resources.getString(R.string.category_tested_subcategories_scheme, childCategories?.size)
        childCategories?.firstOrNull() != null -> {
            childCategories?.firstOrNull()!!.getTestedCountText(resources)
        }
        else -> resources.getString(R.string.category_tested_products_scheme, testedProductsCount)
    }
}

/**
 * Uses the same branching as getTestedCountText so the color matches the chosen text. Only the
 * multi-child case is grey.
 */
fun ProductCategory.getTestedCountTextColor(context: Context): Int {
    return when {
        productGroupTypeId == 5 -> getColor(context, R.color.cr_category_subtext)
        childCategories?.size ?: 0 > 1 -> getColor(context, R.color.cr_category_subtext_grey)
        childCategories?.firstOrNull() != null -> {
            childCategories?.firstOrNull()!!.getTestedCountTextColor(context)
        }
        else -> getColor(context, R.color.cr_category_subtext)
    }
}

/**
 * A category uses its back-linked products, or a categoryId query if that link is null. Higher
 * levels match products against the ids that getAllCategoriesIds collects.
 */
fun ProductCategory.getProductsList(realm: Realm): RealmResults<Product> {
    return if (productGroupTypeId == 5) {
        products ?: realm.where<Product>().equalTo("categoryId", this.id).findAll()
    } else realm.where<Product>().`in`("categoryId", getAllCategoriesIds(realm).toTypedArray()).findAll()
}

/**
 * Depth-first collection of CATEGORY ids only; levels above contribute no id of their own. A
 * supercategory with categories 11 and 12 yields [11, 12]. Each empty branch adds its own -1, so a
 * franchise with two empty subfranchises yields [-1, -1].
 */
fun ProductCategory.getAllCategoriesIds(realm: Realm): List<Long> {
    if (productGroupTypeId == 5) {
        return listOf(this.id)
    }

    val idList: MutableList<Long> = mutableListOf()

    if (this.childCategories != null) {
        this.childCategories!!.forEach {
            idList.addAll(it.getAllCategoriesIds(realm))
        }
    } else {
        val childCategories = realm.where<ProductCategory>()
            .equalTo("parentProductGroupId", this.id)
            .findAll()
        childCategories.forEach {
            idList.addAll(it.getAllCategoriesIds(realm))
        }
    }

    // -1 keeps the "in" query valid when no category ids were found
    if (idList.isEmpty()) {
        idList.add(-1)
    }
    return idList
}

/**
 * When there is exactly one child and shouldFetch declines for its lastFetchDate, this level's
 * screen is skipped and the child navigates instead, possibly recursing further. A child that was
 * never fetched is judged by getLongTimeAgo rather than by a date.
 */
fun ProductCategory.navigateToNext(router: AppRouter) {
    if (this.productGroupTypeId == 5) {
        router.navigateTo(Screen.Ratings.FragmentProducts(this.id))
    } else {
        if (this.childCategories?.size == 1) {
            val category = this.childCategories?.first()
            val date = if (category?.lastFetchDate != null) {
                category.lastFetchDate!!
            } else {
                NetworkUtils.getLongTimeAgo()
            }
            if (!NetworkUtils.shouldFetch(date)) {
                childCategories?.firstOrNull()?.navigateToNext(router)
                return
            }
        }
        router.navigateTo(getNextScreen(this, router, this.id))
    }
}

/**
 * Level 2 always opens CatsOrProds. Levels 3 and 4 open fragment screens only while the router is
 * in CategoriesActivity, and CatsOrProds elsewhere. Every other level opens the product list.
 */
private fun getNextScreen(category: ProductCategory, router: AppRouter, id: Long): Screen {
    return when (category.productGroupTypeId) {
        2 -> Screen.Ratings.CatsOrProds(id)
        3 -> {
            if (router.whereAmI == CategoriesActivity::class) {
                Screen.Ratings.FragmentSupercategories(id)
            } else {
                Screen.Ratings.CatsOrProds(id)
            }
        }
        4 -> {
            if (router.whereAmI == CategoriesActivity::class) {
                Screen.Ratings.FragmentCategories(id)
            } else {
                Screen.Ratings.CatsOrProds(id)
            }
        }
        else -> Screen.Ratings.FragmentProducts(id)
    }
}

/**
 * A category returns the first product image, in score-or-index order, that is not an NA image.
 * Other levels descend only into the child whose slug sorts first. Other children are never tried,
 * so the result is null if that branch has no usable image.
 */
fun ProductCategory.getThumbnailImage(): ProfileImage? {
    if (this.productGroupTypeId == 5) {
        return this.products?.sortByOverallScoreOrIndex()?.firstOrNull { it.profileImage?.isNaImage() == false }?.profileImage
    }

    return this.childCategories?.minByOrNull {
        it.productGroupSlugName
    }?.getThumbnailImage()
}

fun ProductCategory.hasMultipleSubcategories(): Boolean {
    return (this.childCategories?.size ?: 0) > 1
}

/**
 * Walks up parentCategory until a FRANCHISE is reached. It gives 0 for the UNKNOWN level or when a
 * parent link is missing along the way.
 */
fun ProductCategory.getFranchiseId(): Long {
    return when (productGroupTypeId) {
        0 -> 0
        2 -> id
        else -> this.parentCategory?.getFranchiseId() ?: 0
    }
}
