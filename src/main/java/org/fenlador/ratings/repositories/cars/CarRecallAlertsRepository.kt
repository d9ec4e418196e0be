/*
 * Fetches a car model year's recall notices from a paged remote API and merges every page into one
 * list, then dedups or groups it by campaign number. Each loader requests the first page and reads
 * its totalPages. It then requests the remaining pages and folds their content into the first
 * page's list with reduce. Two loaders run on the io scheduler and post to a LiveData on the main
 * thread, replacing any error with an empty list. loadRecallsIds returns the unsubscribed
 * Observable instead. The sorted loader also reads a model-year display name from the local Realm
 * database.
 */
package org.fenlador.ratings.repositories.cars

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeItem
import org.fenlador.ratings.adapters.cars.items.CarRecallNoticeListItem
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.getParentMake
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.retrofit.MembershipApi

/**
 * The gate, key and timeout are read from firebaseHelper's configuration on every request,
 * including each extra page.
 */
class CarRecallAlertsRepository(private val databaseRealm: DatabaseRealm,
                                private val membershipApi: MembershipApi,
                                private val firebaseHelper: FirebaseHelper) {
    /**
     * The returned LiveData holds no value until the chain finishes. It then gets the deduplicated
     * list, or an empty list if any page request fails.
     */
    fun loadRecallsIdsOnly(modelYearId: Long): LiveData<List<RecallNoticeElement>> {
        val liveData = MutableLiveData<List<RecallNoticeElement>>()

        val getRecallsList = membershipApi.getRecallsList(firebaseHelper.configuration().carsApiGate,
            modelYearId,
            apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            .flatMap { content ->
                var elements = mutableListOf<RecallNoticeElement>()

                content.content?.let {
                    elements.addAll(it)
                }

                // The first page is already loaded, fetch the remaining ones
                if (content.totalPages > 1) {
                    // range(1, totalPages - 1) emits totalPages - 1 numbers starting at 1, so with
                    // totalPages 4 it requests pages 1, 2 and 3. flatMap may interleave the
                    // responses, so pages are appended in arrival order rather than page order.
                    return@flatMap Observable.range(1, content.totalPages - 1)
                        .flatMap { page ->
                            membershipApi.getRecallsList(firebaseHelper.configuration().carsApiGate,
                                modelYearId, page,
                                apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
                                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                        }
                        .reduce(elements) { intermediateList, response ->
                            intermediateList.addAll(response.content ?: emptyList())
                            // reduce is seeded with the same mutable list that holds the first
                            // page and grows it in place. It emits once, after the last page
                            // completes.
                            intermediateList
                        }
                        .toObservable()
                } else {
                    // This branch covers totalPages of 0 or 1, so a response with null content
                    // yields an empty list.
                    return@flatMap Observable.just<MutableList<RecallNoticeElement>>(elements)
                }
            }

            // distinctBy keeps the first element seen for each nhtsaCampaignNumber, so which
            // duplicate survives depends on page arrival order.
            getRecallsList.map { obj: MutableList<RecallNoticeElement> -> obj.distinctBy { it.nhtsaCampaignNumber } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ recalls ->
                    liveData.value = recalls
            }, { _ ->
                liveData.value = emptyList()
            })

        return liveData
    }

    /**
     * No schedulers are set here, so nothing runs until the caller subscribes, on threads the
     * caller chooses. Errors reach the subscriber rather than becoming an empty list.
     */
    fun loadRecallsIds(modelYearId: Long): Observable<List<RecallNoticeElement>> {
        return membershipApi.getRecallsList(firebaseHelper.configuration().carsApiGate,
            modelYearId,
            apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            .flatMap<List<RecallNoticeElement>> { content ->
                var elements = mutableListOf<RecallNoticeElement>()

                content.content?.let {
                    elements.addAll(it)
                }

                // The first page is already loaded, fetch the remaining ones
                if (content.totalPages > 1) {
                    return@flatMap Observable.range(1, content.totalPages - 1)
                        .flatMap { page ->
                            membershipApi.getRecallsList(firebaseHelper.configuration().carsApiGate,
                                modelYearId, page,
                                apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
                                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                        }
                        .reduce(elements) { intermediateList, response ->
                            intermediateList.addAll(response.content ?: emptyList())
                            // Each step dedups and returns a new list that the next step extends.
                            // The final result equals a single distinctBy after all pages are
                            // merged.
                            intermediateList.distinctBy { it.nhtsaCampaignNumber }.toMutableList()
                        }
                        .toObservable()
                } else {
                    return@flatMap Observable.just<List<RecallNoticeElement>>(elements.distinctBy { it.nhtsaCampaignNumber })
                }
            }
    }

    fun loadRecallsForModelYearSorted(modelYearId: Long): LiveData<List<CarRecallNoticeItem>> {
        val liveData = MutableLiveData<List<CarRecallNoticeItem>>()

        // Sent as include on the first request and on every page request, so all pages carry the
        // same fields used below.
        val fields = "_id,NHTSACampaignNumber,make,model,modelYear,componentDescription,defectSummary,consequenceSummary,correctiveActionSummary,recordCreationDate,recallNotes,potentialNumberOfUnitsAffected, crKey"

        val getRecallsList: Observable<MutableList<RecallNoticeElement>> =
            membershipApi.getRecallsList(firebaseHelper.configuration().carsApiGate,
                modelYearId,
                include = fields,
                apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
            .flatMap { content ->
                var elements = mutableListOf<RecallNoticeElement>()

                content.content?.let {
                    elements.addAll(it)
                }

                // The first page is already loaded, fetch the remaining ones
                if (content.totalPages > 1) {
                    return@flatMap Observable.range(1, content.totalPages - 1)
                        .flatMap { page ->
                            membershipApi.getRecallsList(firebaseHelper.configuration().carsApiGate,
                                modelYearId, page,
                                include = fields,
                                apiKey = firebaseHelper.configuration().carsApiKeyAndroid,
                                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString())
                        }
                        .reduce(elements) { intermediateList, response ->
                            intermediateList.addAll(response.content ?: emptyList())
                            intermediateList
                        }
                        .toObservable()
                } else {
                    return@flatMap Observable.just(elements)
                }
            }

        // Each campaign number is collapsed to one element. The groups are sorted newest first by
        // recordCreationDate and wrapped as list items. getModelYearNameById runs once per recall
        // on the io thread.
        getRecallsList.map { recalls ->
                val recallsList = mutableListOf<RecallNoticeElement>()
                // groupBy keeps first-seen key order, and the group's first element supplies every
                // field except componentDescription. For example, "ENGINE:COOLING", "BRAKES" and
                // "ENGINE:FUEL" give the prefixes ENGINE, BRAKES and ENGINE, which become "BRAKES,
                // ENGINE". A null description contributes an empty string to the join.
                recalls.groupBy { it.nhtsaCampaignNumber }.forEach { (_, recallsByCampaignNumber) ->
                    recallsList.add(recallsByCampaignNumber.first().copy(componentDescription = recallsByCampaignNumber.map {
                        it.componentDescription?.split(":")?.firstOrNull() ?: ""
                    }.distinct().sorted().joinToString(separator = ", ")))
                }
                recallsList
            }
            .map { recallsList ->
                recallsList.sortedByDescending { it.recordCreationDate }.map { recall ->
                    CarRecallNoticeListItem(modelYearId, getModelYearNameById(modelYearId), recall)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ recalls ->
                liveData.value = recalls
            }, { _ ->
                liveData.value = emptyList()
            })

        return liveData
    }

    /**
     * Returns an empty string when no CarModelYear has this id. A missing make or model leaves an
     * empty slot, and trim removes only outer spaces. For example, 2019 with model Civic and no
     * make gives "2019  Civic".
     */
    fun getModelYearNameById(modelYearId: Long): String {
        // use closes the Realm instance when the block ends, so only the built string leaves it,
        // never the managed object.
        return databaseRealm.carsRealm.use {
            var modelYear = ""
            it.where(CarModelYear::class.java).equalTo("id", modelYearId).findFirst()?.let {
                val make = it.getParentMake()?.makeName ?: ""
                val model = it.getParentModel()?.modelName ?: ""
                modelYear = String.format("%s %s %s", it.modelYear, make, model).trim()
            }
            modelYear
        }
    }

}
