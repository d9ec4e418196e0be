/*
 * Shows the details of one Car read from the cars Realm by the id passed in the intent. It fills
 * two copies of the header layout with the same data. It adds section views built by
 * TrimDetailsViewModel and swaps between the headers as the content scrolls. onCreate assigns
 * binding only when the car exists, so onStart, onStop and onDestroy check that binding is
 * initialized before touching views. Each scroll goes through onScroll, which sets which header
 * and image are visible. Then animateHeader resizes and fades parts of the visible header, using
 * sizes cached in the m-prefixed fields.
 */
package org.fenlador.ratings.activities.cars

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ScrollView
import androidx.core.graphics.drawable.DrawableCompat
import io.realm.Realm
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityTrimDetailsBinding
import org.fenlador.ratings.databinding.LayoutTrimDetailsHeaderBinding
import org.fenlador.ratings.glide.GlideApp
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.nameForAnalytics
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.cars.parentModel
import org.fenlador.ratings.models.realm.cars.parentModelYear
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CircleOverallScoreView
import org.fenlador.ratings.ui.CustomScrollView
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doInvisible
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.viewmodels.TrimDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * [BaseActivity] for car Trim Details screen
 */

class CarTrimDetailsActivity : BaseActivity(), CustomScrollView.OnScrollListener {

    companion object {
        /**
         * Intent extra holding the Car id as a Long; if the extra or the extras are missing,
         * onCreate queries id 0.
         */
        const val KEY_CAR_ID = "car_id"
    }

    // DI
    private val databaseRealm: DatabaseRealm by inject()
    private val trimDetailsViewModel: TrimDetailsViewModel by viewModel()

    // Views, Realm results, cursors etc.
    private lateinit var binding: ActivityTrimDetailsBinding

    /**
     * Opened in onCreate and closed in onDestroy even when no car was found; car is read from this
     * Realm.
     */
    private var carsRealm: Realm? = null

    // Local vars
    private var car: Car? = null

    /**
     * Score circle inside the locked header, the only view whose sizes animateHeader changes;
     * assigned on the first initAnimationVariables call.
     */
    private var mOverallCircleView: CircleOverallScoreView? = null

    /**
     * Max values are read from the circle view itself and min values from dimens; animateHeader
     * interpolates between each pair, and a value of zero or less means not loaded yet.
     */
    private var mMaxOverallScoreCircleSize: Int = 0
    private var mMinOverallScoreCircleSize: Int = 0
    private var mMaxOverallScoreTextSize: Int = 0
    private var mMinOverallScoreTextSize: Int = 0
    private var mMaxOverallScoreTitleTextSize: Int = 0
    private var mMinOverallScoreTitleTextSize: Int = 0
    private var mMaxOverallScoreTitlePadding: Int = 0
    private var mMinOverallScoreTitlePadding: Int = 0
    /**
     * Left padding the headers move toward as they collapse, so they clear the navigation icon.
     */
    private var mNavigationIconWidth: Int = 0
    /**
     * Resting left padding of the full header, read in onCreate before animateHeader changes it.
     */
    private var mHeaderViewInitialLeftPadding: Int = 0

    /**
     * Set only when loadImage started a Glide load; onScroll and animateHeader leave the image
     * view alone otherwise.
     */
    private var mHasImage = false

    /**
     * Turns a single tap on the toolbar into the overall score info message when the tap lands on
     * the score circle of the header that is showing. It holds the activity through a
     * WeakReference, so the listener does not keep it alive.
     */
    private class PrivateGestureListener(activity: CarTrimDetailsActivity) :
        GestureDetector.SimpleOnGestureListener() {
        val weakActivity = WeakReference(activity)

        /**
         * Checks the locked header first because onScroll shows it only while the full header is
         * hidden. Returns true only for a tap inside that header's score view, and false if the
         * activity is gone.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            weakActivity.get()?.let { activity ->
                if (activity.binding.includeHeaderLocked.root.isVisible()) {//if abar visible
                    if (!activity.eventInViewBounds(e, activity.binding.includeHeaderLocked.trimHeaderOverallScore)) {
                        return false
                    }
                    activity.appRouter.showInfoMessage(
                            R.string.tooltip_title_overall_score,
                            R.string.tooltip_message_overall_score
                    )
                    return true
                } else {//if header visible
                    if (!activity.eventInViewBounds(e, activity.binding.includeHeader.trimHeaderOverallScore)) {
                        return false
                    }
                    activity.appRouter.showInfoMessage(
                            R.string.tooltip_title_overall_score,
                            R.string.tooltip_message_overall_score
                    )
                    return true
                }
            } ?: return false
        }

        /**
         * The toolbar touch listener in onStart ignores the detector's result and always returns
         * false, so this value does not decide whether the toolbar keeps receiving events.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Built on the first toolbar touch delivered through the listener set in onStart.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(this, PrivateGestureListener(this))
    }

    /**
     * Shared by both headers' info areas and by the view model's sections; the tooltip is built on
     * the first click.
     */
    private val learnMoreDialogShowListener = View.OnClickListener { learnMoreTooltip?.show() }

    /**
     * Has a close button and a second button that opens the green choice page, using the link from
     * the remote configuration, then dismisses the dialog.
     */
    private val learnMoreTooltip: TooltipDialog? by lazy {
        TooltipDialog.Builder(this)
                .prepareInfoGreenChoiceMessageTooltip()
                .setTitle(R.string.green_choice_learn_more_title)
                .setMessage(R.string.green_choice_learn_more_message)
                .showConfirmButton(true, this.getString(R.string.close), null)
                .showNegativeButton(true, this.getString(R.string.green_choice_learn_more_button), DialogInterface.OnClickListener { dialog, _ ->
                    appRouter.navigateTo(Screen.Ratings.PrevSignedInSimpleWeb(firebaseHelper.configuration().greenChoiceLearnMoreLink, this.getString(R.string.green_choice_title)))
                    dialog.dismiss()
                })
                .enableCloseButton(false)
                .build()
    }

    /**
     * Stops early when the id matches no Car: it leaves the screen, drops the navigator and shows
     * an error, and binding stays uninitialized. Otherwise it inflates the layout, records the
     * header padding, loads the image, fills both headers and adds the sections, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.cr_green_status_bar)
        // Init realm
        carsRealm = databaseRealm.carsRealm
        // Both the getLong default and the elvis give 0 when the id is missing, so the query still
        // runs and simply finds nothing unless a Car has id 0.
        car = carsRealm?.where(Car::class.java)
                ?.equalTo("id", intent.extras?.getLong(KEY_CAR_ID, 0L) ?: 0L)
                ?.findFirst()
        if (car == null) {
            appRouter.exit()
            navigatorHolder.removeNavigator()
            appRouter.showInfoMessage(R.string.error, R.string.cannot_open_trim)
            return
        } else {
            // Inflate view
            binding = ActivityTrimDetailsBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.scrollContent.addOnScrollListener(this)
            binding.toolbar.navigationIcon?.let { nav ->
                DrawableCompat.setTint(nav, Color.parseColor("#757575"))
            }
            // Must be read before the first scroll, because animateHeader rewrites this padding on
            // every scroll event.
            mHeaderViewInitialLeftPadding = binding.includeHeader.root.paddingLeft
            //load image trim profile
            loadImage()

            //setup headers
            setupHeader(binding.includeHeader)
            // The locked copy gets the same data as the full header, then stays hidden until
            // onScroll shows it.
            setupLockedHeader()

            //add sections
            binding.linearSectionsContainer.removeAllViews()
            // Each item builds its own view inside the container, which is cleared first so the
            // sections are not added twice.
            trimDetailsViewModel.getTrimDetailsFromCache(car, learnMoreDialogShowListener).forEach {
                binding.linearSectionsContainer.addView(it.setupView(binding.linearSectionsContainer))
            }
        }
    }

    /**
     * Any null step in the chain, such as no profile image, an image flagged by isNaImage or no
     * link, leaves isImageLoaded null and hides the image. The link width is in dp: 1080 px at
     * density 3 gives 360. The image height is 30% of the screen, so 2400 px gives 720. A smaller
     * thumbnail loads first, and the placeholder shows on error.
     */
    private fun loadImage() {
        var isImageLoaded = car?.profileImage
                ?.takeIf { !it.isNaImage() }
                ?.let {
                    val displayMetrics = resources.displayMetrics
                    it.buildLinkForWidth((displayMetrics.widthPixels / displayMetrics.density).roundToInt())
                }
                ?.let {
                    mHasImage = true
                    binding.imageProfile.layoutParams.height = (resources.displayMetrics.heightPixels * 0.3).toInt()
                    binding.imageProfile.doVisible()
                    GlideApp.with(this)
                            .load(it)
                            .thumbnail(GlideApp.with(this).load(car?.profileImage?.buildLinkForWidth(resources.getDimensionPixelSize(R.dimen.cr_featured_category_image_thumbnail_width))))
                            .error(R.drawable.reference_image_placeholder)
                            .into(binding.imageProfile)
                }

        // Glide's into() returns its target, so a non-null value means a load was started.
        if (isImageLoaded == null) {
            mHasImage = false
            binding.imageProfile.doGone()
        }
    }

    /**
     * Fills either header binding. The score falls back to 0, and the description joins only the
     * non-null parts, for example "2020 Make Model". The two badges and the green choice info area
     * appear only when their flags are true.
     */
    private fun setupHeader(binding: LayoutTrimDetailsHeaderBinding) {
        // Setup header
        binding.trimHeaderOverallScore.setCurrentScore(car?.overallTestScore ?: 0)
        binding.textTrimHeaderModelDescription.text = listOfNotNull(
                car?.parentModelYear?.modelYear,
                car?.parentModel?.parentMake?.makeName,
                car?.parentModel?.modelName
        ).joinToString(" ")
        //If has, setup trim desc
        binding.textTrimHeaderTrimDescription.apply {
            // Trim name is hidden when it is null or blank.
            if (car?.trimName.isNullOrBlank().not()) {
                doVisible()
                this.text = car?.trimName
            } else {
                doGone()
            }
        }

        if (car?.parentModelYear?.isRecommended == true) {
            binding.trimHeaderIconRecommended.doVisible()
            binding.textTrimHeaderTextRecommended.doVisible()
        } else {
            binding.trimHeaderIconRecommended.doGone()
            binding.textTrimHeaderTextRecommended.doGone()
        }

        if (car?.showGreenChoice() == true) {
            binding.trimHeaderIconGreenChoice.doVisible()
            binding.textTrimHeaderTextGreenChoice.doVisible()
            binding.imageInfoGreenChoice.doVisible()
            // Without green choice the click listener is cleared, so the hidden area does not open
            // the tooltip.
            binding.infoClickableArea.setOnClickListener(learnMoreDialogShowListener)
        } else {
            binding.trimHeaderIconGreenChoice.doGone()
            binding.textTrimHeaderTextGreenChoice.doGone()
            binding.imageInfoGreenChoice.doGone()
            binding.infoClickableArea.setNullOnClickListener()
        }

        // The second set of icons always starts hidden; animateHeader fades them in on the locked
        // header as the first set fades out.
        binding.trimHeaderIconRecommended2.doGone()
        binding.trimHeaderIconGreenChoice2.doGone()

    }

    private fun setupLockedHeader() {
        setupHeader(binding.includeHeaderLocked)
        // Starts hidden; onScroll shows it once the scroll passes the top of linearContent. Only
        // this copy gets the header background.
        binding.includeHeaderLocked.root.doInvisible()
        binding.includeHeaderLocked.root.setBackgroundResource(R.drawable.header_bkgd)
    }

    override fun onResume() {
        super.onResume()
        // Analytics receives the text "null" when no car was loaded.
        val trimName = car?.nameForAnalytics ?: "null"
        analytics.trimDetailsViewed(trimName)
    }

    override fun onStart() {
        super.onStart()
        // Nothing was inflated when onCreate found no car; the queued exit closes the screen.
        if (!::binding.isInitialized) return

        // Returns false so the toolbar still handles the touch itself after the detector sees it.
        binding.toolbar.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }

        // Listeners set here are removed in onStop, so each start/stop pair adds and removes them
        // once.
        binding.includeHeaderLocked.trimHeaderOverallScore.setOnClickListener {
            appRouter.showInfoMessage(
                    R.string.tooltip_title_overall_score,
                    R.string.tooltip_message_overall_score
            )
        }

        binding.includeHeader.trimHeaderOverallScore.setOnClickListener {
            appRouter.showInfoMessage(
                    R.string.tooltip_title_overall_score,
                    R.string.tooltip_message_overall_score
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (!::binding.isInitialized) return
        binding.toolbar.setOnTouchListener(null)
        binding.includeHeaderLocked.trimHeaderOverallScore.setOnClickListener(null)
        binding.includeHeader.trimHeaderOverallScore.setOnClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::binding.isInitialized) {
            // The scroll listener was added only when binding was inflated, so it is removed only
            // then.
            binding.scrollContent.removeOnScrollListener(this)
        }
        carsRealm?.close()
    }

    /**
     * The switch point is linearContent's top. At or past it, the locked header shows and the full
     * header and image hide; above it, the reverse. The isShown checks skip calls that would
     * change nothing. animateHeader then runs on every scroll and picks its branch from the locked
     * header's visibility.
     */
    override fun onScroll(view: ScrollView, left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        //animate header
        if (top >= binding.linearContent.top) {//if low bar is viewable
            //if low bar is hidden
            if (!binding.includeHeaderLocked.root.isShown) {
                binding.includeHeaderLocked.root.doVisible()
            }
            //if header is showing
            if (binding.includeHeader.root.isShown) {
                binding.includeHeader.root.doInvisible()
            }
            //if image is showing
            if (mHasImage) {
                if (binding.imageProfile.isShown) {
                    binding.imageProfile.doInvisible()
                }
            }
        } else {//if low bar is NOT viewable
            //if low bar is showing
            if (binding.includeHeaderLocked.root.isShown) {
                binding.includeHeaderLocked.root.doGone()
            }
            //if header is hidden
            if (!binding.includeHeader.root.isShown) {
                binding.includeHeader.root.doVisible()
            }
            //if image is hidden
            if (mHasImage) {
                if (!binding.imageProfile.isShown) {
                    binding.imageProfile.doVisible()
                }
            }
        }
        animateHeader(top)
    }

    /**
     * Caches the sizes only once each. Any that are still zero or less, for example when the
     * circle view reported 0, are read again on the next call. Title size and padding shrink to
     * zero.
     */
    private fun initAnimationVariables() {
        if (mNavigationIconWidth <= 0) {
            mNavigationIconWidth = resources.getDimensionPixelSize(R.dimen.navigation_icon_width)
        }

        if (mOverallCircleView == null) {
            mOverallCircleView = binding.includeHeaderLocked.trimHeaderOverallScore
        }

        if (mMaxOverallScoreCircleSize <= 0) {
            mMaxOverallScoreCircleSize = mOverallCircleView?.circleSize ?: 0
        }
        if (mMinOverallScoreCircleSize <= 0) {
            mMinOverallScoreCircleSize = resources.getDimensionPixelSize(R.dimen.overal_score_view_min_circle_size)
        }
        if (mMaxOverallScoreTextSize <= 0) {
            mMaxOverallScoreTextSize = mOverallCircleView?.scoreTextSize ?: 0
        }
        if (mMinOverallScoreTextSize <= 0) {
            mMinOverallScoreTextSize = resources.getDimensionPixelSize(R.dimen.overal_score_view_min_score_text_size)
        }
        if (mMaxOverallScoreTitleTextSize <= 0) {
            mMaxOverallScoreTitleTextSize = mOverallCircleView?.titleTextSize ?: 0
        }
        mMinOverallScoreTitleTextSize = 0
        if (mMaxOverallScoreTitlePadding <= 0) {
            mMaxOverallScoreTitlePadding = mOverallCircleView?.titlePadding ?: 0
        }
        mMinOverallScoreTitlePadding = 0
    }

    /**
     * When the locked header shows, coll is the share of the scroll between linearContent's top
     * and twice the full header's height, clamped to 0..1. With top 600 and header height 200, the
     * end is 1000 and a scroll of 800 gives coll 0.5. With circle sizes 120 and 60 this makes the
     * circle 120 - round(60 * 0.5) = 90. Title size and padding shrink twice as fast, so they
     * reach 0 at coll 0.5.
     */
    private fun animateHeader(scrollToY: Int) {
        initAnimationVariables()
        val scrollStartPosition = binding.linearContent.top
        val scrollEndPosition = scrollStartPosition + (binding.includeHeader.root.height * 2f).toInt()
        //if need animate abar
        if (binding.includeHeaderLocked.root.isShown) {
            // The full header's left padding is set to the icon width, and the locked header then
            // copies its left, top and bottom padding.
            binding.includeHeader.root.setPadding(mNavigationIconWidth, binding.includeHeader.root.paddingTop, binding.includeHeaderLocked.root.paddingRight, binding.includeHeader.root.paddingBottom)
            val collapseInterval = (scrollEndPosition - scrollStartPosition).toFloat()
            var coll = (scrollToY - scrollStartPosition) / collapseInterval
            coll = if (coll <= 0) 0f else if (coll >= 1) 1f else coll
            binding.includeHeaderLocked.root.setPadding(binding.includeHeader.root.paddingLeft, binding.includeHeader.root.paddingTop, binding.includeHeaderLocked.root.paddingRight, binding.includeHeader.root.paddingBottom)
            val scoreNewCircleSize = mMaxOverallScoreCircleSize - Math.round((mMaxOverallScoreCircleSize - mMinOverallScoreCircleSize) * coll)
            val scoreNewTextSize = mMaxOverallScoreTextSize - Math.round((mMaxOverallScoreTextSize - mMinOverallScoreTextSize) * coll)
            var scoreNewTitleSize = mMaxOverallScoreTitleTextSize - Math.round(mMaxOverallScoreTitleTextSize * coll * 2)
            scoreNewTitleSize = if (scoreNewTitleSize <= 0) 0 else if (scoreNewTitleSize > mMaxOverallScoreTitleTextSize) mMaxOverallScoreTitleTextSize else scoreNewTitleSize
            var scoreNewTitlePadding = mMaxOverallScoreTitlePadding - Math.round(mMaxOverallScoreTitlePadding * coll * 2)
            scoreNewTitlePadding = if (scoreNewTitlePadding <= 0) 0 else if (scoreNewTitlePadding > mMaxOverallScoreTitlePadding) mMaxOverallScoreTitlePadding else scoreNewTitlePadding
            mOverallCircleView?.circleSize = scoreNewCircleSize
            mOverallCircleView?.scoreTextSize = scoreNewTextSize
            mOverallCircleView?.titleTextSize = scoreNewTitleSize
            mOverallCircleView?.titlePadding = scoreNewTitlePadding
            mOverallCircleView?.requestLayout()
            // alpha stays 0 until coll reaches 0.5 and then rises to 1. alpha2 falls from 1 to 0
            // over the first half. At coll 0.25, alpha2 is 0.5 and alpha is 0; at 0.75, alpha2 is
            // 0 and alpha is 0.5.
            val alpha = (255 * 2 * (max(min(coll, 1f), .5f) - .5f)) / 255
            val alpha2 = 1 - (2 * min(coll, .5f))

            if (car?.parentModelYear?.isRecommended == true) {
                // A zero duration applies the alpha at once. The start action makes the view
                // visible while its alpha is above 0 and gone at 0.
                binding.includeHeaderLocked.trimHeaderIconRecommended.animate().alpha(alpha2).setDuration(0).withStartAction {
                    if (alpha2 > 0) {
                        binding.includeHeaderLocked.trimHeaderIconRecommended.doVisible()
                    } else {
                        binding.includeHeaderLocked.trimHeaderIconRecommended.doGone()
                    }
                }.start()
                binding.includeHeaderLocked.textTrimHeaderTextRecommended.animate().alpha(alpha2).setDuration(0).withStartAction {
                    if (alpha2 > 0) {
                        binding.includeHeaderLocked.textTrimHeaderTextRecommended.doVisible()
                    } else {
                        binding.includeHeaderLocked.textTrimHeaderTextRecommended.doGone()
                    }
                }.start()
                binding.includeHeaderLocked.trimHeaderIconRecommended2.animate().alpha(alpha).setDuration(0).withStartAction {
                    if (alpha > 0) {
                        binding.includeHeaderLocked.trimHeaderIconRecommended2.doVisible()
                    } else {
                        binding.includeHeaderLocked.trimHeaderIconRecommended2.doGone()
                    }
                }.start()
            }

            car?.let {
                if (it.showGreenChoice()) {
                    binding.includeHeaderLocked.trimHeaderIconGreenChoice.animate().alpha(alpha2).setDuration(0).withStartAction {
                        if (alpha2 > 0) {
                            binding.includeHeaderLocked.trimHeaderIconGreenChoice.doVisible()
                        } else {
                            binding.includeHeaderLocked.trimHeaderIconGreenChoice.doGone()
                        }
                    }.start()
                    binding.includeHeaderLocked.textTrimHeaderTextGreenChoice.animate().alpha(alpha2).setDuration(0).withStartAction {
                        if (alpha2 > 0) {
                            binding.includeHeaderLocked.textTrimHeaderTextGreenChoice.doVisible()
                        } else {
                            binding.includeHeaderLocked.textTrimHeaderTextGreenChoice.doGone()
                        }
                    }.start()
                    binding.includeHeaderLocked.trimHeaderIconGreenChoice2.animate().alpha(alpha).setDuration(0).withStartAction {
                        if (alpha > 0) {
                            binding.includeHeaderLocked.trimHeaderIconGreenChoice2.doVisible()
                        } else {
                            binding.includeHeaderLocked.trimHeaderIconGreenChoice2.doGone()
                        }
                    }.start()
                    binding.includeHeaderLocked.imageInfoGreenChoice.animate().alpha(alpha2).setDuration(0).withStartAction {
                        if (alpha2 > 0) {
                            binding.includeHeaderLocked.imageInfoGreenChoice.doVisible()
                        } else {
                            binding.includeHeaderLocked.imageInfoGreenChoice.doGone()
                        }
                    }.start()
                }
            }

            binding.includeHeaderLocked.root.requestLayout()
        } else {//if need back abar
            // Above the switch point, the image is shifted by the scroll offset with zero
            // duration. fillAfter keeps the shift after the animation ends.
            if (mHasImage) {
                val left = binding.imageProfile.left.toFloat()
                val top = scrollToY.toFloat()
                val animParallaxHeader = TranslateAnimation(left, left, top, top)
                animParallaxHeader.duration = 0
                animParallaxHeader.fillAfter = true
                binding.imageProfile.startAnimation(animParallaxHeader)
            }
            // Left padding moves from the resting value to the icon width as the scroll goes from
            // 0 to linearContent's top. Initial 16, icon 56, top 600 and scroll 300 give coll 0.5,
            // then 20, for a padding of 36.
            val animatedLength = mNavigationIconWidth - mHeaderViewInitialLeftPadding
            val collapseInterval = scrollStartPosition.toFloat()
            var coll = scrollToY / collapseInterval
            coll = if (coll <= 0) 0f else if (coll >= 1) 1f else coll
            val newHeaderPosition = (coll * animatedLength).roundToInt()
            binding.includeHeader.root.setPadding(mHeaderViewInitialLeftPadding + newHeaderPosition, binding.includeHeader.root.paddingTop, binding.includeHeaderLocked.root.paddingRight, binding.includeHeader.root.paddingBottom)
        }
    }

    /**
     * Compares the event's x and y with the view's window location, moved up by the status bar
     * height; edges count as outside, and a null event is never inside.
     */
    private fun eventInViewBounds(event: MotionEvent?, view: View): Boolean {
        if (event == null) return false
        val pos = IntArray(2)
        view.getLocationInWindow(pos)
        pos[1] = pos[1] - getStatusBarHeight()
        return (event.x > pos[0]
                && event.x < pos[0] + view.width
                && event.y > pos[1]
                && event.y < pos[1] + view.height)
    }

    /**
     * Uses the system status bar dimen when it exists, otherwise 20 dp, which is 55 px at density
     * 2.75.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId)
        else (20 * resources.displayMetrics.density).toInt()
    }

    /**
     * Hooks read by BaseActivity; this screen turns off search and the menu.
     */
    override fun needSearch() = false

    override fun needMenu() = false

}
