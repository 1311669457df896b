/*
 * Drives native voice recording and voice-talk connections to a device, and forwards state
 * messages to a listener on the main thread. The companion loads the native library before any
 * instance is built. Each instance creates its own recorder handle from SKPlayerView.m_NativeLogin
 * during construction. Start, stop and the receive device use that recorder handle, while talk
 * connect and disconnect pass the login value read at each call.
 */
package dorvezo.kato.vv

import android.os.Handler
import android.os.Looper

@Suppress("FunctionName")
class VoiceRecorder {
    companion object {
        private const val TAG = "[Vv]-VoiceRecorderJava"

        /**
         * 16 does not collide with Dorvezo's domains 9–15.
         */
        private const val MSG_DOMAIN_RECORD = 16
        private const val STATE_RECORD_START = 0   // 开始录音
        /**
         * Companion initialization runs when the class is initialized, so the library is loaded
         * before nInitVoiceRecorder executes in a property initializer.
         */
        init {
            System.loadLibrary("skplayer")
        }
    }

    /**
     * Bound to the main looper, so posted callbacks run on the main thread whichever thread calls
     * onMessageCallback.
     */
    private val m_Handler = Handler(Looper.getMainLooper())
    private val m_NativeVoiceRecorder = nInitVoiceRecorder(SKPlayerView.m_NativeLogin, this)
    private var stateListener: OnStateChangeListener? = null

    /**
     * 连接对讲视频
     */
    fun connectVoiceTalkToDevice(deviceId: Long) {
        nConnectVoiceTalkToDevice(SKPlayerView.m_NativeLogin, deviceId)
    }

    /**
     * 断开对讲视频
     */
    fun disconnectVoiceTalkToDevice(deviceId: Long) {
        nDisconnectVoiceTalkToDevice(SKPlayerView.m_NativeLogin, deviceId)
    }


    /**
     * 开始录音
     */
    fun startRecord() {
        nStart(m_NativeVoiceRecorder)
    }

    /**
     * 停止录音
     */
    fun stopRecord() {
        nStop(m_NativeVoiceRecorder)
    }


    fun setStateChangeListener(listener: OnStateChangeListener) {
        stateListener = listener
    }

    fun setReceiveDevice(deviceId: Long, deviceType: String) {
        nSetReceiveDevice(m_NativeVoiceRecorder,deviceId,deviceType)
    }

    /**
     * 消息回调
     */
    @Suppress("UNUSED_PARAMETER")
    fun onMessageCallback(
        domain: Int,
        type: Int,
        longType: Long,
        stringType1: String?,
        stringType2: String?,
        obj: Any?
    ) {
        // Only domain 16 with type 0 reaches the listener; every other combination is dropped, and
        // the long, string and object arguments are never read.
        m_Handler.post {
            when (domain) {
                MSG_DOMAIN_RECORD -> {
                    when (type) {
                        STATE_RECORD_START -> {
                            stateListener?.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化语音录制器
     */
    private external fun nInitVoiceRecorder(nativeLogin: Long, objVoice: VoiceRecorder): Long

    /**
     * 连接对讲视频
     */
    private external fun nConnectVoiceTalkToDevice(nativeLogin: Long, deviceId: Long)

    /**
     * 断开对讲视频
     */
    private external fun nDisconnectVoiceTalkToDevice(nativeLogin: Long, deviceId: Long)

    /**
     * 开始录音
     */
    private external fun nStart(nativeVoiceRecorder: Long)

    /**
     * 停止录音
     */
    private external fun nStop(nativeVoiceRecorder: Long)


    private external fun nSetReceiveDevice(nativeVoiceRecorder: Long,deviceId: Long, deviceType: String)


    interface OnStateChangeListener {
        fun start() {}
    }
}
