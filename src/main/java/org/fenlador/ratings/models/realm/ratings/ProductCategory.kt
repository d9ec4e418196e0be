package org.fenlador.ratings.models.realm.ratings

import com.google.gson.annotations.JsonAdapter

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import java.util.Date

import org.fenlador.ratings.retrofit.core.CategoryModelCountsAdapter
import org.fenlador.ratings.ui.ListItem

@Suppress("unused")
open class ProductCategory() : RealmObject(), ListItem {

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

    var parentProductGroupId: Long = 0

    var productGroupSlugName: String = ""

    var singularName: String? = ""

    var pluralName: String? = ""

    var targetPath: String? = ""

    @JsonAdapter(CategoryModelCountsAdapter::class)
    var testedProductsCount: Int = 0

    /**
     * Elements may not be null.
     */
    @Required
    var bestMonthsToBuy: RealmList<Int> = RealmList()

    /**
     * Filled by Realm from the children's parentCategory link. It is read-only.
     */
    @LinkingObjects("parentCategory")
    val childCategories: RealmResults<ProductCategory>? = null

    var parentCategory: ProductCategory? = null

    var lastFetchDate: Date? = null

    @LinkingObjects("productCategory")
    val products: RealmResults<Product>? = null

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

    fun getSaveProductsCount(realm: Realm): Int {
        // Counts this category's products with a non-null savedDate. The Long count is narrowed to
        // Int.
        return realm.where(Product::class.java).equalTo("categoryId", id).isNotNull("savedDate")
                .count().toInt()
    }

    /**
     * Builds a colon-joined slug chain from the FRANCHISE root, for example "a" for a franchise
     * and "a:b" for its subfranchise.
     */
    fun getPath(): String {
        return if (productGroupTypeId == GroupType.FRANCHISE)
            productGroupSlugName
        else "${parentCategory?.getPath()}:$productGroupSlugName"
    }

    /**
     * Identity rests on the primary key alone.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ProductCategory){
            other.id == this.id
        }else{
            false
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + productGroupTypeId
        result = 31 * result + parentProductGroupId.hashCode()
        return result
    }

    companion object {

        /**
         * Maps a type one level up. FRANCHISE and unlisted values give UNKNOWN.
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
        private fun deleteChildsByGroupId(realm: Realm, category: ProductCategory, groupTypeId: Int) {
            // Children are matched by type and parentProductGroupId, not through the
            // parentCategory link, so a child whose link is unset is still removed.
            realm.where(ProductCategory::class.java).equalTo("productGroupTypeId", groupTypeId)
                    .equalTo("parentProductGroupId", category.id).findAll().forEach { item ->
                        item.cleanAllChild(realm)
                        // Read nothing from the item after this call, because a deleted Realm
                        // object is invalid. Its children are cleaned first, while its id can
                        // still be read, so the whole subtree goes depth-first.
                        item.deleteFromRealm()
                    }
        }
    }

    /**
     * Must run inside an open write transaction, since it deletes objects. It removes only the
     * level directly below this category's type, then recurses through each child. SUBCATEGORY and
     * any other type delete nothing.
     */
    fun cleanAllChild(realmInTransaction: Realm) {
        when (productGroupTypeId) {
            GroupType.FRANCHISE -> {
                deleteChildsByGroupId(realmInTransaction, this, GroupType.SUBFRANCHISE)
            }
            GroupType.SUBFRANCHISE -> {
                deleteChildsByGroupId(realmInTransaction, this, GroupType.SUPERCATEGORY)
            }
            GroupType.SUPERCATEGORY -> {
                deleteChildsByGroupId(realmInTransaction, this, GroupType.CATEGORY)
            }
            GroupType.CATEGORY -> {
                deleteChildsByGroupId(realmInTransaction, this, GroupType.SUBCATEGORY)

                // Only a CATEGORY owns products here. Each product is matched by categoryId and
                // cleaned before it is deleted.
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
