/*
 * Turns a modelYearId into text such as "2019 MakeName ModelName". It first finds the make whose
 * models contain that id, then the model inside that make, then the matching year. getModel and
 * getModelYearId are the search steps, and each returns null when nothing matches.
 */
@file:JvmName("CarMakeModelYearHierarchyKt")

package org.fenlador.ratings.models.network.models.cars.responses

fun CarMakeModelYearHierarchy.getModelYearName(
        modelYearId: Long): String {

    // first throws NoSuchElementException when no make holds the id, so an unknown id fails here
    // instead of yielding an empty string.
    val makeModelYearHierarchyItem = content.first {
        getModel(modelYearId, it) != null
    }

    val model = getModel(modelYearId, makeModelYearHierarchyItem)

    val formattedModelYear =
            if(model != null) {
                String.format("%s %s %s",
                        getModelYearId(modelYearId, model)?.modelYear,
                        makeModelYearHierarchyItem.makeName,
                        model.modelName)
            } else {
                ""
            }

    return formattedModelYear.trim()
}

fun getModel(modelYearId: Long, makeModelYearHierarchyItem: CarMakeModelYearHierarchy.MakeModelYearHierarchyItem) =
        makeModelYearHierarchyItem.models.find {
            getModelYearId(modelYearId, it) != null
        }

fun getModelYearId(modelYearId: Long, model: CarMakeModelYearHierarchy.Model) =
        model.modelYears.firstOrNull {
            it.modelYearId == modelYearId
        }
