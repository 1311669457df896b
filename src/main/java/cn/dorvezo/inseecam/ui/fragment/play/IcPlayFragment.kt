/*
 * Runs the live camera preview: it binds the process to the device's Wi-Fi network, starts the
 * RealCam library and receives its video, audio, notifications, firmware info and heartbeat events
 * through one callback. Video frames are queued in PreviewUtil for the SWDecoder, whose notify
 * callback makes the GL texture view render and counts frames. Audio goes to AudioUtil, and while
 * recording, both also feed a StreamMuxer that is split by the chosen file duration. Device
 * settings are requested with sendTWCCmd and re-requested on timers until their notifications
 * arrive. State shared across screens sits in the activity-scoped InseecamViewModel; per-page
 * flags sit in PlayViewModel.
 */
package cn.dorvezo.inseecam.ui.fragment.play

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.inseecam.R
import cn.dorvezo.inseecam.databinding.IcPlayFragmentBinding
import cn.dorvezo.inseecam.other.InseecamConsts
import cn.dorvezo.inseecam.ui.activity.InseecamActivity
import cn.dorvezo.inseecam.util.AudioUtil
import cn.dorvezo.inseecam.util.PreviewUtil
import cn.dorvezo.inseecam.util.SpUtils
import cn.dorvezo.inseecam.viewmodel.InseecamViewModel
import cn.dorvezo.inseecam.viewmodel.PlayViewModel
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.showMessage
import cn.dorvezo.lib_base.ext.lifecycle.KtxActivityManger
import cn.dorvezo.lib_base.ext.nav
import cn.dorvezo.lib_base.other.SampleTitleListener
import cn.dorvezo.lib_base.util.WifiUtils
import cn.dorvezo.lib_muxer.StreamMuxer
import com.android.VideoCodec.SWDecoder
import com.android.VideoCodec.VideoDecoder
import com.android.VideoCodec.VideoHeader
import com.android.opengl.GLESRendererImpl
import com.hjq.bar.TitleBar
import com.hjq.base.action.KeyboardAction
import com.hjq.toast.ToastUtils
import com.rearcam.RealCam
import com.sonix.decoder.AudioObject
import com.sonix.decoder.VideoObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import cn.dorvezo.lib_base.R as BaseR
import cn.dorvezo.lib_i18n.R as I18nR

/**
 * 预览页面
 */
class IcPlayFragment :
    BaseFragment<PlayViewModel, IcPlayFragmentBinding>(),
    View.OnClickListener,
    View.OnLongClickListener,
    KeyboardAction {
    /**
     * Scoped to the hosting InseecamActivity, so ssid, password, mute, record and the upgrade
     * fields are shared with the other fragments of that activity and outlive this fragment's
     * view.
     */
    val inseecamViewModel: InseecamViewModel by viewModels(ownerProducer = { requireActivity() as InseecamActivity })

    /**
     * Non-null only while recording: created in startRecord and again in writeVideoFrame when a
     * file is split, then closed and cleared in stopRecord; writeVideoFrame returns early while it
     * is null.
     */
    private var mStreamMuxer: StreamMuxer? = null

    private lateinit var mAudioUtil: AudioUtil

    /**
     * Filled from the first frame whose fifth byte is 0x67 in dealVideoData; startRecord and
     * writeVideoFrame read width, height and SPS/PPS from it to create each muxer file.
     */
    private lateinit var mVideoHeader: VideoHeader

    private var mPreviewUi: PreviewUi? = null

    private lateinit var mPreviewThread: PreviewUtil

    private lateinit var mSwDecoder: SWDecoder

    private lateinit var mConnectivityManager: ConnectivityManager
    private lateinit var mNetworkCallback: ConnectivityManager.NetworkCallback

    private lateinit var mCallBack: RealCam.Callback
    private lateinit var mNotifyCallback: VideoDecoder.OnNotifyCallback

    private lateinit var mPreviewUiCallback: PreviewUi.Callback

    /**
     * Set when the soft-decode texture view reports its Surface; until then decoder frame
     * notifications neither request rendering nor count frames.
     */
    private var mSwSurface: Surface? = null

    /**
     * Created once by showFrameBitRate on the first resume and cancelled only in onDestroy, so the
     * one-second statistics task keeps running while the page is stopped.
     */
    private var mTimer: Timer? = null

    private var mLastVideoTs: Long = 0L
    /**
     * Previous audio timestamp, used only to log a timestamp that goes backwards; 0 means none
     * seen yet.
     */
    private var mLastAudioTs: Long = 0L

    /**
     * Kept in a field so a repeated initData can unregister the earlier instance before
     * registering a new one, and onDestroy can unregister it.
     */
    private lateinit var mApplicationCallback: KtxActivityManger.ApplicationLifecycleCallback

    override fun initView(savedInstanceState: Bundle?) {
        inseecamViewModel.apply {
            Timber.i("device: $ssid saved: $saved")
        }
        initTitleBar()
        initRelativityLayout()
        setViewScale()

        setOnClickListener()
    }

    override fun initData() {
        // A register flag still set from an earlier view of this fragment means the old network
        // callback is still active; it is removed and the process unbound before a new callback
        // object is built below.
        if (viewModel.register) {
            registerNetworkCallback(false)
        }
        viewModel.apply {
            onCreated = true
            register = false
            // A stored -1 is treated by clickRecord as no duration chosen yet, which opens the
            // duration dialog instead of recording.
            fileDuration = SpUtils.getInt(requireContext(), "key_record_file_duration")
        }
        inseecamViewModel.apply {
            mute = SpUtils.getBoolean(requireContext(), "key_device_mute")
        }
        // 初始化音频解码器
        AudioUtil.Audio32DecodeInit()
        // 初始化音频编码器
        RealCam.audio32EncodeInit()
        // 释放上一次初始化的预览线程、软解码与音频播放
        releasePlayback()
        // 初始化音频播放
        mAudioUtil = AudioUtil(requireActivity())
        mAudioUtil.apply {
            setupAudioTrack()
            setMute(inseecamViewModel.mute)
            startPlay()
        }
        // 初始化视频头部
        mVideoHeader = VideoHeader()
        // 初始化网络管理
        mConnectivityManager =
            requireActivity().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // 初始化RealCam库回调
        mCallBack = object : RealCam.Callback {
            // Each callback only forwards to a deal method; those methods route every view change
            // through post, so they do not depend on the thread the library calls from.
            override fun onVideo(ts: Long, data: ByteArray) {
                dealVideoData(ts, data)
            }

            override fun onAudio(ts: Long, data: ByteArray) {
                dealAudioData(ts, data)
            }

            override fun onNotify(opcode: Int, data: ByteArray) {
                dealNotify(opcode, data)
            }

            override fun onFWInfo(fw: ByteArray) {
                dealFWInfo(fw)
            }

            override fun onHeartBeatEvent(event: Int) {
                dealHeartBeatEvent(event)
            }

            override fun onUpdateFWPercent(total: Int, now: Int) {
                dealUpdateFW(total, now)
            }
        }
        // 软解码回调
        mNotifyCallback = VideoDecoder.OnNotifyCallback { errorStr, errorNum ->
            when (errorNum) {
                10 -> {
                    // 收到的图片大小信息
                    Timber.i("当前分辨率为：$errorStr")
                }

                16 -> {
                    // 请求渲染并统计帧率
                    if (mSwSurface != null) {
                        // viewModel.fps is read and reset to 0 each second by showFrameBitRate's
                        // timer task, so it holds the frames rendered in roughly the last second.
                        mPreviewUi?.getSWTextureView()?.requestRender()
                        viewModel.fps += 1
                    }
                }

                17 -> {
                    Timber.e("软解JNI_ERROR")
                }

                else -> {
                    Timber.e("未知通知")
                }
            }
        }
        // 预览界面回调
        mPreviewUiCallback = object : PreviewUi.Callback {
            // Left empty: only the soft-decode Surface is stored.
            override fun onHWSurfaceCreated(surface: Surface) {
            }

            override fun onSWSurfaceCreated(surface: Surface) {
                Timber.i("软解Surface创建完毕")
                mSwSurface = surface
            }
        }
        // 网络回调
        mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            // onAvailable checks the SSID and binds; onLost unregisters and tears the library
            // down, so the page does not reconnect until bindWifiAndInitLib runs again.
            override fun onAvailable(network: Network) {
                dealNetworkAvailable(network)
            }

            override fun onLost(network: Network) {
                dealNetworkLost()
            }
        }
        // 应用前后台回调
        if (::mApplicationCallback.isInitialized) {
            KtxActivityManger.unregisterApplicationLifecycleCallback(mApplicationCallback)
        }
        mApplicationCallback = object : KtxActivityManger.ApplicationLifecycleCallback {
            // Background mutes the track without changing inseecamViewModel.mute, so the user's
            // choice survives and onApplicationForeground can restore sound.
            override fun onApplicationBackground(activity: Activity) {
                Timber.i("应用进入后台")
                if (inseecamViewModel.record) {
                    stopRecord()
                    ToastUtils.show(I18nR.string.play_toast_backgroud_stop_record)
                }
                if (!inseecamViewModel.mute) {
                    Timber.i("当前不处于静音，退到后台时，停止播放声音")
                    mAudioUtil.setMute(true)
                }
            }

            override fun onApplicationForeground(activity: Activity) {
                Timber.i("应用回到前台")
                // Sound stays off on return while the local media page is showing, because
                // clickAlbum muted it for that page.
                if (!inseecamViewModel.mute && !inseecamViewModel.inLocalMediaFragment) {
                    Timber.i("当前不处于静音，回到前台时，开始播放声音")
                    mAudioUtil.setMute(false)
                }
            }
        }

        // From here the library's frames and notifications reach this fragment; onDestroy sets the
        // callback back to null.
        RealCam.setCallback(mCallBack)

        initPreviewUi()
        // A later view of this page (back from the album or the settings) reads the status again.
        if (viewModel.hasStarted) getInitStatus()

        setHeartBeatSleep()

        // Registered with RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach
        // mBroadcastReceiver; onDestroy unregisters it.
        requireActivity().registerReceiver(
            mBroadcastReceiver,
            createIntentFilter(),
            Context.RECEIVER_NOT_EXPORTED
        )

        KtxActivityManger.registerApplicationLifecycleCallback(mApplicationCallback)
    }


    override fun onStart() {
        super.onStart()
        Timber.i("onStart")
        viewModel.onStart = true
        // hasStarted lives in PlayViewModel, so the queue reset and network bind happen on the
        // first start only; later starts just restart the preview thread if it stopped and re-init
        // the preview view.
        if (!viewModel.hasStarted) {
            viewModel.apply {
                // Cleared so the first frame whose fifth byte is 0x67 is parsed into mVideoHeader
                // again for the new stream.
                initSpsPps = false
                hasStarted = true
            }
            mPreviewThread.clearQueue()
            mPreviewThread.onResume()
            // Runs on IO because bindWifiAndInitLib reads the SSID and registers a network
            // callback; its dialogs are posted back to the view.
            lifecycleScope.launch(Dispatchers.IO) {
                bindWifiAndInitLib()
            }
        }
        if (!mPreviewThread.isPreview()) {
            mPreviewThread.startPreview()
        }
        mPreviewUi?.initView()
    }

    override fun onResume() {
        Timber.i("onResume")
        super.onResume()

        // Starts the one-second statistics timer only on the first call; later calls find mTimer
        // already set.
        showFrameBitRate()

        // isVisible is cleared by onStop, clickAlbum and clickSettings, so any later resume after
        // one of those rebinds Wi-Fi and restarts the library; the first resume skips this because
        // onStart already did it.
        if (!viewModel.firstResume && !viewModel.isVisible) {
            lifecycleScope.launch(Dispatchers.IO) {
                bindWifiAndInitLib()
            }
        }

        // Device status is fetched on the first resume (for a later view, in initData).
        // getInitStatus keeps polling until the library is initialised.
        if (viewModel.firstResume) {
            viewModel.firstResume = false
            getInitStatus()
        }

        viewModel.isVisible = true
    }

    /**
     * Synchronized on the fragment instance, like onDestroy, startRecord, stopRecord and
     * writeVideoFrame, so none of these interleave.
     */
    @Synchronized
    override fun onStop() {
        Timber.i("onStop")
        super.onStop()
        viewModel.onStart = false
        viewModel.isVisible = false
        mPreviewUi?.unInitView()
    }

    /** Stops the preview thread and frees the soft decoder and the audio track, where they were made. */
    private fun releasePlayback() {
        // The decoder is released under the preview-thread check because initPreviewUi creates
        // both together, so one being set means the other is too.
        if (::mPreviewThread.isInitialized) {
            mPreviewThread.apply {
                onResume()
                stopPreview()
            }
            mSwDecoder.apply {
                dealloc()
                releaseGLES()
            }
        }
        if (::mAudioUtil.isInitialized) {
            mAudioUtil.apply {
                stopPlay()
                releaseAudioTrack()
            }
        }
    }

    @Synchronized
    override fun onDestroy() {
        Timber.i("onDestroy")
        viewModel.onCreated = false
        // Cancelled first so no further statistics tick can schedule restartRealCam while the
        // library is torn down below.
        mTimer?.cancel()
        mTimer = null
        mPreviewUi?.getSWTextureView()?.onDestroy()
        // Both library callbacks are detached before the surface, decoder and audio they use are
        // released.
        VideoDecoder.setNotifyCallback(null)
        RealCam.setCallback(null)

        // Errors from releasing the Surface are printed and ignored; the field is cleared either
        // way so it cannot be reused.
        try {
            mSwSurface?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mSwSurface = null
        }
        releasePlayback()
        unInitLib()
        // Unregisters the network callback and unbinds the process only if the register flag is
        // still set.
        registerNetworkCallback(false)
        requireActivity().unregisterReceiver(mBroadcastReceiver)
        removeCallbacks()
        KtxActivityManger.unregisterApplicationLifecycleCallback(mApplicationCallback)

        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cursor -> clickCursor()
            R.id.iv_snapshot -> clickSnapshot()
            R.id.iv_record -> clickRecord()
            R.id.iv_mirror -> clickMirror()
            R.id.iv_flip -> clickFlip()
            R.id.iv_scale -> clickScale()
            R.id.iv_play_album -> clickAlbum()
            R.id.iv_play_setting -> clickSettings()
            else -> {}
        }
    }

    /**
     * A long press opens the duration dialog only when not recording, so the duration cannot
     * change in the middle of a file; returning false leaves the event unconsumed.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v?.id == R.id.iv_record) {
            if (!inseecamViewModel.record) {
                showFileDurationDialog()
            }
        }
        return false
    }

    /**
     * Only adjusts the layout; the orientation itself is requested by enterLandscape and
     * enterPortrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.i("onConfigurationChanged")
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape()
        } else {
            portrait()
        }
    }

    /**
     * 切换横屏
     * */
    fun enterLandscape() {
        requireActivity().apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * 点击事件：光标
     * */
    fun clickCursor() {
        Timber.i("点击事件：光标")

        // The cursor flag lives in PlayViewModel, so it survives view recreation; the preview
        // overlay, the button's checked state and the label colour are all driven from it.
        viewModel.apply {
            cursor = !cursor
            mPreviewUi?.showCursor(cursor)
            mPreviewUi?.changeCursorState(cursor)
            viewBinding.apply {
                ivCursor.setImageState(
                    if (cursor) intArrayOf(android.R.attr.state_checked) else IntArray(0),
                    true
                )
                tvCursor.setTextColor(
                    requireActivity().getColor(if (cursor) BaseR.color.colorDorvezo else BaseR.color.white)
                )
            }
        }
    }

    /**
     * 点击事件：快照
     * */
    @SingleClick
    fun clickSnapshot() {
        Timber.i("点击事件：快照")

        // The texture view is asked for a 1920 by 1080 bitmap; when it returns null, nothing is
        // saved or shown. Saving runs on IO while the same bitmap is shown in the preview.
        mPreviewUi?.getSWTextureView()?.getBitmap(1920, 1080)?.also {
            saveSnapshot(it)
            mPreviewUi?.showSnapshot(it)
        }
    }

    /**
     * 点击事件：录像
     * */
    @SingleClick
    fun clickRecord() {
        Timber.i("点击事件：录像")
        // -1 means no file duration chosen yet, so the first tap asks for one instead of
        // recording.
        if (viewModel.fileDuration == -1) {
            Timber.i("未设置单个录像文件长度")
            showFileDurationDialog()
        } else {
            inseecamViewModel.apply {
                if (record) {
                    stopRecord()
                } else {
                    startRecord()
                }
            }
        }
    }

    /**
     * 点击事件：水平翻转
     * */
    @SingleClick
    fun clickMirror() {
        Timber.i("点击事件：水平翻转")
        // params[1] encodes the state after the toggle as mirror in bit 0 and flip in bit 1,
        // matching dealMirrorFlip: 0 normal, 1 mirror, 2 flip, 3 both. Mirror is read before it is
        // toggled, so mirror false with flip true sends 3.
        val params = byteArrayOf(
            0x00, (if (viewModel.mirror) {
                if (viewModel.flip) {
                    0x02
                } else {
                    0x00
                }
            } else {
                if (viewModel.flip) {
                    0x03
                } else {
                    0x01
                }
            }).toByte()
        )
        viewModel.mirror = !viewModel.mirror

        // The views change at once, before the device answers; a later 48 notification runs
        // dealMirrorFlip and overwrites both flags.
        syncMirrorState()

        // 48：镜像/翻转指令
        RealCam.sendTWCCmd(
            48.toByte(),
            params
        )
    }

    /**
     * 点击事件：垂直翻转
     * */
    @SingleClick
    fun clickFlip() {
        Timber.i("点击事件：垂直翻转")
        // Unlike clickMirror, flip is toggled before params is built, so the same encoding reads
        // the new value directly: mirror true with flip now true sends 3.
        viewModel.flip = !viewModel.flip

        val params = byteArrayOf(
            0x00, (if (viewModel.mirror) {
                if (viewModel.flip) {
                    0x03
                } else {
                    0x01
                }
            } else {
                if (viewModel.flip) {
                    0x02
                } else {
                    0x00
                }
            }).toByte()
        )

        syncFlipState()

        // 48：镜像/翻转指令
        RealCam.sendTWCCmd(
            48.toByte(),
            params
        )
    }

    /**
     * 切换竖屏
     * */
    fun enterPortrait() {
        requireActivity().apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * 获取视频图像参数
     * 1. 如果获取到就更新视频图像参数
     * 2. 如果未获取到则定时获取，500ms
     * 3. 全部视频图像参数获取到就跳出，不再定时获取
     * */
    fun getVideoParams() {
        Timber.i("获取视频图像参数")
        if (RealCam.isInit()) {
            // Resets the four received flags first, so checkVideoParameter keeps resending until
            // fresh notifications for 128 to 131 arrive.
            viewModel.parameter.init()
            // 129：色度 128：亮度 131：饱和度 130：对比度
            getStatus(
                129,
                128,
                131,
                130
            )
            checkVideoParameter()
        } else {
            Timber.e("未初始化RealCam库")
        }
    }

    /**
     * 切换分辨率
     * 1. 未开始录像
     * > 1.1 切换分辨率
     * > 1.2 弹出正在处理Loading窗
     * > 1.3 结束Loading窗
     * 2. 正在录像
     * > 2.1 弹出提示框
     *
     * @param resolution Int
     * */
    fun changeResolution(resolution: Int) {
        Timber.i("切换分辨率：$resolution")
        // While recording the resolution is not changed; the dialog only offers to stop recording,
        // and the user must choose the resolution again.
        if (inseecamViewModel.record) {
            // 录像中
            Timber.i("检测到当前处于录像中")
            showMessage(
                message = getString(I18nR.string.message_dialog_stop_recording),
                positiveAction = { stopRecord() }
            )
        } else {
            // Restart sequence: the command is sent, the library is uninitialised after 500 ms,
            // and at 2000 ms initSpsPps is cleared and Wi-Fi bind and library init run again, so
            // the next stream's header is parsed afresh before recording can start.
            newShowLoadingExt(null, false)
            val params = byteArrayOf(0x00, resolution.toByte())
            viewModel.resolution = resolution
            mPreviewUi?.syncResolution(resolution)
            RealCam.sendTWCCmd(
                InseecamConsts.UI_TWC_SET_DEVICE_RES.toByte(),
                params
            )

            postDelayed({
                unInitLib()
            }, 500)

            postDelayed({
                viewModel.initSpsPps = false
                lifecycleScope.launch(Dispatchers.IO) {
                    bindWifiAndInitLib()
                }
                dismissLoading()
            }, 2000)
        }
    }

    /**
     * 处理返回事件
     * 横屏 点击返回要切回竖屏
     * 录像 要提示弹窗，停止录像，返回上一页面
     * 其它 返回上一页面
     * */
    fun handleOnBack() {
        // In landscape a back press only rotates to portrait; a second press is needed to leave
        // the page.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏，则切换竖屏
            mPreviewUi?.dealEnterPortrait()
        } else {
            // 当前为竖屏
            if (inseecamViewModel.record) {
                showMessage(
                    message = getString(I18nR.string.message_dialog_recording_exit),
                    positiveAction = {
                        stopRecord()
                        postDelayed({
                            nav().navigateUp()
                        }, 200)
                    }
                )
            } else {
                nav().navigateUp()
            }
        }
    }

    /**
     * 初始化标题栏
     * */
    private fun initTitleBar() {
        val titleBar = viewBinding.titleBar
        titleBar.title = inseecamViewModel.ssid
        titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
    }

    /**
     * 初始化显示预览宽高，宽度 x 宽度
     * */
    private fun initRelativityLayout() {
        // Makes the preview container a square of screen width, for example 1080 by 1080;
        // setViewScale centres the 16:9 inner area in it.
        val width = requireActivity().windowManager.defaultDisplay.width
        val layoutParams = viewBinding.rlPreview.layoutParams
        layoutParams.width = width
        layoutParams.height = width
        viewBinding.rlPreview.layoutParams = layoutParams
    }

    /**
     * 根据图片预览宽度，设置View的高度
     * */
    private fun setViewScale() {
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)

        val width = outMetrics.widthPixels
        // Height is width × 9 / 16 in integer math, so a width of 1080 gives 607.
        val relaLayoutParams = RelativeLayout.LayoutParams(
            width,
            width * 9 / 16
        )
        relaLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        viewBinding.apply {
            includePreview.rlLayout.layoutParams = relaLayoutParams
        }
    }

    /**
     * 初始化预览界面
     * */
    private fun initPreviewUi() {
        mPreviewUi = PreviewUi(
            viewBinding.includePreview.rlLayout,
            this@IcPlayFragment
        )
        mPreviewUi?.setCallback(mPreviewUiCallback)

        // 初始化软解码
        mSwDecoder = SWDecoder(1)
        mSwDecoder.init()
        val mptVideoRender =
            GLESRendererImpl(
                requireActivity(),
                mSwDecoder
            )
        mPreviewUi?.getSWTextureView()?.setRenderer(mptVideoRender)
        // 0：按需渲染
        mPreviewUi?.getSWTextureView()?.setRenderMode(0)
        // 初始化预览线程
        mPreviewThread = PreviewUtil(mSwDecoder)
        // mAudioUtil must already exist here; initData builds it before calling initPreviewUi.
        mPreviewThread.setAudioUtil(mAudioUtil)
        // 设置软解码回调
        VideoDecoder.setNotifyCallback(mNotifyCallback)
    }

    /**
     * 设置心跳包发送的间隔 内容
     */
    private fun setHeartBeatSleep() {
        val mSyncThreadSleep = RealCam.mSyncThreadSleep
        val buf: ByteArray
        // When packetSize fits in BEACON_DATA2, buf is BEACON_DATA1 followed by the first
        // packetSize bytes of BEACON_DATA2; with a packetSize of 20 it holds BEACON_DATA1.size +
        // 20 bytes. Otherwise buf is BEACON_DATA followed by packetSize - 13 zero bytes.
        if (RealCam.packetSize <= RealCam.BEACON_DATA2.size) {
            buf = ByteArray(RealCam.BEACON_DATA1.size + RealCam.packetSize)
            RealCam.BEACON_DATA1.copyInto(buf, 0, 0, RealCam.BEACON_DATA1.size)
            RealCam.BEACON_DATA2.copyInto(
                buf,
                RealCam.BEACON_DATA1.size,
                0,
                RealCam.packetSize
            )
        } else {
            buf = ByteArray(RealCam.BEACON_DATA.size + RealCam.packetSize - 13)
            RealCam.BEACON_DATA.copyInto(buf, 0, 0, RealCam.BEACON_DATA.size)
        }
        RealCam.setHeartBeatSleep(mSyncThreadSleep, buf)
    }

    /**
     * 处理网络 有网
     */
    private fun dealNetworkAvailable(network: Network) {
        // The current SSID is compared to the saved target; on a mismatch the callback is dropped
        // and a non-cancelable dialog leaves the user only the way back.
        val curSsid = WifiUtils.getCurSsid()
        Timber.i("网络回调：onAvailable")
        Timber.i("目标设备：${inseecamViewModel.ssid} 当前连接：$curSsid")
        if (inseecamViewModel.ssid != curSsid) {
            // 连接到了其它设备上
            registerNetworkCallback(false)
            post {
                showMessage(
                    message = getString(I18nR.string.message_dialog_cur_targ_ssid),
                    positiveAction = { nav().navigateUp() },
                    cancelable = false
                )
            }
        } else {
            // Binding the process sends its sockets through this Wi-Fi network even though it may
            // lack internet, before initLib opens the camera session.
            mConnectivityManager.bindProcessToNetwork(network)
            initLib()
        }
    }

    /**
     * 处理网络 丢失
     */
    private fun dealNetworkLost() {
        Timber.i("网络回调：onLost")
        // Unregistering here also unbinds the process from the lost network.
        registerNetworkCallback(false)
        post {
            viewModel.apply {
                // A visible page shows a blocking dialog that returns to the previous screen; a
                // hidden page shows only a toast, and not even that during recording or a firmware
                // upgrade.
                if (isVisible) {
                    showMessage(
                        message = getString(I18nR.string.message_dialog_lost_device),
                        positiveAction = {
                            nav().navigateUp()
                        },
                        cancelable = false
                    )
                } else {
                    if (!inseecamViewModel.record && !inseecamViewModel.firmwareUpgrade) {
                        ToastUtils.show(I18nR.string.play_toast_wifi_lost)
                    }
                }
            }
            if (inseecamViewModel.record) {
                Timber.e("当前处于录像中，则需要主动停止")
                stopRecord()
            }
        }

        // getVideo is cleared and the library uninitialised right away, while the dialog and the
        // stopRecord call above run later on the main thread.
        viewModel.getVideo = false
        unInitLib()
    }

    /**
     * 绑定Wifi 初始化RealCam库
     * */
    private fun bindWifiAndInitLib() {
        // Matches a trusted, unrestricted Wi-Fi network; removing NET_CAPABILITY_INTERNET lets a
        // camera hotspot without internet match.
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // 不要求具备互联网能力
        val curSsid = WifiUtils.getCurSsid()
        // The SSID is checked before registering, so a phone on the wrong hotspot never binds to
        // it.
        if (inseecamViewModel.ssid != curSsid) {
            Timber.e("检测到当前连接的热点与目标设备不一致")
            post {
                showMessage(
                    message = getString(I18nR.string.message_dialog_cur_targ_ssid),
                    positiveAction = { nav().navigateUp() },
                    cancelable = false
                )
            }
        } else {
            registerNetworkCallback(true, builder.build())
        }
    }

    /**
     * 初始化RealCam库
     * */
    fun initLib() {
        // Runs on IO. libInit with 3000 is called only when the library is not yet initialised,
        // but the start and sync commands are sent on every call, so restartRealCam and
        // dealNetworkAvailable resend them.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!RealCam.isInit()) {
                Timber.i("初始化RealCam库")
                RealCam.libInit(requireActivity(), 3000)
            } else {
                Timber.e("RealCam库已初始化")
            }
            // The UDP port is narrowed to a Short and packed into two bytes by intToByteShort; the
            // password is passed as its UTF-8 bytes to setWEP before the start command.
            val udpPort = RealCam.getUdpPort().toShort()
            Timber.i("端口：${udpPort.toInt()}")
            val udpPortByte: ByteArray = RealCam.intToByteShort(udpPort)
            val password = inseecamViewModel.password.toByteArray(Charsets.UTF_8)
            RealCam.setWEP(password)
            RealCam.sendStartCmd(udpPortByte)
            RealCam.sendSyncCmd()
        }
    }

    /**
     * 反初始化RealCam库
     */
    private fun unInitLib() {
        // Stops the stream commands and the sync before libUninit; network loss, resolution
        // change, restartRealCam and onDestroy all tear down through here.
        Timber.i("反初始化RealCam库")
        RealCam.sendStopCmd()
        RealCam.stopSyncCmd()
        RealCam.stopStartCmd()
        RealCam.libUninit()
    }

    /**
     * 注册或注销网络回调
     * status = true 表示注册，需传入request
     * status = false 表示注销，并解除进程绑定的网络
     */
    private fun registerNetworkCallback(
        status: Boolean,
        request: NetworkRequest? = null
    ) {
        // register in PlayViewModel mirrors whether mNetworkCallback is registered, so a second
        // registration first removes the old one and an unregister without a registration does
        // nothing; request must be non-null when status is true.
        if (status) {
            Timber.i("注册网络回调")
            if (viewModel.register) {
                Timber.i("已注册了网络回调，则先注销在注册")
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
            }
            viewModel.register = true
            mConnectivityManager.registerNetworkCallback(request!!, mNetworkCallback)
        } else {
            // 取消注册
            Timber.i("注销网络回调")
            if (viewModel.register) {
                viewModel.register = false
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
                // Passing null to bindProcessToNetwork clears the process binding set in
                // dealNetworkAvailable.
                mConnectivityManager.bindProcessToNetwork(null)
            }
        }
    }

    /**
     * 处理视频数据
     * */
    private fun dealVideoData(ts: Long, data: ByteArray) {
        mLastVideoTs = ts
        viewModel.getVideo = true
        val videoObject = VideoObject(data, 0, ts)
        // Until initSpsPps is set, each frame of at least 5 bytes is checked at index 4: a 0x67
        // byte parses the header into mVideoHeader, any other byte asks the device for an I-frame.
        // Frames are queued for decoding either way.
        if (!viewModel.initSpsPps && data.size >= 5) {
            Timber.i("等待初始化 SPS PPS")
            // 等待获取SPS PPS
            if (data[4] == 0x67.toByte()) {
                // 获取到了SPS PPS
                Timber.i("成功初始化 SPS PPS")
                viewModel.initSpsPps = true
                mVideoHeader.parseHeader(data)
            } else {
                // 请求设备发送I帧
                getStatus(InseecamConsts.UI_APP_TWC_VDO_I_FRAME)
            }
        }
        mPreviewThread.putVideoFrame(videoObject)
        // 写入录像文件
        lifecycleScope.launch {
            writeVideoFrame(data, ts)
        }
    }

    /**
     * 处理音频数据
     * */
    private fun dealAudioData(ts: Long, data: ByteArray) {
        // A timestamp smaller than the last one is only logged; the frame is still played.
        if (mLastAudioTs != 0L && mLastAudioTs > ts) {
            Timber.e("音频时间戳异常：last $mLastAudioTs cur $ts")
        }
        mLastAudioTs = ts
        val audioObject = AudioObject(data, ts)
        // Audio is attached to the muxer only after writeVideoFrame has written the first 0x67
        // frame of the file (getIFrame), and only when AudioUtil has no muxer yet.
        if (viewModel.getIFrame && inseecamViewModel.record) {
            if (mAudioUtil.streamMuxer == null) {
                mAudioUtil.startRecord(mStreamMuxer)
            }
        }
        mAudioUtil.putAudioData(audioObject)
    }


    /**
     * 处理通知
     * */
    private fun dealNotify(opcode: Int, data: ByteArray) {
        // onCreated is cleared in onDestroy, so notifications arriving during or after teardown
        // are dropped.
        if (!viewModel.onCreated) {
            return
        }
        when (opcode) {
            // WD_OP_VDO_STOP
            1 -> {
                onVideoStopNotify(data)
            }
            // Each status reply sets its flag in viewModel.status, which checkInitStatus reads to
            // stop resending that request.
            InseecamConsts.UI_TWC_GET_DEVICE_TYPE -> {
                viewModel.status.deviceType = true
                // Both bytes are written in hex without zero padding and joined: 0x08 and 0x97
                // give "8" + "97" = "897", which makes the battery view visible.
                inseecamViewModel.deviceType = "${data[0].toUByte().toString(16)}${
                    data[1].toUByte().toString(16)
                }"
                Timber.i("通知：设备类型 ${inseecamViewModel.deviceType}")
                post {
                    mPreviewUi?.setBatteryVisible("897" == inseecamViewModel.deviceType)
                }
            }
            InseecamConsts.UI_TWC_SET_DEVICE_RES -> {
                viewModel.status.resolution = true
                viewModel.resolution = data[0].toInt()
                Timber.i("通知：分辨率 ${data[0].toInt()}")
                post {
                    mPreviewUi?.syncResolution(data[0].toInt())
                }
            }
            InseecamConsts.UI_TWC_SET_BLE_TIMEOUT -> {
                viewModel.status.autoSleep = true
                Timber.i("通知：休眠时间 ${data[0].toUByte()}")
                inseecamViewModel.sleepTime = data[0].toUByte().toInt()
            }
            InseecamConsts.UI_TWC_GET_MCU_STATUS -> {
                viewModel.status.battery = true
                Timber.i("通知：电量/充电 ${data[0].toUInt()}  ${data[1].toUInt()}")
                post {
                    // The level is read unsigned from data[0]; data[1] is passed on as a signed
                    // int.
                    mPreviewUi?.syncBattery(data[0].toUByte().toInt(), data[1].toInt())
                }
            }
            // 镜像/翻转
            48 -> {
                viewModel.status.mirrorFlip = true
                // data[0] uses the same 0 to 3 encoding that clickMirror and clickFlip send.
                dealMirrorFlip(data[0].toInt())
            }
            // 亮度
            128 -> {
                // The parameter flags are what checkVideoParameter tests to stop resending 128 to
                // 131.
                viewModel.parameter.brightness = true
                post { mPreviewUi?.syncBrightness(data[0].toUByte().toInt()) }
            }
            // 色度
            129 -> {
                viewModel.parameter.chroma = true
                post { mPreviewUi?.syncChroma(data[0].toUByte().toInt()) }
            }
            // 对比度
            130 -> {
                viewModel.parameter.contract = true
                post { mPreviewUi?.syncContract(data[0].toUByte().toInt()) }
            }
            // 饱和度
            131 -> {
                viewModel.parameter.saturation = true
                post { mPreviewUi?.syncSaturation(data[0].toUByte().toInt()) }
            }
            // WD_OP_SEND_FWUPDATE_OK
            21 -> {
                Timber.i("通知：WD_OP_SEND_FWUPDATE_OK")
                post {
                    inseecamViewModel.apply {
                        // Posted to the main thread; the result and its status byte are set
                        // together.
                        upgradeResult.value = true
                        upgradeResultData = data[0]
                    }
                }
            }
            // WD_OP_SEND_FWUPDATE_FAIL
            22 -> {
                Timber.e("通知：WD_OP_SEND_FWUPDATE_FAIL")
                post {
                    inseecamViewModel.apply {
                        upgradeResult.value = false
                        upgradeResultData = data[0]
                    }
                }
            }
            // WD_OP_FRM_OK
            7 -> {
                Timber.i("通知：WD_OP_FRM_OK")
            }
            else -> {

            }
        }
    }

    /**
     * 处理固件升级进度
     * */
    private fun dealUpdateFW(total: Int, now: Int) {
        // While value is still null the zero is only posted, so this call, and any made before the
        // post runs, skips the update below because value?.apply sees null.
        if (inseecamViewModel.upgradeProgress.value == null) {
            post {
                inseecamViewModel.apply {
                    upgradeProgress.value = 0
                }
            }
        }
        // With total 2000 and now 500, percent is 25; 0 % is ignored, and an update is posted only
        // when it differs from the current value.
        val percent = now * 100 / total
        if (percent == 0) return
        inseecamViewModel.upgradeProgress.value?.apply {
            if (percent != this) {
                post {
                    inseecamViewModel.apply {
                        upgradeProgress.value = percent
                    }
                }
            }
        }
    }

    /**
     * 视频停止通知
     * */
    private fun onVideoStopNotify(data: ByteArray) {
        Timber.i("通知：WD_OP_VDO_STOP")
        // stopErrorNotify makes this run once; it also silences dealHeartBeatEvent and blocks
        // restartRealCam. Both paths stop the start and sync commands and show a non-cancelable
        // dialog that leads back.
        if (!viewModel.stopErrorNotify) {
            viewModel.stopErrorNotify = true
            RealCam.stopStartCmd()
            RealCam.stopSyncCmd()
            // Status byte 2 takes the password path, which sends the "password_error" broadcast
            // and shows the password dialog; any other value shows the no-resources dialog.
            if (data[0].toInt() == 2) {
                Timber.e("流媒体密码验证错误")
                requireActivity().sendBroadcast(Intent("password_error"))
                post {
                    showMessage(
                        message = getString(I18nR.string.message_dialog_password_error),
                        positiveAction = { nav().navigateUp() },
                        cancelable = false
                    )
                }
            } else {
                Timber.e("没有资源连接")
                post {
                    showMessage(
                        message = getString(I18nR.string.message_dialog_no_resources),
                        positiveAction = { nav().navigateUp() },
                        cancelable = false
                    )
                }
            }
        }
    }

    /**
     * 处理心跳事件
     * */
    private fun dealHeartBeatEvent(event: Int) {
        // Events are only logged, and once a stop notification has arrived they are ignored.
        if (viewModel.stopErrorNotify) {
            return
        }
        when (event) {
            1 -> {
                Timber.e("心跳事件：EVENT_STOP_RECEIVE")
            }
            2 -> {
                Timber.e("心跳事件：EVENT_SOCKE_TIMEOUT")
            }
            else -> {
                Timber.e("心跳事件：$event")
            }
        }
    }

    /**
     * 处理固件版本号
     * */
    private fun dealFWInfo(fw: ByteArray) {
        if (!viewModel.printFwVersion) {
            if (fw.isEmpty()) {
                Timber.e("固件版本号数据为空")
                return
            }
            val length = fw[0].toUByte().toInt()
            if (length > fw.size - 1) {
                Timber.e("固件版本号长度异常：$length ${fw.size}")
                return
            }
            viewModel.printFwVersion = true
            val version = ByteArray(length)
            // 去除头部 长度参数
            fw.copyInto(version, 0, 1, 1 + length)
            inseecamViewModel.firmwareVersion = String(version, Charsets.UTF_8)
            Timber.i("固件版本号：${inseecamViewModel.firmwareVersion}")
            val versions = inseecamViewModel.firmwareVersion.trim().split(".")
            if (versions.size < 4) {
                Timber.e("固件版本号格式异常")
                return
            }
            for (i in 0 until 4) {
                val part = versions[i].trim().toIntOrNull()
                if (part == null) {
                    Timber.e("固件版本号格式异常")
                    return
                }
                if (i < RealCam.DEVICE_FW_TX_VERSION.size) {
                    RealCam.DEVICE_FW_TX_VERSION[i] = part
                }
            }
        }
    }

    /**
     * 设置OnClickListener
     * */
    private fun setOnClickListener() {
        viewBinding.apply {
            ivCursor.setOnClickListener(this@IcPlayFragment)
            ivSnapshot.setOnClickListener(this@IcPlayFragment)
            ivRecord.setOnClickListener(this@IcPlayFragment)
            ivMirror.setOnClickListener(this@IcPlayFragment)
            ivFlip.setOnClickListener(this@IcPlayFragment)
            ivScale.setOnClickListener(this@IcPlayFragment)
            ivPlayAlbum.setOnClickListener(this@IcPlayFragment)
            ivPlaySetting.setOnClickListener(this@IcPlayFragment)

            ivRecord.setOnLongClickListener(this@IcPlayFragment)
        }
    }

    /**
     * 点击事件：预览比例
     * */
    private fun clickScale() {
        Timber.i("点击事件：预览比例")
        viewModel.apply {
            // Cycles 16:9 → 4:3 → 1:1 → 16:9, and any other stored value falls back to 16:9; the
            // label is highlighted for every ratio except 16:9.
            scaleImageResource = when (scaleImageResource) {
                R.drawable.play_icon_scale_16_9 -> R.drawable.play_icon_scale_4_3
                R.drawable.play_icon_scale_4_3 -> R.drawable.play_icon_scale_1_1
                R.drawable.play_icon_scale_1_1 -> R.drawable.play_icon_scale_16_9
                else -> {
                    Timber.i("未匹配预览比例")
                    R.drawable.play_icon_scale_16_9
                }
            }
            changePreviewScale()
            viewBinding.apply {
                ivScale.setImageResource(scaleImageResource)
                tvScale.setTextColor(
                    requireContext().getColor(
                        if (scaleImageResource != R.drawable.play_icon_scale_16_9) {
                            BaseR.color.colorDorvezo
                        } else {
                            BaseR.color.white
                        }
                    )
                )
            }
        }
    }

    /**
     * 改变预览比例
     * */
    private fun changePreviewScale() {
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)

        val width = outMetrics.widthPixels
        // Height is derived from width in integer math: 1080 gives 1080 for 1:1, 810 for 4:3 and
        // 607 for 16:9, which also covers any other value.
        val relaLayoutParams = when (viewModel.scaleImageResource) {
            R.drawable.play_icon_scale_1_1 -> {
                RelativeLayout.LayoutParams(width, width)
            }
            R.drawable.play_icon_scale_4_3 -> {
                RelativeLayout.LayoutParams(width, width * 3 / 4)
            }
            else -> {
                RelativeLayout.LayoutParams(width, width * 9 / 16)
            }
        }
        relaLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        viewBinding.includePreview.rlLayout.layoutParams = relaLayoutParams
    }

    /**
     * 上行请求获取状态
     * */
    private fun getStatus(vararg command: Int) {
        // Every request carries the single byte 0x01. opcode.toByte keeps the low 8 bits, so 128
        // to 131 go out as negative bytes with the same bit pattern.
        val data = byteArrayOf(
            0x01
        )
        for (opcode in command) {
            Timber.i("发送指令：${opcode.toString(16)}")
            RealCam.sendTWCCmd(
                opcode.toByte(),
                data
            )
        }
    }

    /**
     * 在进入预览页面后，先获取一遍设备状态，并定时检测状态
     * 如果RealCam库还未初始化，则400ms后重试
     * */
    private fun getInitStatus() {
        Timber.i("获取设备状态来初始化页面")
        // Retries every 400 ms with no limit until RealCam.isInit is true, then sends all five
        // requests at once and hands over to checkInitStatus.
        postDelayed({
            if (RealCam.isInit()) {
                getStatus(
                    48,
                    InseecamConsts.UI_TWC_GET_MCU_STATUS,
                    InseecamConsts.UI_TWC_SET_DEVICE_RES,
                    InseecamConsts.UI_TWC_SET_BLE_TIMEOUT,
                    InseecamConsts.UI_TWC_GET_DEVICE_TYPE
                )
                checkInitStatus()
            } else {
                Timber.i("RealCam库还未初始化")
                getInitStatus()
            }
        }, 400)
    }

    /**
     * 在进入预览界面后，定时检测状态
     * */
    private fun checkInitStatus() {
        // Every 800 ms this resends only the requests whose status flag is still false. count
        // rises by one per incomplete round; once it is above 5 it is reset to 0 and failed() ends
        // the retries. When success() is true, nothing is rescheduled.
        postDelayed({
            viewModel.status.apply {
                if (!autoSleep) {
                    Timber.i("未获取到休眠时间")
                    getStatus(InseecamConsts.UI_TWC_SET_BLE_TIMEOUT)
                }
                if (!battery) {
                    Timber.i("未获取到电量状态")
                    getStatus(InseecamConsts.UI_TWC_GET_MCU_STATUS)
                }
                if (!resolution) {
                    Timber.i("未获取到分辨率")
                    getStatus(InseecamConsts.UI_TWC_SET_DEVICE_RES)
                }
                if (!mirrorFlip) {
                    Timber.i("未获取到预览状态")
                    getStatus(48)
                }
                if (!deviceType) {
                    Timber.i("未获取到设备类型")
                    getStatus(InseecamConsts.UI_TWC_GET_DEVICE_TYPE)
                }
                if (!this.success()) {
                    if (count > 5) {
                        Timber.e("发送5次指令还未获取到所有初始化状态")
                        count = 0
                        failed()
                    } else {
                        count++
                        checkInitStatus()
                    }
                }
            }
        }, 800)
    }

    /**
     * 处理预览状态
     * */
    private fun dealMirrorFlip(flip: Int) {
        Timber.i("通知：预览状态（0:normal 1:mirror 2:flip 3:mirror&&flip） $flip")
        // Values outside 0 to 3 leave both flags unchanged, but the views are still resynced.
        when (flip) {
            0 -> {
                // normal
                viewModel.mirror = false
                viewModel.flip = false
            }
            1 -> {
                // mirror
                viewModel.mirror = true
                viewModel.flip = false
            }
            2 -> {
                // flip
                viewModel.mirror = false
                viewModel.flip = true
            }
            3 -> {
                // flip mirror
                viewModel.mirror = true
                viewModel.flip = true
            }
            else -> {}
        }
        post {
            syncMirrorState()
            syncFlipState()
        }
    }

    /**
     * 同步水平翻转到界面
     * */
    private fun syncMirrorState() {
        // Called directly from clickMirror and through post from dealMirrorFlip; the checked image
        // state, the label colour and PreviewUi's horizontal state all follow viewModel.mirror.
        if (viewModel.mirror) {
            viewBinding.ivMirror.setImageState(
                intArrayOf(android.R.attr.state_checked),
                true
            )

            viewBinding.tvMirror.setTextColor(
                requireContext().getColor(BaseR.color.colorDorvezo)
            )
        } else {
            viewBinding.ivMirror.setImageState(IntArray(0), true)
            viewBinding.tvMirror.setTextColor(requireContext().getColor(BaseR.color.white))
        }
        mPreviewUi?.changeHorState(viewModel.mirror)
    }

    /**
     * 同步垂直翻转到界面
     * */
    private fun syncFlipState() {
        if (viewModel.flip) {
            viewBinding.ivFlip.setImageState(
                intArrayOf(android.R.attr.state_checked),
                true
            )
            viewBinding.tvFlip.setTextColor(
                requireContext().getColor(BaseR.color.colorDorvezo)
            )
        } else {
            viewBinding.ivFlip.setImageState(IntArray(0), true)
            viewBinding.tvFlip.setTextColor(requireContext().getColor(BaseR.color.white))
        }
        mPreviewUi?.changeVerState(viewModel.flip)
    }

    /**
     * 定时显示码率帧率
     * 帧率：不高于2时，显示进度条
     * 码率：连续超过5次为0时，重新跑RealCam库
     * */
    private fun showFrameBitRate() {
        if (mTimer == null) {
            mTimer = Timer()
            // java.util.Timer runs the task on its own thread every 1000 ms after a 1000 ms delay,
            // so view updates go through post; fps is read and zeroed on each tick.
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    val fps = viewModel.fps
                    viewModel.fps = 0
                    val bitrate = RealCam.getBitrate()
                    var unnormalFps = false
                    // During a firmware upgrade neither counter grows. A tick with fps ≤ 2 sets
                    // less4FrameRateCount to at least 1, which already shows the progress bar; a
                    // faster tick resets it and hides the bar.
                    if (fps <= 2 && !inseecamViewModel.firmwareUpgrade) {
                        viewModel.less4FrameRateCount += 1
                        if (viewModel.less4FrameRateCount >= 1) {
                            unnormalFps = true
                            Timber.e("连续两秒帧率都低于4")
                        }
                    } else {
                        viewModel.less4FrameRateCount = 0
                    }

                    // zeroBitrateNum counts consecutive zero-bitrate ticks; on the sixth it is set
                    // to -1 and restartRealCam runs, so a further restart needs seven more zero
                    // ticks. Any non-zero bitrate resets it to 0.
                    if (bitrate == 0 && !inseecamViewModel.firmwareUpgrade) {
                        Timber.e("码率为：0")
                        viewModel.zeroBitrateNum += 1
                        if (viewModel.zeroBitrateNum > 5) {
                            Timber.e("统计到连续5秒码率都为0，则重写跑RealCam库")
                            viewModel.zeroBitrateNum = -1
                            restartRealCam()
                        }
                    } else {
                        viewModel.zeroBitrateNum = 0
                    }
                    post {
                        mPreviewUi?.apply {
                            syncBitRate(bitrate)
                            syncFrameRate(fps)
                            showProgressBar(unnormalFps)
                        }
                    }
                }
            }, 1000, 1000)
        }
    }

    /**
     * 横屏
     * */
    private fun landscape() {
        // Hides the title bar, goes full screen and lets both preview containers fill the parent;
        // portrait restores them from the screen width.
        Timber.i("横屏")
        val activity = requireActivity()
        activity.let {
            viewBinding.titleBar.visibility = View.GONE
            it.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            viewBinding.rlPreview.layoutParams.height =
                WindowManager.LayoutParams.MATCH_PARENT
            viewBinding.rlPreview.layoutParams.width =
                WindowManager.LayoutParams.MATCH_PARENT
            viewBinding.includePreview.rlLayout.layoutParams.height =
                WindowManager.LayoutParams.MATCH_PARENT
            viewBinding.includePreview.rlLayout.layoutParams.width =
                WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * 竖屏
     * */
    private fun portrait() {
        Timber.i("竖屏")
        val activity = requireActivity()
        activity.let {
            it.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            viewBinding.titleBar.visibility = View.VISIBLE
            val outMetrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(outMetrics)
            viewBinding.rlPreview.layoutParams.width = outMetrics.widthPixels
            viewBinding.rlPreview.layoutParams.height = outMetrics.widthPixels
            // Restores the inner preview height from the current ratio, because landscape set it
            // to MATCH_PARENT.
            changePreviewScale()
        }
    }

    /**
     * 保存快照
     * */
    private fun saveSnapshot(bitmap: Bitmap) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Names have one-second resolution, so two snapshots in the same second get the same
            // name and the second FileOutputStream replaces the first file; an IOException is only
            // logged.
            val fileName = generateSnapshotName()
            val snapshotDir = File(BaseApp.snapshotDir)
            val file = File(snapshotDir, fileName)
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                Timber.i("快照：${file.absolutePath}")
            } catch (e: IOException) {
                e.printStackTrace()
                Timber.e("保存快照失败")
            }
        }
    }

    /**
     * 生成快照文件名
     * */
    private fun generateSnapshotName(): String {
        val date = Date(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        return dateFormat.format(date) + ".jpg"
    }

    /**
     * 检查视频图像参数
     * */
    private fun checkVideoParameter() {
        Timber.i("检查视频图像参数")
        // Retries every 500 ms with no limit, resending only the parameters not yet reported,
        // until all four flags are set.
        postDelayed({
            viewModel.parameter.apply {
                if (!saturation) {
                    Timber.i("未获取到Saturation")
                    getStatus(131)
                }
                if (!brightness) {
                    Timber.i("未获取到Brightness")
                    getStatus(128)
                }
                if (!chroma) {
                    Timber.i("未获取到chroma")
                    getStatus(129)
                }
                if (!contract) {
                    Timber.i("未获取到contract")
                    getStatus(130)
                }
                if (success) {
                    Timber.i("成功获取到所有的视频图像参数")
                } else {
                    checkVideoParameter()
                }
            }
        }, 500)
    }

    /**
     * 弹出单个录像文件时长选择
     * */
    private fun showFileDurationDialog() {
        // The chosen value is taken as minutes, kept in PlayViewModel and persisted under
        // key_record_file_duration, which initData reads back.
        showFileDurationDialog(
            viewModel.fileDuration
        ) {
            val duration = it.toInt()
            Timber.i("选择了$duration 分钟")
            viewModel.fileDuration = duration
            SpUtils.putInt(
                requireContext(),
                "key_record_file_duration",
                duration
            )
        }
    }

    /**
     * 开始录像
     * */
    @Synchronized
    private fun startRecord() {
        Timber.i("开始录像")
        // The I-frame request is sent before the SPS/PPS check, so the device is asked for a key
        // frame even when the start is refused.
        getStatus(InseecamConsts.UI_APP_TWC_VDO_I_FRAME)
        if (!viewModel.initSpsPps) {
            Timber.e("未初始化 sps pps")
            ToastUtils.show("wait a minute")
            return
        }
        inseecamViewModel.record = true
        // getIFrame false makes writeVideoFrame skip frames until one whose fifth byte is 0x67
        // opens the file, and keeps dealAudioData from attaching audio until then.
        viewModel.getIFrame = false
        viewBinding.apply {
            ivRecord.setImageState(
                intArrayOf(android.R.attr.state_checked),
                true
            )
            tvRecord.setTextColor(
                requireActivity().getColor(BaseR.color.colorDorvezo)
            )
        }
        mStreamMuxer = StreamMuxer()
        val fileName = generateRecordFileName()
        val recordDir = File(BaseApp.recordDir)
        val file = File(recordDir, fileName)
        val filePath = file.path
        val width = mVideoHeader.width
        val height = mVideoHeader.height
        val spsPps = mVideoHeader.getSPSPPS()
        // The muxer is sized from mVideoHeader, which is why recording needs initSpsPps.
        mStreamMuxer?.create(
            1,
            filePath,
            1,
            width,
            height,
            spsPps,
            16000,
            1
        )

        mPreviewUi?.changeRecordState(inseecamViewModel.record)
        mPreviewUi?.showChronometer(inseecamViewModel.record)
    }

    /**
     * 停止录像
     * */
    @Synchronized
    private fun stopRecord() {
        Timber.i("停止录像")
        // The flags are cleared before closing so dealAudioData stops attaching audio; the muxer
        // is then closed and dropped, after which writeVideoFrame returns early.
        inseecamViewModel.record = false
        viewModel.getIFrame = false
        viewBinding.apply {
            ivRecord.setImageState(IntArray(0), true)
            tvRecord.setTextColor(requireActivity().getColor(BaseR.color.white))
        }
        mAudioUtil.stopRecord()
        mStreamMuxer?.close(1)
        mStreamMuxer = null

        mPreviewUi?.changeRecordState(inseecamViewModel.record)
        mPreviewUi?.showChronometer(inseecamViewModel.record)
    }

    /**
     * 生成录像文件名
     * */
    private fun generateRecordFileName(): String {
        val date = Date(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        return dateFormat.format(date) + ".mp4"
    }

    /**
     * 写视频文件
     * */
    @Synchronized
    private fun writeVideoFrame(data: ByteArray, ts: Long) {
        // Runs on the main thread from dealVideoData and holds the fragment lock shared with
        // startRecord and stopRecord, so mStreamMuxer is not replaced during a write.
        if (mStreamMuxer == null) {
            return
        }
        if (viewModel.getIFrame) {
            // 已获取到I帧，开始写入数据
            if (System.currentTimeMillis() - viewModel.startWriteFileTime >= viewModel.fileDuration * 60 * 1000.toLong()) {
                // 达到单个文件时长，结束当前文件并创建新的录像文件
                Timber.i("单个录像文件最大时长${viewModel.fileDuration} 已到")
                viewModel.startWriteFileTime = System.currentTimeMillis()
                mStreamMuxer?.close(1)
                mAudioUtil.stopRecord()
                mStreamMuxer = null
                mStreamMuxer = StreamMuxer()
                val fileName = generateRecordFileName()
                val recordDir = File(BaseApp.recordDir)
                val file = File(recordDir, fileName)
                val filePath = file.path
                val width = mVideoHeader.width
                val height = mVideoHeader.height
                val spsPps = mVideoHeader.getSPSPPS()
                mStreamMuxer?.create(
                    1,
                    filePath,
                    1,
                    width,
                    height,
                    spsPps,
                    16000,
                    1
                )
                viewModel.getIFrame = false
            } else {
                mStreamMuxer?.writeFrame(
                    1,
                    0,
                    data,
                    data.size,
                    ts
                )
            }
        } else {
            Timber.e("等待获取I帧")
            // Frames before that are dropped, and each of them sends another I-frame request.
            if (data.size >= 5 && data[4] == 0x67.toByte()) {
                // 获取到I帧
                Timber.i("获取到I帧，开始写入数据")
                viewModel.getIFrame = true
                viewModel.startWriteFileTime = System.currentTimeMillis()
                mStreamMuxer?.writeFrame(
                    1,
                    0,
                    data,
                    data.size,
                    ts
                )
            } else {
                // 请求设备发送I帧
                getStatus(InseecamConsts.UI_APP_TWC_VDO_I_FRAME)
            }
        }
    }

    /**
     * 点击事件：本地相册
     * */
    @SingleClick
    private fun clickAlbum() {
        Timber.i("点击事件：本地相册")
        if (inseecamViewModel.record) {
            showMessage(
                message = getString(I18nR.string.message_dialog_stop_recording),
                positiveAction = { stopRecord() }
            )
        } else {
            // Sound is muted for the local media page and isVisible cleared so onResume rebinds on
            // return; inLocalMediaFragment keeps onApplicationForeground from unmuting in the
            // meantime.
            mAudioUtil.setMute(true)
            viewModel.isVisible = false
            inseecamViewModel.inLocalMediaFragment = true
            nav().navigate(R.id.action_icPlay_to_icLocalMedia)
        }
    }

    /**
     * 点击事件：设置页面
     * */
    @SingleClick
    private fun clickSettings() {
        Timber.i("点击事件：设置页面")
        viewModel.isVisible = false
        nav().apply {
            // Navigates only while the controller is still on this fragment, so a tap after
            // navigation has started does nothing.
            if (currentDestination?.id == R.id.icPlayFragment) {
                nav().navigate(R.id.action_icPlay_to_icSettings)
            }
        }
    }

    /**
     * 创建广播过滤器：关闭音频、停止录像、切换自动休眠
     * */
    private fun createIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction(BROADCAST_CLOSE_AUDIO)
            addAction(BROADCAST_STOP_RECORD)
            addAction(BROADCAST_CHANGE_AUTO_SLEEP)
        }
    }

    /**
     * 广播，用于关闭播放音频、停止录像
     * */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                BROADCAST_CLOSE_AUDIO -> {
                    val data =
                        intent.getBooleanExtra(EXTRA_DATA_CLOSE_AUDIO, true) // 默认关闭
                    Timber.i("广播：BROADCAST_CLOSE_AUDIO $data")
                    inseecamViewModel.mute = data
                    mAudioUtil.setMute(data)
                }
                BROADCAST_STOP_RECORD -> {
                    Timber.i("广播：BROADCAST_STOP_RECORD")
                    if (inseecamViewModel.record) {
                        stopRecord()
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * 重新跑RealCam库
     */
    private fun restartRealCam() {
        // After a stop notification the stream is not restarted. Otherwise the library is
        // uninitialised now and initLib runs 1500 ms later, without rebinding Wi-Fi.
        if (viewModel.stopErrorNotify) {
            Timber.i("RealCam库已停止出图，所以不需要重跑")
            return
        }
        unInitLib()
        postDelayed({ initLib() }, 1500)
    }

    companion object {
        /**
         * Actions of the broadcasts that mBroadcastReceiver is registered for; because the
         * receiver is not exported, only this app can deliver them.
         */
        const val BROADCAST_CHANGE_AUTO_SLEEP = "com.inseecam.broadcast_change_auto_sleep"
        const val BROADCAST_CLOSE_AUDIO = "com.inseecam.broadcast_close_audio"
        const val BROADCAST_STOP_RECORD = "com.inseecam.broadcast_stop_record"

        const val EXTRA_DATA_CLOSE_AUDIO = "extra_data_close_audio"
    }
}
