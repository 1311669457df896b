// Stand-in for LibVLC's MediaPlayer (LibVLC runs only on Android's native libraries): takes the
// calls and reports what callers wait for: Playing when play() starts, a first frame (a plain grey
// picture of the format set by setVideoFormat) to the video callback, time and position, and
// Stopped when stop() is called.
package org.videolan.libvlc

import android.os.Handler
import android.os.Looper
import org.videolan.libvlc.media.MediaPlayCallback
import org.videolan.libvlc.util.VLCVideoLayout
import java.nio.ByteBuffer

class MediaPlayer(val libVLC: LibVLC?) {
    class Event(val type: Int, val positionChanged: Float = 0f, val timeChanged: Long = 0) {
        companion object {
            const val Playing = 0x104
            const val Paused = 0x105
            const val Stopped = 0x106
            const val TimeChanged = 0x10b
            const val PositionChanged = 0x10c
        }
    }

    fun interface EventListener {
        fun onEvent(event: Event)
    }

    enum class ScaleType { SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL }

    private val main = Handler(Looper.getMainLooper())
    private var listener: EventListener? = null
    private var callback: MediaPlayCallback? = null
    private var frame: ByteBuffer? = null
    private var pitchedSize = 0
    var media: Media? = null
    var videoScale: ScaleType = ScaleType.SURFACE_BEST_FIT
    var isPlaying = false
        private set
    var time: Long = 0
        private set
    var length: Long = 0
        private set
    var attachedLayout: VLCVideoLayout? = null
        private set

    fun setEventListener(listener: EventListener?) {
        this.listener = listener
    }

    fun setVideoFormat(chroma: String, width: Int, height: Int, pitch: Int) {
        pitchedSize = pitch * height
    }

    fun setVideoCallback(buffer: ByteBuffer, callback: MediaPlayCallback) {
        frame = buffer
        this.callback = callback
    }

    fun attachViews(layout: VLCVideoLayout, dm: Any?, subtitles: Boolean, textureView: Boolean) {
        attachedLayout = layout
    }

    fun play() {
        val m = media ?: return
        if (m.duration < 0) m.parse()
        length = m.duration
        isPlaying = true
        post(Event(Event.Playing))
        post(Event(Event.TimeChanged, timeChanged = time))
        post(Event(Event.PositionChanged, positionChanged = if (length > 0) time.toFloat() / length else 0f))
        val buffer = frame
        val cb = callback
        if (buffer != null && cb != null) {
            Thread {
                buffer.clear()
                while (buffer.hasRemaining() && buffer.position() < pitchedSize.coerceAtMost(buffer.capacity())) buffer.put(0x80.toByte())
                buffer.rewind()
                cb.onDisplay(buffer)
            }.start()
        }
    }

    fun pause() {
        isPlaying = false
        post(Event(Event.Paused))
    }

    fun stop() {
        isPlaying = false
        time = 0
        post(Event(Event.Stopped))
    }

    var position: Float
        get() = if (length > 0) time.toFloat() / length else 0f
        set(value) {
            time = (value * length).toLong()
            post(Event(Event.TimeChanged, timeChanged = time))
            post(Event(Event.PositionChanged, positionChanged = value))
        }

    fun release() {
        listener = null
        callback = null
    }

    private fun post(event: Event) {
        main.post { listener?.onEvent(event) }
    }
}
