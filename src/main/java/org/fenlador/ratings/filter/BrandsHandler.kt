/*
 * A multiple-choice brand filter group where any subset, including none, may be checked. It sends
 * brand ids under the brandId key.
 */
package org.fenlador.ratings.filter

internal class BrandsHandler(
    groupPosition: Int,
    brands: List<FilterGroupSubItem>
) : FilterGroupHandler(
    groupPosition,
    singleChoice = false,
    canSelectNothing = true,
    itemsList = brands
){

    /**
     * With two or more brands only the checked ids are sent, so none checked gives an empty array.
     * A single brand's id is sent whether checked or not.
     */
    override fun getQueryPart() =
        "brandId" to (
            if (itemsList.size > 1)
                itemsList.asSequence().filter { it.checkedState }.map { it.id }.toList().toTypedArray()
            else
                itemsList.map { it.id }.toTypedArray())

    override fun isDefault() = itemsList.all { !it.checkedState }
}
