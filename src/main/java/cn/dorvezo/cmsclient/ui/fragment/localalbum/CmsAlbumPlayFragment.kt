/*
 * Plays a local video file with libVLC, taking the file path and the title text from the
 * CmsClientViewModel shared through the host activity. initData builds the File and then calls
 * initPlay, which creates the player, attaches it to the video view, reads the duration and starts
 * playback. Player events update the controller view's progress, time and button. A Stopped event
 * posts a delayed main-thread message that reloads the same file, and onDestroyView releases the
 * player and drops that message.
 */
package cn.dorvezo.cmsclient.ui.fragment.localalbum

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.createViewModelLazy
import cn.dorvezo.cmsclient.databinding.CmsAlbumPlayFragmentBinding
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.hjq.bar.TitleBar
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import timber.log.Timber
import java.io.File

class CmsAlbumPlayFragment : BaseFragment<BaseViewModel, CmsAlbumPlayFragmentBinding>() {

    private lateinit var mediaPlayer: MediaPlayer


    private lateinit var mFile : File
    private var mFileName : String? = null
    /**
     * Backed by the CmsClientActivity's ViewModelStore, so this fragment gets the same instance as
     * anything else using that store.
     */
    private val mCmsClientViewModel : CmsClientViewModel by createViewModelLazy(CmsClientViewModel::class, { (activity as CmsClientActivity).viewModelStore })

    override fun initView(savedInstanceState: Bundle?)  {
        viewBinding.titleBar.title = mCmsClientViewModel.albumTime
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    override fun initData() {
        mFile = File(mCmsClientViewModel.albumVideoPath)
        mFileName  = mFile.name
        initPlay()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing VLC_REPLAY keeps a queued reload from reaching the released player.
        mediaPlayer.release()
        mHandler.removeMessages(VLC_REPLAY)
    }

    fun handleOnBack() {
        nav().navigateUp()
    }

    private fun initPlay() {
        mediaPlayer = MediaPlayer(BaseApp.libVLC)
        val media = Media(BaseApp.libVLC, mFile.path)
        mediaPlayer.setMedia(media)
        mediaPlayer.attachViews(viewBinding.vvPlay, null ,  true, true)
        mediaPlayer.videoScale = MediaPlayer.ScaleType.SURFACE_BEST_FIT
        // The media is parsed before its duration is read, so setTotalTime receives the parsed
        // length.
        media.parse()
        viewBinding.playerControllerView.bindMediaPlayer(mediaPlayer)
        viewBinding.playerControllerView.setTotalTime(media.duration)
        media.release()
        mediaPlayer.play()
        mediaPlayer.setEventListener {
            when (it.type) {
                MediaPlayer.Event.PositionChanged -> {
                    // positionChanged is a fraction from 0 to 1, so a value of 0.375 becomes 37
                    // after scaling and truncation.
                    viewBinding.playerControllerView.setProgress((it.positionChanged * 100).toInt())
                }
                MediaPlayer.Event.TimeChanged -> {
                    viewBinding.playerControllerView.setCurrentTime(it.timeChanged)
                }
                MediaPlayer.Event.Stopped -> {
                    Timber.tag("vlc暂停").d("yes")
                    // The reload runs 100 ms later on the main looper, through mHandler.
                    mHandler.sendEmptyMessageDelayed(VLC_REPLAY, 100)
                }
                MediaPlayer.Event.Playing ->{
                    viewBinding.playerControllerView.setPlayerStatusButton()
                }

                else -> Unit
            }
        }
    }



    companion object {
        const val VLC_REPLAY = 0
    }

    // Reloads the media once playback has stopped so it can be played again
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                VLC_REPLAY -> {
                    // A new Media is built from the same path, so playback restarts from the
                    // beginning.
                    val replayMedia = Media(BaseApp.libVLC, mFile.path)
                    // No play() call follows, so the reloaded media waits for the controller to
                    // start it.
                    mediaPlayer.media =  replayMedia
                    replayMedia.release()
                    viewBinding.playerControllerView.setPlayerStatusButton()
                }
            }
        }
    }

}
