/*
 * The constructor creates the native player once from SKPlayerView.m_NativeLogin, so that handle
 * must be set before an AudioPlayer is built. Each public call passes the stored native handle to
 * its external function. Native code reports back through onMessageCallback, which runs the
 * listener on the main looper.
 */
package dorvezo.kato.vv

import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep

/**
 * Plays the audio of one live stream (device and channel) through the native library; during voice
 * talk it plays the device's side of the talk. State changes from native code are posted to the
 * main thread.
 */
class AudioPlayer {
    companion object {
        /**
         * Only messages in this domain with state 4 (started) or 6 (stopped) reach the listener;
         * all others are dropped.
         */
        private const val MSG_DOMAIN_STATE = 1
        private const val STATE_STARTED = 4
        private const val STATE_STOPPED = 6

        init {
            // Loaded in the class's static initialisation, before any external function can be
            // called.
            System.loadLibrary("skplayer")
        }
    }

    interface OnStateChangeListener {
        fun start() {}
        fun stop() {}
    }

    private val m_Handler = Handler(Looper.getMainLooper())
    /**
     * Reads m_NativeLogin once here; a later change to it does not reach this player.
     */
    private val m_NativeAudioPlayer = nInitAudioPlayer(SKPlayerView.m_NativeLogin, this)
    private var stateListener: OnStateChangeListener? = null

    fun setStateChangeListener(listener: OnStateChangeListener) {
        stateListener = listener
    }

    fun setDeviceId(deviceId: Long) {
        nSetDeviceId(m_NativeAudioPlayer, deviceId)
    }

    fun setChannel(channel: Int) {
        nSetChannel(m_NativeAudioPlayer, channel)
    }

    fun start() {
        nStart(m_NativeAudioPlayer)
    }

    fun stop() {
        nStop(m_NativeAudioPlayer)
    }

    fun release() {
        nRelease(m_NativeAudioPlayer)
    }

    @Keep
    fun onMessageCallback(domain: Int, what: Int) {
        // The listener is read when the posted block runs, so one set between the message and the
        // run still hears it.
        m_Handler.post {
            if (domain == MSG_DOMAIN_STATE) {
                when (what) {
                    STATE_STARTED -> stateListener?.start()
                    STATE_STOPPED -> stateListener?.stop()
                }
            }
        }
    }

    private external fun nInitAudioPlayer(nativeLogin: Long, audioPlayer: AudioPlayer): Long
    private external fun nSetDeviceId(nativeAudioPlayer: Long, deviceId: Long)
    private external fun nSetChannel(nativeAudioPlayer: Long, channel: Int)
    private external fun nStart(nativeAudioPlayer: Long)
    private external fun nStop(nativeAudioPlayer: Long)
    private external fun nRelease(nativeAudioPlayer: Long)
}
