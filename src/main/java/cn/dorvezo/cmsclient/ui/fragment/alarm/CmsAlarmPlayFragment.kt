package cn.dorvezo.cmsclient.ui.fragment.alarm

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile
import cn.dorvezo.cmsclient.data.response.RecordFromAlarmIdResponse

import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.ext.showMessage

import com.airbnb.lottie.LottieAnimationView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

import dorvezo.kato.vv.SKPlayerView
import dorvezo.kato.vv.SkPlayer

import timber.log.Timber

class CmsAlarmPlayFragment : BaseFragment() {
    private lateinit var playView: ConstraintLayout
    private var totalTime_ms: Int = 0
    private var mDragging = false

    private var mDifferentPTS: ULong = 0u

    private fun CoroutineScope.playAlarmRecord(model: AlarmRecordFile) {

        // A record already playing is stopped on the IO dispatcher, off the main thread.
        if (isPlaying) playView.apply {
            launch(Dispatchers.IO) {
                findViewById<SKPlayerView>(R.id.record_playback_view).stop()
                stopRecv()
            }
         }
        playView.apply{
            // View changes run on the Main dispatcher.
            launch(Dispatchers.Main) {
                visibility = View.VISIBLE
                // The player is transparent and the preview image shown in its place.
                findViewById<SKPlayerView>(R.id.record_playback_view).alpha = 0f
                // The maximum is the record length in milliseconds, so progress is milliseconds
                // too, as millisToString expects.
                findViewById<SeekBar>(R.id.player_overlay_seekbar).max = totalTime_ms
                findViewById<SeekBar>(R.id.player_overlay_seekbar).progress = 0
                findViewById<SeekBar>(R.id.player_overlay_seekbar).invalidate()
                findViewById<ImageView>(R.id.iv_preview).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lottie_loading).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.player_overlay_length).text = model.duration
            }
        }
    }

    private fun jumpPlay(mPlayerView: SKPlayerView, pts: ULong) {

    }

    private fun showNoUpload() {
        dismissLoading()
        showMessage(getString(cn.dorvezo.lib_i18n.R.string.no_upload), positiveAction = {
            if (nav().currentDestination?.id == R.id.cmsAlarmPlayFragment) {
                nav().navigateUp()
            }
        })

    }

    private fun showLoginFailed() {
        showMessage("Login to filetransfer server failed", positiveAction = {
            handleOnBack()
        }, negativeButtonText = null, cancelable = false)

    }


    private fun handleRecordResponse(response: Response<RecordFromAlarmIdResponse>) {
        dismissLoading()
        // A null body is skipped once loading is dismissed.
        response.body()?.also {
            dealResponse(it)
        }
    }

    private fun showNetworkError() {
        dismissLoading()
        showMessage("网络错误", positiveAction = {
            if (nav().currentDestination?.id == R.id.cmsAlarmPlayFragment) {
                nav().navigateUp()
            }

        })
    }
    class SourceSizeChangeListener(
        private val skPlayerView: SKPlayerView,
        private val fragment: CmsAlarmPlayFragment,
        private val parentView: ConstraintLayout,
    ) : SkPlayer.OnSourceSizeChangeListener {
        override fun onSourceSizeChange(width: Int, height: Int) {

            // Size is kept as "width_height", e.g. 1280 by 720 gives "1280_720".
            skPlayerView.tag = "${width}_${height}"
            fragment.onVideoSizeChange(parentView, skPlayerView)
        }
    }

    fun onVideoSizeChange(layout: ConstraintLayout, skPlayerView: SKPlayerView) {
    }
    class SeekListener(
        private val currentTime: TextView,
        private val fragment: CmsAlarmPlayFragment,
        private val playerStatusButton: ImageView,
        private val lottieAnimationView: LottieAnimationView,
        private val skPlayerView: SKPlayerView
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            Timber.i("seekbar onProgressChanged")
            currentTime.text = fragment.millisToString(progress, false, true, false)

            if (seekBar != null) {
                // Reaching the maximum means the end of the record, so the button shows play
                // again.
                if (progress == seekBar.max) {
                    playerStatusButton.setImageResource(R.drawable.ic_play_player)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // This stays true for as long as the user holds the thumb.
            fragment.mDragging = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            fragment.mDragging = false
            // The seek bar counts from zero, so the offset maps it back onto stream PTS: progress
            // 5000 with an offset of 1000000 gives 1005000.
            val pts = seekBar!!.progress.toULong() + fragment.mDifferentPTS
            Timber.i("在线录像回放跳转时间 ${seekBar.progress} $pts")
            lottieAnimationView.visibility = View.VISIBLE
            // Playback and receiving are stopped before jumping, so the jump starts from an idle
            // player.
            skPlayerView.stop()
            fragment.stopRecv()
            fragment.jumpPlay(skPlayerView, pts)
        }
    }

    class AddTypeLambda(private val layout: Int) : (Any, Int) -> Int {
        /**
         * The same layout is returned for every item and position.
         */
        override fun invoke(thisAddInterfaceType: Any, i: Int): Int {
            return layout
        }
    }

}
