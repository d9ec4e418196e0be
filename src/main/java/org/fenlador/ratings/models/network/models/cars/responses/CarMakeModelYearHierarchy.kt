/*
 * Non-null tree of makes, models and model years that getModelYearName walks to turn a modelYearId
 * into a display name.
 */
package org.fenlador.ratings.models.network.models.cars.responses

class CarMakeModelYearHierarchy(val content: List<MakeModelYearHierarchyItem>) {

    class MakeModelYearHierarchyItem (val makeId: Long, val makeName: String, val slugMakeName: String, val models: List<Model>)

    class Model(val modelId: Long, val modelName: String, val slugModelName: String, val modelYears: List<ModelYear>)

    class ModelYear(val modelYearId: Long, val modelYear: Int)
}
