/*
 * Plays a list of BrightcoveVideo items in a full-screen VideoView, starting at the index passed
 * in the intent, with its own play/pause button, seek bar and time labels drawn over a
 * CustomMediaController. A single Handler drives three runnables: one hides the controls after a
 * timeout, one refreshes the time text every 200 ms, and one applies the no-nav-bar fullscreen
 * flags. onCreate reads the list and saved flags, then prepareControls builds the runnables,
 * startVideo wires the media listeners and loads the URI, and onPrepared starts playback at the
 * remembered position. On completion a replay screen is opened for a result, whose code plays the
 * next item, replays, or closes. Leaving in landscape first rotates to portrait and sets imDone,
 * so the recreated instance finishes at once.
 */
package org.fenlador.ratings.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlin.math.roundToInt
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityVideoPlayerBinding
import org.fenlador.ratings.models.videos.BrightcoveVideo
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomMediaController
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.utils.buildVersionGEthan
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.flagFullscreenNoNavBar
import org.fenlador.ratings.utils.flagStableFullScreen
import org.fenlador.ratings.utils.isFirebaseInitialized
import org.fenlador.ratings.utils.isOnline
import org.fenlador.ratings.utils.isVisible
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The activity is itself every listener that startVideo and prepareControls register, so all seek
 * bar, media player, controller and system UI callbacks arrive here.
 */
class VideoPlayerActivity : BaseActivity(),
    SeekBar.OnSeekBarChangeListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    CustomMediaController.ControllerListener, View.OnSystemUiVisibilityChangeListener {


    companion object {

        /**
         * Keys for saved instance state, written in onSaveInstanceState and read in both onCreate
         * and onRestoreInstanceState.
         */
        const val STATE_PROGRESS_TIME = "progressTime"
        const val STATE_IS_PAUSED = "isPaused"
        const val STATE_CANT_PLAY = "cantPlayThat"
        const val STATE_IM_DONE = "imDoneHere"
        /**
         * Milliseconds before shown controls hide again; also passed to mediaController.show in
         * onPrepared.
         */
        const val DEFAULT_FADE_OUT_TIMEOUT = 2000
        /**
         * onActivityResult handles only this request code.
         */
        const val REQUEST_CODE_REPLAY = 1000
        const val KEY_VIDEOS_ARRAY_LIST = "videos_list"
        const val KEY_PLAY_CARS_VIDEO_BOOLEAN = "play_cars_video_boolean"
        const val KEY_PLAY_FROM_POSITION = "play_from_position"
        /**
         * Result extra set by finish, carrying the index of the item that was playing.
         */
        const val KEY_PLAY_STOPPED_AT = "play_stopped_at_position"

    }

    /**
     * When true setVideoViewSize fits the video to screen width, otherwise to screen height; a
     * double tap flips it.
     */
    private var superFullScreen: Boolean = false

    /**
     * Built on first use; cancelling runs onBackPressed, which stops playback and leaves.
     */
    private val progressDialog by lazy {

        TooltipDialog.Builder(this).prepareProgressTooltip()
            .setMessage("Preparing video...")
            .setCancelable(true) { onBackPressed() }
            .build()

    }

    /**
     * The message is chosen once, by isOnline at the moment the dialog is first built, and later
     * errors reuse that text.
     */
    private val errorDialog by lazy {

        TooltipDialog.Builder(this).prepareAlertTooltip()
            .setMessage(if(isOnline()){R.string.unknown_error}else{R.string.message_title_no_internet})
            .setTitle(R.string.error)
            .showConfirmButton(true, "OK") { _, _ -> onBackPressed() }
            .setButtonsGravity(Gravity.RIGHT)
            .build()

    }

    /**
     * The listener reaches the activity only through a WeakReference.
     */
    private val gestureDetector: GestureDetector by lazy { GestureDetector(this, PrivateGestureListener(this)) }

    /**
     * A Handler built without a Looper uses the creating thread's Looper, here the main thread, so
     * every posted runnable touches views on that thread.
     */
    private val handler = Handler()

    private lateinit var binding: ActivityVideoPlayerBinding
    private var isPaused: Boolean = false
    private var mediaController: CustomMediaController? = null

    private var videosList = arrayListOf<BrightcoveVideo>()
    /**
     * Index into videosList; getCurrentVideo clamps it to the last element.
     */
    private var startPlaybackFrom: Int = 0
    /**
     * Set when back is pressed in landscape; saved so the instance recreated by the rotation
     * finishes instead of playing.
     */
    private var imDone = false
    private var isCantPlayVideoError = false
    /**
     * Position in ms kept across pause and recreation; startVideo puts it on the seek bar and
     * onPrepared seeks to it.
     */
    private var currentProgress: Int = 0
    private var hideControlsRunnable: Runnable? = null
    private var timeToggleRunnable: Runnable? = null
    private var hideNavBarRunnable: Runnable? = null
    /**
     * True between onResume and onPause; gates autostart in onPrepared and the 200 ms time
     * refresh.
     */
    private var inFront = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Elements that are not BrightcoveVideo are dropped, and an extra that is not an ArrayList
        // yields an empty list.
        intent?.extras?.getSerializable(KEY_VIDEOS_ARRAY_LIST)?.let { videos ->
            videosList = arrayListOf<BrightcoveVideo>().apply {
                addAll((videos as? ArrayList<*>).orEmpty()
                    .filterIsInstance(BrightcoveVideo::class.java))
            }
        }
        startPlaybackFrom = intent?.extras?.getInt(KEY_PLAY_FROM_POSITION, 0) ?: 0

        // Rotating to portrait after back in landscape recreates the activity.
        // onRestoreInstanceState runs only after onCreate, so the saved flags are read from the
        // bundle directly here, and the recreated instance finishes instead of playing again.
        if (savedInstanceState?.getBoolean(STATE_IM_DONE) == true || imDone) {
            finish()
            // The can't-play message is shown only when the saved flag says so, after removing the
            // navigator.
            if (savedInstanceState?.getBoolean(STATE_CANT_PLAY) == true || isCantPlayVideoError) {
                navigatorHolder.removeNavigator()
                appRouter.showSystemMessage("Can't play video \u00af\\_(\u30c4)_/\u00af")
            }
            return
        }

        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With nothing to play the activity leaves at once; the flag is then saved, so if leaving
        // rotated to portrait first, the recreated instance shows the can't-play message.
        if (videosList.isEmpty()) {
            onBackPressed()
            isCantPlayVideoError = true
            return
        }

        // A saved pause state wins; on a fresh start isPaused stays false.
        isPaused = savedInstanceState?.getBoolean(STATE_IS_PAUSED, isPaused) ?: isPaused

        binding.toolbarTitle.text = getCurrentVideo()?.name ?: ""
        prepareControls()
        startVideo()
    }

    /**
     * Null only for an empty list; an index past the end is clamped, e.g. 5 items with
     * startPlaybackFrom 7 gives index 4.
     */
    private fun getCurrentVideo(): BrightcoveVideo? {
        return videosList.takeIf { it.isNotEmpty() }
            ?.get(min(startPlaybackFrom, videosList.size - 1))
    }

    private fun prepareControls() {

        // prepareControls runs again after every replay result, creating new runnable instances
        // each time.
        hideControlsRunnable = Runnable { toggleControlsVisibility(false) }

        // Reposts itself every 200 ms only while in front and playing; once either fails it stops,
        // and showing controls or seeking restarts it.
        timeToggleRunnable = object : Runnable {
            override fun run() {
                toggleTimeText()
                if (inFront && !isPaused) {
                    handler.postDelayed(this, 200)
                }
            }
        }

        hideNavBarRunnable = Runnable { flagFullscreenNoNavBar() }

        binding.imagePlayPauseBtn.apply {
            // The icon shows the action a tap performs: play while paused, pause while playing.
            setImageResource(if (isPaused) R.drawable.ic_player_control_play else R.drawable.ic_player_control_pause)
            setOnClickListener {
                if (isPaused) {
                    mediaControllerPlay()
                } else {
                    mediaControllerPause()
                }
            }
        }

        binding.videoSeekbar.apply {
            // Max comes from the source duration in ms, or Integer.MAX_VALUE when there is no
            // source.
            max = getCurrentVideo()?.getVideoSource()?.duration?.toInt() ?: Integer.MAX_VALUE
            progress = 0
            setOnSeekBarChangeListener(this@VideoPlayerActivity)
        }

        // Controls start hidden, which also schedules the nav-bar hide.
        toggleControlsVisibility(false)
    }

    /**
     * Switches all five overlay views together, which lets areControlsVisible check only the
     * play/pause button.
     */
    fun toggleControlsVisibility(visible: Boolean) {

        if (visible) binding.imagePlayPauseBtn.doVisible() else binding.imagePlayPauseBtn.doGone()
        if (visible) binding.toolbar.doVisible() else binding.toolbar.doGone()
        if (visible) binding.textCurrentTime.doVisible() else binding.textCurrentTime.doGone()
        if (visible) binding.textTotalTime.doVisible() else binding.textTotalTime.doGone()
        if (visible) binding.videoSeekbar.doVisible() else binding.videoSeekbar.doGone()

        // Each hide schedules the nav-bar hide after 300 ms. A show cancels it and schedules the
        // controls hide after the 2000 ms timeout.
        when {
            !visible -> {
                hideNavBarRunnable?.let { runnable ->
                    handler.apply {
                        removeCallbacks(runnable)
                        postDelayed(runnable, 300)
                    }
                }
            }
            else -> {
                // Showing applies flagStableFullScreen, while hiding applies
                // flagFullscreenNoNavBar later through hideNavBarRunnable.
                flagStableFullScreen()
                hideControlsRunnable?.let { runnable ->
                    handler.apply {
                        removeCallbacks(runnable)
                        postDelayed(
                            runnable,
                            DEFAULT_FADE_OUT_TIMEOUT.toLong()
                        )
                    }
                }
                // The time refresh restarts at once so the labels are current when they appear.
                timeToggleRunnable?.let {
                    handler.apply {
                        removeCallbacks(it)
                        post(it)
                    }
                }
                // A pending nav-bar hide is cancelled so it does not fire while the controls are
                // up.
                hideNavBarRunnable?.let { handler.removeCallbacks(it) }
            }
        }
    }

    /**
     * The play/pause button stands for all five views, since toggleControlsVisibility always
     * switches them together.
     */
    private fun areControlsVisible(): Boolean {
        return binding.imagePlayPauseBtn.isVisible()
    }

    fun toggleTimeText() {

        // Both values are in ms, the same unit as the seek bar max taken from the source duration.
        val current = binding.videoView.currentPosition
        val duration = binding.videoView.duration

        // Positions are durations in ms, so format them in UTC to avoid a time zone offset
        binding.textCurrentTime.text =
            DateTime(current.toLong(), DateTimeZone.UTC).toString("mm:ss")
        // Minutes wrap past an hour: 754000 ms shows 12:34, and 3723000 ms (1 h 2 min 3 s) shows
        // 02:03.
        binding.textTotalTime.text = DateTime(duration.toLong(), DateTimeZone.UTC).toString("mm:ss")
        // Setting progress in code calls onProgressChanged with fromUser false, so it causes no
        // seek.
        binding.videoSeekbar.progress = current
    }

    private fun setVideoViewSize(source: BrightcoveVideo.VideoSource) {
        val screenSize = Point()
        // display.getRealSize is used when buildVersionGEthan(Build.VERSION_CODES.R) holds,
        // otherwise the deprecated defaultDisplay.getSize.
        if (buildVersionGEthan(Build.VERSION_CODES.R)) {
            display?.getRealSize(screenSize)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(screenSize)
        }

        val layoutParams = binding.videoView.layoutParams
        // A source with zero width or height falls back to filling the whole screen.
        if (source.width != 0L && source.height != 0L) {


            // Width fit keeps the aspect ratio: on a 1080 px wide screen a 1920x1080 source gets
            // height 1080 / 1920 * 1080 = 607.5, rounded to 608.
            if (superFullScreen) {
                layoutParams.width = screenSize.x
                val newHeight = screenSize.x.toFloat() / source.width * source.height
                layoutParams.height =
                    if (newHeight.isNaN()) screenSize.y else newHeight.roundToInt()
            } else {
                // Height fit: on a screen 1080 px tall a 1280x720 source gets width 1080 / 720 *
                // 1280 = 1920.
                layoutParams.height = screenSize.y
                val newWidth = screenSize.y.toFloat() / source.height * source.width
                layoutParams.width = if (newWidth.isNaN()) screenSize.y else newWidth.roundToInt()
            }
        } else {
            layoutParams.width = screenSize.x
            layoutParams.height = screenSize.y
        }

        binding.videoView.layoutParams = layoutParams
    }

    private fun startVideo() {
        // Without a source for the current item nothing is loaded.
        val videoUri = getCurrentVideo()?.getVideoSource() ?: return

        setVideoViewSize(videoUri)

        // Stays up until onPrepared dismisses it.
        progressDialog?.show()

        // A new controller is made on every call; its listener is cleared in onDestroy.
        mediaController = CustomMediaController(this).apply {
            controllerListener = this@VideoPlayerActivity
            setAnchorView(binding.videoView)
        }
        binding.videoView.setMediaController(mediaController)

        binding.videoView.apply {
            setOnErrorListener(this@VideoPlayerActivity)
            setOnPreparedListener(this@VideoPlayerActivity)
            setOnCompletionListener(this@VideoPlayerActivity)
            // Loading is asynchronous; the outcome arrives in onPrepared or onError.
            setVideoURI(Uri.parse(videoUri.src))
        }

        // The seek bar starts at the remembered position and takes its max from the current item's
        // source.
        binding.videoSeekbar.progress = currentProgress
        binding.videoSeekbar.max = videoUri.duration.toInt()

        toggleControlsVisibility(false)

        // System UI changes can show the controls, and taps on frameTouchDetector go to the
        // gesture detector.
        window.decorView.setOnSystemUiVisibilityChangeListener(this)
        binding.frameTouchDetector.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

    }

    /**
     * Play and pause are sent as media key events to the controller; the flag and icon change only
     * if dispatch does not throw, and any exception leaves the state as it was.
     */
    private fun mediaControllerPlay() {
        mediaController?.let {
            try {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY))
                isPaused = false
                binding.imagePlayPauseBtn.setImageResource(R.drawable.ic_player_control_pause)
            } catch (ignore: Exception) {

            }
        }
    }

    private fun mediaControllerPause() {
        mediaController?.let {
            try {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
                isPaused = true
                binding.imagePlayPauseBtn.setImageResource(R.drawable.ic_player_control_play)
            } catch (ignore: Exception) {

            }
        }
    }

    /**
     *  SeekBar ProgressListener
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags seek the video; updates made by toggleTimeText are ignored here.
        if (fromUser) {
            binding.videoView.seekTo(progress)
            //updateProgress
            timeToggleRunnable?.let {
                handler.apply {
                    removeCallbacks(it)
                    post(it)
                }
            }
        }
    }

    /**
     * While the thumb is held, the pending hide is cancelled so the controls stay up.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        hideControlsRunnable?.let {
            handler.apply {
                removeCallbacks(it)
            }
        }
    }

    /**
     * The hide is scheduled again for the fade timeout once the finger lifts.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        hideControlsRunnable?.let {
            handler.apply {
                postDelayed(it, DEFAULT_FADE_OUT_TIMEOUT.toLong())
            }
        }
    }

    /**
     *  MediaPlayer Listener
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Shows the error dialog, whose OK button leaves through onBackPressed.
        errorDialog?.show()

        // Logs to Crashlytics only when Firebase is initialized.
        if (isFirebaseInitialized()) {
            FirebaseCrashlytics.getInstance().log("Video failed to play. Video:${getCurrentVideo()?.id}:${getCurrentVideo()?.name}:bitrate-${getCurrentVideo()?.getVideoSource()?.avg_bitrate}. Error what:$what extra:$extra")
        }

        // Returning true marks the error handled, so the MediaPlayer does not go on to call
        // onCompletion.
        return true
    }

    /**
     * MediaPlayer Listener : Prepared
     */
    override fun onPrepared(mp: MediaPlayer) {
        // Playback starts only if the activity is in front and not paused, but the seek to
        // currentProgress happens either way.
        progressDialog?.dismiss()

        if (inFront && !isPaused)
            binding.videoView.start()

        binding.videoView.seekTo(currentProgress)
        mediaController?.show(DEFAULT_FADE_OUT_TIMEOUT)
    }

    override fun onMediaControllerShow() {
    }

    override fun onMediaControllerHide() {
    }

    /**
     * MediaPlayer Listener : Active Video finished.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // Rewinds before the replay screen opens so a replay starts from the beginning.
        binding.videoView.seekTo(0)

        // nextTitle is null when the current item is the last, so the replay screen is told there
        // is no next item.
        appRouter.navigateToForResult(
            requestCode = REQUEST_CODE_REPLAY,
            screen = Screen.Common.VideoReplay(nextTitle =
            videosList.takeIf { startPlaybackFrom + 1 < it.size }?.get(startPlaybackFrom + 1)?.name
        ))
        overridePendingTransition(android.R.anim.fade_in, 0)
    }

    /**
     * Lifecycle Callback : OnSaveInstance
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The position comes from the VideoView at save time, not from currentProgress.
        outState.putInt(STATE_PROGRESS_TIME, binding.videoView.currentPosition)
        outState.putBoolean(STATE_IS_PAUSED, isPaused)
        // These flags let onCreate of the recreated instance finish without playing.
        outState.putBoolean(STATE_IM_DONE, imDone)
        outState.putBoolean(STATE_CANT_PLAY, isCantPlayVideoError)
        super.onSaveInstanceState(outState)
    }

    /**
     * Lifecycle Callback : OnRestoreInstance
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentProgress = savedInstanceState.getInt(STATE_PROGRESS_TIME, 0)
        isPaused = savedInstanceState.getBoolean(STATE_IS_PAUSED)

        binding.imagePlayPauseBtn.setImageResource(if (isPaused) R.drawable.ic_player_control_play else R.drawable.ic_player_control_pause)
        // A saved paused state also sends the pause key to the controller.
        if (isPaused) {
            mediaControllerPause()
        }

        imDone = savedInstanceState.getBoolean(STATE_IM_DONE, false)
        isCantPlayVideoError = savedInstanceState.getBoolean(STATE_CANT_PLAY, false)
    }

    /**
     * Lifecycle Callback : OnResume
     */
    override fun onResume() {
        super.onResume()
        inFront = true

        //Analytics.
        val carsVideo = intent.getBooleanExtra(KEY_PLAY_CARS_VIDEO_BOOLEAN, false)
        val currentVideoName = getCurrentVideo()?.name ?: "null"
        when {
            carsVideo -> { analytics.videoPlayerOpened(currentVideoName)}
            else -> { analytics.videoPlay(currentVideoName) }
        }
    }

    /**
     * Lifecycle Callback : OnPause
     */
    override fun onPause() {
        super.onPause()
        // With inFront cleared, the time refresh stops at its next run; the position is kept for
        // onPrepared and startVideo.
        inFront = false
        currentProgress = binding.videoView.currentPosition
    }

    /**
     * Lifecycle Callback : OnDestroy
     */
    override fun onDestroy() {
        // All three runnables are removed and nulled and the controller listener is cleared, so
        // nothing posted later reaches the destroyed views.
        super.onDestroy()
        hideControlsRunnable?.let { runnable ->
            handler.apply {
                removeCallbacks(runnable)
            }
        }
        timeToggleRunnable?.let { runnable ->
            handler.apply {
                removeCallbacks(runnable)
            }
        }
        hideNavBarRunnable?.let { runnable ->
            handler.apply {
                removeCallbacks(runnable)
            }
        }
        hideControlsRunnable = null
        timeToggleRunnable = null
        hideNavBarRunnable = null

        mediaController?.controllerListener = null
    }

    override fun finish() {
        val intent = Intent()
        // startPlaybackFrom is advanced by RESULT_PLAY_NEXT, so the caller learns which item was
        // reached.
        intent.putExtra(KEY_PLAY_STOPPED_AT, startPlaybackFrom)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // Playback is stopped before any orientation change.
        stopThisVideo()
        // In landscape the activity forces portrait and sets imDone, and the recreated instance
        // finishes in onCreate; in portrait it finishes directly.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            imDone = true
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            finish()
        }
    }

    /**
     * Listeners are removed before stopPlayback, so no error, prepared or completion callback
     * arrives afterwards.
     */
    private fun stopThisVideo() {
        timeToggleRunnable?.let { runnable ->
            handler.apply {
                removeCallbacks(runnable)
            }
        }
        hideControlsRunnable?.let { runnable ->
            handler.apply {
                removeCallbacks(runnable)
            }
        }
        binding.videoView.apply {
            setOnErrorListener(null)
            setOnCompletionListener(null)
            setOnPreparedListener(null)
            stopPlayback()
            setMediaController(null)
        }
        window.decorView.setOnSystemUiVisibilityChangeListener(null)
    }

    /** Fullscreen Callback */
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Whenever the fullscreen flag is cleared, the controls are shown, which also schedules
        // their own hide.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            toggleControlsVisibility(true)
        }
    }

    override fun needMenu() = false

    override fun onCreateOptionsMenu(menu: Menu?) = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_REPLAY) {
            when (resultCode) {
                // The index and the intent extra both advance, so a recreation starts from the new
                // item; getCurrentVideo clamps a value past the end to the last item.
                Screen.ResultCodes.RESULT_PLAY_NEXT -> {
                    startPlaybackFrom += 1
                    intent.putExtra(KEY_PLAY_FROM_POSITION, startPlaybackFrom)
                    progressDialog?.show()
                    startVideo()
                    binding.toolbarTitle.text = getCurrentVideo()?.name
                }
                Screen.ResultCodes.RESULT_REPLAY -> {
                    progressDialog?.show()
                    startVideo()
                }
                Screen.ResultCodes.RESULT_CLOSE -> {
                    onBackPressed()
                }
                else -> {
                }
            }
            // The controls are rebuilt after every replay result, including close and unknown
            // codes.
            prepareControls()
        }
    }

    /**
     * Holds the activity weakly so the gesture detector does not keep it alive.
     */
    private class PrivateGestureListener(activity: VideoPlayerActivity) : GestureDetector.SimpleOnGestureListener() {
        val weakActivity = WeakReference(activity)

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val activity = weakActivity.get() ?: return false

            // A confirmed single tap, not part of a double tap, flips the overlay.
            activity.toggleControlsVisibility(!activity.areControlsVisible())
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val activity = weakActivity.get() ?: return false

            // A double tap switches between width fit and height fit and resizes for the current
            // source.
            activity.superFullScreen = !activity.superFullScreen
            activity.getCurrentVideo()?.getVideoSource()?.let {
                activity.setVideoViewSize(it)
            }
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            // The detector handles the rest of a gesture only if onDown returns true, which stops
            // once the activity is gone.
            return weakActivity.get() != null
        }
    }
}
