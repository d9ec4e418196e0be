/*
 * Builds the member's recall list in several steps. The membership API returns the model years
 * that have recalls. For each one, every page of recall notices is fetched and paired with the
 * CarModelYear stored in Realm. The results are then zipped with the make/model/year hierarchy
 * from the cars API to fill in display names. Hosts, keys and timeouts are read from
 * firebaseHelper's configuration on every call, so a changed configuration takes effect on the
 * next request.
 */
package org.fenlador.ratings.repositories.cars

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import org.fenlador.ratings.adapters.cars.items.CarRecallItem
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallDeletionResult
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy
import org.fenlador.ratings.models.network.models.cars.responses.getModelYearName
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.MembershipApi

class CarRecallsRepository(
        private val databaseRealm: DatabaseRealm,
        internal val membershipApi: MembershipApi,
        private val carsApi: CarsApi,
        internal val firebaseHelper: FirebaseHelper,
        private val userRepository: UserRepository
) {
    /**
     * Emits once, after both the hierarchy and every recall item have arrived; an error from
     * either source errors the whole Single.
     */
    fun loadAllRecalls(): Single<List<CarRecallItem>> {
        val getCarMakeModelYearHierarchy = getCarMakeModelYearHierarchy()

        // When getEcqid gives null, memberId falls back to 0.
        val recallItems = membershipApi.getRecallsForMainScreen(
                host = firebaseHelper.configuration().membershipApiHost,
                apiKey = firebaseHelper.configuration().membershipApiKey,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString(),
                memberId = userRepository.getEcqid()?.toLong() ?: 0
        ).flattenAsObservable { recall ->
            recall
        }.flatMap { recallItemFromJson ->
            Observable.zip(
                    loadAvailableRecalls(recallItemFromJson.model_year_id ?: 0),
                    Observable.just(getModelYear(recallItemFromJson.model_year_id ?: 0) ?: CarModelYear().apply { id = -1 }),
                    BiFunction<List<RecallNoticeElement>, CarModelYear, CarRecallItem> { availableRecallsFromJson, modelYearFromJson ->
                        CarRecallItem(
                                modelYearId = recallItemFromJson.model_year_id ?: 0,
                                carModelYear = modelYearFromJson,
                                recallsList = availableRecallsFromJson
                        )
                    }
            )
        }

        // Despite their names, availableRecallsFromJson is the hierarchy and modelYearFromJson is
        // the collected item list. If there are no recall items, an empty list is returned once
        // the hierarchy arrives.
        return getCarMakeModelYearHierarchy.zipWith(recallItems.toList(), BiFunction<CarMakeModelYearHierarchy, List<CarRecallItem>, List<CarRecallItem>> { availableRecallsFromJson, modelYearFromJson ->
            modelYearFromJson.forEach {
                it.name = availableRecallsFromJson.getModelYearName(it.modelYearId)
            }
            modelYearFromJson
        })
    }

    /**
     * Fetches all recall notices for one model year. The first request sends no page, and each
     * extra request asks for pages 1 through totalPages-1. For example, totalPages 3 makes
     * range(1, 2) emit pages 1 and 2.
     */
    private fun loadAvailableRecalls(modelYearId: Long): Observable<List<RecallNoticeElement>> =
            membershipApi.getRecallsList(
                    host = firebaseHelper.configuration().carsApiGate,
                    modelYearId = modelYearId,
                    include = "_id,NHTSACampaignNumber,make,model,modelYear,componentDescription,defectSummary,consequenceSummary,correctiveActionSummary,recordCreationDate,recallNotes,potentialNumberOfUnitsAffected, crKey",
                    apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
                    timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
            ).flatMap {
                // The accumulator starts with the first page's content; a null content adds
                // nothing.
                val recallNoticeElements = arrayListOf<RecallNoticeElement>()

                it.content?.let { content ->
                    recallNoticeElements.addAll(content)
                }

                if (it.totalPages > 1) {
                    Observable.range(1, it.totalPages - 1)
                            .flatMap { page ->
                                membershipApi
                                        .getRecallsList(
                                                host = firebaseHelper.configuration().carsApiGate,
                                                modelYearId = modelYearId,
                                                page = page,
                                                include = "_id,NHTSACampaignNumber,make,model,modelYear,componentDescription,defectSummary,consequenceSummary,correctiveActionSummary,recordCreationDate,recallNotes,potentialNumberOfUnitsAffected, crKey",
                                                apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
                                                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
                                        )
                            }
                            .reduce(recallNoticeElements, { elements, res ->
                                elements.addAll(res.content ?: listOf()); elements
                            })
                            .toObservable()
                } else {
                    // With at most one page, only the first response's content is emitted.
                    Observable.just(recallNoticeElements)
                }
            }

    /**
     * Returns the first stored CarModelYear with a matching id, or null if none exists.
     */
    private fun getModelYear(modelYearId: Long): CarModelYear? =
            databaseRealm.carsRealm.where(CarModelYear::class.java)
                    .equalTo("id", modelYearId)
                    .findFirst()

    /**
     * Deletes the current member's recalls for the model year, using memberId 0 when getEcqid
     * gives null.
     */
    fun removeRecall(modelYearId: Long): Single<RecallDeletionResult> =
            membershipApi.deleteRecallsForModelYear(
                    host = firebaseHelper.configuration().membershipApiHost,
                    modelYearId = modelYearId,
                    apiKey = firebaseHelper.configuration().membershipApiKey,
                    timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString(),
                    memberId = userRepository.getEcqid()?.toLong() ?: 0
            )

    /**
     * Used only to look up model-year names for the recall items.
     */
    private fun getCarMakeModelYearHierarchy() =
            carsApi.getCarMakeModelYearHierarchy(
                    host = firebaseHelper.configuration().carsApiGate
            )
}
