/*
 * Plays one recorded video file remotely, from the server or from a device, and tears that
 * playback down again. On start the fragment logs in to the file-transfer server and sends a frame
 * request for the chosen file. For the server this is JSON through the shared transfer object; for
 * a device it is an HTTP call through apiService. It then opens the stream on the main thread.
 * initSKPlayerView builds the player overlay, whose controls call back into jumpPlay, stopRecv and
 * onVideoSizeChange. A rolling sessionId ties each request to its stop notices, and two atomic
 * counters raised by callbacks let teardown and device jumps wait for a confirmed stop.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.data.body.FileFrameReqBody
import cn.dorvezo.cmsclient.data.body.PlaybackOnlineFrameDeviceBody
import cn.dorvezo.cmsclient.data.playback.FileFrameReqItem
import cn.dorvezo.cmsclient.data.playback.PlaybackOnlineFrameServerData
import cn.dorvezo.cmsclient.databinding.CmsRemoteFilePlayFragmentBinding
import cn.dorvezo.cmsclient.network.apiService
import cn.dorvezo.cmsclient.other.DorvezoSingleton
import cn.dorvezo.cmsclient.ui.activity.CmsClientActivity
import cn.dorvezo.cmsclient.viewmodel.state.CmsClientViewModel
import cn.dorvezo.lib_base.base.fragment.BaseFragment
import cn.dorvezo.lib_base.base.viewmodel.BaseViewModel
import cn.dorvezo.lib_base.ext.newShowLoadingExt
import cn.dorvezo.lib_base.other.SampleTitleListener
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorvezo.kato.vv.SKPlayerView
import dorvezo.kato.vv.Dorvezo
import timber.log.Timber

class CmsRemoteFilePlayFragment : BaseFragment<BaseViewModel, CmsRemoteFilePlayFragmentBinding>() {

    /**
     * The owner is the hosting CmsClientActivity, so this fragment reads the same view-model
     * instance as the activity: the chosen file, login response and port info all come from there.
     * The cast throws if the fragment is hosted by any other activity.
     */
    val mCmsClientViewModel: CmsClientViewModel by viewModels(ownerProducer = { activity as CmsClientActivity })
    private var deviceId: Long = 0L

    /**
     * The order matters: deviceId and the title must be set before loginAndOpenStream starts its
     * coroutine, which reads deviceId for device requests.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to the first known device when none was clicked; first() throws if deviceIds
        // is empty.
        deviceId = mCmsClientViewModel.clickDevice?.deviceId
            ?: mCmsClientViewModel.deviceIds.first().deviceId
        initTitleBar()
        loginAndOpenStream()

        // The callback arrives off the main thread from the singleton, so the handling is moved
        // onto an IO coroutine tied to this fragment's lifecycle.
        DorvezoSingleton.get().dorvezo.setOnFileTransferStopListener(object : Dorvezo.OnFileTransferStopListener {
            override fun onFileTransferStop(tSessionId: Int) {
                lifecycleScope.launch(Dispatchers.IO) {
                    onFileTransferStopped(tSessionId, this@CmsRemoteFilePlayFragment)
                }
            }
        })

        // Counts only DVR stops whose session matches the current sessionId, so a late stop for an
        // older session cannot release the waits in handleOnBack or jumpPlay.
        DorvezoSingleton.get().dorvezo.setOnFileTransferClientToDvrStopListener(object : Dorvezo.OnFileTransferClientToDvrStopListener {
            override fun onFileTransferClientToDvrStop(tSessionId: Int) {
                Timber.tag(TAG).d("sessionIdStopFromDVR:$tSessionId sessionId:$sessionId")
                if (tSessionId == sessionId) {
                    Timber.tag(TAG).d("主动停止从DVR拉取录像回放成功")
                    alreadyStopFromDVR.getAndIncrement()
                }
            }
        })
    }

    /**
     * Reset to 0 by handleOnBack, which then polls until it reaches 1; nothing in this class
     * increments it, so the close step that runs inside handleOnBack has to raise it.
     */
    val alreadyClose: AtomicInteger = AtomicInteger(0)
    /**
     * Incremented by the DVR-stop listener and consumed (reset to 0) by handleOnBack and by
     * device-side jumpPlay.
     */
    private val alreadyStopFromDVR: AtomicInteger = AtomicInteger(0)

    /**
     * Both listeners are cleared on the singleton so its callbacks stop reaching this fragment
     * once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        DorvezoSingleton.get().dorvezo.setOnFileTransferStopListener(null)
        DorvezoSingleton.get().dorvezo.setOnFileTransferClientToDvrStopListener(null)
    }

    private fun initTitleBar() {
        viewBinding.titleBar.setOnTitleBarListener(object : SampleTitleListener {
            override fun onLeftClick(titleBar: TitleBar) {
                handleOnBack()
            }
        })
        when (mCmsClientViewModel.playBackOnlineSource) {
            CmsClientViewModel.PlayBackOnlineSource.SERVER -> viewBinding.titleBar.title =
                mCmsClientViewModel.serverPlayBackFile?.title
            CmsClientViewModel.PlayBackOnlineSource.DEVICE -> viewBinding.titleBar.title =
                mCmsClientViewModel.devicePlayBackFile?.title
        }
    }

    /**
     * Tears playback down on an IO coroutine while a non-cancelable loading dialog is shown. It
     * resets both counters, starts the close work for the current source and polls every 20 ms
     * until the needed stops are counted. It then logs out of the file-transfer server and
     * finishes on the main thread. playView must already be initialised by initSKPlayerView, or
     * reading it throws.
     */
    fun handleOnBack() {
        newShowLoadingExt(getString(cn.dorvezo.lib_i18n.R.string.common_loading), false)
        lifecycleScope.launch(Dispatchers.IO) {
            alreadyClose.set(0)
            alreadyStopFromDVR.set(0)
            when (mCmsClientViewModel.playBackOnlineSource) {
                CmsClientViewModel.PlayBackOnlineSource.SERVER -> {
                    // The close runs in a child coroutine so that this coroutine can keep polling
                    // the counter alongside it.
                    launch(Dispatchers.IO) {
                        closeServerPlayback(playView)
                    }
                    while (alreadyClose.get() < 1) {
                        delay(20L)
                    }
                    // Launched and not awaited, so the logout below can run before this child
                    // finishes.
                    launch(Dispatchers.IO) {
                        closeAfterClose(playView)
                    }
                }
                // A device close needs two confirmations: alreadyClose from the close step and
                // alreadyStopFromDVR from the DVR-stop listener, matched on sessionId.
                CmsClientViewModel.PlayBackOnlineSource.DEVICE -> {
                    launch(Dispatchers.IO) {
                        closeDevicePlayback(playView, this@CmsRemoteFilePlayFragment)
                    }
                    while (true) {
                        Timber.tag(TAG)
                            .d("alreadyClose ${alreadyClose.get()} alreadyStopFromDVR:${alreadyStopFromDVR.get()}")
                        if (alreadyClose.get() >= 1 && alreadyStopFromDVR.get() >= 1) {
                            launch(Dispatchers.IO) {
                                finishPlayback(playView)
                            }
                            break
                        }
                        delay(20L)
                    }
                }
            }
            DorvezoSingleton.get().dorvezo.logoutFileTransferServer()
            withContext(Dispatchers.Main) {
                closeOnMain(this@CmsRemoteFilePlayFragment)
            }
        }
    }

    /**
     * Identifies the current frame request; stop requests and the DVR-stop listener compare
     * against it, and getSessionId advances it.
     */
    internal var sessionId = 0

    /**
     * Advances the shared sessionId and returns it, wrapping back to 1 once it exceeds 100000. For
     * example, 100000 becomes 100001, and 100001 becomes 1.
     */
    private fun getSessionId(): Int {
        if (sessionId > 100000) sessionId = 1
        else sessionId += 1
        return sessionId
    }

    /**
     * Total file duration in milliseconds; it must be set before the stream is opened because
     * initSKPlayerView uses it as the seek bar's maximum.
     */
    var totalTime_ms: Int = 0

    /**
     * Runs on IO: it logs in with the fileTransferPort from portInfo, shows the failure view if
     * login fails, and otherwise requests frames from offset 0 for the selected source. portInfo,
     * loginRsp and the selected file are force-unwrapped, so each must be set before this fragment
     * starts.
     */
    private fun loginAndOpenStream() {
        lifecycleScope.launch(Dispatchers.IO) {
            val fileTransferPort = mCmsClientViewModel.portInfo!!.fileTransferPort
            Timber.i("在线录像回放 文件传输服务器端口$fileTransferPort")
            val loginRetBool =
                DorvezoSingleton.get().dorvezo.loginFileTransferServer(fileTransferPort)
            Timber.i("在线录像回放登录$loginRetBool")
            if (!loginRetBool) {
                withContext(Dispatchers.Main) {
                    showLoginFailure(this@CmsRemoteFilePlayFragment)
                }
            } else {
                var start: Int = 0
                var end: Int = 0
                when (mCmsClientViewModel.playBackOnlineSource) {
                    CmsClientViewModel.PlayBackOnlineSource.SERVER -> {
                        val frameList: MutableList<FileFrameReqItem> = mutableListOf()
                        val serverPlayBackFile = mCmsClientViewModel.serverPlayBackFile!!
                        // The file name must have at least six underscore-separated parts, with
                        // the fifth and sixth numeric: "a_b_c_d_100_200" gives start 100 and end
                        // 200. Fewer parts or non-numeric values throw.
                        val split: List<String> = serverPlayBackFile.fileName.split("_")
                        start = split[4].toInt()
                        end = split[5].toInt()

                        // Fetching the new session here also updates the sessionId field, which
                        // later stop requests use.
                        val newSession = getSessionId()
                        frameList.add(
                            FileFrameReqItem(
                                newSession,
                                serverPlayBackFile.fileName,
                                serverPlayBackFile.filePath,
                                0u
                            )
                        )
                        val playbackOnlineFrameServerData = PlaybackOnlineFrameServerData(
                            mCmsClientViewModel.loginRsp!!.cmsClientId,
                            fileFrameReq = frameList
                        )
                        val json: String = Gson().toJson(playbackOnlineFrameServerData)
                        Timber.i("在线录像回放服务器json：\n$json")
                        val length: Int = json.length
                        // The request is sent without waiting for any reply before the stream is
                        // opened, unlike the device branch.
                        DorvezoSingleton.get().dorvezo.sendServerPlaybackOnlineReq(length, json)

                        totalTime_ms = mCmsClientViewModel.serverPlayBackFile!!.duration_ms
                        Timber.i("在线录像回放总时长$totalTime_ms")
                        withContext(Dispatchers.Main) {
                            openServerStream(this@CmsRemoteFilePlayFragment, start, end)
                        }
                    }
                    CmsClientViewModel.PlayBackOnlineSource.DEVICE -> {
                        val desDeviceFrameList: MutableList<FileFrameReqBody> = mutableListOf()
                        val devicePlayBackFile = mCmsClientViewModel.devicePlayBackFile!!
                        Timber.i("回放的设备文件名${devicePlayBackFile.fileName}")
                        val split: List<String> = devicePlayBackFile.fileName.split("_")
                        start = split[4].toInt()
                        end = split[5].toInt()

                        val newSession = getSessionId()
                        desDeviceFrameList.add(
                            FileFrameReqBody(
                                newSession,
                                devicePlayBackFile.fileName,
                                devicePlayBackFile.channelId,
                                0u
                            )
                        )
                        val playbackOnlineFrameDeviceBody = PlaybackOnlineFrameDeviceBody(
                            mCmsClientViewModel.loginRsp!!.cmsClientId,
                            fileFrameReq = desDeviceFrameList
                        )
                        // An IOException is logged and turned into null, which leaves result false
                        // and shows the failure view.
                        val response = try {
                            apiService.sendDevicePlaybackOnlineReq(
                                mCmsClientViewModel.loginRsp!!.controlServerIp,
                                mCmsClientViewModel.portInfo!!.selfHttpPort,
                                deviceId,
                                mCmsClientViewModel.loginRsp!!.username,
                                mCmsClientViewModel.loginRsp!!.sessionId,
                                playbackOnlineFrameDeviceBody
                            )
                        } catch (e: IOException) {
                            Timber.e(e)
                            null
                        }
                        var result = false
                        if (response != null && response.isSuccessful) {
                            val playbackOnlineRsp = response.body()
                            if (playbackOnlineRsp != null) {
                                // Only the first entry of the response list is read, and an empty
                                // list throws. The stream below is opened only when the request
                                // succeeded.
                                result = playbackOnlineRsp.fileFrameReq[0].result
                                val width =
                                    playbackOnlineRsp.fileFrameReq[0].width
                                val height =
                                    playbackOnlineRsp.fileFrameReq[0].height
                            }
                        }
                        if (!result) {
                            withContext(Dispatchers.Main) {
                                showLoginFailure(this@CmsRemoteFilePlayFragment)
                            }
                            return@launch
                        }
                        totalTime_ms = mCmsClientViewModel.devicePlayBackFile!!.duration_ms
                        withContext(Dispatchers.Main) {
                            openDeviceStream(
                                this@CmsRemoteFilePlayFragment,
                                start,
                                end
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * DecimalFormat is not thread-safe, and millisToString can run on any thread, so each thread
     * gets its own "00" formatter.
     */
    private val TWO_DIGITS: ThreadLocal<NumberFormat> = object : ThreadLocal<NumberFormat>() {
        override fun initialValue(): NumberFormat? {
            return DecimalFormat("00")
        }
    }

    /**
     * Formats time in millisecond to a string <br></br>
     * (20:10:21 or 2h 34min 24s).
     *
     * @param millis  time in millisecond
     * @param text    `false` to be formatted as 20:30:12, `true` to
     * be formatted as 1h 10min 12s
     * @param seconds show seconds or not
     * @param large   white space between units
     * @return formatted string
     */
    fun millisToString(millis: Long, text: Boolean, seconds: Boolean, large: Boolean): String {
        // Times are shown as positive values behind a leading minus sign.
        var millis = millis
        val b = StringBuilder()
        if (millis < 0) {
            millis = -millis
            b.append("-")
        }
        // truncate to full seconds
        var elapsedTime = millis / 1000
        val sec = (elapsedTime % 60).toInt()
        elapsedTime /= 60 // truncate to full minutes
        val min = (elapsedTime % 60).toInt()
        val h = (elapsedTime / 60).toInt()
        // With text true the same value prints "1h2min5s". Under one minute the seconds are shown
        // even when seconds is false, and 0 ms yields an empty string. With large, each unit is
        // followed by a space, including the last one.
        if (text) {
            if (h > 0) {
                b.append(h).append('h').append(if (large) " " else "")
            }
            if (min > 0) {
                b.append(min).append("min").append(if (large) " " else "")
            }
            if (seconds || b.isEmpty()) {
                if (sec > 0) {
                    b.append(sec).append("s").append(if (large) " " else "")
                }
            }
        } else {
            if (h > 0) {
                b.append(h).append(':').append(if (large) " " else "")
                b.append(TWO_DIGITS.get().format(min.toLong())).append(':')
                    .append(if (large) " " else "")
                b.append(TWO_DIGITS.get().format(sec.toLong()))
            } else {
                // Without hours, minutes are not padded: 65000 ms gives "1:05".
                b.append(min).append(':').append(if (large) " " else "")
                b.append(TWO_DIGITS.get().format(sec.toLong()))
            }
        }
        return b.toString()
    }

    /**
     * Inflates the overlay without attaching it and wires its listeners, then adds it to
     * parentPlayerView last. It assigns playView, which handleOnBack and the other teardown steps
     * depend on.
     */
    fun initSKPlayerView(tSession: Int, defType: Int, width: Int, height: Int, length: String) {
        val inflate: View = LayoutInflater.from(requireContext()).inflate(
            R.layout.skplayer_play_back_layout,
            viewBinding.parentPlayerView,
            false
        )
        playView = inflate as ConstraintLayout

        val skPlayerView = playView.findViewById<SKPlayerView>(R.id.record_playback_view)
        val loadingAnim = playView.findViewById<LottieAnimationView>(R.id.lottie_loading)
        val ivPlayer = playView.findViewById<ImageView>(R.id.player_overlay_play)
        val tvTime = playView.findViewById<TextView>(R.id.player_overlay_time)
        val tvLength = playView.findViewById<TextView>(R.id.player_overlay_length)
        val seekBar = playView.findViewById<SeekBar>(R.id.player_overlay_seekbar)
        tvLength.text = length
        seekBar.max = totalTime_ms
        // An empty tag makes onVideoSizeChange return early until a real "width_height" tag is
        // set.
        skPlayerView.tag = ""
        //监听状态改变接口
        skPlayerView.setStateChangeListener(
            PlaybackStateListener(
                tSession,
                defType,
                width,
                height,
                loadingAnim,
                this,
                ivPlayer,
                seekBar
            )
        )
        skPlayerView.setSourceSizeChangeListener(
            SourceSizeListener(
                skPlayerView,
                this,
                playView
            )
        )
        // Pausing stops the view, asks the sender to stop the current session and clears
        // isPlaying. Resuming shows the loading animation and jumps to a timestamp. isPlaying is
        // not set to true here.
        ivPlayer.setOnClickListener {
            if (isPlaying) {
                ivPlayer.setImageResource(R.drawable.ic_play_player)
                skPlayerView.stop()
                stopRecv()
                isPlaying = false
            } else {
                //显示加载动画
                loadingAnim.visibility = View.VISIBLE
                ivPlayer.setImageResource(R.drawable.ic_pause_player)
                // Within 40 ms of the end, playback restarts from 0. Example: max 60000 and
                // progress 59970 differ by 30, so the jump uses 0. Otherwise, progress 10000 with
                // mDifferentPTS 5000 jumps to 15000.
                if (seekBar.max - seekBar.progress < 40) {
                    jumpPlay(skPlayerView, 0u)
                } else {
                    val calTimeDif = seekBar.progress + mDifferentPTS
                    Timber.tag(TAG).d("开始播放按钮的时间戳$calTimeDif")
                    jumpPlay(skPlayerView, calTimeDif.toULong())
                }
            }
        }
        seekBar.setOnSeekBarChangeListener(
            SeekListener(
                tvTime,
                this,
                ivPlayer,
                loadingAnim,
                skPlayerView
            )
        )
        viewBinding.parentPlayerView.addView(playView)
    }

    /**
     * Restarts the stream at startPTS under a new session id. Server jumps are sent and started
     * immediately on the caller's thread. Device jumps run on an IO coroutine that first waits for
     * a confirmed DVR stop.
     */
    internal fun jumpPlay(skplayerView: SKPlayerView, startPTS: ULong) {
        when (mCmsClientViewModel.playBackOnlineSource) {
            CmsClientViewModel.PlayBackOnlineSource.SERVER -> {
                val frameList: MutableList<FileFrameReqItem> = mutableListOf()
                // This local shadows the field, but both hold the same value because getSessionId
                // returns the field it just advanced.
                val sessionId = getSessionId()
                frameList.add(
                    FileFrameReqItem(
                        sessionId,
                        mCmsClientViewModel.serverPlayBackFile!!.fileName,
                        mCmsClientViewModel.serverPlayBackFile!!.filePath,
                        timeOffset = startPTS
                    )
                )
                val playbackOnlineFrameServerData = PlaybackOnlineFrameServerData(
                    cmsClientId = mCmsClientViewModel.loginRsp!!.cmsClientId,
                    fileFrameReq = frameList
                )
                val json: String = Gson().toJson(playbackOnlineFrameServerData)
                val length: Int = json.length
                DorvezoSingleton.get().dorvezo.sendServerPlaybackOnlineReq(length, json)
                skplayerView.setPlayBackParams(this.sessionId, 0)
                skplayerView.start()
            }
            CmsClientViewModel.PlayBackOnlineSource.DEVICE -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Blocks the jump until the DVR-stop listener has counted a stop for the
                    // current sessionId, then consumes that count. Without a prior stop of the
                    // running session, the loop keeps polling.
                    while (!(alreadyStopFromDVR.get() >= 1)) {
                        delay(20L)
                    }
                    alreadyStopFromDVR.set(0)
                    val desDeviceFrameList: MutableList<FileFrameReqBody> = mutableListOf()
                    // The new session id is taken only after the stop is consumed, so the stop was
                    // matched against the previous id.
                    val newSession = getSessionId()
                    desDeviceFrameList.add(
                        FileFrameReqBody(
                            newSession,
                            mCmsClientViewModel.devicePlayBackFile!!.fileName,
                            mCmsClientViewModel.devicePlayBackFile!!.channelId,
                            startPTS
                        )
                    )
                    val playbackOnlineFrameDeviceBody = PlaybackOnlineFrameDeviceBody(
                        mCmsClientViewModel.loginRsp!!.cmsClientId,
                        fileFrameReq = desDeviceFrameList
                    )
                    val response = try {
                        apiService.sendDevicePlaybackOnlineReq(
                            mCmsClientViewModel.loginRsp!!.controlServerIp,
                            mCmsClientViewModel.portInfo!!.selfHttpPort,
                            deviceId,
                            mCmsClientViewModel.loginRsp!!.username,
                            mCmsClientViewModel.loginRsp!!.sessionId,
                            playbackOnlineFrameDeviceBody
                        )
                    } catch (e: IOException) {
                        // On a network error the jump is abandoned and the player is not started.
                        Timber.tag(TAG).d("从DVR跳转失败 $e")
                        return@launch
                    }
                    // A response that is not successful is ignored without logging or starting the
                    // player.
                    if (response.isSuccessful) {
                        var result = false
                        var reason = ""
                        val playbackOnlineRsp = response.body()
                        if (playbackOnlineRsp != null) {
                            // Only the first response entry is read; an empty list throws inside
                            // this coroutine.
                            result = playbackOnlineRsp.fileFrameReq[0].result
                            reason = playbackOnlineRsp.fileFrameReq[0].reason
                            val width =
                                playbackOnlineRsp.fileFrameReq[0].width
                            val height =
                                playbackOnlineRsp.fileFrameReq[0].height
                        }
                        if (!result) {
                            Timber.tag(TAG).d("从DVR跳转失败 reason:$reason")
                        } else {
                            skplayerView.setPlayBackParams(sessionId, 1)
                            skplayerView.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Resizes the player to keep the video's aspect ratio inside the container. The size comes
     * from the view's tag in the form "width_height"; an empty tag, a tag without exactly two
     * parts, or a zero dimension leaves the layout unchanged. Non-numeric parts throw.
     */
    fun onVideoSizeChange(parentView: ConstraintLayout, skplayerView: SKPlayerView) {
        val tag: String = skplayerView.tag.toString()
        if (tag.isEmpty()) return
        val split: List<String> = tag.split("_")
        if (split.size != 2) {
            Timber.e("SkPlayerView tag设置错误")
            return
        }
        val width: Int = split[0].toInt()
        val height: Int = split[1].toInt()
        if (width == 0 || height == 0) {
            Timber.e("width: $width height: $height")
            return
        }

        val scale = width.toFloat() / height.toFloat()
        val containerAspect = parentView.width.toFloat() / parentView.height.toFloat()
        val diffAspect: Float = containerAspect - scale
        // A container narrower than the video fills its width and shrinks the height. Example:
        // 1920x1080 video in a 1080x1920 container gives scale 1.778 and aspect 0.5625. The width
        // becomes MATCH_PARENT and the height 1080/1.778+0.5, about 608.
        if (diffAspect < 0) {
            skplayerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            skplayerView.layoutParams.height =
                (parentView.width / scale + 0.5f).toInt()
        } else {
            // Otherwise the height fills and the width is height times scale, rounded by adding
            // 0.5 before truncating.
            skplayerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            skplayerView.layoutParams.width =
                (parentView.height * scale + 0.5f).toInt()
        }
        skplayerView.requestLayout()
    }

    /**
     * Added to the seek bar progress when resuming, so the requested timestamp is progress plus
     * this offset.
     */
    var mDifferentPTS: Int = 0            //网络时间戳与本地时间戳差值
    var isCorrection: Boolean = false     //是否校准过时间戳
    var isPlaying: Boolean = false        //是否在播放过程中
    var mDragging: Boolean = false
    /**
     * Set only by initSKPlayerView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playView: ConstraintLayout
    /**
     * Asks the sender to stop the current sessionId. The device variant also names deviceId, and
     * its confirmation comes back through the DVR-stop listener as alreadyStopFromDVR.
     */
    fun stopRecv() {
        when (mCmsClientViewModel.playBackOnlineSource) {
            CmsClientViewModel.PlayBackOnlineSource.SERVER -> DorvezoSingleton.get().dorvezo.sendInformDvrStopTransferFrameServerReq(
                sessionId
            )
            CmsClientViewModel.PlayBackOnlineSource.DEVICE -> DorvezoSingleton.get().dorvezo.sendInformDvrStopTransferFrameDvrReq(
                sessionId,
                deviceId
            )
        }
    }

    companion object {
        val TAG = "CmsRemoteFilePlayFragment"
    }
}
