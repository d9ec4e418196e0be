/*
 * Assembles the list items for a used model-year details page from the cached Realm model year
 * plus two network calls (images and videos), and publishes them through one LiveData.
 * getModelYearDetailsPageContent attaches a change listener to the cached model year and starts
 * buildModelYearDetailsPageContent. That build opens its own Realm on an io thread, stamps the
 * parent model's lastViewedDate, runs the generate helpers in a fixed order and posts the result
 * to dataConsumer on the main thread. Later cache changes either rebuild the page or notify the
 * router. The sign-in flag decides which sections appear.
 */
package org.fenlador.ratings.viewmodels

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import java.lang.ref.WeakReference
import kotlin.io.use
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsImageGalleryItem
import org.fenlador.ratings.adapters.cars.items.CarModelDetailsTextSpecListItem
import org.fenlador.ratings.adapters.cars.items.CarModelTrimDetailsSignInButtonListItem
import org.fenlador.ratings.adapters.cars.items.CarRecallsDummyItem
import org.fenlador.ratings.adapters.cars.items.CarUsedModelDetailsBasicListItem
import org.fenlador.ratings.adapters.cars.items.CarUsedModelDetailsOwnerReviewsItem
import org.fenlador.ratings.adapters.cars.items.CarUsedModelYearDetailsHeaderListItem
import org.fenlador.ratings.adapters.cars.items.CarUsedModelYearDetailsSafetyUpdatesListItem
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.core.GeneralModelSpecsResolver
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.getDefaultCar
import org.fenlador.ratings.models.realm.cars.getParentGeneration
import org.fenlador.ratings.models.realm.cars.getParentMake
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.videos.isValidCarsType
import org.fenlador.ratings.models.videos.getPosition
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.repositories.cars.CarUsedModelYearRepository
import org.fenlador.ratings.retrofit.BrightcoveApi
import org.fenlador.ratings.retrofit.CarsApi
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.core.BrightCoveFilter
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.utils.toJodaDateTime
import org.fenlador.ratings.viewmodels.core.DisposableViewModel
import org.joda.time.DateTime

class CarUsedModelYearDetailsViewModel(
    private val carUsedModelYearRepository: CarUsedModelYearRepository,
    private val appRouter: AppRouter,
    private val resources: Resources,
    private val databaseRealm: DatabaseRealm,
    private val carsApi: CarsApi,
    private val firebaseHelper: FirebaseHelper,
    private val brightCoveApi: BrightcoveApi,
    private val userRepository: UserRepository
) : DisposableViewModel() {

    /**
     * Seeded synchronously in init, so observers get a value before the repository's stream first
     * emits.
     */
    private val isUserSignedInMutable: MutableLiveData<Boolean> = MutableLiveData()
    val isUserSignedIn: LiveData<Boolean> = isUserSignedInMutable

    /**
     * Every build writes to this same LiveData, and getModelYearDetailsPageContent returns it. The
     * change listener holds it only weakly.
     */
    private val dataConsumer: MutableLiveData<List<UniversalListItem>> = MutableLiveData()
    /**
     * Holds only the latest build. It is disposed before a new build starts, so a slower earlier
     * build cannot overwrite a newer result.
     */
    private var dataBuilderDisposable: Disposable? = null

    /**
     * Belongs to the Realm the caller passed to getModelYearDetailsPageContent. Its listeners are
     * removed before it is replaced or cancelled, so at most one listener from this class is
     * attached at a time.
     */
    var modelYear: CarModelYear? = null

    init {
        isUserSignedInMutable.value = userRepository.getUserSignedState()
        // The subscription is passed to addDisposable, so its lifetime follows the view model's
        // other disposables instead of being held here.
        userRepository.signedState
            .subscribe { isUserSignedInMutable.value = it }
            .run {
                addDisposable(this)
            }
    }

    /**
     * Stops the repository fetch, any pending build and the model-year listener. modelYear itself
     * stays set, so calling this twice only removes listeners again.
     */
    fun cancelUsedModelDetails() {
        carUsedModelYearRepository.cancelModelYear()
        dataBuilderDisposable?.dispose()
        modelYear?.removeAllChangeListeners()
    }

    fun getModelYearById(modelYearId: Long, realm: Realm) =
        carUsedModelYearRepository.getModelYearFromCache(modelYearId, realm)

    fun checkIfCarModelIsSaved(carModelYearId: Long) =
        carUsedModelYearRepository.checkIfCarModelIsSaved(carModelYearId)

    fun markCarModelSaved(carModelYearId: Long, saved: Boolean) =
        carUsedModelYearRepository.markCarModelSaved(carModelYearId, saved)

    fun getLastUpdateDate(modelYearId: Long, realm: Realm): DateTime {
        val lastUpdateDate =
            carUsedModelYearRepository.getModelYearFromCache(modelYearId, realm)?.lastFetchDate
        // A model year that was never fetched gets NetworkUtils.getLongTimeAgo() instead of no date.
        return lastUpdateDate?.toJodaDateTime() ?: NetworkUtils.getLongTimeAgo().toJodaDateTime()
    }

    fun loadModelYearDetails(modelYearId: Long): LiveData<ResponseEntity> =
        carUsedModelYearRepository.loadUsedModelYearDetails(modelYearId)

    /**
     * Order matters: drop listeners from the previous model year, look up the new one, attach a
     * listener, then build. Returns dataConsumer at once; the list arrives later. If the id is not
     * cached, no listener is attached, and the build posts an empty list.
     */
    fun getModelYearDetailsPageContent(
        modelYearId: Long,
        realm: Realm,
        isUserSignedIn: Boolean
    ): LiveData<List<UniversalListItem>> {
        modelYear?.removeAllChangeListeners()
        modelYear = carUsedModelYearRepository.getModelYearFromCache(modelYearId, realm)
        modelYear?.addChangeListener(
            ModelYearRealmChangeListener(
                dataConsumer,
                this,
                appRouter,
                modelYearId,
                isUserSignedIn
            )
        )
        buildModelYearDetailsPageContent(modelYearId, isUserSignedIn)
        return dataConsumer
    }

    /**
     * Public so that ModelYearRealmChangeListener can trigger a rebuild.
     */
    fun buildModelYearDetailsPageContent(modelYearId: Long, isUserSignedIn: Boolean) {
        this.dataBuilderDisposable?.dispose()
        // Flowable.just emits once; subscribeOn moves the map onto an io thread, where the network
        // calls below run blocking. The Realm from carsRealm is closed by use when the map ends,
        // so only list items leave this block, never Realm objects.
        dataBuilderDisposable = Flowable.just(databaseRealm)
            .map { dataBase ->
                dataBase.carsRealm
                    .use { realm ->
                        val carModelYear =
                            realm.where(CarModelYear::class.java)
                                .equalTo("id", modelYearId).findFirst()
                                ?: return@map emptyList<UniversalListItem>()

                        // The lastViewedDate write needs a write transaction. It runs before the
                        // sections are built, so it happens even if a later network call fails.
                        realm.executeTransaction {
                            carModelYear.getParentModel()?.apply {
                                lastViewedDate = NetworkUtils.getNowTime()
                            }
                        }

                        // Fixed section order. listOfNotNull drops the null sign-in button or
                        // owner-review item, and each spread array adds zero or more items.
                        // Example, signed out with no videos: gallery, basics, sign-in button,
                        // recalls, then the specs header and spec rows.
                        listOfNotNull(
                            generateImagesGalleryItem(carModelYear),
                            generateBasicsItem(carModelYear, isUserSignedIn),
                            generateSignInButton(isUserSignedIn),
                            generateRecallsDummyItem(),
                            generateOwnerReviewsItem(carModelYear, isUserSignedIn),
                            *generateVideosGalleryItem(carModelYear, isUserSignedIn),
                            *generateSafetyItem(carModelYear, isUserSignedIn),
                            *generateGeneralModelSpecsSection(carModelYear)
                        )
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data -> dataConsumer.value = data }
    }

    /**
     * Shown only to signed-out users; the matching signed-in content is the owner-review and
     * safety sections.
     */
    private fun generateSignInButton(isUserSignedIn: Boolean): UniversalListItem? {
        return if (!isUserSignedIn) {
            CarModelTrimDetailsSignInButtonListItem()
        } else {
            null
        }
    }

    /**
     * Runs the image request synchronously on the calling io thread and groups images by body
     * type. An image tagged with two body types is added to both lists. Any exception is logged
     * and leaves the map empty.
     */
    private fun generateImagesGalleryItem(carModelYear: CarModelYear): UniversalListItem {
        val bodyTypeImageMap = hashMapOf<String, MutableList<GalleryItem>>()
        try {
            carsApi.getImagesByModelYearIdAsCall(
                firebaseHelper.configuration().carsApiGate,
                carModelYear.id,
                firebaseHelper.configuration().carsApiKeyAndroid,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
            ).execute().body()?.response?.images?.forEach { imageElement ->
                imageElement.bodyTypes.forEach { type ->
                    bodyTypeImageMap.getOrPut(type) { ArrayList() }
                        .add(
                            imageElement.imgUrl.toProfileImage().let { profileImage ->
                                GalleryItem().apply {
                                    // The small URL uses the shorter screen side and the large URL
                                    // uses the longer one. On a 1080x2340 screen, that is width
                                    // 1080 and width 2340.
                                    imageUrl = profileImage.buildLinkForWidth(
                                        min(
                                            resources.displayMetrics.widthPixels,
                                            resources.displayMetrics.heightPixels
                                        )
                                    )
                                    imageLargeUrl = profileImage.buildLinkForWidth(
                                        max(
                                            resources.displayMetrics.widthPixels,
                                            resources.displayMetrics.heightPixels
                                        )
                                    )
                                    imageOriginalPath = profileImage.buildOriginalLink()
                                    imageFileName = profileImage.fileName
                                }
                            }
                        )
                }
            }
        } catch (e: Exception) {
            LogHelper.d("CarUsedModelYearDetailsViewModel", e.message, e)
        }

        // Both branches pass an empty video list. The map is copied into a HashMap typed with
        // read-only List values, as the item expects.
        return if (bodyTypeImageMap.isNotEmpty()) {
            CarModelDetailsImageGalleryItem(emptyList(), HashMap<String, List<GalleryItem>>(bodyTypeImageMap))
        } else {
            CarModelDetailsImageGalleryItem(emptyList(), hashMapOf())
        }
    }

    private fun generateBasicsItem(
        carModelYear: CarModelYear,
        isUserSignedIn: Boolean
    ): UniversalListItem {
        // The title joins only the non-null parts with spaces, so a missing make gives "year
        // model". MPG is rounded to the nearest integer. A null isRecommended counts as false, and
        // no default car means no green-choice badge.
        return CarUsedModelDetailsBasicListItem(
            listOfNotNull(
                carModelYear.modelYear,
                carModelYear.getParentMake()?.makeName,
                carModelYear.getParentModel()?.modelName
            ).joinToString(" ").trim(),
            carModelYear.percentile50MPG?.roundToInt(),
            carModelYear.isRecommended == true,
            isUserSignedIn,
            carModelYear.getDefaultCar()?.showGreenChoice() ?: false
        )
    }

    private fun generateRecallsDummyItem(): UniversalListItem {
        return CarRecallsDummyItem()
    }

    private fun generateOwnerReviewsItem(
        carModelYear: CarModelYear,
        isUserSignedIn: Boolean
    ): UniversalListItem? {
        // wouldBuyAgainPercent is rounded with roundToInt, so 72.5 becomes 73, and null stays
        // null.
        return if (isUserSignedIn) {
            CarUsedModelDetailsOwnerReviewsItem(
                carModelYear.usedCarVerdictRating,
                carModelYear.wouldBuyAgainPercent?.roundToInt()
            )
        } else {
            null
        }
    }

    private fun generateVideosGalleryItem(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem> =
        try {
            // Gathers the ids of every car in every model year of the parent generation, so a
            // video tested on a sibling year still matches. With no parent generation, the list is
            // empty and no video can match.
            val carIds = carModelYear.getParentGeneration()
                ?.modelYears
                ?.flatMap {
                    it.cars.map(Car::id)
                } ?: emptyList()

            // The query asks for videos tagged with a value built from the parent model; the
            // filter below then narrows them to this generation's cars.
            brightCoveApi.getVideosAsCall(
                firebaseHelper.configuration().brightcoveCloudAccountId.toString(),
                query = BrightCoveFilter.QueryFilter()
                    .select("tags").value(BrightCoveFilter.buildValue(carModelYear.getParentModel()))
                    .build(),
                bcovPolicy = firebaseHelper.configuration().brightcoveCloudPolicyKey,
                timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
            ).execute().body()?.let { videosResponse ->
                videosResponse.videos?.asSequence()
                    ?.filter {
                        // testcarid is a comma list; entries that are not numbers are dropped. For
                        // "12,abc,40", the ids are 12 and 40, and the video is kept if carIds
                        // holds either one. A missing custom_fields or testcarid makes the
                        // comparison null == true, which is false, so the video is dropped.
                        it.custom_fields?.testcarid?.split(",")
                            ?.asSequence()
                            ?.mapNotNull {
                                it.toLongOrNull()
                            }
                            ?.any() {
                                carIds.contains(it)
                            } == true
                    }
                    ?.mapNotNull { brightCoveVideo ->
                        if (!brightCoveVideo.sources.isNullOrEmpty() && brightCoveVideo.isValidCarsType(
                                isUserSignedIn
                            )
                        ) {
                            // Only videos with at least one source that pass isValidCarsType for
                            // the current sign-in state become gallery items.
                            GalleryItem().apply {
                                originalVideoModel = brightCoveVideo
                                isVideo = true
                                brightCoveVideo.apply {
                                    // Mutates the video object in place, ordering its sources from
                                    // highest to lowest avg_bitrate.
                                    sources = sources?.sortedByDescending { source ->
                                        source.avg_bitrate
                                    }
                                }
                                video = brightCoveVideo
                                // An empty string stands in when the video has no thumbnail
                                // sources.
                                imageUrl = brightCoveVideo.thumbnail_sources?.firstOrNull()?.src ?: ""
                                videoPosition = brightCoveVideo.getPosition()
                            }
                        } else {
                            null
                        }
                    }
                    ?.sortedBy { it.videoPosition }
                    ?.toList()
            } ?: emptyList()
        } catch (e: Exception) {
            // Any failure gives an empty list, and the takeIf below then turns that into an empty
            // array, so neither the header nor the gallery appears.
            LogHelper.d("CarUsedModelYearDetailsViewModel", e.message, e)
            emptyList<GalleryItem>()
        }
            .takeIf { it.isNotEmpty() }
            ?.let { videoGalleryItems ->
                arrayOf<UniversalListItem>(
                    CarUsedModelYearDetailsHeaderListItem(resources.getString(R.string.section_header_archived_road_tests)),
                    CarModelDetailsImageGalleryItem(videoGalleryItems, hashMapOf())
                )
            } ?: emptyArray()

    /**
     * Adds a header plus the remark only for signed-in users whose parent model has a non-blank
     * safetyRemark; otherwise it contributes nothing.
     */
    private fun generateSafetyItem(carModelYear: CarModelYear, isUserSignedIn: Boolean): Array<UniversalListItem> =
        if (isUserSignedIn) {
            carModelYear.getParentModel()?.safetyRemark?.takeIf { it.isNotBlank() }
                ?.let { updatesInformation ->
                    arrayOf<UniversalListItem>(
                        CarUsedModelYearDetailsHeaderListItem(resources.getString(R.string.section_header_safety_equipment_updates)),
                        CarUsedModelYearDetailsSafetyUpdatesListItem(updatesInformation)
                    )
                } ?: emptyArray()
        } else {
            emptyArray()
        }

    /**
     * Always yields the header plus one row per GeneralModelSpecsResolver value, in declaration
     * order. Each resolver reads its value from specsObject as given, even when that object is
     * null.
     */
    private fun generateGeneralModelSpecsSection(carModelYear: CarModelYear): Array<UniversalListItem> {
        val specsObject = carModelYear.modelYearSpecsObject
        return (listOf<UniversalListItem>(
            CarUsedModelYearDetailsHeaderListItem(resources.getString(R.string.section_title_general_model_specs))
        ) + GeneralModelSpecsResolver.values().map { resolver ->
            CarModelDetailsTextSpecListItem(
                resolver.getDisplayName(resources),
                resolver.getDisplayValue(specsObject)
            )
        }).toTypedArray()
    }

    // Rebuilds the page while it is observed, otherwise hands the result back to the router.
    private class ModelYearRealmChangeListener(
        dataConsumer: MutableLiveData<List<UniversalListItem>>,
        viewModel: CarUsedModelYearDetailsViewModel,
        appRouter: AppRouter,
        val modelYearId: Long,
        val isUserSignedIn: Boolean
    ) : RealmChangeListener<RealmModel> {

        /**
         * The listener is held by the Realm object, so weak references keep it from retaining the
         * LiveData, view model or router. Once any of them is collected, get() returns null and
         * that branch does nothing.
         */
        val weakConsumer = WeakReference<MutableLiveData<List<UniversalListItem>>>(dataConsumer)
        val weakViewModel = WeakReference<CarUsedModelYearDetailsViewModel>(viewModel)
        val weakRouter = WeakReference(appRouter)

        /**
         * Rebuilds using the id and sign-in flag captured when the listener was attached, not the
         * current sign-in state. Without an active observer, it reports
         * RESULT_MODEL_YEAR_DETAILS_CHANGED to the router instead.
         */
        override fun onChange(t: RealmModel) {
            if (weakConsumer.get()?.hasActiveObservers() == true) {
                weakViewModel.get()?.buildModelYearDetailsPageContent(
                    modelYearId,
                    isUserSignedIn
                )
            } else {
                weakRouter.get()?.consumeResult(Screen.ResultCodes.RESULT_MODEL_YEAR_DETAILS_CHANGED)
            }
        }
    }
}
