// Stand-in for LibVLC's MediaPlayer (LibVLC runs only on Android's native libraries): takes the
// calls and reports what callers wait for: Playing when play() starts, a first frame (a plain grey
// picture of the format set by setVideoFormat) to the video callback, the time and position moving
// while it plays (from the media's length, on Android's clock), Paused, and at the media's end
// EndReached and Stopped, as when stop() is called.
package org.videolan.libvlc

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.videolan.libvlc.media.MediaPlayCallback
import org.videolan.libvlc.util.VLCVideoLayout
import java.nio.ByteBuffer

/**
 * Reports playback on the main looper's clock and decodes nothing: play() posts Playing,
 * TimeChanged and PositionChanged, then a 250 ms tick moves the time until the media's length and
 * posts EndReached and Stopped; every event reaches the listener through a post to the main
 * thread.
 */
class MediaPlayer(val libVLC: LibVLC?) {
    class Event(val type: Int, val positionChanged: Float = 0f, val timeChanged: Long = 0) {
        companion object {
            const val Playing = 0x104
            const val Paused = 0x105
            const val Stopped = 0x106
            const val EndReached = 0x109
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
    @set:JvmName("setMediaValue")
    var media: Media? = null
        set(value) {
            field = value
            time = 0
        }

    /** The Java form callers use besides the property. */
    fun setMedia(media: Media?) {
        this.media = media
    }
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

    /**
     * LibVLC renders the video into the layout's surfaces; this stub only remembers the layout and
     * draws nothing into it.
     */
    fun attachViews(layout: VLCVideoLayout, dm: Any?, subtitles: Boolean, textureView: Boolean) {
        attachedLayout = layout
    }

    /** Android's clock when the time was last moved. */
    private var since = 0L
    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying) return
            move()
            post(Event(Event.TimeChanged, timeChanged = time))
            post(Event(Event.PositionChanged, positionChanged = position))
            if (length in 1..time) {
                isPlaying = false
                post(Event(Event.EndReached))
                post(Event(Event.Stopped))
            } else main.postDelayed(this, 250)
        }
    }

    private fun move() {
        val now = SystemClock.uptimeMillis()
        if (isPlaying) time = (time + now - since).let { if (length > 0) it.coerceAtMost(length) else it }
        since = now
    }

    fun play() {
        val m = media ?: return
        if (m.duration < 0) m.parse()
        length = m.duration
        move()
        isPlaying = true
        post(Event(Event.Playing))
        post(Event(Event.TimeChanged, timeChanged = time))
        post(Event(Event.PositionChanged, positionChanged = if (length > 0) time.toFloat() / length else 0f))
        main.removeCallbacks(tick)
        main.postDelayed(tick, 250)
        val buffer = frame
        val cb = callback
        if (buffer != null && cb != null) {
            // The video callback gets a single frame per play(), filled with one byte value up to
            // pitch times height, where LibVLC hands over each decoded picture.
            Thread {
                buffer.clear()
                while (buffer.hasRemaining() && buffer.position() < pitchedSize.coerceAtMost(buffer.capacity())) buffer.put(0x80.toByte())
                buffer.rewind()
                cb.onDisplay(buffer)
            }.start()
        }
    }

    fun pause() {
        move()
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
            move()
            time = (value * length).toLong()
            post(Event(Event.TimeChanged, timeChanged = time))
            post(Event(Event.PositionChanged, positionChanged = value))
        }

    var isReleased = false
        private set

    fun release() {
        isReleased = true
        isPlaying = false
        main.removeCallbacks(tick)
        listener = null
        callback = null
    }

    private fun post(event: Event) {
        main.post { listener?.onEvent(event) }
    }
}
