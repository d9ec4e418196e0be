/*
 * Stores one car model generation in Realm and keeps its list of model years in step with network
 * responses. Each Builder function finds the generation by id or creates it, copies the start and
 * end years, then reconciles modelYears: it adds years that the response names and, for generation
 * responses, deletes stored years the response lacks, running cleanInRealm on each before deleting
 * it. A model-year response goes through fillDataFrom instead, which updates or appends one year
 * and removes nothing. Callers must already be inside a Realm write transaction, because
 * createObject and deleteFromRealm need one.
 */
package org.fenlador.ratings.models.realm.cars

import android.content.res.Resources
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import org.fenlador.ratings.R
import org.fenlador.ratings.models.network.models.cars.responses.CarModelResponse
import org.fenlador.ratings.models.network.models.cars.responses.CarModelYearResponse
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.retrofit.NetworkUtils
import java.util.Date

open class CarModelGeneration : RealmObject(), BaseRealmObject {
    @PrimaryKey
    var id: Long = 0
    var startYear: Int = 0
    /**
     * A null endYear marks the current generation, as getDisplayName shows.
     */
    var endYear: Int? = null
    /**
     * Realm fills this read-only backlink from the generations list of each CarModel.
     */
    @LinkingObjects("generations")
    val carModels: RealmResults<CarModel>? = null
    var modelYears: RealmList<CarModelYear> = RealmList()
    var lastFetchDate: Date? = null

    override val embeddedObjects: RealmList<out RealmObject> get() {
        return modelYears
    }

    override fun mergeLocalChanges(realm: Realm) {

    }

    object Builder {
        fun createFromModelResponse(generationItem: CarModelResponse.GenerationItem, realm: Realm): CarModelGeneration {
            // The !! throws a NullPointerException when the response carries no generation id.
            val generation: CarModelGeneration = realm.where(CarModelGeneration::class.java).equalTo("id", generationItem.modelGenerationId!!).findFirst()
                    ?: realm.createObject(CarModelGeneration::class.java, generationItem.modelGenerationId)
            generation.startYear = generationItem.modelGenerationStartYear!!
            generation.endYear = generationItem.modelGenerationEndYear
            var extractedModelYears = arrayListOf<CarModelYear>()
            generationItem.modelYears?.forEach { year ->
                extractedModelYears.add(CarModelYear.Builder.createFrom(year, realm))
                // The year is appended only when no stored year has the same id, so repeated
                // fetches do not create duplicates.
                if (generation.modelYears.firstOrNull { modelYear: CarModelYear -> modelYear.id == extractedModelYears.last().id } == null) {
                    generation.modelYears.add(extractedModelYears.last())
                }
            }
            // If stored ids are 10, 11 and 12 and the response lists 11 and 12, only 10 is
            // selected here. If the response has no model years, every stored year is selected.
            val availableYears = generation.modelYears.filter { modelYear: CarModelYear -> !extractedModelYears.any { newModelYear: CarModelYear -> newModelYear.id == modelYear.id } }
            availableYears.forEach {
                // Cleanup runs first because a Realm object can no longer be used once it has been
                // deleted.
                it.cleanInRealm(realm)
                it.deleteFromRealm()
            }
            generation.lastFetchDate = NetworkUtils.getNowTime()
            return generation
        }

        /**
         * Only one model year is touched, so years the response does not mention are kept.
         */
        fun createFromModelYearResponse(response: CarModelYearResponse.Response, realm: Realm): CarModelGeneration {
            val generation = realm.where(CarModelGeneration::class.java).equalTo("id", response.modelGeneration.modelGenerationId).findFirst()
                    ?: realm.createObject(CarModelGeneration::class.java, response.modelGeneration.modelGenerationId)
            generation.fillDataFrom(response, realm)
            return generation
        }

        fun createFromGenerationsResponse(generationItem: CarModelResponse.GenerationItem, realm: Realm): CarModelGeneration {
            // For an unknown id this falls back to the full create path. For a stored generation,
            // only year ids it does not yet hold are built, so existing years keep their data.
            val carModelGeneration = realm.where(CarModelGeneration::class.java).equalTo("id", generationItem.modelGenerationId!!).findFirst()
                    ?: return createFromModelResponse(generationItem, realm)
            carModelGeneration.startYear = generationItem.modelGenerationStartYear!!
            carModelGeneration.endYear = generationItem.modelGenerationEndYear
            generationItem.modelYears?.let { modelYearItems: List<CarModelResponse.ModelYearItem> ->
                val availableModelYears = modelYearItems.filter { modelYearItem: CarModelResponse.ModelYearItem ->
                    !carModelGeneration.modelYears.any { modelYear: CarModelYear ->
                        modelYearItem.modelYearId == modelYear.id
                    }
                }
                availableModelYears.forEach { yearItem: CarModelResponse.ModelYearItem ->
                    carModelGeneration.modelYears.add(CarModelYear.Builder.createFrom(yearItem, realm))
                }
            }
            // If the response lists no model years, the safe call yields null for every stored
            // year, so all of them are deleted.
            val yearsWithoutResponse = carModelGeneration.modelYears.filter { modelYear: CarModelYear ->
                generationItem.modelYears?.firstOrNull { modelYearItem: CarModelResponse.ModelYearItem -> modelYearItem.modelYearId == modelYear.id } == null
            }
            yearsWithoutResponse.forEach {
                it.cleanInRealm(realm)
                it.deleteFromRealm()
            }
            carModelGeneration.lastFetchDate = NetworkUtils.getNowTime()
            return carModelGeneration
        }
    }

    /**
     * This only delegates to BaseRealmObject, and the nested model years are not cleaned here.
     */
    override fun cleanInRealm(realm: Realm) {
        super.cleanInRealm(realm)
    }
}

/*
 * Checks Car Model Generation for presence of new model year
 * @return True if new model year is found, false otherwise
 */
fun CarModelGeneration.hasNewModelYear(): Boolean = modelYears.any { modelYear -> modelYear.isNew }

/*
 * Checks Car Model Generation for presence of used model year
 * @return True if used model year is found, false otherwise
 */
fun CarModelGeneration.hasUsedModelYear(): Boolean = modelYears.any { modelYear -> modelYear.isUsed }

/*
 * Checks Car Model Generation for presence of model year with tested cars
 * @return True if model year with cars data is found, false otherwise
 */
fun CarModelGeneration.hasModelYearsWithTestedCars(): Boolean = modelYears.any { modelYear -> modelYear.hasTestedCars() }

/**
 * This updates the matching year in place when its id is stored, and otherwise appends a newly
 * built year.
 */
fun CarModelGeneration.fillDataFrom(response: CarModelYearResponse.Response, realm: Realm) {
    this.startYear = response.modelGeneration.modelGenerationStartYear
    this.endYear = response.modelGeneration.modelGenerationEndYear
    val modelYear = this.modelYears.firstOrNull { modelYear: CarModelYear -> modelYear.id == response.modelYear.modelYearId }
    if (modelYear != null) {
        modelYear.fillDataFrom(response, realm)
    } else {
        this.modelYears.add(CarModelYear.Builder.createFromModelYearResponse(response, realm))
    }
}

/**
 * A 2015–2019 generation uses the range format, a 2018–2018 generation uses the single-year
 * format, and a generation with no end year uses the current-generation text.
 */
fun CarModelGeneration.getDisplayName(resources: Resources): String {
    return when {
        this.endYear == null -> resources.getString(R.string.current_generation)
        this.startYear != this.endYear -> resources.getString(R.string.generation_name_schema, this.startYear, this.endYear)
        else -> resources.getString(R.string.generation_single_year_schema, this.startYear)
    }
}
