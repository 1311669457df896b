/*
 * Plays the dashcam video whose path is held in the activity-scoped DashCamViewModel using LibVLC,
 * and titles the screen from the file name. initData reads the path and builds the title, then
 * initPlay creates the player, attaches it to the view, binds the controller view and starts
 * playback. Player events update the controller's progress, time and button. When playback stops,
 * a delayed main-looper message reloads the same file so it can play again. onDestroyView drops
 * pending reload messages before releasing the player.
 */
package cn.dorvezo.dashcam.ui.fragment.localmedia

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.fragment.app.viewModels

import cn.dorvezo.dashcam.databinding.DcPlayVdoFragmentBinding
import cn.dorvezo.dashcam.ui.activity.DashCamActivity
import cn.dorvezo.dashcam.viewmodel.state.DashCamViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.hjq.bar.TitleBar

import java.io.File

import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

import timber.log.Timber

class DcPlayVdoFragment : BaseFragment<BaseViewModel, DcPlayVdoFragmentBinding>() {
    private lateinit var mTitle: String
    /**
     * Scoped to the host activity, so the videoPath chosen there is read here; the cast throws if
     * the host is not a DashCamActivity.
     */
    private val mDashCamViewModel: DashCamViewModel by viewModels({ activity as DashCamActivity })
    private lateinit var mFile: File


    companion object {
        //消息
        const val VLC_REPLAY = 0
    }

    //根据媒体url来获取 用来播放的媒体，每个播放器都只能播放一个，所以需要根据url建立Media用来播放
    private lateinit var mediaPlayer: MediaPlayer

    private var isShowStatus = false
    /**
     * Bound to the main looper so the reload runs on the UI thread, where the controller view may
     * be touched.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                VLC_REPLAY -> {
                    // A stopped player is given a fresh Media for the same file, so the next play
                    // starts it again.
                    val media = Media(DashCamActivity.libVLC, mFile.path)
                    mediaPlayer.media = media
                    media.release()
                    viewBinding.playerControllerView.setPlayerStatusButton()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        viewBinding.titleBar.setOnTitleBarListener(object :SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

        })

    }



    override fun initData() {
        mFile = File(mDashCamViewModel.videoPath)
        // Both assignments keep the text after the first '-' up to the first '_'. For example,
        // "X-YYYYMMDDhhmmss_rest" gives "YYYYMMDDhhmmss".
        mTitle = mFile.name.substring(
            mFile.name.indexOf('-') + 1
        ).substringBefore('_')
        mTitle =
            mFile.name.substring(mFile.name.indexOf('-') + 1)
                .split("_".toRegex()).toTypedArray()[0]

        // Assumes at least 12 digits; a shorter segment makes these substrings throw, and the
        // seconds take everything from index 12 on.
        val year = mTitle.substring(0, 4)
        val month = mTitle.substring(4, 6)
        val day: String = mTitle.substring(6, 8)
        val hour: String = mTitle.substring(8, 10)
        val minute: String = mTitle.substring(10, 12)
        val second: String = mTitle.substring(12)
        // Prefix before the first '-', two spaces, then the time, e.g. "X  YYYY-MM-DD hh:mm:ss".
        mTitle = mFile.name.split("-".toRegex()).toTypedArray()[0] + "  " +
                "$year-$month-$day $hour:$minute:$second"

        //设置播放标题
        viewBinding.titleBar.title = mTitle


        initPlay()

    }

    private fun initPlay() {
        mediaPlayer = MediaPlayer(DashCamActivity.libVLC)//依附于VLC库
        val media = Media(DashCamActivity.libVLC, mFile.path)
        mediaPlayer.media = media
        mediaPlayer.attachViews(viewBinding.vvPlay, null, true, true)

        mediaPlayer.videoScale = MediaPlayer.ScaleType.SURFACE_BEST_FIT
        //先parse
        media.parse()

        viewBinding.playerControllerView.bindMediaPlayer(mediaPlayer)
        //总时长要在release该media之前获取
        viewBinding.playerControllerView.setTotalTime(media.duration)

        //用完了马上release 因为不需要对他进行操作
        media.release()

        mediaPlayer.play()

        mediaPlayer.setEventListener { event ->
            when (event.type) {
                MediaPlayer.Event.PositionChanged -> {
                    // positionChanged is a 0 to 1 fraction scaled to a percent, e.g. 0.374 becomes
                    // 37.
                    viewBinding.playerControllerView.setProgress((event.positionChanged * 100).toInt())
                }
                MediaPlayer.Event.TimeChanged -> {
                    viewBinding.playerControllerView.setCurrentTime(event.timeChanged)
                }
                MediaPlayer.Event.Stopped -> {
                    //播放停止时，延迟一会重新设置媒体，以便重新播放

                    Timber.tag("vlc暂停").d("yes")
                    // The reload is posted 100 ms after the Stopped event rather than run inside
                    // the listener.
                    mHandler.sendEmptyMessageDelayed(VLC_REPLAY, 100)
                }
                MediaPlayer.Event.Playing -> {
                    viewBinding.playerControllerView.setPlayerStatusButton()
                }
            }
        }
    }

    /**
     * 后退事件
     */
    fun handleOnBack() {
        nav().navigateUp()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removing queued reloads keeps the handler from using the player after it is released
        // below.
        mHandler.removeMessages(VLC_REPLAY)
        mediaPlayer.release()

    }
}
