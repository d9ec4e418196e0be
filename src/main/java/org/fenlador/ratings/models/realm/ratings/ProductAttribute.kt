/*
 * Realm-stored attribute or test result of a product, tagged by a data type and an attribute type
 * from the nested constant objects. Display text, validity and sort order are all worked out from
 * these codes. getDisplayValueString reformats only NUMERIC values. isValidAttribute depends on
 * the non-persisted parentProduct link being set first. Equality and hashing use only the id and
 * the attribute type.
 */
package org.fenlador.ratings.models.realm.ratings

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.utils.getFormattedValueAsString
import org.fenlador.ratings.utils.getRoundedDouble

/**
 * This model is used for all attributes and test results related to product
 */
open class ProductAttribute: RealmObject(), BaseRealmObject {
    var attributeId: Long = 0
    /**
     * With the TEXT default, getDisplayValueString returns value unchanged until a NUMERIC code is
     * set.
     */
    var attributeDataTypeId: Int = DataType.TEXT
    var attributeTypeId: Int = Type.UNKNOWN
    var sortOrder: Int = 0
    var name: String = ""
    var value: String = ""
    var unitName: String = ""
    var explanation: String = ""
    var attributeGroup: String? = null

    /**
     * Realm does not store this link, so it is null after loading until code sets it, and while
     * null isValidAttribute returns true.
     */
    @Ignore
    var parentProduct: Product? = null

    fun isBlobRating(): Boolean {
        return attributeDataTypeId == DataType.RATING_SCORE
    }

    fun getComposedName(): String {
        return if (unitName.isNotEmpty()) "$name ($unitName)" else name
    }

    object DataType {
        const val NUMERIC = 1
        const val OVERALL_SCORE = 2
        const val RATING_SCORE = 3
        const val BOOLEAN = 4
        const val TEXT = 5
    }

    object Type {
        const val UNKNOWN = 0

        /**
         * test results
         */
        const val TEST_RESULT = 1

        /**
         * specification
         */
        const val SPEC = 2

        /**
         * pricing
         */
        const val PRICING = 3
    }

    /**
     * Returns rounded double value representation
     */
    fun getDisplayValueString(): String {
        return when(attributeDataTypeId) {
            DataType.NUMERIC -> {
                // A value that will not parse as a double, such as "", gives VALUE_NA.
                value.toDoubleOrNull()?.getRoundedDouble()?.let { doubleValue ->
                    val intValue = doubleValue.toInt()

                    // A rounded value with no fractional part is formatted as an Int, so 5.0 is
                    // passed as 5.
                    if (doubleValue == intValue.toDouble())
                        getFormattedValueAsString(intValue)
                    else
                        getFormattedValueAsString(doubleValue)

                }?: VALUE_NA
            }
            else -> value
        }
    }

    /**
     * False only for a SPEC attribute in the "Connections" group, matched ignoring case, on a
     * product where isVacuumCleanerProduct holds.
     */
    fun isValidAttribute(): Boolean {
        return !(parentProduct != null &&
                parentProduct!!.isVacuumCleanerProduct() &&
                attributeTypeId == Type.SPEC &&
                attributeGroup != null &&
                attributeGroup!!.equals("Connections", true))
    }

    override val embeddedObjects: RealmList<RealmObject>?
        get() = null

    override fun mergeLocalChanges(realm: Realm) {

    }

    companion object {
        const val VALUE_NA = "NA"
        /**
         * Orders by sortOrder within one type. Across types, TEST_RESULT comes first and the
         * others follow in code order, so UNKNOWN (0) sorts before SPEC (2), and SPEC before
         * PRICING (3).
         */
        fun compare(first: ProductAttribute, second: ProductAttribute): Int {
            return if (first.attributeTypeId == second.attributeTypeId) {
                first.sortOrder.compareTo(second.sortOrder)
            } else {
                when {
                    first.attributeTypeId == Type.TEST_RESULT -> -1
                    second.attributeTypeId == Type.TEST_RESULT -> 1
                    else -> first.attributeTypeId.compareTo(second.attributeTypeId)
                }
            }
        }
    }

    /**
     * Attributes with the same attributeId and attributeTypeId are equal even if their name, value
     * or sortOrder differ.
     */
    override fun equals(other: Any?): Boolean {
        return other != null &&
                other is ProductAttribute &&
                attributeId == other.attributeId &&
                attributeTypeId == other.attributeTypeId
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal attributes get equal hashes.
        return 31 * attributeId.hashCode() + attributeTypeId
    }
}
