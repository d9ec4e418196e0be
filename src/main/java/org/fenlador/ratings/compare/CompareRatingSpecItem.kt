/*
 * A grid cell for one product attribute, shown either as text or as a blob image rated 1 to 5. The
 * factory methods fill the name and either the value or the blob from a ProductAttribute.
 * bindViewHolder then decides which views are visible from isEmpty, isBlob and blob. The class is
 * open, and it adds ordering by name on top of the base comparison.
 */
package org.fenlador.ratings.compare

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.models.realm.ratings.ProductAttribute
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.setupBlobImage

open class CompareRatingSpecItem(
    productId: Long,
    column: Int,
    order: Int,
    isEmptyItem: Boolean = false
) : CompareGridItem(productId, column, order, isEmptyItem) {

    var blob = 0
    var isBlob = false
    var name = ""
    var value = ""

    override fun bindViewHolder(holder: UniversalViewHolder) {
        (holder as? CompareRatingSpecItemVH)?.let { vh ->
            if (isEmpty) {
                vh.itemView.setNullOnClickListener()
            } else {
                vh.itemView.setOnClickListener {
                    onItemClickListener?.itemClicked(this)
                }
            }
            vh.textValue?.apply {
                if (isEmpty) doGone() else {
                    // A blob cell rated 1..5 hides its text in favour of the image. A blob outside
                    // that range falls back to text.
                    if (isBlob && (blob in 1..5))
                        doGone()
                    else doVisible()
                }
                // An out-of-range blob shows "NA" (for example blob 0 or 7), whatever value holds.
                // A non-blob cell shows value.
                text = if (isBlob && !(blob in 1..5)) "NA" else value
            }
            vh.textName?.apply {
                if (isEmpty) doGone() else doVisible()
                text = name
            }
            vh.blobImage?.apply {
                // This mirrors the text rule above. A non-empty cell shows exactly one of text or
                // image, and an empty cell shows neither.
                if (isEmpty || !isBlob || (blob !in 1..5)) {
                    doGone()
                } else {
                    doVisible()
                    setupBlobImage(blob)
                }
            }
        }
    }


    /**
     * Ties in the base order are broken by name, ignoring case, but only against another
     * CompareRatingSpecItem. For example, "battery" sorts before "Capacity".
     */
    override fun compareTo(other: CompareGridItem): Int {
        val defCompare = super.compareTo(other)
        if (defCompare == 0 && other is CompareRatingSpecItem) {
            return name.compareTo(other.name, true)
        }
        return defCompare
    }

    override val vhType: Int get() = 1005

    companion object {
        fun buildEmptyItem(column: Int, order: Int) =
            CompareRatingSpecItem(0, column, order, true)

        /**
         * This is a placeholder for a product that lacks the attribute. It has productId 0 but is
         * not empty, so it shows the name and "NA". Its blob of 0 keeps the image hidden even for
         * a blob attribute.
         */
        fun buildNoValueItem(column: Int, order: Int, attribute: ProductAttribute) =
            CompareRatingSpecItem(0, column, order, false).apply {
                name = attribute.getComposedName()
                value = "NA"
                blob = 0
                isBlob = attribute.isBlobRating()
            }

        /**
         * The declared return type is CompareGridItem, but both branches build a
         * CompareRatingSpecItem.
         */
        fun buildItem(
            productId: Long,
            column: Int,
            order: Int,
            attribute: ProductAttribute
        ): CompareGridItem {
            // An attribute with attributeTypeId 2 is always rendered as text, without checking
            // isBlobRating.
            return if (attribute.attributeTypeId == 2) {
                CompareRatingSpecItem(productId, column, order, false).apply {
                    name = attribute.getComposedName()
                    value = attribute.getDisplayValueString()
                }
            } else {
                CompareRatingSpecItem(productId, column, order, false).apply {
                    name = attribute.getComposedName()
                    isBlob = attribute.isBlobRating()
                    if (isBlob) {
                        // The value is parsed as a Double and truncated. For example, "4.7" gives
                        // 4, while "abc" gives 0, which binds as "NA" because value stays empty.
                        blob = attribute.value.toDoubleOrNull()?.toInt() ?: 0
                    } else {
                        value = attribute.getDisplayValueString()
                    }
                }
            }
        }
    }
}
