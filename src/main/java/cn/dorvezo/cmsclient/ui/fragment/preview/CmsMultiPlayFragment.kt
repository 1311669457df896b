/*
 * Shows live video from several device channels at once in a switchable grid of 1, 4, 9 or 16
 * cells, with optional two-way voice talk. Startup builds one player cell per channel, sizes the
 * grid from the channel count, and logs into the stream server on an IO coroutine before handing
 * the result to LoginAndOpenStreamResult on the main thread. Taps outline a cell, a double tap
 * enlarges one cell, and the title bar opens back handling or the stream and audio settings.
 * Leaving stops every player and the audio, then polls the shared AtomicInteger counters until the
 * stops are counted, logs out of the stream server, and hands off to an exit helper on the main
 * thread. The fragment also registers callbacks on the shared DorvezoSingleton and clears them in
 * onDestroyView.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.body.RealStreamTypeBody
import cn.dorvezo.cmsclient.data.body.RealStreamTypeItem
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.other.currentItem
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.request.RequestPlayViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.cmsclient.viewmodel.state.CmsMultiPlayViewModel
import cn.dorvezo.cmsclient.databinding.CmsMultiPlayFragmentBinding
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.ext.parseState
import cn.dorvezo.lib_base.ext.showHtmlMessage
import cn.dorvezo.lib_base.other.SampleTitleListener

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.bar.TitleBar
import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.toast.ToastUtils

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import dorvezo.kato.vv.AudioPlayer
import dorvezo.kato.vv.SKPlayerView
import dorvezo.kato.vv.SkPlayer
import dorvezo.kato.vv.Dorvezo
import dorvezo.kato.vv.VoiceRecorder

import timber.log.Timber

/**
 * Tag for the Timber logs written when a grid cell changes size.
 */
private const val TAG = "multi_play_grid_item"

/**
 * Grid state lives in CmsMultiPlayViewModel: the window count, the selected grid index, big-window
 * mode, the current stream type and the current audio channel.
 */
class CmsMultiPlayFragment : BaseFragment<CmsMultiPlayViewModel, CmsMultiPlayFragmentBinding>() {

    /**
     * Scoped to the host activity, so the device list, channels, login response and voice-talk
     * flag are the ones the activity already holds. The cast fails with ClassCastException under
     * any other host activity.
     */
    internal val mMainViewModel: CmsClientViewModel by viewModels(ownerProducer = { activity as CmsClientActivity })
    /**
     * Scoped to this fragment; createObserver reports the results of its setRealStreamType
     * requests.
     */
    private val mRequestViewModel: RequestPlayViewModel by viewModels()
    /**
     * One cell per device channel, filled once by initSKPlayerView. Grid changes only rearrange
     * these same views, and the shutdown paths stop the player inside each of them.
     */
    private val playViews = mutableListOf<ShapeFrameLayout>()

    // 记录已关闭的视频数量
    internal val alreadyCloseVideo = AtomicInteger(0)
    // 记录已关闭的音频数量
    internal val alreadyCloseAudio = AtomicInteger(0)
    // 标记是否已经登录流媒体服务
    internal val alreadyConnectStreamServer = AtomicInteger(0)
    private val alreadyCloseVoiceTalk = AtomicInteger(0)
    // 是否存在音频流
    internal var isExistAudio = false;
    /**
     * Assigned inside the IO coroutine in initSoundPlayer. Any use before that assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var m_AudioPlayer: AudioPlayer
    /**
     * Set to true by the disconnect callback registered in initData, before
     * StreamServerDisconnectHandler runs.
     */
    internal var isDisconnectFromStreamServer = false
    // 是否是双向语音
    private var isVoiceTalk = false
    /**
     * Created only when mMainViewModel.isVoiceTalk is true, so the stop callback and
     * closeVoiceTalk need voice-talk mode before they touch it.
     */
    internal lateinit var m_voiceRecorder: VoiceRecorder
    // 是否主动关闭的双向语音
    private var isActiveCloseVoiceTalk = false
    /**
     * Set to false when a voice connection fails. While it is true, handleOnBack asks for
     * confirmation instead of leaving.
     */
    internal var isConnectToVoiceTalk = false

    //底部按钮切换监听
    private val mListener =
        object : BottomNavigationView.OnNavigationItemSelectedListener {
            // Always returns true, so the tapped item becomes selected even when the grid is left
            // unchanged in big-window mode. lastSelectItem records the index: 0 means 1 cell, 1
            // means 4, 2 means 9 and 3 means 16.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                //大窗口切换下不切换
                if (viewModel.bigWindowMode) {
                    return true
                }
                // If gridLayout.change throws IllegalArgumentException, the catch puts the menu
                // and the grid back to their initial state.
                try {
                    //自己的需要切换的逻辑
                    when (item.itemId) {
                        R.id.multi_play_one -> {
                            viewBinding.gridLayout.change(1, playViews)
                            viewModel.lastSelectItem = 0
                        }
                        R.id.multi_play_four -> {
                            viewBinding.gridLayout.change(4, playViews)
                            viewModel.lastSelectItem = 1
                        }
                        R.id.multi_play_nine -> {
                            viewBinding.gridLayout.change(9, playViews)
                            viewModel.lastSelectItem = 2
                        }

                        R.id.multi_play_sixteen -> {
                            viewBinding.gridLayout.change(16, playViews)
                            viewModel.lastSelectItem = 3
                        }
                        else -> {
                            ToastUtils.show("What")
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    Timber.e("切换错误：${e.message}")
                    // The listener is detached first because setting selectedItemId fires the
                    // listener again. It is reattached only after the initial item is selected,
                    // and the grid is then rebuilt with the initial window count.
                    post {
                        //关闭监听，恢复初始选中项与宫格布局后重新设置监听
                        viewBinding.bottomNavigationView.setOnNavigationItemSelectedListener(null)
                        setBottomSelectItem(viewModel.initSelectItem)
                        viewModel.lastSelectItem = viewModel.initSelectItem
                        viewBinding.bottomNavigationView.setOnNavigationItemSelectedListener(this)
                        initGridLayout()
                    }
                }
                return true
            }
        }

    /**
     * Players must exist before initGridLayout reads playViews. The channel count picks the
     * smallest grid that fits: for example, number 6 falls in 5..9 and gives index 2 with 9
     * windows. Counts of 0 or 1 give a single window, and anything above 9 gives 16.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initSKPlayerView()
        val num = mMainViewModel.number

        when (num) {
            in (0..1) -> {
                viewModel.initSelectItem = 0
                viewModel.lastSelectItem = 0
                viewModel.windowCount.value = 1
            }
            in (2..4) -> {
                viewModel.initSelectItem = 1
                viewModel.lastSelectItem = 1
                viewModel.windowCount.value = 4
            }
            in (5..9) -> {
                viewModel.initSelectItem = 2
                viewModel.lastSelectItem = 2
                viewModel.windowCount.value = 9
            }
            else -> {
                viewModel.initSelectItem = 3
                viewModel.lastSelectItem = 3
                viewModel.windowCount.value = 16
            }
        }
        // initBottomView sets selectedItemId, which fires mListener and calls change with the same
        // count that initGridLayout just used.
        initGridLayout()
        initBottomView()
        // The voice-talk branch of initSoundPlayer waits on alreadyConnectStreamServer, so login
        // is started first.
        loginAndOpenStream()
        initSoundPlayer()
        // These clicks only request an orientation. The grid and chrome are switched in
        // onConfigurationChanged.
        viewBinding.ivFull.setOnClickListener { // 切换横屏
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        viewBinding.ivExitFull.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        viewBinding.ivVoiceTalkDisconnect.setOnClickListener {
        }

    }
    /**
     * The listener is set on the shared singleton and is removed again in onDestroyView.
     */
    override fun initData() {
        // 设置流媒体发生断开连接的处理方式
        DorvezoSingleton.get().dorvezo.setOnServerDisconnectListener(object: Dorvezo.OnServerDisconnectListener {
            override fun onStreamServerDisconnect() {
                isDisconnectFromStreamServer = true
                // The handler runs on the main thread through lifecycleScope, so the launch is
                // dropped once the fragment lifecycle is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    StreamServerDisconnectHandler(this@CmsMultiPlayFragment).execute()
                }
            }
        })

    }

    /**
     * Observing with the fragment as lifecycle owner ties delivery to its lifecycle. Failures are
     * logged and shown as a toast with the server message.
     */
    override fun createObserver() {
        mRequestViewModel.setRealStreamResult.observe(this) { resultState ->
            parseState(
                resultState,
                onSuccess = {
                    Timber.d("设置实时流类型成功")
                },
                onError = {
                    Timber.e("设置实时流类型失败:${it.errorMsg}")
                    ToastUtils.show("Change failed: ${it.errorMsg}")
                }
            )
        }
    }

    /**
     * In landscape the title bar and bottom menu are hidden, and the grid fills the screen with no
     * aspect ratio under the fullscreen window flag. In portrait the grid height becomes the
     * screen width in pixels with a 1:1 ratio, so a 1080-pixel-wide screen gets a 1080 by 1080
     * grid.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            // 隐藏标题栏
            viewBinding.titleBar.visibility = View.GONE
            viewBinding.bottomNavigationView.visibility = View.GONE
            viewBinding.ivExitFull.visibility = View.VISIBLE
            viewBinding.ivFull.visibility = View.INVISIBLE
            val params = viewBinding.gridLayout.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            // 清除宽高比
            params.dimensionRatio = null
            // 设置视图全屏
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        } else {
            // 竖屏
            // 显示标题栏
            viewBinding.titleBar.visibility = View.VISIBLE
            // The bottom menu is shown again in portrait.
            viewBinding.bottomNavigationView.visibility = View.VISIBLE
            viewBinding.ivExitFull.visibility = View.INVISIBLE
            viewBinding.ivFull.visibility = View.VISIBLE
            val params = viewBinding.gridLayout.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = requireActivity().resources.displayMetrics.widthPixels
            params.dimensionRatio = "1:1"

            // 退出全屏
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Needed so the modified layout params of the grid take effect.
        viewBinding.gridLayout.requestLayout()
    }
    // 返回处理：横屏时恢复竖屏，否则关闭视频与音频后返回
    fun handleOnBack() {
        // In landscape, back only rotates to portrait and does not leave. If the menu's current
        // item is 1, 2 or 3, the grid is first rebuilt with 4, 9 or 16 cells, which also undoes an
        // enlarged single cell.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Timber.i("currentItem: ${viewBinding.bottomNavigationView.currentItem}")
            if (viewBinding.bottomNavigationView.currentItem != 0) {
                viewBinding.gridLayout.removeAllViews()
                when (viewBinding.bottomNavigationView.currentItem) {
                    1 -> {
                        viewBinding.gridLayout.change(4, playViews)
                    }
                    2 -> {
                        viewBinding.gridLayout.change(9, playViews)
                    }
                    3 -> {
                        viewBinding.gridLayout.change(16, playViews)
                    }
                    else ->{}
                }
            }
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            // In portrait, back leaves the screen. With voice talk connected, the dialog's
            // positive action runs closeVoiceTalk, which has its own shutdown sequence, and this
            // method returns.
            mMainViewModel.isVoiceTalk = false
            if (isConnectToVoiceTalk) {
                showHtmlMessage(message = "Whether to disable the current voice intercom",
                    positiveAction = this@CmsMultiPlayFragment::closeVoiceTalk,
                    negativeButtonText = getString(cn.dorvezo.lib_i18n.R.string.common_cancel))
                return
            }
            newShowLoadingExt(getString(cn.dorvezo.lib_i18n.R.string.common_loading), false)
            // Each cell is stopped in its own child coroutine, so the players stop in parallel
            // while the parent coroutine polls.
            lifecycleScope.launch(Dispatchers.IO) {
                playViews.forEach { v ->
                    launch(Dispatchers.IO) {
                        HandleOnBackStopPlayer(v).execute()
                    }
                }
                // Polls every 20 ms with no timeout. The loop ends only once alreadyCloseVideo
                // reaches the channel count, and only then are the audio stopped, the audio
                // callback cleared and the server logged out, in that order.
                while (alreadyCloseVideo.get() < mMainViewModel.number) {
                    delay(20)
                }
                // Audio is waited on only when an audio stream was reported. One counted close is
                // enough.
                if (isExistAudio) {
                    m_AudioPlayer.stop()
                    while (alreadyCloseAudio.get() < 1) {
                        delay(20)
                    }
                }
                DorvezoSingleton.get().dorvezo.setOnExistAudioListener(null)
                // 注销流媒体服务器
                DorvezoSingleton.get().dorvezo.logoutStreamServer()
                withContext(Dispatchers.Main) {
                    HandleOnBackExit(this@CmsMultiPlayFragment).execute()
                }
            }
        }
    }

    //点击方法，双击全屏，查看单个视频
    private fun doubleClick(v: View) {
        // One child means a cell is enlarged, and a double tap restores the grid kept in
        // lastSelectItem. When lastSelectItem is 0 the grid already has a single cell, so nothing
        // changes. More than one child means the tapped cell is enlarged.
        viewBinding.gridLayout.apply {
            if (childCount == 1) {
                //大窗口恢复为宫格
                if (viewModel.lastSelectItem != 0) {
                    removeAllViews()
                    when (viewModel.lastSelectItem) {
                        1 -> {
                            change(4, playViews)
                        }
                        2 -> {
                            change(9, playViews)
                        }
                        3 -> {
                            change(16, playViews)
                        }
                        else ->{
                        }
                    }
                    viewModel.bigWindowMode = false
                    // bigWindowMode is cleared first, so the listener fired here does not return
                    // early and applies change again for the same count.
                    setBottomSelectItem(viewModel.lastSelectItem)
                }
            } else if (childCount > 1) {
                //大窗口
                viewModel.bigWindowMode = true
                // Each pass removes the first child whose tag differs from the tapped view's tag,
                // then restarts because the indices have shifted. For example, with children A, B,
                // C and D and C tapped, three passes remove A, B and D.
                while (childCount > 1) {
                    for (i in 0 until childCount) {
                        val view = getChildAt(i)
                        if (view.tag != null && view.tag.toString() == v.tag.toString()) {
                        } else {
                            removeView(view) //list发生删除 下标改变，只适合不重新初始化index的这种方式
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * 视频画面边框变绿色
     */
    private fun singleClick(v: View) {
        // Cells are matched by their tag. Tapping toggles the tapped cell's green frame and hides
        // the frame on every other cell, so at most one frame is visible.
        playViews.forEach { view: View ->
            val flGreen: ShapeFrameLayout = view.findViewById(R.id.fl_green)
            if (view.tag.toString() == v.tag.toString()) {
                if (flGreen.visibility == View.VISIBLE) {
                    flGreen.visibility = View.INVISIBLE
                } else {
                    flGreen.visibility = View.VISIBLE
                }
            } else {
                flGreen.visibility = View.INVISIBLE
            }
        }
    }
    // 初始化语音相关
    private fun initSoundPlayer() {
        // 设置语音对讲连接结果监听
        DorvezoSingleton.get().dorvezo.setOnVoiceTalkConnectResultListener(object : Dorvezo.OnVoiceTalkConnectResultListener {
            override fun onVoiceTalkConnectResult(iResult: Int) {
                Timber.i("语音对讲连接结果 $iResult")
                // A result of 0 is treated as connected, and the follow-up runs on an IO
                // coroutine. Any other value clears isConnectToVoiceTalk.
                if (iResult == 0) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        VoiceTalkConnectedStart(this@CmsMultiPlayFragment).execute()
                    }
                } else {
                    isConnectToVoiceTalk = false
                    ToastUtils.show("Voice connection failed")
                }
            }
        })

        // 注册语音对讲断开连接
        DorvezoSingleton.get().dorvezo.setOnVoiceTalkStopListener(object : Dorvezo.OnVoiceTalkStopListener {

            override fun onVoiceTalkStopResult(iResult: Int) {
                Timber.i("收到语音对讲断开")
                // When closeVoiceTalk started the disconnect, isActiveCloseVoiceTalk is true and
                // closeVoiceTalk stops the recorder and player itself.
                if (!isActiveCloseVoiceTalk) {
                    m_voiceRecorder.stopRecord()
                    m_AudioPlayer.stop()
                }
            }
        })
        // In viewing-only mode, the audio-existence callback and AudioPlayerStopListener are
        // registered and the coroutine ends there. In voice-talk mode, a recorder is created
        // instead.
        lifecycleScope.launch(Dispatchers.IO) {
            m_AudioPlayer = AudioPlayer()
            m_AudioPlayer.setStateChangeListener( AudioPlayerReleaseListener(this@CmsMultiPlayFragment))
            if (!mMainViewModel.isVoiceTalk) {
                // 注册监听音频停止事件
                DorvezoSingleton.get().dorvezo.setOnExistAudioListener(ExistAudioListener(this@CmsMultiPlayFragment))
                // 设置音频播放器状态监听
                m_AudioPlayer.setStateChangeListener(AudioPlayerStopListener(this@CmsMultiPlayFragment))
                return@launch
            }
            Timber.i("初始化语音对讲")
            isVoiceTalk = mMainViewModel.isVoiceTalk
            m_voiceRecorder = VoiceRecorder()
            m_voiceRecorder.setStateChangeListener(VoiceRecorderStartListener())
            // 等待流媒体
            while (alreadyConnectStreamServer.get() < 1) {
                delay(20)
            }
            Timber.i("开始连接语音")
            m_voiceRecorder.connectVoiceTalkToDevice(mMainViewModel.clickDevice!!.deviceId)
        }

    }
    /**
     * The first entry of deviceIds is used when no device was clicked. first() throws
     * NoSuchElementException if that list is empty.
     */
    internal fun loginAndOpenStream() {
        lifecycleScope.launch(Dispatchers.IO) {
                // 设备信息
            val deviceData = mMainViewModel.clickDevice ?: mMainViewModel.deviceIds.first()
            // 登录流媒体服务器
            Timber.i("开始连接流媒体服务器")
            val iResult = DorvezoSingleton.get().dorvezo.loginStreamServer(
                deviceData.tcpServerAddr,
                deviceData.tcpStreamOutPort
            )
            // 流媒体登录结果
            withContext(Dispatchers.Main) {
                LoginAndOpenStreamResult(iResult, this@CmsMultiPlayFragment).execute()
            }
        }
    }
    // 显示流类型选择对话框
    private fun showStreamTypeDialog() {
        // curStreamType 2 preselects item 0 (Sub Stream) and 4 preselects item 1 (Main Stream),
        // while 0 leaves nothing selected. Any other value shows a toast and opens no dialog.
        val selects = listOf("Sub Stream", "Main Stream")
        val index =  when (viewModel.curStreamType) {
            0 -> -1
            2 -> 0
            4 -> 1
            else -> {
                ToastUtils.show("Error")
                return
            }
        }
        MaterialDialog(requireContext()).show {
            listItemsSingleChoice(
                items = selects,
                initialSelection = index
            ) { _,index,text->
                newShowLoadingExt()
                // Maps the picked item back to a stream type: 0 gives 2 and 1 gives 4.
                val streamType = when(index) {
                    0 -> 2
                    1 -> 4
                    else -> 0
                }
                Timber.d("index: $index type: $streamType")
                val loginRsp = mMainViewModel.loginRsp!!
                val deviceInfo = mMainViewModel.clickDevice?: mMainViewModel.deviceIds.first()
                val realStreamTypes = ArrayList<RealStreamTypeItem>()
                // Sends one item per channel of the device, all with the same type. The !! throws
                // if the device has no channel entry.
                for (channel in mMainViewModel.channels[deviceInfo.deviceId]!!) {
                    realStreamTypes.add(RealStreamTypeItem(streamType, channel))
                }

                mRequestViewModel.setRealStreamType(
                    ip = loginRsp.controlServerIp,
                    port = mMainViewModel.portInfo!!.selfHttpPort,
                    deviceId = deviceInfo.deviceId,
                    sessionId = loginRsp.sessionId,
                    clientId = loginRsp.cmsClientId,
                    body = RealStreamTypeBody(realStreamTypes)
                )

            }
            positiveButton(cn.dorvezo.lib_i18n.R.string.text_ok)
        }
    }

    /**
     * Labels shown in the title bar when a player reports stream type 0, 2 or 4.
     */
    private enum class StreamType(val strType: String) {
        MJPEG("JPG"),
        SUB_STREAM("Sub Stream"),
        MAIN_STREAM("Main Stream");
    }

    private fun showSettingDialog() {
        // Builds one label per channel index, the common channel string followed by 0, 1, 2 and so
        // on up to number minus 1.
        val audioChannels = Array(mMainViewModel.number) { _ -> "" }
        repeat(mMainViewModel.number) {
            audioChannels[it] = "${getString(cn.dorvezo.lib_i18n.R.string.common_channel)} $it"
        }

        MaterialDialog(requireActivity())
            .customView(R.layout.cms_live_video_setting_dialog, scrollable = true, noVerticalPadding = true).also { dialog ->
                val customView = dialog.getCustomView() as ViewGroup
                val rdVideoType = customView.findViewById<RadioGroup>(R.id.rd_videoType)
                val rdAudioChannel = customView.findViewById<RadioGroup>(R.id.rd_audioChannel)
                val tvOk = customView.findViewById<TextView>(R.id.tv_ok)
                val rbSubStream = customView.findViewById<RadioButton>(R.id.rb_sub_stream)
                // 获取字体大小像素
                val fontSize = rbSubStream.textSize
                Timber.i("获取字体大小像素 ${rbSubStream.textSize} 缩放${rbSubStream.textScaleX}")
                val rbIds = ArrayList<Int>()
                val audioRbIdToAudioChannel = mutableMapOf<Int, Int>()
                repeat(audioChannels.size) { index ->
                    val layoutParams = LinearLayout.LayoutParams(-1, -2)
                    if (index > 0) {
                        layoutParams.topMargin = resources.getDimension(cn.dorvezo.lib_base.R.dimen.dp_10).toInt()
                    }

                    val rb = RadioButton(requireActivity())
                    // Generated ids are mapped back to channel indexes through
                    // audioRbIdToAudioChannel when the selection changes.
                    rb.id =  View.generateViewId()
                    rbIds.add(rb.id)
                    audioRbIdToAudioChannel[rb.id] = index
                    rb.text = audioChannels[index]
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize)
                    rb.setTextColor(requireContext().getColor(cn.dorvezo.lib_base.R.color.white))
                    rb.layoutParams = layoutParams
                    rdAudioChannel.addView(rb)

                }

                // Checking -1 clears the group. The else branch returns from showSettingDialog
                // before show(), so no dialog appears.
                val rbId = when(viewModel.curStreamType) {
                        0 -> -1
                        2 -> R.id.rb_sub_stream
                        4 -> R.id.rb_main_stream
                        else -> {
                            ToastUtils.show("Error")
                            return
                        }
                    }
                // Initial selections are made before the change listeners are attached, so opening
                // the dialog sends no request and changes no audio channel.
                rdVideoType.check(rbId)
                rdAudioChannel.check(rbIds[viewModel.curAudioChannel])

                // Sends the same per-channel stream-type request as showStreamTypeDialog, mapping
                // sub stream to 2, main stream to 4 and anything else to 0.
                rdVideoType.setOnCheckedChangeListener { _, checkedId ->
                    val streamType = when(checkedId) {
                        R.id.rb_sub_stream -> 2
                        R.id.rb_main_stream -> 4
                        else -> 0
                    }
                    val loginRsp = mMainViewModel.loginRsp!!
                    val deviceInfo = mMainViewModel.clickDevice?: mMainViewModel.deviceIds.first()
                    val realStreamTypes = ArrayList<RealStreamTypeItem>()
                    for (channel in mMainViewModel.channels[deviceInfo.deviceId]!!) {
                        realStreamTypes.add(RealStreamTypeItem(streamType, channel))
                    }
                    mRequestViewModel.setRealStreamType(
                        ip = loginRsp.controlServerIp,
                        port = mMainViewModel.portInfo!!.selfHttpPort,
                        deviceId = deviceInfo.deviceId,
                        sessionId = loginRsp.sessionId,
                        clientId = loginRsp.cmsClientId,
                        body = RealStreamTypeBody(realStreamTypes)
                    )
                }
                rdAudioChannel.setOnCheckedChangeListener { _, checkedId ->
                    viewModel.curAudioChannel = audioRbIdToAudioChannel[checkedId]!!
                    Timber.i("当前选择的音频通道 ${viewModel.curAudioChannel}")
                }
                tvOk.setOnClickListener {
                    dialog.dismiss()
                }
            }.show()
    }

    //标题栏回退与设置
    private fun initTitleBar() {
        // The left title button runs the back handling, and the right one opens the settings
        // dialog.
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }

            override fun onRightClick(titleBar: TitleBar) {
                showSettingDialog()
            }

        })
    }

    private fun initSKPlayerView() {
        // The tag joins the device id and channel with an underscore, and singleClick and
        // doubleClick match cells by it.
        mMainViewModel.channels.keys.forEach { deviceId ->
            mMainViewModel.channels[deviceId]?.forEach {channel ->
                val playView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.multi_play_grid_item, viewBinding.gridLayout, false) as ShapeFrameLayout
                val skPlayerView = playView.findViewById<SKPlayerView>(R.id.sk_player_view)
                val tvVideoLoss = playView.findViewById<TextView>(R.id.tv_video_loss)
                playView.tag = "${deviceId}_${channel}"
                Timber.i("播放视图标记${playView.tag}")
                // 手势识别
                val gestureDetector =
                    GestureDetector(
                        requireContext(),
                        object : GestureDetector.SimpleOnGestureListener() {
                            override fun onDoubleTap(e: MotionEvent): Boolean {
                                doubleClick(playView)
                                return super.onDoubleTap(e)
                            }

                            override fun onSingleTapUp(e: MotionEvent): Boolean {
                                singleClick(playView)
                                return super.onSingleTapUp(e)
                            }
                        })
                // 设置手势监听
                playView.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }
                // Reacts only when width or height actually changed, not on a re-layout at the
                // same size.
                playView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                        Timber.tag(TAG).d("layout change")
                        onVideoSizeChange(playView, skPlayerView)
                    }
                }
                // An empty tag makes onVideoSizeChange return early until the tag holds the source
                // width and height in width_height form.
                skPlayerView.tag = ""
                skPlayerView.setStateChangeListener(SkPlayerStateListener(deviceId, channel.toInt(), tvVideoLoss, this@CmsMultiPlayFragment))
                skPlayerView.setSourceSizeChangeListener(SourceSizeChangeListener(
                    skPlayerView, this@CmsMultiPlayFragment, playView
                ))
                // Every player reports its type into the single curStreamType, so the last report
                // sets the title and the dialogs' preselection.
                skPlayerView.setStreamTypeListener(object : SkPlayer.OnStreamTypeListener {
                    override fun streamTypeChange(streamType: Int) {
                        Timber.d("$streamType")
                        viewModel.curStreamType = streamType
                        when (streamType) {
                            0 -> {
                                viewBinding.titleBar.setRightTitle(StreamType.MJPEG.strType)
                            }
                            2 -> {
                                viewBinding.titleBar.setRightTitle(StreamType.SUB_STREAM.strType)
                            }
                            4 -> {
                                viewBinding.titleBar.setRightTitle(StreamType.MAIN_STREAM.strType)
                            }
                        }
                    }
                })
                playViews.add(playView)
            }
        }
    }

    /**
     * 初始化宫格布局
     */
    private fun initGridLayout() {
        // windowCount must already be set by initView, or the !! throws.
        viewBinding.gridLayout.init(viewModel.windowCount.value!!, mMainViewModel.number, playViews)
    }

    /**
     * 初始化底部菜单，设置选中
     */
    private fun initBottomView() {
        // The listener is attached before the selection is set, so the initial selection goes
        // through mListener.
        val view = viewBinding.bottomNavigationView
        view.setOnNavigationItemSelectedListener(mListener)
        view.selectedItemId = when (viewModel.windowCount.value) {
            1 -> R.id.multi_play_one
            4 -> R.id.multi_play_four
            9 -> R.id.multi_play_nine
            else -> R.id.multi_play_sixteen
        }
    }

    /**
     * Uses the same index order as lastSelectItem: 0 gives one cell, 1 gives four, 2 gives nine
     * and anything else gives sixteen.
     */
    private fun setBottomSelectItem(index: Int) {
         viewBinding.bottomNavigationView.selectedItemId = when(index) {
            0 -> R.id.multi_play_one
            1 -> R.id.multi_play_four
            2 -> R.id.multi_play_nine
            else -> R.id.multi_play_sixteen
        }
    }

    /**
     * Fits the player inside its cell while keeping the video aspect ratio. Parts that are not
     * numeric make toInt throw NumberFormatException, and a zero size is rejected so the ratio
     * never divides by zero.
     */
    internal fun onVideoSizeChange(parentView: ShapeFrameLayout, skplayerView: SKPlayerView) {
        Timber.i("onVideoSizeChange")
        // tag格式为 视频宽_视频高
        val tag = skplayerView.tag.toString()
        if (tag.isEmpty()) {
            return
        }
        val arr = tag.split(Regex("_"))
        if (arr.size != 2) {
            Timber.e("SkPlayerView tag设置错误")
            return
        }
        val videoWidth = arr[0].toInt()
        val videoHeight = arr[1].toInt()
        if (videoWidth == 0 || videoHeight == 0) {
            Timber.e("width: $videoWidth height: $videoHeight")
            return
        }
        // 视频宽高比
        val videoScaling = videoWidth * 1f / videoHeight
        // For a 1920_1080 tag the ratio is about 1.778. In a 400 by 400 cell the difference is
        // negative, so the width matches the parent and the height is 400/1.778+0.5, which gives
        // 225. In an 800 by 300 cell the height matches and the width is 1.778*300+0.5, which
        // gives 533.
        val scaling = (parentView.width * 1f / parentView.height) - videoScaling
        if (scaling < 0) {
            skplayerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            skplayerView.layoutParams.height = ((parentView.width / videoScaling) + 0.5f).toInt()
        } else {
            skplayerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            skplayerView.layoutParams.width = ((videoScaling * parentView.height) + 0.5f).toInt()
        }
        skplayerView.requestLayout()
    }

    private fun closeVoiceTalk() {
        // The flag makes the stop callback skip its own stop. Here the players stop one after
        // another in one coroutine, and the audio is always stopped and waited on before the
        // recorder stops and the server is logged out.
        isActiveCloseVoiceTalk = true
        // 断开语音连接
        m_voiceRecorder.disconnectVoiceTalkToDevice(mMainViewModel.clickDevice!!.deviceId)
        // 显示加载框
        newShowLoadingExt()
        lifecycleScope.launch(Dispatchers.IO) {
            playViews.forEach { v ->
                val skPlayer: SKPlayerView = v.findViewById(R.id.sk_player_view)
                skPlayer.stop()
            }
            while (alreadyCloseVideo.get() < mMainViewModel.number) {
                delay(20)
            }
            m_AudioPlayer.stop()
            while (alreadyCloseAudio.get() < 1) {
                delay(20)
            }
            Timber.i("开始关闭语音对讲")
            m_voiceRecorder.stopRecord()
            Timber.i("已经关闭音频播放")
            DorvezoSingleton.get().dorvezo.setOnExistAudioListener(null)
            // 注销流媒体服务器
            DorvezoSingleton.get().dorvezo.logoutStreamServer()
            withContext(Dispatchers.Main) {
                CloseVoiceTalkExit(this@CmsMultiPlayFragment).execute()
            }

        }
    }

     /**
      * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5+0.5, which is 28.
      */
     fun dp2px(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    fun sp2px(context: Context, spValue: Float): Int {
        // Scaling is by density and the user's font scale.
        val scale: Float = context.resources.displayMetrics.density * context.resources.configuration.fontScale
        // For example, 14 sp at density 2 and font scale 1.15 gives 32.2+0.5, which truncates to
        // 32.
        return (spValue * scale + 0.5f).toInt()
    }

    override fun onDestroyView() {
        // Clears the three callbacks registered in initData and initSoundPlayer. The
        // audio-existence callback is cleared in the shutdown paths instead.
        DorvezoSingleton.get().dorvezo.setOnServerDisconnectListener(null)
        DorvezoSingleton.get().dorvezo.setOnVoiceTalkConnectResultListener(null)
        DorvezoSingleton.get().dorvezo.setOnVoiceTalkStopListener(null)
        super.onDestroyView()
    }
}
