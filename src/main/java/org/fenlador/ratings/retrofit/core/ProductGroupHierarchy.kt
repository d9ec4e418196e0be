package org.fenlador.ratings.retrofit.core

import com.google.gson.annotations.Expose

/**
 * Zero ids mean absent; a zero subCategoryId leaves the product with no subcategory.
 */
class ProductGroupHierarchy (

    //Category Id
    @Expose
    var categoryId: Long = 0,

    //Sub-Category Id
    @Expose
    var subCategoryId: Long = 0,

    //Sub-Category Name
    @Expose
    var subCategoryName: String? = "",

    //Sub-Category Slug Name
    @Expose
    var subCategorySlugName: String? = "",

    //Category CU group id
    @Expose
    var categoryCuGroupId: Long? = 0
)
