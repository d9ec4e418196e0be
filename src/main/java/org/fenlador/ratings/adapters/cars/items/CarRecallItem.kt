/*
 * Holds one model year's recall list for display. It derives a name and an image link once at
 * construction, using the first recall's data and falling back to the stored model year when the
 * list is empty.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.cars.parentModel

class CarRecallItem(
    val modelYearId: Long,
    carModelYear: CarModelYear?,
    var recallsList: List<RecallNoticeElement>,
) {
    /**
     * Computed only when the object is created, so reassigning recallsList later leaves name
     * unchanged; missing parts become empty strings.
     */
    var name: String? = if (recallsList.isNotEmpty()) {
        getModelYearName(
            recallsList[0].modelYear ?: "",
            recallsList[0].make ?: "",
            recallsList[0].model ?: ""
        )
    } else {
        getModelYearName(
            carModelYear?.modelYear?.toString() ?: "",
            carModelYear?.parentMake?.makeName ?: "",
            carModelYear?.parentModel?.modelName ?: ""
        )
    }

    /**
     * Null when carModelYear or its profileImage is null.
     */
    var image: String? = carModelYear?.profileImage?.buildLinkForWidth(76)

    /**
     * trim removes only the outer spaces: year "2021", an empty make and model "Sedan" give "2021
     * Sedan", with two spaces inside.
     */
    private fun getModelYearName(year: String, make: String, model: String): String =
        String.format("%s %s %s", year, make, model).trim()

    override fun toString(): String {
        return "RecallItems(modelYearId=$modelYearId, name=$name, recallCount=${recallsList.size})"
    }
}
