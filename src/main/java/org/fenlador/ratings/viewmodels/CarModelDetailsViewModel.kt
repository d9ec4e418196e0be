/*
 * Builds the rows of a car model details screen and publishes them through LiveData, along with a
 * loading flag, the sign-in state, the last fetch date and the used-years data. A page load either
 * rebuilds from the Realm cache or first refreshes the best new model year and its details over
 * the network. The cached model year is then mapped into ordered sections, many of them shown only
 * to a signed-in user, and a gallery row is added last by zipping two image sources. Work runs on
 * the io scheduler and results arrive on the main thread. selectedModelYearId is shared state that
 * both the refresh path and the year toggle change, and every load reads it.
 */
package org.fenlador.ratings.viewmodels

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.kotlin.where

import java.util.Date
import java.util.Locale

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsBasicListItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsButtonListItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsExpandableTextListItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsHeaderListItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsHeaderWithSubTitleListItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsHtmlTextItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsImageGalleryItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsInTestCarListItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsSeeOlderModelLinkItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsStarSpecListItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsTextSpecListItem
import org.fenlador.ratings.adapters.cars.items.CarModelTrimDetailsSignInButtonListItem
import org.fenlador.ratings.adapters.cars.items.CarOtherModelYearItem
import org.fenlador.ratings.adapters.cars.items.CarRecallsDummyItem
import org.fenlador.ratings.adapters.cars.items.CarTrimOverallScoreListItem
import org.fenlador.ratings.adapters.cars.items.CarTrimReliabilitySatisfactionListItem
import org.fenlador.ratings.adapters.cars.items.CarTrimRoadTestListItem
import org.fenlador.ratings.adapters.cars.items.CarTrimSubParRatingListItem
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.core.CrashSafetySpecsResolver
import org.fenlador.ratings.models.core.FrontalCrashPreventionResolver
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.core.GeneralModelSpecsResolver
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarModelGeneration
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.bestUsedModelYear
import org.fenlador.ratings.models.realm.cars.getDisplayName
import org.fenlador.ratings.models.realm.cars.mSRPDisplayValue
import org.fenlador.ratings.models.realm.cars.mpgDescriptionStringId
import org.fenlador.ratings.models.realm.cars.getOwnerSatisfactionTitle
import org.fenlador.ratings.models.realm.cars.getParentMake
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.models.realm.cars.parentModel
import org.fenlador.ratings.models.realm.cars.parentModelYear
import org.fenlador.ratings.models.realm.cars.getPredictedReliabilityTitle
import org.fenlador.ratings.models.realm.cars.getPredictedReliabilityValue
import org.fenlador.ratings.models.realm.cars.hasFirstDrive
import org.fenlador.ratings.models.realm.cars.hasRoadTest
import org.fenlador.ratings.models.realm.cars.inTest
import org.fenlador.ratings.models.realm.cars.isTested
import org.fenlador.ratings.models.realm.cars.isUsed
import org.fenlador.ratings.models.realm.cars.overallMpgDisplayValue
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.repositories.cars.CarModelDetailsRepository
import org.fenlador.ratings.repositories.cars.CarModelsRepository
import org.fenlador.ratings.retrofit.BrightcoveApi
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.BrightCoveFilter
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.toJodaDateTime
import org.fenlador.ratings.viewmodels.core.DisposableViewModel
import org.joda.time.DateTime

/**
 * Subscriptions passed to addDisposable belong to the DisposableViewModel container. Resources is
 * used both for strings and for screen size when picking gallery image widths.
 */
class CarModelDetailsViewModel(
    private val carModeDetailsRepository: CarModelDetailsRepository,
    private val carModelsRepository: CarModelsRepository,
    private val resources: Resources,
    private val databaseRealm: DatabaseRealm,
    private val carsApi: CarsApi,
    private val firebaseHelper: FirebaseHelper,
    private val brightCoveApi: BrightcoveApi,
    internal val userRepository: UserRepository
) : DisposableViewModel() {
    /**
     * The model year whose details are shown. It stays 0 until a network refresh supplies the best
     * new year or a toggle picks the other year. Each page load reads it.
     */
    var selectedModelYearId = 0L
    /**
     * Becomes true once the user switches year. After that, network refreshes keep the user's
     * choice instead of moving the selection to the best new year.
     */
    var toggleChanged = false

    private val modelDetailsMutable = MutableLiveData<List<UniversalListItem>>()
    val modelDetails: LiveData<List<UniversalListItem>> = modelDetailsMutable

    private val isModelDetailsLoadingMutable = MutableLiveData<Boolean>()
    val isModelDetailsLoading: LiveData<Boolean> = isModelDetailsLoadingMutable

    private val isUserSignedInMutable = MutableLiveData<Boolean>()
    val isUserSignedIn: LiveData<Boolean> = isUserSignedInMutable

    private val lastUpdateDateMutable = MutableLiveData<Date>()
    val lastUpdateDate: LiveData<Date> = lastUpdateDateMutable

    private val noMoreNewModelYearMutable = MutableLiveData<Boolean>()
    val noMoreNewModelYear: LiveData<Boolean> = noMoreNewModelYearMutable

    /**
     * Null while a used-years load runs. After getUsedYearsItems it holds whether that call
     * produced no rows.
     */
    private val noMoreUsedYearsMutable = MutableLiveData<Boolean>()
    val noMoreUsedYears = noMoreUsedYearsMutable

    private val usedYearsLiveDataMutable = MutableLiveData<ResponseEntity>()
    val usedYearsLiveData = usedYearsLiveDataMutable

    /**
     * Handle of the latest page load, so cancelModelDetails can stop it. Each load overwrites it,
     * and the same subscription is also in the shared disposable container.
     */
    private var dataBuilderDisposable: Disposable? = null

    init {
        // Seeds the current state synchronously, so observers have a value before signedState
        // emits for the first time.
        isUserSignedInMutable.value = userRepository.getUserSignedState()
        addDisposable(userRepository.signedState.subscribe { isUserSignedInMutable.value = it })
    }

    fun cancelModelDetails() {
        dataBuilderDisposable?.dispose()
    }

    fun cancelUsedYears() {
        carModeDetailsRepository.cancelUsedYearsDisposable()
    }

    fun checkIfCarModelYearIsSaved(carModelYearId: Long)
            = carModeDetailsRepository.checkIfCarModelYearIsSaved(carModelYearId)

    fun checkIfCarModelIsSaved(modelId: Long)
            = carModeDetailsRepository.checkIfModelIsSaved(modelId)

    fun markCarModelYearSaved(carModelYearId: Long, saved: Boolean) {
        carModeDetailsRepository.markCarModelYearSaved(carModelYearId, saved)
    }

    fun markCarModelSaved(modelId: Long, saved: Boolean) {
        carModeDetailsRepository.markCarModelSaved(modelId, saved)
    }

    /**
     * Falls back to a long-ago date when the year is not cached or has no fetch date, so a missing
     * record reads as very old rather than as fresh.
     */
    fun getLastUpdateDate(modelYearId: Long, realm: Realm): DateTime
        = carModeDetailsRepository.getModelYearFromCache(modelYearId, realm)?.lastFetchDate?.toJodaDateTime() ?: NetworkUtils.getLongTimeAgo().toJodaDateTime()

    /**
     * Takes the earliest lastFetchDate among the model's generations, so the oldest generation
     * decides how stale the used years are. A missing model or missing generations give the
     * long-ago date.
     */
    fun getLastUpdatedUsedYearsDate(modelId: Long, realm: Realm): DateTime
            = carModeDetailsRepository.getModelFromCache(modelId, realm)?.generations?.minDate("lastFetchDate")?.toJodaDateTime() ?: NetworkUtils.getLongTimeAgo().toJodaDateTime()

    fun loadUsedYears(modelId: Long) {
        // Clearing the flag lets observers tell a load in progress from an earlier empty result.
        noMoreUsedYearsMutable.value = null
        addDisposable(
            carModeDetailsRepository
                .loadUsedYears(modelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                // Only the raw response is published here; getUsedYearsItems is what turns the
                // cached data into rows.
                usedYearsLiveDataMutable.value = it
            })
    }

    /**
     * Same flow as loadUsedYears, but through the repository's reload call.
     */
    fun reloadUsedYears(modelId: Long) {
        noMoreUsedYearsMutable.value = null
        addDisposable(carModeDetailsRepository
            .reloadUsedYears(modelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                usedYearsLiveDataMutable.value = it
            })
    }

    /**
     * Queries the given Realm directly by id, unlike getUsedYearsItems, which goes through the
     * repository's cache lookup.
     */
    fun getModelFromCache(modelId: Long, realm: Realm): CarModel? = realm.where<CarModel>().equalTo("id", modelId).findFirst()

    /**
     * Generations are ordered newest first by their highest model year. Each generation with at
     * least one valid used year adds a header row (id 0, type 2) followed by its valid years (type
     * 1) in stored order. Example: generations A with years 2019 and 2020 and B with years 2016
     * and 2017, and 2020 as the best new year, give: A header, 2019, B header, 2016, 2017.
     */
    fun getUsedYearsItems(modelId: Long): List<UsedYearListItem> {
        return mutableListOf<UsedYearListItem>().apply {
            // use closes the Realm when the block ends. The rows hold only ids and strings, so
            // they stay readable afterwards.
            databaseRealm.carsRealm.use {
                // A missing model leaves the list empty, and that empty list still sets
                // noMoreUsedYears to true.
                val model = carModeDetailsRepository.getModelFromCache(modelId, it) ?: return@apply
                // A generation with no years has a null maximum. It sorts last and is then skipped
                // by the validity check.
                model.generations.sortedByDescending { generation -> generation.modelYears.maxOfOrNull { year -> year.modelYear } }.forEach modelGeneration@ { modelGeneration ->
                    if (!modelGeneration.hasValidUsedModelYear(model)) {
                        return@modelGeneration
                    }
                    // generation header row
                    add(UsedYearListItem(0L, modelGeneration.getDisplayName(resources), 2))
                    modelGeneration.modelYears.forEach {carModelYear ->
                        if (carModelYear.isValidUsedYear(model)) {
                            add(UsedYearListItem(carModelYear.id, carModelYear.modelYear.toString(), 1))
                        }
                    }
                }
            }
        }.toList().apply {
            // This uses setValue, which must run on the main thread, so callers have to invoke
            // getUsedYearsItems there.
            noMoreUsedYearsMutable.value = isEmpty()
        }
    }

    /**
     * A generation is listed only when one of its years would produce a row, so a header never
     * appears without years under it.
     */
    private fun CarModelGeneration.hasValidUsedModelYear(model: CarModel): Boolean {
        return modelYears.any {
            it.isValidUsedYear(model)
        }
    }

    /**
     * A year qualifies when it is used and is not the model's best new year. Example: best new
     * year 2024 and a used 2024 record gives false, while a used 2023 record gives true. With no
     * best new model year, every used year qualifies.
     */
    private fun CarModelYear.isValidUsedYear(model: CarModel): Boolean {
        if (isUsed) {
            return model.bestNewModelYear?.modelYear != modelYear
        }
        return false
    }

    /**
     * Whether this goes to the network is decided by shouldFetch inside
     * loadModelDetailsPageContent.
     */
    fun getModelDetailsPageContent(modelId: Long) {
        loadModelDetailsPageContent(modelId, selectedModelYearId)
    }

    /**
     * Passing refresh as true forces the network path regardless of cache state.
     */
    fun refreshModelDetailsPageContent(modelId: Long) = loadModelDetailsPageContent(modelId, selectedModelYearId, true)

    fun onChangedModelYearClicked(modelId: Long) {
        // The flag is set before the lookup, so it stays set even when no other year exists. In
        // that case nothing is reloaded.
        toggleChanged = true
        carModelsRepository.getOtherModelYear(modelId, selectedModelYearId)?.let {
            selectedModelYearId = it.id
            loadModelDetailsPageContent(modelId, it.id)
        }
    }

    /**
     * The network path runs when a refresh is forced or the repository reports the data as due for
     * fetching; otherwise rows come straight from the cache. The loading flag is cleared on both
     * success and error. On error, modelDetails keeps its previous list.
     */
    private fun loadModelDetailsPageContent(modelId: Long, modelYearId: Long, refresh: Boolean = false) {
        isModelDetailsLoadingMutable.value = true
        val observable = if (
            refresh ||
            carModelsRepository.shouldFetch(modelId, modelYearId)
        ) {
            LogHelper.d("MODEL_YEAR", "start loading with update")
            buildModelDetailsPageContentWithUpdatedData(modelId)
        } else {
            LogHelper.d("MODEL_YEAR", "start loading without update")
            // The sign-in state is read at build time, so the signed-in sections match the state
            // at the moment of the load.
            buildModelDetailsPageContent(modelId, userRepository.getUserSignedState(), modelYearId)
        }

        addDisposable(observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                isModelDetailsLoadingMutable.value = false
                modelDetailsMutable.value = list
            }, {
                isModelDetailsLoadingMutable.value = false
            }).also { dataBuilderDisposable = it })
    }

    /**
     * A positive best-new-year id becomes the selection unless the user toggled years. Otherwise
     * noMoreNewModelYear is raised and the previous selection stays. The map emits Unit, and
     * concatMap then reads selectedModelYearId, so the updated id is the one fetched with no-cache
     * and rebuilt from the cache.
     */
    private fun buildModelDetailsPageContentWithUpdatedData(modelId: Long): Observable<List<UniversalListItem>>
            = carModelsRepository.getRefreshedBestNewModelById(modelId).map {
        when {
            it > 0L -> {
                if(!toggleChanged){
                    selectedModelYearId = it
                }

            }
            else -> noMoreNewModelYearMutable.postValue(true)
        }
        LogHelper.d("MODEL_YEAR", "currentModelYearId 2 $selectedModelYearId")
    }.concatMap {
        // Fresh details are written before the build step, so the cache read in
        // buildModelDetailsPageContent sees them.
        carModeDetailsRepository.loadModelYearDetails(selectedModelYearId, "no-cache")
            .flatMap { buildModelDetailsPageContent(modelId, userRepository.getUserSignedState(), selectedModelYearId) }
    }

    /**
     * Reads the model year from carsRealm; if it is not cached, the result is a single empty list.
     * listOfNotNull drops the rows that can be absent, such as the sign-in button for a signed-in
     * user, and the spread arrays may be empty. Argument order is the display order. concatMap
     * waits for the gallery row and appends it last.
     */
    internal fun buildModelDetailsPageContent(modelId: Long, isUserSignedIn: Boolean, modelYearId: Long): Observable<List<UniversalListItem>>
        = carModeDetailsRepository.getModelYearFromCache(modelYearId, databaseRealm.carsRealm)?.let {
        // postValue is used because this can run on the io scheduler.
        lastUpdateDateMutable.postValue(it.lastFetchDate)
        Observable.just(listOfNotNull(
            generateBasicItem(it),
            generateSignInButton(isUserSignedIn),
            generateRecallsDummyItem(),
            generateOtherModelYearItem(carModelsRepository.getOtherModelYear(modelId, selectedModelYearId)),
            *generateSummaryItem(it),
            generateRoadTestItem(it, isUserSignedIn),
            *generateHighsAndLowsItem(it, isUserSignedIn),
            *generateTrimsSection(it, isUserSignedIn),
            *generateBestModelToGetSection(it, isUserSignedIn),
            *generatePredictedReliabilitySection(it, isUserSignedIn),
            *generateFrontalCrashPreventionSection(it, isUserSignedIn),
            *generateCrashAndSafetySpecsSection(it, isUserSignedIn),
            *generateGeneralModelSpecsSection(it),
            *generateWarrantySection(it)
        ).toMutableList()).concatMap { list ->
            generateGalleryItem(modelYearId, getQuery(modelId)).map<List<UniversalListItem>> { galleryItem ->
                list.apply { add(galleryItem) }
            }
        }
    } ?: Observable.just(emptyList())

    /**
     * Builds a Brightcove query that selects videos whose tags match a value derived from the
     * model id.
     */
    private fun getQuery(modelId: Long): String {
        val query = BrightCoveFilter.QueryFilter()
            .select("tags").value(BrightCoveFilter.buildValue(modelId)).build()
        return query
    }

    private fun generateOtherModelYearItem(carModelYear: CarModelYear?): UniversalListItem?
        = carModelYear?.let {
        CarOtherModelYearItem(it.getCarInfo())
    }

    /**
     * Reads the account, policy key, timeout, host and API key from the Firebase configuration. It
     * then fetches videos and images in parallel and combines them into one gallery row. Videos
     * that map to null are dropped, and the rest are sorted by image file name.
     */
    private fun generateGalleryItem(carModelYearId: Long, query: String): Observable<UniversalListItem> {
        val configuration = firebaseHelper.configuration()
        val brightCoveAccountId = configuration.brightcoveCloudAccountId.toString()
        val brightCovePolicyKey = configuration.brightcoveCloudPolicyKey
        val timeOutInterval =  configuration.httpRequestTimeoutInterval.toString()

        val brightCoveObservable = brightCoveApi.getVideosAsObservable(bcovPolicy=brightCovePolicyKey,timeouts=timeOutInterval,
            accountId=brightCoveAccountId,query=query)
            .map { it.videos.asSequence().mapNotNull(BrightcoveVideoToGalleryItem(this)).sortedBy { item -> item.imageFileName }.toList() }

        val unionApiObservable = carsApi.getImagesByModelYearId(host = configuration.carsApiGate,modelYearId = carModelYearId,apiKey = configuration.carsApiKeyAndroid,timeouts = timeOutInterval)
            .map {
                // Groups images by body type. An image tagged with both sedan and coupe is added
                // to both lists.
                val imagesByBodyType = HashMap<String, MutableList<GalleryItem>>()
                // A response with null images produces an empty map.
                it.response.images?.forEach { item ->
                    item.bodyTypes.forEach { bodyType ->
                        if (!imagesByBodyType.containsKey(bodyType)) {
                            imagesByBodyType[bodyType] = mutableListOf()
                        }
                        val bodyTypeImages = imagesByBodyType[bodyType]
                        bodyTypeImages?.add(item.imgUrl.toProfileImage().let { image ->
                            GalleryItem().apply {
                                // The shorter screen side sets the normal image width and the
                                // longer side sets the large one. Example: a 1080 by 2400 screen
                                // requests 1080 and 2400.
                                imageUrl = image.buildLinkForWidth(Math.min(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels))
                                imageLargeUrl = image.buildLinkForWidth(Math.max(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels))
                                imageOriginalPath = image.buildOriginalLink()
                                imageFileName = image.fileName
                            }
                        })
                    }
                }
                imagesByBodyType
            }

        return Observable.zip(
            brightCoveObservable.onErrorReturn {
                emptyList<GalleryItem>()
            },
            unionApiObservable.onErrorReturn {
                hashMapOf<String, MutableList<GalleryItem>>()
            },
            {galleryList, imagesByBodyType  -> CarModelDetailsImageGalleryItem(galleryList, HashMap<String, List<GalleryItem>>(imagesByBodyType)) })
    }

    /**
     * The sign-in button appears only for a signed-out user. Otherwise null is returned, and
     * listOfNotNull drops it.
     */
    private fun generateSignInButton(isUserSignedIn: Boolean): UniversalListItem? = if (!isUserSignedIn) CarModelTrimDetailsSignInButtonListItem() else null

    private fun generateBasicItem(carModelYear: CarModelYear): UniversalListItem
        = CarModelDetailsBasicListItem(carModelYear.getCarInfo(), carModelYear.mSRPDisplayValue)

    /**
     * Joins year, make name and model name with spaces, skipping null names. Example: year 2021
     * with no parent make and model name X gives "2021 X".
     */
    private fun CarModelYear.getCarInfo(): String
            = listOfNotNull(modelYear, getParentMake()?.makeName, getParentModel()?.modelName).joinToString(" ").trim()

    private fun generateRecallsDummyItem(): UniversalListItem = CarRecallsDummyItem()


    /**
     * Always two rows, even when the summary text is empty.
     */
    private fun generateSummaryItem(carModelYear: CarModelYear): Array<UniversalListItem> = listOf<UniversalListItem>(
        CarModelDetailsHeaderListItem(resources.getString(R.string.section_title_summary)),
        CarModelDetailsExpandableTextListItem(carModelYear.summary, "model-summary")
    ).toTypedArray()

    private fun generateRoadTestItem(carModelYear: CarModelYear, isUserSignedIn: Boolean): UniversalListItem?
        = carModelYear.id.let { modelYearId ->
            if (isUserSignedIn && (carModelYear.hasRoadTest() || carModelYear.hasFirstDrive()))
                CarModelDetailsButtonListItem(resources.getString(R.string.road_test_button_title),
                    NavigateToRoadTest(modelYearId))
            else null
        }

    private fun generateHighsAndLowsItem(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem>
        = if (isUserSignedIn)
        /**
         * Blank combined text yields no section, so no header is shown without content.
         */
        carModelYear.getCombinedHighsAndLows().takeUnless { it.isBlank() }?.let {
            listOf<UniversalListItem>(
                CarModelDetailsHeaderListItem(resources.getString(R.string.section_title_highs_and_lows)),
                CarModelDetailsHtmlTextItem(it)
            ).toTypedArray()
        } ?: emptyArray()
    else emptyArray()

    /**
     * Builds HTML in which each non-blank part gets a bold heading. Example: pros only gives
     * "<p></p><b>Highs</b> <p></p>" followed by the pros HTML.
     */
    private fun CarModelYear.getCombinedHighsAndLows() : String {
        var result = ""

        if (!pros.isNullOrBlank()) {
            result += PARAGRAPH_HEADER.format(Locale.US, "Highs")
            result += pros
        }

        if (!cons.isNullOrBlank()) {
            result += PARAGRAPH_HEADER.format(Locale.US, "Lows")
            result += cons
        }

        // Adds a left padding style to every tag that starts with "<ul", in both parts.
        return result.replace(Regex("<ul"), "<ul style=\"padding-left:20px;\"")
    }

    private fun generateBestModelToGetSection(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem>
        = if (isUserSignedIn)
        carModelYear.getCombinedBestVersionsToGet().takeUnless { it.isBlank() }?.let {
            listOf<UniversalListItem>(
                CarModelDetailsHeaderListItem(resources.getString(R.string.section_title_best_model_to_get)),
                CarModelDetailsExpandableTextListItem(it, "best-model-to-get")
            ).toTypedArray()
        } ?: emptyArray()
    else emptyArray()

    /**
     * When best versions is empty, the notable changes heading uses the compact
     * PARAGRAPH_HEADER_2, so the text does not open with empty paragraphs. Otherwise the spaced
     * header separates the two parts.
     */
    private fun CarModelYear.getCombinedBestVersionsToGet(): String {
        var result = ""

        if (!bestVersionsToGet.isNullOrBlank()) {
            result += bestVersionsToGet
        }

        if (!notableChanges.isNullOrBlank()) {
            result += if (result.isBlank()) PARAGRAPH_HEADER_2.format(Locale.US, "Notable changes:")
            else PARAGRAPH_HEADER.format(Locale.US, "Notable changes:")
            result += notableChanges
        }

        return result.replace(Regex("<ul"), "<ul style=\"padding-left:20px;\"")
    }

    private fun generateFrontalCrashPreventionSection(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem> {
        if (!isUserSignedIn) return emptyArray()

        val safetySpecs = carModelYear.modelYearSafetySpecsObject
        // One row per resolver value, in declaration order, after the header. Each value is read
        // from the safety specs object, which may be null.
        return (listOf<UniversalListItem>(CarModelDetailsHeaderListItem(resources.getString(R.string.section_title_frontal_crash_prevention)))
                + FrontalCrashPreventionResolver.values().map {
            CarModelDetailsTextSpecListItem(it.getDisplayName(resources), it.getDisplayValue(safetySpecs))
        }).toTypedArray()
    }

    private fun generateCrashAndSafetySpecsSection(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem> {
        if (!isUserSignedIn) return emptyArray()

        val safetySpecs = carModelYear.modelYearSafetySpecsObject
        // Only the first crash test ratings entry is used.
        val ratings = carModelYear.crashTestRatingsObject?.firstOrNull()
        return (listOf<UniversalListItem>(CarModelDetailsHeaderListItem(resources.getString(R.string.section_title_crash_and_safety_specs)))
                + CrashSafetySpecsResolver.values().map {
            // Text-valued specs read from the ratings. DRL reads from the safety specs. All other
            // specs become star rows from an integer rating.
            if (it.isTextValue()) {
                CarModelDetailsTextSpecListItem(it.getDisplayName(resources), it.getStringValue(ratings), 0.7F)
            } else if (it == CrashSafetySpecsResolver.DRL) {
                CarModelDetailsTextSpecListItem(it.getDisplayName(resources), it.getStringValue(safetySpecs))
            } else {
                CarModelDetailsStarSpecListItem(it.getDisplayName(resources), it.getIntValue(ratings))
            }
        }).toTypedArray()
    }

    /**
     * Unlike most sections, general specs are shown whether or not the user is signed in.
     */
    private fun generateGeneralModelSpecsSection(carModelYear: CarModelYear): Array<UniversalListItem> {
        val modelYearSpecs = carModelYear.modelYearSpecsObject
        return (listOf<UniversalListItem>(CarModelDetailsHeaderListItem(resources.getString(R.string.section_title_general_model_specs)))
                + GeneralModelSpecsResolver.values().map {
            CarModelDetailsTextSpecListItem(it.getDisplayName(resources), it.getDisplayValue(modelYearSpecs))
        }).toTypedArray()
    }

    /**
     * Added only when warrantySpecs is non-null. A non-null empty list still yields the header
     * alone. The subtitle is set only when multiple is true, and a null spec type shows as an
     * empty name.
     */
    private fun generateWarrantySection(carModelYear: CarModelYear): Array<UniversalListItem>
        = carModelYear.warrantyObject?.warrantySpecs?.let { list ->
        listOf<UniversalListItem>(
            CarModelDetailsHeaderWithSubTitleListItem(resources.getString(R.string.section_title_warranty),
            if (carModelYear.warrantyObject?.multiple == true) resources.getString(R.string.section_subtitle_warranty_multiple) else ""),
            *(list.map { CarModelDetailsTextSpecListItem(it.type ?: "", it.value)}.toTypedArray())
    ).toTypedArray()
    } ?: emptyArray()

    override fun onCleared() {

    }

    /**
     * Each car of the model year contributes its card rows. The header is added only when at least
     * one car produced rows.
     */
    private fun generateTrimsSection(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem> {
        if (!isUserSignedIn) {
            return emptyArray()
        }

        val trimItemsList = mutableListOf<UniversalListItem>()


        LogHelper.d("Model_YEAR",carModelYear.toString())
        LogHelper.d("Model_YEAR",carModelYear.cars.toString())
        carModelYear.cars.forEach {
            // Cars that are neither tested nor in test give null and are skipped. Null rows inside
            // a card are removed.
            trimItemsList.addAll(generateTrimCard(it)?.filterNotNull() ?: return@forEach)
        }

        if (trimItemsList.isEmpty()) {
            return emptyArray()
        }
        return (listOf<UniversalListItem>(CarModelDetailsHeaderListItem(resources.getString(R.string.section_title_tested_cars)))
                + trimItemsList).toTypedArray()
    }

    /**
     * A tested car gets a full card, a car in test gets one row, and any other car yields null.
     * All clickable rows of a tested card share one navigation block for this car id.
     */
    private fun generateTrimCard(car: Car?): List<UniversalListItem?>? = car?.let {
        val carId = it.id
        val goToTrim: (AppRouter?) -> Unit = NavigateToTrimDetails(carId)
        when {
            it.isTested -> listOf(
                CarTrimOverallScoreListItem(car, goToTrim),
                CarTrimRoadTestListItem(car, goToTrim),
                CarModelDetailsTextSpecListItem(
                    resources.getString(it.mpgDescriptionStringId),
                    it.overallMpgDisplayValue(),
                    onClickBlock = goToTrim
                ),
                getPredictedReliabilityTrim(car, goToTrim),
                CarTrimReliabilitySatisfactionListItem(
                    it.parentModel?.ownerSatisfactionRating ?: 0,
                    it.parentModelYear?.getOwnerSatisfactionTitle(resources),
                    goToTrim,
                    { value: Int, _: Resources -> value.toString() }
                ),
                if (it.parentModelYear?.isSubPar == true) CarTrimSubParRatingListItem(goToTrim) else null,
                CarModelDetailsButtonListItem(
                    resources.getString(R.string.view_trim_ratings),
                    onClickBlock = goToTrim
                )
            )
            it.inTest() -> listOf(
                CarModelDetailsInTestCarListItem(
                    "${car.makeName} ${car.modelName}",
                    car.trimName ?: "",
                    car.showGreenChoice()
                )
            )
            else -> null
        }
    }

    /**
     * A null car or a null parent model year gives a value of 0 and a null title. The formatter
     * shows the rating as plain digits.
     */
    private fun getPredictedReliabilityTrim(car: Car?, navigateToUrl: (AppRouter?) -> Unit): CarTrimReliabilitySatisfactionListItem {
        val carModelYear = car?.parentModelYear

        val value = carModelYear?.getPredictedReliabilityValue() ?: 0
        val title = carModelYear?.getPredictedReliabilityTitle(resources)
        val formatter: (Int, Resources) -> String = { rating, _ -> rating.toString() }
        return CarTrimReliabilitySatisfactionListItem(
            value,
            title,
            navigateToUrl,
            formatter
        )
    }

    private fun generatePredictedReliabilitySection(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem> {
        if (!isUserSignedIn) {
            return emptyArray()
        }

        // The section header reuses the predicted reliability title that the row also shows.
        return mutableListOf<UniversalListItem>(
            CarModelDetailsHeaderListItem(carModelYear.getPredictedReliabilityTitle(resources)),
            CarTrimReliabilitySatisfactionListItem(
                carModelYear.getPredictedReliabilityValue(),
                carModelYear.getPredictedReliabilityTitle(resources),
                getTitleBlock = { value: Int, _: Resources -> value.toString() }
            )
        ).apply {
            // The link to older models is added only when the parent model has a best used model
            // year.
            carModelYear.getParentModel()?.bestUsedModelYear?.let {
                add(CarModelDetailsSeeOlderModelLinkItem())
            }
        }.toTypedArray()
    }



    companion object {
        /**
         * PARAGRAPH_HEADER puts empty paragraphs before and after the bold text.
         * PARAGRAPH_HEADER_2 omits the leading one, for use at the start of a text.
         */
        private const val PARAGRAPH_HEADER = "<p></p><b>%s</b> <p></p>"
        private const val PARAGRAPH_HEADER_2 = "<b>%s</b><p></p>"
    }
}
