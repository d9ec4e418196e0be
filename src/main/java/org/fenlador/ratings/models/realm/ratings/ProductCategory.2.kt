package org.fenlador.ratings.models.realm.ratings

import android.content.Context
import android.content.res.Resources
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.where
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.CategoriesActivity
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.sortByOverallScoreOrIndex

/**
 * A single child passes the text through to it, so a chain of one-child categories shows the
 * deepest category's count. Two or more children show the number of children instead.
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
 * Uses the same branches as getTestedCountText, so a text and its colour come from the same case.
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

fun ProductCategory.getProductsList(realm: Realm): RealmResults<Product> {
    return if (productGroupTypeId == 5) {
        // Uses the products already loaded on the category when present, otherwise queries by this
        // category's id.
        products ?: realm.where<Product>().equalTo("categoryId", this.id).findAll()
    } else realm.where<Product>().`in`("categoryId", getAllCategoriesIds(realm).toTypedArray()).findAll()
}

/**
 * Type 5 ends the recursion with its own id. Other types add only the ids their descendants
 * return, never their own.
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
        // When children are not loaded on the object, they are looked up by parent id instead.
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

fun ProductCategory.navigateToNext(router: AppRouter) {
    if (this.productGroupTypeId == 5) {
        router.navigateTo(Screen.Ratings.FragmentProducts(this.id))
    } else {
        // A lone child with fresh data is skipped and its own next screen is opened. Stale or
        // never-fetched data (longTimeAgo) falls through to this category's screen.
        if (this.childCategories?.size == 1) {
            val category = this.childCategories?.first()
            val date = if (category?.lastFetchDate != null) {
                category.lastFetchDate!!
            } else {
                NetworkUtils.longTimeAgo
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
 * Types 3 and 4 open their dedicated fragments only inside CategoriesActivity; elsewhere they use
 * CatsOrProds like type 2. Any other type opens the products screen.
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

fun ProductCategory.getThumbnailImage(): ProfileImage? {
    if (this.productGroupTypeId == 5) {
        // First product in score order whose image is not a placeholder; null when no product has
        // one.
        return this.products?.let { sortByOverallScoreOrIndex(it) }?.firstOrNull { it.profileImage?.isNaImage() == false }?.profileImage
    }

    // Picks the child with the lowest slug, so the result does not depend on list order.
    return this.childCategories?.minByOrNull {
        it.productGroupSlugName
    }?.getThumbnailImage()
}

fun ProductCategory.hasMultipleSubcategories(): Boolean {
    return (this.childCategories?.size ?: 0) > 1
}

/**
 * Walks up the parents until a type 0 or type 2 category is found. The result is 0 if the chain
 * ends first.
 */
fun ProductCategory.getFranchiseId(): Long {
    return when (productGroupTypeId) {
        0 -> 0
        2 -> id
        else -> this.parentCategory?.getFranchiseId() ?: 0
    }
}
