// Stand-in for the radar controller (Wi-Fi AP "MSRADAR…", TCP server on port 8080; the app reads
// its address through device.ip): keeps a parameter block, the 8-character password, the probe
// and AC501 settings, answers each frame of the radar protocol from them and takes a firmware
// upload. Settings: radar.model = 25 (24G, 25-byte block), 34 (77G PSA27, 34 bytes), d06 (34-byte
// D06), d00 (21-byte PSA22 D00), 21 (21-byte, version only) or none (never answers a read);
// radar.password (default 12345678).
package stubs.server

import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class RadarDevice(
    val model: String = System.getProperty("radar.model", "34"),
    var password: String = System.getProperty("radar.password", "12345678"),
    port: Int = 8080
) : AutoCloseable {
    /** The parameter block as the device would send it (head 55 AA, tail AA 55). */
    var params: ByteArray = initialParams(model)
    var probeBaud = 1
    var probeId = 2
    var probeMaxDetections = 16
    var ac501Baud = 0
    /** The firmware image of the last finished upload (frames' data, last frame padding included). */
    var firmware: ByteArray? = null
    var frames = 0
    /** Keep-alive bytes (00) received */
    var keepAlives = 0

    // other runs on this machine may hold the port for a while (streamvis and a32 use 8080 too)
    private val server = (1..600).firstNotNullOfOrNull {
        try {
            ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 1) }
        } catch (e: java.net.BindException) { Thread.sleep(100); null }
    } ?: throw java.net.BindException("port $port stays in use")
    private var client: Socket? = null

    init {
        thread(isDaemon = true, name = "radar-device") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                client?.close()
                client = socket
                thread(isDaemon = true, name = "radar-device-client") { serve(socket) }
            }
        }
    }

    private fun serve(socket: Socket) = try {
        val input = socket.getInputStream()
        val out = socket.getOutputStream()
        val buf = ByteArray(4096)
        var upload: ByteArrayOutputStream? = null
        val pending = ByteArrayOutputStream()
        while (true) {
            val n = input.read(buf)
            if (n < 0) break
            val up = upload
            if (up != null) {
                // 260-byte frames: 256 data, checksum16, index16 (FFFF on the last frame)
                pending.write(buf, 0, n)
                while (pending.size() >= 260) {
                    val all = pending.toByteArray()
                    val frame = all.copyOfRange(0, 260)
                    pending.reset()
                    pending.write(all, 260, all.size - 260)
                    val sum = (0 until 256).sumOf { frame[it].toInt() and 0xFF } and 0xFFFF
                    val check = ((frame[256].toInt() and 0xFF) shl 8) or (frame[257].toInt() and 0xFF)
                    val index = ((frame[258].toInt() and 0xFF) shl 8) or (frame[259].toInt() and 0xFF)
                    val reply = when {
                        sum != check || (index != frames && index != 0xFFFF) -> "MERROR"
                        else -> {
                            up.write(frame, 0, 256)
                            frames++
                            if (index == 0xFFFF) "MDONE" else "MREADY"
                        }
                    }
                    if (reply == "MDONE") {
                        firmware = up.toByteArray()
                        upload = null
                    }
                    Thread.sleep(LATENCY)
                    out.write(reply.toByteArray())
                    out.flush()
                }
                continue
            }
            // keep-alive 00 bytes may come alone or stuck to a request; a frame never ends in 00
            var from = 0
            var to = n
            while (from < to && buf[from].toInt() == 0) from++
            while (to > from && buf[to - 1].toInt() == 0) to--
            keepAlives += n - (to - from)
            if (from == to) continue
            val msg = buf.copyOfRange(from, to)
            val text = String(msg, Charsets.ISO_8859_1)
            if (text == "MTPDATD" || text == "MUPDATE") {
                upload = ByteArrayOutputStream()
                frames = 0
                pending.reset()
                Thread.sleep(LATENCY)
                out.write("MSTART".toByteArray())
            } else {
                val reply = answer(msg) ?: continue
                Thread.sleep(LATENCY)
                out.write(reply)
            }
            out.flush()
        }
    } catch (e: Exception) {
        // the app closed the link
    } finally {
        socket.close()
    }

    /** The reply to one binary frame, or null for none. */
    @Synchronized
    fun answer(msg: ByteArray): ByteArray? {
        val n = msg.size
        if (n < 5 || u(msg, 0) != 0x55 || u(msg, 1) != 0xAA || u(msg, n - 2) != 0xAA || u(msg, n - 1) != 0x55) return null
        return when {
            n == 23 -> if (model == "none") null else params.copyOf()
            n == params.size && n != 15 && n != 22 && n != 13 -> {
                // a new parameter block; the version and date bytes are the device's own
                val keep = when (n) { 25 -> 18..22; 34 -> 27..31; else -> 14..18 }
                val next = msg.copyOf()
                for (i in keep) next[i] = params[i]
                params = next
                "MCDONE".toByteArray()
            }
            n == 22 && u(msg, 2) == 0 -> probeFrame(0)
            n == 22 -> {
                val baud = (u(msg, 3) shr 3) and 7
                if (baud > 2) probeFrame(1) else {
                    probeBaud = baud
                    probeId = u(msg, 3) and 7
                    probeMaxDetections = u(msg, 4) and 0x7F
                    probeFrame(0)
                }
            }
            n == 13 && (u(msg, 2) and 1) == 0 -> frame(13) { it[3] = ac501Baud.toByte() }
            n == 13 -> {
                val baud = u(msg, 3) and 3
                if (baud > 2) frame(13) { it[2] = 0x02; it[3] = ac501Baud.toByte() } else {
                    ac501Baud = baud
                    frame(13) { it[2] = 0x01; it[3] = ac501Baud.toByte() }
                }
            }
            n == 15 && u(msg, 2) == 0 -> passwordFrame(0)
            u(msg, 2) == 1 -> {
                // password change: 55 AA 01 <password> 00 00 AA 55; 8 printable ASCII characters
                val chars = msg.copyOfRange(3, n - 4)
                val ok = chars.size == 8 && chars.all { it.toInt() in 0x21..0x7E }
                if (ok) {
                    password = String(chars, Charsets.US_ASCII)
                    msg.copyOf()
                } else passwordFrame(2)
            }
            else -> null
        }
    }

    private fun u(b: ByteArray, i: Int) = b[i].toInt() and 0xFF

    private fun frame(size: Int, fill: (ByteArray) -> Unit) = ByteArray(size).also {
        it[0] = 0x55; it[1] = 0xAA.toByte(); it[size - 2] = 0xAA.toByte(); it[size - 1] = 0x55
        fill(it)
    }

    private fun probeFrame(error: Int) = frame(22) {
        it[3] = ((error shl 6) or (probeBaud shl 3) or probeId).toByte()
        it[4] = probeMaxDetections.toByte()
    }

    private fun passwordFrame(status: Int) = frame(15) {
        it[2] = status.toByte()
        password.toByteArray(Charsets.US_ASCII).copyInto(it, 3, 0, 8)
    }

    override fun close() {
        server.close()
        client?.close()
    }

    companion object {
        /**
         * A radar on Wi-Fi answers after some milliseconds; the app starts waiting only after
         * queuing a request, which a busy test JVM may delay by more than 50 ms.
         */
        const val LATENCY = 300L

        private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

        /** A block per model, with plausible settings; distances are tenths of a metre. */
        fun initialParams(model: String): ByteArray = when (model) {
            // 24G: trigger 6.0 m, buzzer zone 1, distance shown, one sensor (1.0 1.5 1.5 1.0 1.0 m,
            // width 1.5 m), transparency 3, overlay 1, delay 2, type 1to2, V12:D15, 2024-06-01
            "25" -> bytes(0x55, 0xAA, 60, 0x29, 10, 15, 15, 10, 10, 15, 0, 0, 0, 0, 0, 0,
                0x61, 2, 0x52, 0x95, 0x24, 0x06, 0x01, 0xAA, 0x55)
            // 77G PSA27: trigger 12.0 m, directions "all", two sensors (3.0 3.0 3.0 2.0 1.0 and
            // 3.0 3.0 2.0 2.0 0.0 m, widths 2.0 m, speeds 3 m/s), 500 kbps, delay 2, transparency
            // 3, AC501 volume 5 / file 3, type 2to4, V21:D12
            "34" -> bytes(0x55, 0xAA, 0xA0, 0xF1, 0x2B, 0x06, 30, 0x44, 30, 0x60, 30, 0x0A, 20,
                0x06, 10, 20, 0x06, 30, 0, 30, 0, 20, 0, 20, 0, 0, 20, 0xA1, 0x92, 0x24, 0x06, 0x01, 0xAA, 0x55)
            // D06: as PSA27 with two sensors counted in b9 bit 2, V10:D06
            "d06" -> bytes(0x55, 0xAA, 0xA0, 0xF1, 0x28, 0x06, 30, 0x60, 30, 0x64, 30, 0, 20,
                0, 10, 20, 0x06, 30, 0, 30, 0, 20, 0, 20, 0, 0, 20, 0x90, 0x86, 0x24, 0x06, 0x01, 0xAA, 0x55)
            // PSA22 D00: right and left radar 3.0 / 2.0 / 1.0 m, no mirror or flip, V10:D00
            "d00" -> bytes(0x55, 0xAA, 0, 1, 30, 20, 10, 30, 20, 10, 0, 0, 0, 0, 0x10, 0x80,
                0x24, 0x06, 0x01, 0xAA, 0x55)
            // 21 bytes, not D00: the version only, V5:G12
            else -> bytes(0x55, 0xAA, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x05, 0x12,
                0x24, 0x06, 0x01, 0xAA, 0x55).takeIf { model == "21" || model == "none" }
                ?: throw IllegalArgumentException("radar.model: 25, 34, d06, d00, 21 or none")
        }
    }
}
