/*
 * Plays the local video file whose path is held in the activity-scoped StreamVisViewModel, with a
 * control bar and title bar that a tap shows or hides and that hide on their own after 4 seconds.
 * While playing, a Timer posts an update message every 200 ms to a Handler, whose callback
 * refreshes the time labels and seek bar only when the whole second changes. The view setup binds
 * WifiBleService and calls setAudioOut(false) once connected; onDestroyView calls
 * setAudioOut(true), unbinds, clears the path, and drops the timer and queued messages. When
 * playback completes, the screen navigates back.
 */
package cn.dorvezo.streamvis.ui.fragment.album

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar

import androidx.fragment.app.viewModels

import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.SvPlaybackFragmentBinding
import cn.dorvezo.streamvis.ui.activity.StreamVisActivity
import cn.dorvezo.streamvis.ui.service.WifiBleService
import cn.dorvezo.streamvis.viewmodle.state.StreamVisViewModel

import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

class SvPlaybackFragment : BaseFragment<BaseViewModel, SvPlaybackFragmentBinding>(),
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Read in initView before the video is prepared, so it can still be 0 or negative there; the
     * update callback reads it again while it is 0 or less.
     */
    private var mVideoDuration: Int = 0 // 单位ms
    /**
     * Last position shown on screen; the update callback replaces it only when the whole-second
     * value differs.
     */
    private var mCurPlayTime: Int = 0 // 单位ms

    private var mWifiBleService: WifiBleService? = null

    /**
     * Scoped to StreamVisActivity, so the path set there is read here, and clearing it in
     * onDestroyView is seen by anything else using that ViewModel.
     */
    private val mSvViewModel by viewModels<StreamVisViewModel>({ activity as StreamVisActivity })
    /**
     * MyCallback holds the fragment only weakly, so a queued message does not by itself keep the
     * fragment reachable.
     */
    private val mHandler = Handler(MyCallback(this))
    private val mServiceConnection = MyServiceConnection()
    /**
     * Null whenever progress updates are stopped; only resetUpdateTimer creates it.
     */
    private var mUpdateTimer: Timer? = null

    override fun initView(savedInstanceState: Bundle?) {
        // 连接蓝牙WIFI传输服务
        val serviceIntent = Intent(requireContext(), WifiBleService::class.java)
        // Bound on the activity and unbound from onDestroyView with the same connection object;
        // BIND_AUTO_CREATE starts the service if it is not running.
        requireActivity().bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE)
        initListener()
        // 初始化视频数据
        val videoFile = File(mSvViewModel.videoFilePath)
        getViewBinding().fileName.text = videoFile.name
        getViewBinding().videoView.setVideoPath(videoFile.absolutePath)
        getViewBinding().videoView.start()
        getViewBinding().videoView.seekTo(0)
        // VideoView prepares asynchronously, so duration and position may not be known yet at this
        // point.
        mVideoDuration = getViewBinding().videoView.duration
        mCurPlayTime = getViewBinding().videoView.currentPosition

        // Updates begin at once (delay 0); the bars hide after 4000 ms unless the user toggles
        // them first.
        resetUpdateTimer()
        resetHideTimer()
    }

    override fun onPause() {
        getViewBinding().run {
            // Only a playing video is reset, so a finished or user-paused video keeps its seek bar
            // and button state.
            if (videoView.isPlaying) {
                videoView.pause()
                // The checked state is the same look onPlayTurn sets when pausing.
                btnPause.setImageState(intArrayOf(android.R.attr.state_checked), false)
                mediaControllerProgress.progress = 0
                mediaControllerProgress.secondaryProgress = 0
                stopUpdateTimer()
            }
        }
        super.onPause()
    }

    override fun onDestroyView() {
        requireActivity().run {
            unbindService(mServiceConnection)
        }
        mWifiBleService?.run {
            // Undoes the setAudioOut(false) from onServiceConnected; skipped if the connection
            // never arrived.
            setAudioOut(true)
        }
        mSvViewModel.videoFilePath = ""
        mUpdateTimer?.cancel()
        mUpdateTimer = null
        // Drops queued messages so the callback does not touch the binding after the view is gone.
        mHandler.removeMessages(MSG_HIDE_CONTROLLER)
        mHandler.removeMessages(MSG_UPDATE_PLAY_TIME)
        super.onDestroyView()
    }

    /**
     * 强制更新控件数据
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Maps the 0 to 100 bar to milliseconds, multiplying first to keep precision: 40 on a
            // 90000 ms video seeks to 36000 ms. updatePlayTime redraws from mCurPlayTime, which
            // the next tick refreshes once the second differs.
            val seekToPos = progress * getViewBinding().videoView.duration / 100
            getViewBinding().videoView.seekTo(seekToPos)
            updatePlayTime()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_pause -> {
                onPlayTurn(v)
            }
        }
    }

    @SingleClick(500L)
    fun handleOnBack() {
        // Navigates up only while this fragment is the current destination, so a second call after
        // leaving does not pop another screen.
        nav().currentDestination?.let {
            if (it.id == R.id.svPlaybackFragment) {
                nav().navigateUp()
            }
        }
    }

    private fun initListener() {
        getViewBinding().run {
            btnBack.setOnClickListener {
                handleOnBack()
            }
            // Returns true to consume every touch; toggling only on ACTION_DOWN makes one tap
            // toggle once.
            videoView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    showOrHideController()
                }
                true
            }
            videoView.setOnCompletionListener {
                // On completion the timer stops and the bar is filled to 100 before leaving the
                // screen.
                stopUpdateTimer()
                btnPause.setImageState(intArrayOf(android.R.attr.state_checked), true)
                mediaControllerProgress.progress = 100
                mediaControllerProgress.secondaryProgress = 100
                handleOnBack()
            }
            mediaControllerProgress.setOnSeekBarChangeListener(this@SvPlaybackFragment)
            btnPause.setOnClickListener(this@SvPlaybackFragment)
        }
    }

    private fun resetUpdateTimer() {
        mUpdateTimer?.cancel()
        // TimerTask runs on the timer's own thread, so it only posts a message and the view work
        // happens in the Handler callback.
        mUpdateTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    mHandler.sendEmptyMessage(MSG_UPDATE_PLAY_TIME)
                }
            }, 0, 200)
        }
    }

    private fun resetHideTimer() {
        // Removing the earlier message first leaves at most one hide pending.
        mHandler.removeMessages(MSG_HIDE_CONTROLLER)
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 4000)
    }

    private fun stopUpdateTimer() {
        mUpdateTimer?.let {
            it.cancel()
            mUpdateTimer = null
        }
    }

    private fun updatePlayTime() {
        getViewBinding().run {
            playTime.text = formatDuring(mCurPlayTime.toLong())
            totalTime.text = formatDuring(mVideoDuration.toLong())
        }
    }

    private fun updatePlayProgress() {
        // Buffer percentage drives the secondary progress; both values are clamped to 0 to 100
        // below.
        var percent: Int = getViewBinding().videoView.bufferPercentage
        // For example 45000 ms of 90000 ms gives 50.
        var progress = mCurPlayTime * 100 / mVideoDuration
        if (progress < 0) {
            progress = 0
        }
        if (progress > 100) {
            progress = 100
        }
        if (percent < 0) {
            percent = 0
        }
        if (percent > 100) {
            percent = 100
        }
        getViewBinding().run {
            mediaControllerProgress.progress = progress
            mediaControllerProgress.secondaryProgress = percent
        }
    }

    /**
     * 显示或隐藏控制栏和标题栏
     */
    private fun showOrHideController() {
        // Each bar is toggled by its own visibility: hiding plays the exit animation and sets GONE
        // only when it ends, while showing sets VISIBLE first and clears any leftover animation
        // before the enter animation.
        if (getViewBinding().videoControler.visibility == View.VISIBLE) {
            val close =
                AnimationUtils.loadAnimation(requireContext(), R.anim.anim_exit_from_bottom)
            close.setAnimationListener(object : AnimationImp() {
                override fun onAnimationEnd(animation: Animation?) {
                    super.onAnimationEnd(animation)
                    getViewBinding().videoControler.visibility = View.GONE
                }
            })
            getViewBinding().videoControler.startAnimation(close)
        } else {
            getViewBinding().videoControler.visibility = View.VISIBLE
            getViewBinding().videoControler.clearAnimation()
            val open =
                AnimationUtils.loadAnimation(requireContext(), R.anim.anim_enter_from_bottom)
            getViewBinding().videoControler.startAnimation(open)
        }


        if (getViewBinding().playbackTitle.visibility == View.VISIBLE) {
            val closeTitle =
                AnimationUtils.loadAnimation(requireContext(), R.anim.anim_exit_from_top)
            closeTitle.setAnimationListener(object : AnimationImp() {
                override fun onAnimationEnd(animation: Animation?) {
                    super.onAnimationEnd(animation)
                    getViewBinding().playbackTitle.visibility = View.GONE
                }
            })
            getViewBinding().playbackTitle.startAnimation(closeTitle)
        } else {
            getViewBinding().playbackTitle.visibility = View.VISIBLE
            getViewBinding().playbackTitle.clearAnimation()
            val openTitle = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_enter_from_top)
            getViewBinding().playbackTitle.startAnimation(openTitle)
        }
    }

    private fun onPlayTurn(v: View) {
        val imageView = v as ImageView
        // Follows the VideoView's real state rather than the button's: pausing stops the timer,
        // resuming redraws the labels and restarts it.
        if (getViewBinding().videoView.isPlaying) {
            getViewBinding().videoView.pause()
            imageView.setImageState(intArrayOf(android.R.attr.state_checked), false)
            stopUpdateTimer()
        } else {
            getViewBinding().videoView.start()
            updatePlayTime()
            resetUpdateTimer()
            // An empty state array gives the button its playing look.
            imageView.setImageState(IntArray(0), false)
        }
    }

    /**
     * Days are folded into hours: 3725000 ms gives "01:02:05", and 90000000 ms gives "25:00:00".
     */
    private fun formatDuring(ms: Long): String { // ms
        val days: Long = ms / (1000 * 60 * 60 * 24)
        val hours: Long = (ms % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minutes: Long = (ms % (1000 * 60 * 60)) / (1000 * 60)
        val seconds: Long = ms % (1000 * 60) / 1000
        return java.lang.String.format("%02d:%02d:%02d", hours + days * 24, minutes, seconds)
    }

    companion object {
        private const val MSG_HIDE_CONTROLLER = 10
        private const val MSG_UPDATE_PLAY_TIME = 11
    }

    /**
     * Returning false from handleMessage lets the Handler fall through to its own handleMessage
     * after this one.
     */
    private class MyCallback(fragment: SvPlaybackFragment ) : Handler.Callback {
        private val mFragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message): Boolean {
            // If the fragment has been collected, the message is dropped.
            val fragment = mFragmentRef.get() ?: return false
            fragment.getViewBinding().run {
                when (msg.what) {
                    MSG_HIDE_CONTROLLER -> {
                        // Only hides; a hide message never reopens bars the user already closed.
                        if (videoControler.visibility == View.VISIBLE) {
                            fragment.showOrHideController()
                        }
                    }
                    MSG_UPDATE_PLAY_TIME -> {
                        val playTime = videoView.currentPosition
                        // 时长需延时才能取到
                        if (fragment.mVideoDuration <= 0) {
                            fragment.mVideoDuration = videoView.duration
                        }
                        // Compares whole seconds: 12100 and 12900 ms both give 12, so the labels
                        // and bar redraw at most once per second change.
                        if (fragment.mCurPlayTime / 1000 != playTime / 1000) {
                            fragment.mCurPlayTime = playTime
                            fragment.updatePlayTime()
                            fragment.updatePlayProgress()
                        }
                    }
                }
            }
            return false
        }

    }

    /**
     * No-op listener so the anonymous subclasses only override onAnimationEnd.
     */
    private open class AnimationImp: Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

    }

    private inner class MyServiceConnection : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, iBinder: IBinder?) {
            Timber.d("onServiceConnected")
            // Casts to the service's LocalBinder to reach the service instance directly.
            mWifiBleService = (iBinder as WifiBleService.LocalBinder).getService()
            mWifiBleService!!.setAudioOut(false)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            // Only logs; mWifiBleService keeps its last value.
            Timber.d("onServiceDisConnected")
        }
    }

}
