/*
 * Gson model of a tree of makes, each holding models, then model years, then car types. Every
 * field and list is nullable and carries @Expose, so Gson reads a field only when it is set to
 * honour that annotation.
 */
package org.fenlador.ratings.models.network.models.cars.responses

import com.google.gson.annotations.Expose

class CarKeysResponse(@Expose var response: List<CarKeyMakeResponseItem?>?) {

    open class CarKeyMakeResponseItem(@Expose var makeId: Long?, @Expose var makeName: String?, @Expose var slugMakeName: String?, @Expose var models: List<CarKeyModelResponseItem>?)

    open class CarKeyModelResponseItem(@Expose var modelId: Long?, @Expose var modelName: String?, @Expose var slugModelName: String?, @Expose var modelYears: List<CarKeyModelYearResponseItem>?)

    open class CarKeyModelYearResponseItem(@Expose var modelYearId: Long?, @Expose var modelYear: Int?, @Expose var modelGenerationId: Long?, @Expose var modelYearCarTypes: List<CarKeyModelYearCarTypeItem>?)

    /**
     * isPrimary arrives as a String rather than a Boolean, so callers must compare its text.
     */
    open class CarKeyModelYearCarTypeItem(@Expose var carTypeId: Long?, @Expose var carTypeSingularName: String?, @Expose var isPrimary: String?, @Expose var carTypeOriginalName:String?, @Expose var carTypePluralName: String?)
}
