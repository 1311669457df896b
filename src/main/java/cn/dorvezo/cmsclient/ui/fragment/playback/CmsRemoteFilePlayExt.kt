package cn.dorvezo.cmsclient.ui.fragment.playback

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.dorvezo.cmsclient.R
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.newDismissLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import com.airbnb.lottie.LottieAnimationView
import dorvezo.kato.vv.SKPlayerView
import dorvezo.kato.vv.SkPlayer
import timber.log.Timber

/*
 * The online playback screen's helpers: opening the player for a server or device file, the
 * player's listeners and the steps of closing it (the same steps the alarm player takes).
 */

/** The server stopped sending the session's frames: the player's end. */
fun onFileTransferStopped(sessionId: Int, fragment: CmsRemoteFilePlayFragment) {
    Timber.tag(CmsRemoteFilePlayFragment.TAG).d("file transfer stopped: $sessionId (current ${fragment.sessionId})")
}

private fun playerOf(playView: ConstraintLayout): SKPlayerView =
    playView.findViewById(R.id.record_playback_view)

/** Server file: stop the player; its stop callback counts alreadyClose. */
fun closeServerPlayback(playView: ConstraintLayout) {
    playerOf(playView).stop()
}

/** After the player closed: the view is taken off the screen. */
fun closeAfterClose(playView: ConstraintLayout) {
    playView.post { playView.visibility = View.INVISIBLE }
}

/** Device file: stop the player and ask the DVR to stop; both confirmations are awaited. */
fun closeDevicePlayback(playView: ConstraintLayout, fragment: CmsRemoteFilePlayFragment) {
    playerOf(playView).stop()
    fragment.stopRecv()
}

/** Device file: both confirmations came; the view is taken off the screen. */
fun finishPlayback(playView: ConstraintLayout) {
    playView.post { playView.visibility = View.INVISIBLE }
}

fun closeOnMain(fragment: CmsRemoteFilePlayFragment) {
    fragment.newDismissLoadingExt()
    if (fragment.nav().currentDestination?.id == R.id.cmsRemoteFilePlayFragment) {
        fragment.nav().navigateUp()
    }
}

fun showLoginFailure(fragment: CmsRemoteFilePlayFragment) {
    fragment.showMessage("Login to filetransfer server failed", positiveAction = {
        fragment.handleOnBack()
    }, cancelable = false)
}

/** Server playback: session type 0; start/end are the size fields of the file name. */
fun openServerStream(fragment: CmsRemoteFilePlayFragment, start: Int, end: Int) {
    fragment.initSKPlayerView(fragment.sessionId, 0, start, end,
        fragment.millisToString(fragment.totalTime_ms.toLong(), false, true, false))
}

/** Device playback: session type 1. */
fun openDeviceStream(fragment: CmsRemoteFilePlayFragment, start: Int, end: Int) {
    fragment.initSKPlayerView(fragment.sessionId, 1, start, end,
        fragment.millisToString(fragment.totalTime_ms.toLong(), false, true, false))
}

class PlaybackStateListener(
    private val tSession: Int,
    private val defType: Int,
    private val width: Int,
    private val height: Int,
    private val loadingAnim: LottieAnimationView,
    private val fragment: CmsRemoteFilePlayFragment,
    private val ivPlayer: ImageView,
    private val seekBar: SeekBar,
) : SkPlayer.OnStateChangeListener {
    override fun initialized(skPlayer: SkPlayer) {
        skPlayer.setPlayBackParams(tSession, defType)
        skPlayer.start(width, height)
    }

    override fun start() {
        loadingAnim.visibility = View.INVISIBLE
        fragment.isPlaying = true
        ivPlayer.setImageResource(R.drawable.ic_pause_player)
    }

    override fun stop(skPlayer: SkPlayer) {
        fragment.alreadyClose.getAndIncrement()
        fragment.isPlaying = false
        ivPlayer.setImageResource(R.drawable.ic_play_player)
    }

    override fun setCurrentTime(pts: Long) {
        if (!fragment.isCorrection) {
            fragment.mDifferentPTS = pts.toInt()
            seekBar.max = fragment.totalTime_ms - fragment.mDifferentPTS
            fragment.isCorrection = true
        }
        if (fragment.mDragging || !fragment.isPlaying) return
        seekBar.progress = pts.toInt() - fragment.mDifferentPTS
    }
}

class SourceSizeListener(
    private val skPlayerView: SKPlayerView,
    private val fragment: CmsRemoteFilePlayFragment,
    private val playView: ConstraintLayout,
) : SkPlayer.OnSourceSizeChangeListener {
    override fun onSourceSizeChange(width: Int, height: Int) {
        skPlayerView.tag = "${width}_$height"
        fragment.onVideoSizeChange(playView, skPlayerView)
    }
}

class SeekListener(
    private val tvTime: TextView,
    private val fragment: CmsRemoteFilePlayFragment,
    private val ivPlayer: ImageView,
    private val loadingAnim: LottieAnimationView,
    private val skPlayerView: SKPlayerView,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        tvTime.text = fragment.millisToString(progress.toLong(), false, true, false)
        if (progress == seekBar.max) ivPlayer.setImageResource(R.drawable.ic_play_player)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        fragment.mDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.mDragging = false
        loadingAnim.visibility = View.VISIBLE
        skPlayerView.stop()
        fragment.stopRecv()
        fragment.jumpPlay(skPlayerView, (seekBar.progress + fragment.mDifferentPTS).toULong())
    }
}
