// Stand-in for the StreamVis Wi-Fi camera (WFC-/WFT- access point): HTTP on port 8080 answers
// GET/POST /config (the config it keeps; a POST is deep-merged into it), POST /query_status
// (module "base": status from its own state, "battery": its battery level), POST /lockInTime (the
// clock it is given) and POST /firmware (multipart "file": an UpdateServer image, its text the new
// firmware; else 400). The live stream the vendor player receives is this stand-in's own: TCP port 8554,
// frames of [8-byte send time in ms][4-byte length][payload] (VideoStream.kt), H.264 of the
// mainStream resolution, sized from its bitrate and framerate.
// Settings: streamvis.hardware (WFCR20S1), streamvis.firmware ("v1.2.3 build 20240101"),
// streamvis.ssid (the phone's wifi.ssid), streamvis.battery (80), streamvis.trigger ("T:D": the
// trigger line is high from T ms after start for D ms; off without it).
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class StreamVisCamera(
    hardware: String = System.getProperty("streamvis.hardware", "WFCR20S1"),
    firmware: String = System.getProperty("streamvis.firmware", "v1.2.3 build 20240101"),
    ssid: String = System.getProperty("streamvis.ssid", System.getProperty("wifi.ssid", "WFC-1234")),
    @Volatile var battery: Int = System.getProperty("streamvis.battery", "80").toInt(),
    trigger: String = System.getProperty("streamvis.trigger", ""),
    port: Int = 8080,
    streamPort: Int = 8554,
) : AutoCloseable {
    val config: JsonObject = JsonParser.parseString(
        """{"ipcIdentification":{"hardware":"$hardware","firmware":"$firmware","mcuVersion":"1.0.0"},
        "mediaConfig":{"mainStream":{"resolution":"720P","framerate":20,"bitrate":3072,"ifrmInterval":40},
          "imageProcess":{"mirrorEnable":false,"flipEnable":false},
          "audio":{"enable":true,"encType":"G.711A","volume":5}},
        "systemConfig":{"timeoutSleep":180},
        "networkConfig":{"wifi":{"apMode":{"ssid":"$ssid","password":"12345678","authMode":"WPAPSK",
          "frequency":"2.4G","countryCode":"US","set2GChannel":0,"set5GChannel":0,
          "availchannel":[1,2,3,4,5,6,7,8,9,10,11,36,40,44,48],"dualBand":true}}}}"""
    ).asJsonObject

    /** The trigger input line; [trigger] drives it by time when set. */
    @Volatile var triggered = false
    /** The last clock set with /lockInTime, and the last firmware image taken (file name, bytes). */
    @Volatile var clock: JsonObject? = null
    @Volatile var firmwareFile: Pair<String, ByteArray>? = null
    /** Every POST /config body, in order. */
    val configWrites = java.util.Collections.synchronizedList(ArrayList<String>())

    private val started = System.currentTimeMillis()
    private val triggerWindow = trigger.split(":").takeIf { it.size == 2 }?.let { it[0].toLong() to it[1].toLong() }
    @Volatile private var open = true

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/config") { ex ->
            if (ex.requestMethod == "POST") {
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                configWrites += body
                synchronized(config) { mergeJson(config, JsonParser.parseString(body).asJsonObject) }
                reply(ex, 200, "{}")
            } else {
                reply(ex, 200, synchronized(config) { config.toString() })
            }
        }
        createContext("/query_status") { ex ->
            val module = JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8))
                .asJsonObject.get("module")?.asString
            when (module) {
                "base" -> reply(ex, 200, status().toString())
                "battery" -> reply(ex, 200, """{"batlevel":$battery}""")
                else -> reply(ex, 400, "{}")
            }
        }
        createContext("/lockInTime") { ex ->
            clock = JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
            reply(ex, 200, "{}")
        }
        createContext("/firmware") { ex -> firmware(ex) }
        start()
    }

    private val streamServer = VideoServer(streamPort, asks = false) { VideoStream({ streamSpec() }) }

    fun status(): JsonObject {
        triggerWindow?.let { (at, length) ->
            val t = System.currentTimeMillis() - started
            triggered = t in at until at + length
        }
        return JsonParser.parseString(
            """{"media":{"isOsdShow":false,"sensorType":"GC2053"},"devInfo":{"board":4},
            "peripheral":{"triggered":$triggered},
            "wifi":{"staSignal":3,"countryCode":"${apMode().get("countryCode").asString}"}}"""
        ).asJsonObject
    }

    fun apMode(): JsonObject = synchronized(config) {
        config.getAsJsonObject("networkConfig").getAsJsonObject("wifi").getAsJsonObject("apMode")
    }

    fun mainStream(): JsonObject = synchronized(config) {
        config.getAsJsonObject("mediaConfig").getAsJsonObject("mainStream")
    }

    /** The main stream as configured: resolution, framerate and bitrate (kbit/s). */
    private fun streamSpec(): StreamSpec = mainStream().let {
        val (width, height) = when (it.get("resolution")?.asString) {
            "1080P" -> 1920 to 1080
            "D1" -> 720 to 576
            "CIF" -> 352 to 288
            else -> 1280 to 720
        }
        StreamSpec(width, height, it.get("framerate").asInt.coerceAtLeast(1), it.get("bitrate").asInt / 8)
    }

    private fun firmware(ex: HttpExchange) {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        val body = ex.requestBody.readBytes()
        val part = boundary?.takeIf { it.isNotEmpty() }?.let { filePart(body, it) }
        if (part == null) {
            reply(ex, 400, "{}")
            return
        }
        // the image: tag SVFW, the length of its firmware text at byte 4, the text after
        val bytes = part.second
        val length = if (bytes.size > 4) bytes[4].toInt() and 0xFF else 0
        if (String(bytes.copyOf(4), Charsets.ISO_8859_1) != "SVFW" || length == 0 || bytes.size < 5 + length) {
            reply(ex, 400, "{}")
            return
        }
        firmwareFile = part
        synchronized(config) {
            config.getAsJsonObject("ipcIdentification").addProperty("firmware", String(bytes, 5, length, Charsets.US_ASCII))
        }
        reply(ex, 200, "{}")
    }

    /** The part named "file" of a multipart/form-data body: its file name and bytes. */
    private fun filePart(body: ByteArray, boundary: String): Pair<String, ByteArray>? {
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary")) {
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = part.substring(0, headerEnd)
            if (!Regex("name=\"file\"").containsMatchIn(headers)) continue
            val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            return name to content.toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }

    private fun reply(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        if (!open) return
        open = false
        server.stop(0)
        streamServer.close()
    }
}
