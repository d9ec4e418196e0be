/*
 * Holds one product attribute as parsed from JSON and copies it field by field into a new Realm
 * ProductAttribute, storing description under explanation.
 */
package org.fenlador.ratings.models.network.models.ratings.elements

import com.google.gson.annotations.Expose

import org.fenlador.ratings.models.realm.ratings.ProductAttribute

open class NetworkProductAttribute: NetworkModel<ProductAttribute> {

    @Expose
    var attributeId: Long = 0L

    @Expose
    var attributeTypeId: Int = 0

    @Expose
    var sortOrder: Int = 0

    /**
     * Stays 5 when the JSON omits the field.
     */
    @Expose
    var attributeDataTypeId: Int = 5

    @Expose
    var name: String = ""

    @Expose
    var value: String = ""

    @Expose
    var unitName: String = ""

    @Expose
    var description: String = ""

    /**
     * The only nullable field; a missing group is passed to the ProductAttribute as null.
     */
    @Expose
    var attributeGroup: String? = null

    override fun toRealmObject(): ProductAttribute {
        val attribute = ProductAttribute()
        attribute.attributeId = attributeId
        attribute.attributeDataTypeId = attributeDataTypeId
        attribute.attributeGroup = attributeGroup
        attribute.attributeTypeId = attributeTypeId
        attribute.explanation = description
        attribute.name = name
        attribute.sortOrder = sortOrder
        attribute.unitName = unitName
        attribute.value = value

        return attribute
    }

}
