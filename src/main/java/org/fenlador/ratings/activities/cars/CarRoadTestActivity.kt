/*
 * Shows the road test or first drive write-up for one car model year, read from a Realm database,
 * above a gallery of related videos. onCreate reads the model year id and opens the Realm.
 * startLoadingRoadTest then finds the record and starts the video request. When that request ends,
 * even on error, the main-thread callback fills the gallery, title, summary and expandable
 * sections and fades out the progress view. mActiveRoadTestItem holds the expanded section, which
 * onScroll keeps pinned and itemClicked switches; onDestroy disposes the request and closes the
 * Realm.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityCarRoadTestBinding
import org.fenlador.ratings.models.core.GalleryItem
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.getParentMake
import org.fenlador.ratings.models.realm.cars.getParentModel
import org.fenlador.ratings.models.realm.cars.hasFirstDrive
import org.fenlador.ratings.models.realm.cars.hasRoadTest
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.videos.getPosition
import org.fenlador.ratings.models.videos.isValidCarsType
import org.fenlador.ratings.retrofit.BrightcoveApi
import org.fenlador.ratings.retrofit.core.BrightCoveFilter
import org.fenlador.ratings.ui.CustomScrollView
import org.fenlador.ratings.utils.doAnimationAlpha
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.koin.android.ext.android.inject

class CarRoadTestActivity : BaseActivity(), CustomScrollView.OnScrollListener, RoadTestItemListener {

    companion object {

        /**
         * Intent extra holding the model year id; a missing extra reads as 0, and onCreate
         * finishes on 0.
         */
        const val KEY_MODEL_YEAR_ID = "model_year_id"
    }

    private lateinit var binding: ActivityCarRoadTestBinding

    private val databaseRealm by inject<DatabaseRealm>()

    private val brightCoveApi by inject<BrightcoveApi>()

    private var videosDisposable: Disposable? = null

    private var modelYearId: Long = 0

    private var carsRealm: Realm? = null

    private var carModelYear: CarModelYear? = null

    /**
     * Sections in display order, rebuilt from scratch by prepareRoadTestItems.
     */
    private val roadTestItems = mutableListOf<RoadTestItem>()

    /**
     * Expanded section whose header onScroll pins, or null when none is expanded.
     */
    private var mActiveRoadTestItem: RoadTestItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modelYearId = intent.getLongExtra(KEY_MODEL_YEAR_ID, 0)
        if (modelYearId == 0L) {
            finish()
            return
        }
        // Realm kept for the activity's life so carModelYear can be read later; onDestroy closes
        // it.
        carsRealm = databaseRealm.carsRealm
        binding = ActivityCarRoadTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startLoadingRoadTest()
    }

    private fun startLoadingRoadTest() {
        // Null when no record has this id or the Realm is null, and the activity then closes.
        carModelYear = carsRealm?.where(CarModelYear::class.java)?.equalTo("id", modelYearId)?.findFirst()
        if (carModelYear == null) {
            finish()
        } else {
            binding.progress.doVisible()
            binding.scrollContent.doGone()
            // Registered before content is shown; onDestroy removes it only if binding was
            // initialized.
            binding.scrollContent.addOnScrollListener(this)
            prepareImageGallery()
        }
    }

    private fun prepareImageGallery() {
        // Asks Brightcove for videos whose tags match the parent model's value, using account,
        // policy key and timeout from remote configuration.
        videosDisposable = brightCoveApi.getVideosAsObservable(
            firebaseHelper.configuration().brightcoveCloudAccountId.toString(),
            BrightCoveFilter.QueryFilter()
                .select("tags")
                .value(BrightCoveFilter.buildValue(carModelYear?.getParentModel()))
                .build(),
            bcovPolicy = firebaseHelper.configuration().brightcoveCloudPolicyKey,
            timeouts = firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
        )
            .map { videos ->
                videos.videos.asSequence().mapNotNull { brightcoveVideo ->
                    if (brightcoveVideo.sources.isNullOrEmpty()) {
                        // Videos without sources are dropped before anything else is checked.
                        null
                    } else if (!brightcoveVideo.isValidCarsType(userRepository.getUserSignedState())) {
                        // Videos not valid for the user's current signed-in state are also
                        // dropped.
                        null
                    } else {
                        GalleryItem().apply {
                            originalVideoModel = brightcoveVideo
                            isVideo = true
                            // Reorders the video's own sources by avg_bitrate, highest first,
                            // before it is stored on the item.
                            brightcoveVideo.sources =
                                brightcoveVideo.sources?.sortedByDescending { it.avg_bitrate }
                            video = brightcoveVideo
                            // Falls back to an empty URL when the video has no thumbnail.
                            imageUrl = brightcoveVideo.thumbnail_sources?.firstOrNull()?.src ?: ""
                            videoPosition = brightcoveVideo.getPosition()
                        }
                    }
                }.sortedBy { it.videoPosition }.toList()
            }
            .onErrorReturn {
                // An error becomes an empty list, so the gallery is hidden and the text sections
                // still build.
                listOf()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { items ->
                if (items.isEmpty()) {
                    binding.imageGallery.doGone()
                } else {
                    binding.imageGallery.doVisible()
                    binding.imageGallery.setGalleryItems(items, hashMapOf())
                }

                // When both flags are set the road test title wins; with neither, the title is
                // left unchanged.
                carModelYear?.let {
                    when {
                        it.hasRoadTest() -> binding.toolbarTitle.setText(R.string.title_activity_road_test)
                        it.hasFirstDrive() -> binding.toolbarTitle.setText(R.string.title_activity_road_test_first_drive)
                    }
                }

                prepareSummary()

                prepareRoadTestItems()
                // Each section adds its own views to linearContent in list order.
                roadTestItems.forEach { it.build(this@CarRoadTestActivity, binding.linearContent) }

                // Cross-fades from the spinner to the content once everything is built.
                binding.progress.doAnimationAlpha(1f, 0f)
                binding.scrollContent.doAnimationAlpha(0f, 1f)
            }
    }

    private fun prepareSummary() {
        // The summary is hidden only when both the overview and the review title are blank.
        if (carModelYear?.nutshellOverview.isNullOrBlank() && carModelYear?.expertReviewsTitle.isNullOrBlank()) {
            binding.textSummaryHeader.doGone()
            binding.expandableTextSummary.doGone()
        } else {
            binding.textSummaryHeader.doVisible()
            binding.expandableTextSummary.doVisible()

            val stringBuilder = StringBuilder()
            stringBuilder.append(carModelYear?.getParentMake()?.makeName).append(" ")
            stringBuilder.append(carModelYear?.getParentModel()?.modelName).append(" ")

            when {
                carModelYear?.hasRoadTest() == true -> {
                    stringBuilder
                        .append(getString(R.string.title_activity_road_test))
                }
                carModelYear?.hasFirstDrive() == true -> {
                    stringBuilder
                        .append(getString(R.string.title_activity_road_test_first_drive))
                }
                else -> {
                    // With neither flag set nothing is added, so the header ends with make, model
                    // and a space.
                    stringBuilder.append("")
                }
            }

            binding.textSummaryHeader.text = stringBuilder.toString()

            // Road tests show the nutshell overview; everything else, including records with
            // neither flag, shows the review title.
            binding.expandableTextSummary.setText(
                if (carModelYear?.hasRoadTest() == true) {
                    carModelYear?.nutshellOverview ?: ""
                } else {
                    carModelYear?.expertReviewsTitle ?: ""
                }
            )
        }
    }

    private fun prepareRoadTestItems() {
        // Clearing the list and the views first keeps a second call from duplicating sections.
        roadTestItems.clear()
        binding.linearContent.removeAllViews()

        carModelYear?.let {
            // Road test sections are driving, inside and safety; blank fields are skipped, so a
            // section may be missing.
            if (it.hasRoadTest()) {
                it.performance?.takeIf { it.isNotBlank() }?.let {
                    roadTestItems.add(
                        RoadTestItem(
                            getString(R.string.road_test_header_driving),
                            it,
                            this
                        )
                    )
                }
                it.comfortAndconvenience?.takeIf { it.isNotBlank() }?.let {
                    roadTestItems.add(
                        RoadTestItem(
                            getString(R.string.road_test_header_inside),
                            it,
                            this
                        )
                    )
                }
                it.safetyRemarks?.takeIf { it.isNotBlank() }?.let {
                    roadTestItems.add(
                        RoadTestItem(
                            getString(R.string.road_test_header_safety),
                            it,
                            this
                        )
                    )
                }
            } else if (it.hasFirstDrive()) {
                // First drive sections are overview, initial impression and the CR take, each
                // skipped when blank.
                it.expertReviewsOverview?.takeIf { it.isNotBlank() }?.let {
                    roadTestItems.add(
                        RoadTestItem(
                            getString(R.string.first_drive_header_overview),
                            it,
                            this
                        )
                    )
                }
                it.initialImpression?.takeIf { it.isNotBlank() }?.let {
                    roadTestItems.add(
                        RoadTestItem(
                            getString(R.string.first_drive_header_init_impression),
                            it,
                            this
                        )
                    )
                }
                it.crTake?.takeIf { it.isNotBlank() }?.let {
                    roadTestItems.add(
                        RoadTestItem(
                            getString(R.string.first_drive_header_cr_take),
                            it,
                            this
                        )
                    )
                }
            }
        }

        // The warranty section is added last in every case, even when carModelYear is null.
        roadTestItems.add(
            WarrantyItem(
                getString(R.string.road_test_header_warranty),
                getString(R.string.roadtest_warranty_content_text),
                this,
                carModelYear
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        videosDisposable?.dispose()
        // binding is never inflated when onCreate finished early on a zero id.
        if (::binding.isInitialized) {
            binding.scrollContent.removeOnScrollListener(this)
        }
        carsRealm?.close()
    }

    // Keeps the header of the expanded item pinned to the top while its content scrolls
    override fun onScroll(view: ScrollView, left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        // Nothing to pin when no section is expanded.
        val roadTestItem = mActiveRoadTestItem ?: return
        // Distance scrolled past the section's top; for example, scroll 500 with the item at 300
        // gives 200, and scroll 250 gives -50, which becomes 0.
        var childTop = top - roadTestItem.top

        if (childTop < 0) {
            childTop = 0
        }

        // Duration 0 moves the header at once, so it tracks the scroll position frame by frame.
        roadTestItem.headerContainer!!.animate().translationY(childTop.toFloat()).setDuration(0).start()
        // The shadow shows only while the header is lifted off its resting place.
        roadTestItem.setHeaderShadowVisibility(if (childTop > 0) View.VISIBLE else View.GONE)
    }

    override fun itemClicked(item: RoadTestItem?) {
        // The previous section's header returns to rest before the active section changes.
        mActiveRoadTestItem?.let { activeItem ->
            activeItem.headerContainer!!.animate().translationY(0f).setDuration(0).start()
            activeItem.setHeaderShadowVisibility(View.GONE)

            // A different section was clicked, so the old one is collapsed here; clicking the same
            // section does not toggle it from here.
            if (mActiveRoadTestItem !== item) {
                activeItem.toggleAnimation(activeItem.header)
            }
        }

        // Clicking the active section again clears it; otherwise the clicked section becomes
        // active.
        mActiveRoadTestItem = if (mActiveRoadTestItem === item) {
            null
        } else {
            item
        }

        // A top of -1 means no scroll; a null item scrolls back to 0.
        if (item == null || item.top != -1) {
            // Posting runs the scroll after the work already queued on the view, such as a pending
            // layout.
            binding.scrollContent.post {
                binding.scrollContent.scrollTo(0, item?.top ?: 0)
            }
        }
    }
}
