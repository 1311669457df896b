// What the camera stand-ins share for their video: the StreamVis camera's stream framing, each
// frame [8-byte time in ms][4-byte length][payload], the payload an H.264 access unit in Annex-B
// form: a key frame (an SPS of the stream's picture size, a PPS, an IDR slice) each second and P
// slices between, filled to the stream's data rate; an SEI (user data) carries the camera's overlay
// where it has one ("P x y colour", "R x y w h colour" or "T x y size colour text", split by ';', in
// a 1920x1080 frame). The time is the clock for a live stream, the place in the file for a
// recording. The dash cam, the forklift box and the ADAS camera serve the URLs the app opens
// (rtsp://device.ip[:port]/path, port 554 when none) with it: the player sends the path and query
// in one line, the device answers 0 and streams, -12 for a recording it doesn't have, or closes
// unanswered for a stream it doesn't give. The StreamVis camera streams at once, unasked.
package stubs.server

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.BindException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** A stream's picture size, frames a second and KB a second; a setting "WxH@fps:KB/s" gives one, "none" none. */
class StreamSpec(val width: Int, val height: Int, val fps: Int, val kbPerSecond: Int) {
    companion object {
        fun of(setting: String): StreamSpec? = Regex("(\\d+)x(\\d+)@(\\d+):(\\d+)").matchEntire(setting.trim())
            ?.destructured?.let { (w, h, f, k) -> StreamSpec(w.toInt(), h.toInt(), f.toInt().coerceAtLeast(1), k.toInt()) }
    }
}

/** One stream as [spec] gives it at each frame: live, or a recording from [fromMs] to [untilMs]; [status] -12: no such recording. */
class VideoStream(
    val spec: () -> StreamSpec = { error("no stream") }, val fromMs: Long = 0, val untilMs: Long? = null,
    val overlay: () -> String? = { null }, val status: Int = 0,
)

/**
 * The video of a device on TCP [port] at loopback: each connection gets the stream [open] gives for the asked path.
 * The devices of one run share a port, as they would at their own addresses: the first whose [open] knows the path serves it.
 */
class VideoServer(private val port: Int, private val asks: Boolean = true, private val open: (String) -> VideoStream?) : AutoCloseable {
    private val sockets = CopyOnWriteArrayList<Socket>()
    private val shared = synchronized(ports) { ports.getOrPut(port) { Port(port) }.also { it.servers += this } }

    /** A port's listener, handing each connection to the first of its [servers] that has the asked stream. */
    private class Port(port: Int) {
        val servers = CopyOnWriteArrayList<VideoServer>()
        val server = bind(port)

        init {
            thread(isDaemon = true, name = "video-$port") {
                while (true) {
                    val socket = try { server.accept() } catch (e: Exception) { break }
                    thread(isDaemon = true) { socket.use { pick(it) } }
                }
            }
        }

        private fun pick(socket: Socket) = try {
            val path = if (servers.firstOrNull()?.asks != false) socket.getInputStream().bufferedReader().readLine() else ""
            path?.let { servers.firstNotNullOfOrNull { s -> s.open(path)?.let { s to it } } }?.let { (s, stream) -> s.serve(socket, stream) }
        } catch (e: Exception) {
            // the player went away
        }

        /** Binds the port, waiting up to 60 s while another run on this machine still holds it. */
        private fun bind(port: Int): ServerSocket {
            val end = System.currentTimeMillis() + 60_000
            while (true) {
                val socket = ServerSocket().apply { reuseAddress = true }
                try {
                    return socket.apply { bind(InetSocketAddress("127.0.0.1", port)) }
                } catch (e: BindException) {
                    socket.close()
                    if (System.currentTimeMillis() > end) throw e
                    Thread.sleep(200)
                }
            }
        }
    }

    private fun serve(socket: Socket, stream: VideoStream) {
        sockets += socket
        try {
            val out = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
            if (asks) {
                out.writeInt(stream.status)
                out.flush()
            }
            if (stream.status != 0) return
            var at = stream.fromMs
            var n = 0
            while (stream.untilMs == null || at < stream.untilMs) {
                val spec = stream.spec()
                val frame = accessUnit(spec, n % spec.fps == 0, n++, stream.overlay())
                out.writeLong(if (stream.untilMs == null) System.currentTimeMillis() else at)
                out.writeInt(frame.size)
                out.write(frame)
                out.flush()
                at += 1000L / spec.fps
                Thread.sleep(1000L / spec.fps)
            }
        } catch (e: Exception) {
            // the player went away
        } finally {
            sockets -= socket
        }
    }

    override fun close() {
        synchronized(ports) {
            shared.servers -= this
            if (shared.servers.isEmpty()) {
                ports -= port
                shared.server.close()
            }
        }
        sockets.forEach { it.close() }
    }

    companion object {
        private val ports = HashMap<Int, Port>()

        /** Frame [n] of [spec]: SPS and PPS before a key frame, the overlay's SEI, a slice filling the frame to its share of the rate. */
        fun accessUnit(spec: StreamSpec, key: Boolean, n: Int, overlay: String?): ByteArray {
            val out = ByteArrayOutputStream()
            if (key) {
                nal(out, sps(spec.width, spec.height))
                nal(out, byteArrayOf(0x68, 0xCE.toByte(), 0x38, 0x80.toByte()))
            }
            overlay?.let { text ->
                val body = "AlgOsdInfo text:".toByteArray() + text.toByteArray()
                nal(out, byteArrayOf(6, 5) + ByteArray(body.size / 255) { (-1).toByte() } + (body.size % 255).toByte() + body + 0x80.toByte())
            }
            val size = (spec.kbPerSecond * 1024 / spec.fps - out.size() - 4).coerceAtLeast(8)
            // slice bytes are never 0, so no start code shows inside
            nal(out, ByteArray(size) { i -> if (i == 0) (if (key) 0x65 else 0x41).toByte() else (0x80 or (i + n) % 0x7f).toByte() })
            return out.toByteArray()
        }

        private fun nal(out: ByteArrayOutputStream, nal: ByteArray) {
            out.write(byteArrayOf(0, 0, 0, 1))
            out.write(nal)
        }

        /** Baseline SPS: profile 66, level 40, poc type 2, one reference, the size in macroblocks, cropped to [width] x [height]. */
        private fun sps(width: Int, height: Int): ByteArray {
            val mbW = (width + 15) / 16
            val mbH = (height + 15) / 16
            val bits = StringBuilder("01100111" + "01000010" + "11000000" + "00101000")
            fun ue(v: Int) = Integer.toBinaryString(v + 1).let { bits.append("0".repeat(it.length - 1)).append(it) }
            ue(0); ue(0); ue(2); ue(1)
            bits.append('0')
            ue(mbW - 1); ue(mbH - 1)
            bits.append("11")
            val right = (mbW * 16 - width) / 2
            val bottom = (mbH * 16 - height) / 2
            if (right > 0 || bottom > 0) {
                bits.append('1'); ue(0); ue(right); ue(0); ue(bottom)
            } else bits.append('0')
            bits.append("01")
            while (bits.length % 8 != 0) bits.append('0')
            return ByteArray(bits.length / 8) { Integer.parseInt(bits.substring(it * 8, it * 8 + 8), 2).toByte() }
        }
    }
}
