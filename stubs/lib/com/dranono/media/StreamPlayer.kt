// Stand-in for the vendor's native live-stream player of the StreamVis camera (com.dranono.media,
// no library here). It takes the calls WifiBleService makes and reports what the callers wait for:
// result 10 once the stream runs, result 9 with the latency ("speed", ms) every second, the bytes
// received so far, and recordings written in segments of the asked length, MP4 files that carry
// their length (stubs.media.Mp4). The stream is the camera stand-in's own (TCP port 8554 of the
// camera address: frames of [8-byte send time][4-byte length][payload]); the surface gets a plain
// placeholder picture instead of decoded video.
package com.dranono.media

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.ResultReceiver
import android.view.Surface
import stubs.media.Mp4
import java.io.DataInputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

class StreamPlayer(
    private val context: Context,
    private val listener: Any?,
    private val resultReceiver: ResultReceiver?,
    private val channel: Int,
    private val user: String,
    private val option: Int,
) {
    private val received = AtomicLong(0)
    @Volatile private var socket: Socket? = null
    @Volatile private var session = 0
    @Volatile private var paused = false
    @Volatile private var surface: Surface? = null
    @Volatile private var audioOut = true
    @Volatile private var record: Mp4.Writer? = null

    /** The transport asked for at the last start (1 UDP, 0 TCP); the stand-in's stream is TCP either way. */
    @Volatile var transport = -1
        private set

    val isRecording: Boolean
        get() = record != null

    fun start(ip: String, transport: Int, mediaType: Int, user: String, password: String): Int {
        stop()
        this.transport = transport
        val mine = ++session
        thread(isDaemon = true, name = "stream-player") { receive(ip, mine) }
        return 0
    }

    private fun receive(ip: String, mine: Int) {
        var started = false
        var lastReport = 0L
        while (session == mine) {
            try {
                Socket().use { s ->
                    socket = s
                    s.connect(InetSocketAddress(ip, 8554), 5000)
                    val input = DataInputStream(s.getInputStream())
                    while (session == mine) {
                        val sent = input.readLong()
                        val payload = ByteArray(input.readInt())
                        input.readFully(payload)
                        if (paused) continue
                        received.addAndGet(12L + payload.size)
                        record(payload, sent)
                        if (!started) {
                            started = true
                            resultReceiver?.send(10, null)
                        }
                        val now = System.currentTimeMillis()
                        if (now - lastReport >= 1000) {
                            lastReport = now
                            resultReceiver?.send(9, Bundle().apply { putInt("speed", (now - sent).toInt().coerceAtLeast(0)) })
                            draw()
                        }
                    }
                }
            } catch (e: Exception) {
                if (session == mine) Thread.sleep(1000)
            }
        }
    }

    fun startRending(surface: Surface): Boolean {
        this.surface = surface
        draw()
        return true
    }

    fun stopRending() {
        surface = null
    }

    /** The placeholder picture: a plain frame with the byte count, instead of the decoded video. */
    private fun draw() {
        val target = surface ?: return
        try {
            val canvas = target.lockCanvas(null)
            canvas.drawColor(Color.rgb(40, 60, 80))
            canvas.drawText("camera stream ${received.get() / 1024} KB", 20f, 40f, Paint().apply {
                color = Color.WHITE
                textSize = 28f
            })
            target.unlockCanvasAndPost(canvas)
        } catch (e: Exception) {
            // a surface without a canvas: nothing to draw on
        }
    }

    fun stop() {
        session++
        socket?.close()
        socket = null
        received.set(0)
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    /** Records in segments of [minutes]: each next file is named like the first, by its start time. */
    @Synchronized
    fun startRecord(path: String, minutes: Int) {
        recordDir = File(path).parentFile
        segmentMillis = minutes * 60_000L
        segmentStart = System.currentTimeMillis()
        segmentFirst = -1
        record = Mp4.Writer(File(path))
    }

    private var recordDir: File? = null
    private var segmentMillis = 0L
    private var segmentStart = 0L
    /** The send times of the segment's first and last frame: its length. */
    private var segmentFirst = -1L
    private var segmentLast = -1L

    private fun segmentLength() = if (segmentFirst < 0) 0 else segmentLast - segmentFirst

    @Synchronized
    private fun record(payload: ByteArray, sent: Long) {
        val out = record ?: return
        val now = System.currentTimeMillis()
        if (segmentMillis > 0 && now - segmentStart >= segmentMillis) {
            out.close(segmentLength())
            segmentStart = now
            segmentFirst = -1
            val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date(now)) + ".mp4"
            record = Mp4.Writer(File(recordDir, name))
        }
        if (segmentFirst < 0) segmentFirst = sent
        segmentLast = sent
        record?.write(payload)
    }

    @Synchronized
    fun stopRecord() {
        record?.close(segmentLength())
        record = null
    }

    fun setAudioOut(enable: Boolean) {
        audioOut = enable
    }

    fun receivedDataLength(): Long = received.get()
}
