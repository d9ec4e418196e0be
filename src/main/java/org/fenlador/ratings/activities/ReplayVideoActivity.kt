/*
 * Overlay shown after a video ends, offering replay, play next or close, and reporting the choice
 * to the caller as a Screen.ResultCodes result. Play next appears only when a next video title
 * extra is present. Replay and play next leave through appRouter.exit(). The close button and back
 * both use onBackPressed, which sets RESULT_CLOSE, and every finish fades the overlay out. The
 * imDone flag is carried through saved instance state.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import android.view.Menu
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityReplayVideoBinding
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.doGone

class ReplayVideoActivity : BaseActivity() {

    companion object {
        const val KEY_NEXT_VIDEO_TITLE = "next_video_title"
        const val STATE_IM_DONE = "imDoneHere"
    }

    private lateinit var binding: ActivityReplayVideoBinding

    private var imDone: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReplayVideoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val nextVideoTitle = intent.extras?.getString(KEY_NEXT_VIDEO_TITLE)
        // Without a title, both the title and the play next button are hidden.
        nextVideoTitle?.let {
            binding.textTitleNext.text = nextVideoTitle
            binding.textPlayNextBtn.setOnClickListener {
                // Result: play next video
                setResult(Screen.ResultCodes.RESULT_PLAY_NEXT)
                // The result is set before exiting so it is in place when the activity finishes.
                appRouter.exit()
            }
        } ?: run {
            binding.textTitleNext.doGone()
            binding.textPlayNextBtn.doGone()
        }

        binding.frameReplayClickHandler.setOnClickListener {
            // Result: replay video
            setResult(Screen.ResultCodes.RESULT_REPLAY)
            appRouter.exit()
        }

        binding.imageCloseBtn.setOnClickListener {
            // The close button reuses the back path, so both give the same result.
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Result: closed
        setResult(Screen.ResultCodes.RESULT_CLOSE)
        // super.onBackPressed is not called, so the result set above is the one returned.
        finish()
    }

    override fun finish() {
        super.finish()
        // 0 means no enter animation for the screen being revealed.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return false
    }

    // Save state
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_IM_DONE, imDone)

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Falls back to false if the key is absent.
        imDone = savedInstanceState.getBoolean(STATE_IM_DONE, false)
    }

    override fun needMenu(): Boolean {
        return false
    }
}
