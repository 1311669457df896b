// Stand-in for the ADAS camera (a32app; HTTP on port 8080 of device.ip): POST /login checks the form
// field pwd against its password and opens a session, handed out in Set-Cookie; GET /config returns
// the configuration document it keeps and POST /config merges the posted JSON into it; /config.html
// and /system.html are its two web pages. Everything but the login needs the session cookie. Its video
// on port 554 (VideoStream.kt): /live/mainstream and /live/substream, the detection area (the ROI
// outline) as overlay. Settings: adas.password (default 123456), adas.main / adas.sub (the streams,
// "WxH@fps:KB/s" or none).
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class AdasCamServer(
    private val password: String = System.getProperty("adas.password", "123456"),
    port: Int = 8080,
    val mainStream: StreamSpec? = StreamSpec.of(System.getProperty("adas.main", "1280x720@10:256")),
    val subStream: StreamSpec? = StreamSpec.of(System.getProperty("adas.sub", "640x360@10:64")),
) : AutoCloseable {
    private val sessions = HashSet<String>()

    /** The configuration document; the ROI outline is 8 points (x, y as fractions of the picture). */
    val config: JsonObject = JsonParser.parseString(
        """{"ipcIdentification":{"serialNo":"A32-0001","firmware":"V1.2.0","hardware":"ADA32","sversion":"1.2.0",
        "customer":"dorvezo","articleNum":"A32-STD","spSerialNum":"SP-0001","uuid":"a32-uuid-0001",
        "bootUuid":"a32-boot-0001","board":32,"webuiFull":false},
        "algConfig":{"pdsConf":[{"pdEnable":true,"pdSensitivity":2,"pdRoiOutline":
        [0.42,0.35,0.36,0.5,0.28,0.7,0.18,0.95,0.58,0.35,0.64,0.5,0.72,0.7,0.82,0.95]}]}}"""
    ).asJsonObject

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
        start()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (path == "/login" && exchange.requestMethod == "POST") {
            val pwd = body.split("&").map { it.split("=", limit = 2) }
                .firstOrNull { it[0] == "pwd" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
            if (pwd != password) return send(exchange, 401, "text/plain", "wrong password")
            val sid = UUID.randomUUID().toString().replace("-", "")
            synchronized(sessions) { sessions += sid }
            exchange.responseHeaders.add("Set-Cookie", "sid=$sid; Path=/")
            return send(exchange, 200, "application/json", "{}")
        }
        val cookie = exchange.requestHeaders.getFirst("Cookie").orEmpty()
        val sid = cookie.split(";").map { it.trim() }.firstOrNull { it.startsWith("sid=") }?.removePrefix("sid=")
        if (sid == null || synchronized(sessions) { sid !in sessions }) {
            return send(exchange, 401, "text/plain", "login required")
        }
        when {
            path == "/config" && exchange.requestMethod == "GET" ->
                send(exchange, 200, "application/json", synchronized(config) { Gson().toJson(config) })
            path == "/config" && exchange.requestMethod == "POST" -> {
                val update = try {
                    JsonParser.parseString(body).asJsonObject
                } catch (e: Exception) {
                    return send(exchange, 400, "text/plain", "bad config")
                }
                synchronized(config) { merge(config, update) }
                send(exchange, 200, "application/json", "{}")
            }
            path == "/config.html" -> send(exchange, 200, "text/html", page("Configuration", synchronized(config) {
                val pd = config["algConfig"].asJsonObject["pdsConf"].asJsonArray[0].asJsonObject
                "Pedestrian detection: ${pd["pdEnable"]}, sensitivity ${pd["pdSensitivity"]}, area ${pd["pdRoiOutline"]}"
            }))
            path == "/system.html" -> send(exchange, 200, "text/html", page("System", synchronized(config) {
                val id = config["ipcIdentification"].asJsonObject
                "Serial ${id["serialNo"].asString}, firmware ${id["firmware"].asString}, hardware ${id["hardware"].asString}"
            }))
            else -> send(exchange, 404, "text/plain", "not found")
        }
    }

    /** Objects merge key by key, arrays of objects element by element; anything else is replaced. */
    private fun merge(into: JsonObject, from: JsonObject) {
        from.entrySet().forEach { (key, value) -> into.add(key, merged(into[key], value)) }
    }

    private fun merged(old: JsonElement?, new: JsonElement): JsonElement = when {
        old != null && old.isJsonObject && new.isJsonObject -> old.asJsonObject.also { merge(it, new.asJsonObject) }
        old != null && old.isJsonArray && new.isJsonArray && new.asJsonArray.all { it.isJsonObject } ->
            old.asJsonArray.also { array ->
                new.asJsonArray.forEachIndexed { i, e -> if (i < array.size()) array[i] = merged(array[i], e) else array.add(e) }
            }
        else -> new
    }

    private fun page(title: String, text: String) =
        "<html><head><title>$title</title></head><body>" +
            "<div class=\"title index_hide_group\">ADAS camera</div>" +
            "<div class=\"title_hide index_hide_group\">$title</div><p id=\"content\">$text</p></body></html>"

    private fun send(exchange: HttpExchange, code: Int, type: String, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private val video = VideoServer(554) { path ->
        when (path) {
            "/live/mainstream" -> mainStream
            "/live/substream" -> subStream
            else -> null
        }?.let { spec -> VideoStream({ spec }, overlay = { detectionArea() }) }
    }

    /** The overlay of the stream: the points of the detection area, in the 1920x1080 frame of the overlay. */
    private fun detectionArea(): String = synchronized(config) {
        config["algConfig"].asJsonObject["pdsConf"].asJsonArray[0].asJsonObject["pdRoiOutline"].asJsonArray
            .map { it.asFloat }.chunked(2).joinToString(";") { (x, y) -> "P ${(x * 1920).toInt()} ${(y * 1080).toInt()} 3" }
    }

    override fun close() {
        server.stop(0)
        video.close()
    }
}
