/*
 * Wraps a native player for one stream behind a Kotlin object. The constructor creates a native
 * player from the shared login handle in SKPlayerView. Each control method forwards that player
 * handle to a private JNI function. Native code reports back through onMessageCallback, which
 * moves each message onto the main thread and routes it by domain and code to up to three
 * listeners. The companion object loads the "skplayer" library and exposes static natives that
 * take a login or reconnect handle rather than a player handle.
 */
package dorvezo.kato.vv

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import androidx.annotation.Keep

/**
 * SKPlayer播放
 */
class SkPlayer {
    /**
     * Handler bound to the main looper, so listener callbacks run on the main thread whichever
     * thread the native side calls from.
     */
    private val m_Handler = Handler(Looper.getMainLooper())

    /**
     * JNI初始化需要 SKPlayer初始化的时候传入，已经login成功的一个对象
     */
    private val m_NativeSKPlayer : Long

    /**
     * The companion's static initializer runs when the class is initialized, so the library is
     * already loaded here. SKPlayerView.m_NativeLogin is read only once, at construction, so a
     * login handle that changes later does not reach this player.
     */
    init{
        m_NativeSKPlayer = nInitSKPlayer(SKPlayerView.m_NativeLogin, this);
    }

    /**
     * 设置播放画面
     */
    fun setSurface(surface: Surface?) {
        nSetSurface(m_NativeSKPlayer, surface);
    }

    /**
     * 设置播放参数，在播放之前必须进行设置
     * @param deviceId 设备ID
     * @param channelId 通道ID
     */
    fun setParams(deviceId: Long, channelId: Int) {
        nSetParams(m_NativeSKPlayer, deviceId, channelId);
    }

    /**
     * 设置回放参数，在播放之前必须进行设置
     * @param sessionId 会话ID
     * @param type 类型
     */
    fun setPlayBackParams(sessionId: Int, type: Int) {
        nSetPlayBackParams(m_NativeSKPlayer, sessionId, type);
    }

    /**
     * If the caller omits a size, -1 is forwarded unchanged for that dimension; the native side
     * decides what it means.
     */
    fun start(width : Int = -1, height : Int = -1) {
        nStart(m_NativeSKPlayer, width, height);
    }

    fun stop() {
        nStop(m_NativeSKPlayer);
    }

    fun pause() {
        nPause(m_NativeSKPlayer);
    }

    fun resume() {
        nResume(m_NativeSKPlayer);
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // The handle is not cleared here, so later calls on this object still pass the same value
        // to native code.
        nRelease(m_NativeSKPlayer);
    }

    /**
     * Every method has an empty default body, so implementors override only the events they need.
     * Only initialized and stop receive the player itself.
     */
    interface OnStateChangeListener {
        fun initialized(skPlayer : SkPlayer) {}
        fun start() {}
        fun stop(skPlayer : SkPlayer) {}

        fun pause() {}

        fun resume() {}

        fun setCurrentTime(pts : Long) {}
    }
    /**
     * Receives one of the literal codes 0, 2 or 4 chosen in onMessageCallback.
     */
    interface OnStreamTypeListener {
        fun streamTypeChange(type : Int);
    }
    /**
     * onMessageCallback passes the high 32 bits of arg2 as the first argument; see the
     * STREAM_RESOLUTION branch.
     */
    interface OnSourceSizeChangeListener {
        fun onSourceSizeChange(width:Int, height: Int);
    }

    /**
     * Each setter replaces the previous listener, so only one of each kind is held. Until a setter
     * is called, the safe calls in onMessageCallback skip that event.
     */
    private var stateListener: OnStateChangeListener? = null
    fun setStateChangeListener(listener : OnStateChangeListener) {
        this.stateListener = listener
    }
    private var streamTypeListener: OnStreamTypeListener? = null
    fun setStreamTypeListener(listener : OnStreamTypeListener) {
        this.streamTypeListener = listener
    }
    private var sourceSizeListener: OnSourceSizeChangeListener? = null
    fun setSourceSizeChangeListener(listener : OnSourceSizeChangeListener) {
        this.sourceSizeListener = listener
    }

    /**
     * 接受JNI回传的消息
     */
    @Keep
    fun onMessageCallback(domain: Int, what: Int, arg2: Long, info: String?, warn: String?, extra: Any?) {
        // All arguments are captured by the posted lambda and handled later on the main thread.
        // MSG_DOMAIN_PLAYBACK and any other unlisted domain reach the final else and are only
        // logged.
        m_Handler.post {
            when (domain) {
                //下面是状态的消息
                MSG_DOMAIN_STATE -> when (what) {
                    // Only six state codes have branches. Others, such as STATE_PREPARED (3) or
                    // STATE_ERROR (9), fall to the else and are logged as unknown.
                    STATE_INITIALIZED -> {
                        Log.i(TAG, "收到STATE变化的消息：initialized")
                        stateListener?.initialized(this)
                    }
                    STATE_STARTED -> {
                        Log.i(TAG, "收到STATE变化得消息：start 表示准备出图了，可以隐藏加载框了");
                        stateListener?.start()
                    }
                    STATE_PAUSED -> {
                        Log.i(TAG, "收到STATE变化的消息：pause 暂停播放")
                        stateListener?.pause()
                    }
                    STATE_RESUME -> {
                        Log.i(TAG, "收到STATE变化的消息：resume 恢复播放")
                        stateListener?.resume()
                    }
                    STATE_STOPPED -> {
                        Log.i(TAG, "收到STATE变化的消息：stop 停止播放")
                        stateListener?.stop(this)
                    }
                    // Only this state branch reads arg2, passing it on as the current presentation
                    // time.
                    STATE_PTS -> {
                        Log.i(TAG, "收到STATE变化的消息： 当前PTS")//日志打印出来
                        stateListener?.setCurrentTime(arg2)
                    }
                    else -> Log.e(TAG, "未知状态变化消息 $what");
                }
                //收到视频流类型得消息
                MSG_DOMAIN_STREAM -> when (what) {
                    // This inner when has no else. Alarm stream codes 1 and 3, and any other
                    // value, produce no log and no callback.
                    STREAM_NORMAL_MJPEG -> {
                        Log.i(TAG, "收到视频流类型得消息：图片流");
                        streamTypeListener?.streamTypeChange(0)
                    }
                    STREAM_NORMAL_H264 -> {
                        Log.i(TAG, "收到视频流类型得消息：视频流");
                        streamTypeListener?.streamTypeChange(2)
                    }
                    STREAM_MAIN_H264 -> {
                        Log.i(TAG, "收到视频流类型得消息：视频流");
                        streamTypeListener?.streamTypeChange(4)
                    }
                    STREAM_RESOLUTION -> {
                        // arg2 packs two 32-bit halves. For 0x000002D000000500, the low half gives
                        // width = 1280 and the high half gives height = 720. The listener is then
                        // called with (720, 1280). Because of toInt, a half above 0x7FFFFFFF
                        // becomes negative.
                        val width = ((arg2 shr 0 and 0xFFFFFFFFL)).toInt()
                        val height = ((arg2 shr 32 and 0xFFFFFFFFL)).toInt()
                        Log.i(TAG, "收到视频流的分辨率消息 " + height + "x" + width);
                        sourceSizeListener?.onSourceSizeChange(height, width)
                    }
                }
                // Only the domain is logged here; the what, info, warn and extra arguments are not
                // read.
                MSG_DOMAIN_ERROR -> {
                    Log.e(TAG, "onMessageCallback: $domain")
                }
                else -> Log.e(TAG, "未知消息");
            }
        }
    }

    /**
     * Each instance call takes the handle returned by nInitSKPlayer as its first argument.
     */
    private external fun nInitSKPlayer(nativeLogin: Long, skPlayer: SkPlayer): Long
    private external fun nSetSurface(nativeSkplayer: Long, surface: Surface?)
    private external fun nSetParams(nativeSkplayer: Long, deviceId: Long, channelId: Int)
    private external fun nSetPlayBackParams(nativeSkplayer: Long, sessionId: Int, type: Int)
    private external fun nStart(nativeSkplayer: Long, width : Int, height : Int)
    private external fun nStop(nativeSkplayer: Long)
    private external fun nPause(nativeSkplayer: Long)
    private external fun nResume(nativeSkplayer: Long)
    private external fun nRelease(nativeSkplayer: Long)

    /**
     * These codes are compared against values sent by the native side, so they must match it.
     */
    companion object {
        private const val TAG = "[Vv]-SkPlayerJava"
        private const val MSG_DOMAIN_ERROR = 0
        private const val MSG_DOMAIN_STATE = 1
        private const val MSG_DOMAIN_STREAM = 8
        private const val MSG_DOMAIN_PLAYBACK = 14
        private const val STATE_IDLE = 0
        private const val STATE_INITIALIZED = 1
        private const val STATE_PREPARING = 2
        private const val STATE_PREPARED = 3
        private const val STATE_STARTED = 4
        private const val STATE_PAUSED = 5
        private const val STATE_STOPPED = 6
        private const val STATE_COMPLETED = 7
        private const val STATE_END = 8
        private const val STATE_ERROR = 9
        private const val STATE_RESUME = 10
        private const val STATE_PTS = 11
        private const val STREAM_NORMAL_MJPEG = 0
        private const val STREAM_ALARM_MJPEG = 1
        private const val STREAM_NORMAL_H264 = 2
        private const val STREAM_ALARM_H264 = 3
        private const val STREAM_MAIN_H264 = 4
        private const val STREAM_RESOLUTION = 5

        // Runs once per class initialization, before any native function on this class is called.
        init {
            System.loadLibrary("skplayer")
        }

        /**
         * 初始化JNI的Login
         * @return 返回你初始化的JNI的Login
         */
        @Keep
        external fun nInitLogin(dorvezo: Dorvezo): Long

        // Takes a handle obtained from nInitLogin.
        @Keep
        external fun nUnInitLogin(nativeLogin: Long)
        /**
         * 登录控制服务
         */
        @Keep
        external fun nLoginControlServer(nativeLogin: Long,
                                         username: String?, password: String?,
                                         serverIp: String?, bSSL: Boolean): String

        @Keep
        external fun nLogoutControlServer(nativeLogin: Long)

        /**
         * 登录流服务
         */
        @Keep
        external fun nLoginStreamServer(nativeLogin: Long, ip: String?, port: Int): Boolean

        @Keep
        external fun nLogoutStreamServer(nativeLogin: Long)

        @Keep
        external fun nLoginFileTransferServerFromServer(nativeLogin: Long, port: Int): Boolean

        @Keep
        external fun nLogoutFileTransferServerFromServer(nativeLogin: Long)
        /**
         * 打开设备通道的流
         * @param length 长度
         */
        @Keep
        external fun nOpenStream(nativeLogin: Long, deviceId : Long, channels : IntArray, length : Int)

        /**
         * 直接在app层输入设备id
         */
        @Keep
        external fun nOpenStream2(nativeLogin: Long, deviceChannel : HashMap<Long, IntArray>)

        // Returns nothing to Kotlin, so any result must come back through another path.
        @Keep
        external fun nGetPortInfo(nativeLogin: Long)

        @Keep
        external fun nSendInformDvrStopTransferFrameServerReq(nativeLogin: Long, sessionId: Int)

        @Keep
        external fun nSendInformDvrStopTransferFrameDvrReq(nativeLogin: Long, sessionId: Int, deviceId: Long)

        // The JSON length is passed separately from the string.
        @Keep
        external fun nSendServerPlaybackOnlineReq(nativeLogin: Long, jsonLen: Int, jsonReq: String?)

        /**
         * 初始化重连工具类，JNI回调消息从Stonkam回调进来
         */
        @Keep
        external fun nInitReconnectUtil(nativeLogin: Long, dorvezo: Dorvezo): Long

        // Takes the handle returned by nInitReconnectUtil, not the login handle.
        @Keep
        external fun nStartReconnect(nativeReconnectUtil: Long)


        @Keep
        external fun nStopReconnect(nativeReconnectUtil: Long)

        // Takes the handle returned by nInitReconnectUtil.
        @Keep
        external fun nUnInitReconnect(nativeReconnectUtil: Long)
    }

}
