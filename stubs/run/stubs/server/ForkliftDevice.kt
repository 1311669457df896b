// Stand-in for the forklift DVR/AI box: /sysinfo on port 8083 (a machine type other than ADA44, so
// the host opens the forklift), and the device API on port 8081: login with a session cookie, the
// /setting document it keeps and merges every POST into, and the enrolled drivers with their face
// photos (add, modify, remove); its video on port 554 (VideoStream.kt): /cam<n>/mainstream and
// /substream of its four cameras. Settings: forklift.user / forklift.password (default admin / 123),
// forklift.main / forklift.sub (the streams, "WxH@fps:KB/s" or none).
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.UUID
import javax.imageio.ImageIO

class ForkliftDevice(
    private val user: String = System.getProperty("forklift.user", "admin"),
    private val password: String = System.getProperty("forklift.password", "123"),
    apiPort: Int = 8081,
    sysinfoPort: Int = 8083,
    val mainStream: StreamSpec? = StreamSpec.of(System.getProperty("forklift.main", "1280x720@8:200")),
    val subStream: StreamSpec? = StreamSpec.of(System.getProperty("forklift.sub", "640x360@4:40")),
) : AutoCloseable {
    class Driver(var identity: String, val name: String, var role: Int, var phone: String, val path: String, val photo: ByteArray)

    private val gson = Gson()
    private val sessions = HashSet<String>()
    private var photoCount = 0
    val drivers = ArrayList<Driver>()
    val setting: JsonObject = JsonParser.parseString(
        """{"System":{"Ai":{
          "DMS":{"Sensitivity":1,"AutoCalibrateInterval":30,"Fatigue":1,"Distraction":1,"NoDriver":0,"Smoking":1,
                 "Calling":1,"NoSeatbelt":0,"Sunglass":0,"Yawn":1,"NoMask":0,"Shelter":1,"CamDireDect":0,"Drink":0},
          "BSD":{"Speed":5,"BSDHighSpeed":15,"Volum":6,"Threshold":50,"DectType":1,
                 "cursor1":${cursor(1)},"cursor2":${cursor(0)},"cursor3":${cursor(1)},"cursor4":${cursor(0)}},
          "AlgChnType":{"Ch0":1,"Ch1":2,"Ch2":2,"Ch3":-1}}}}"""
    ).asJsonObject

    init {
        drivers += Driver("110101199001011234", "Li Wei", 0, "13800000001", nextPhotoPath(), photo(Color(0x1E88E5)))
        drivers += Driver("", "Anna Berg", 2, "13800000002", nextPhotoPath(), photo(Color(0x43A047)))
    }

    private val sysinfo = HttpServer.create(InetSocketAddress("127.0.0.1", sysinfoPort), 0).apply {
        createContext("/sysinfo") { exchange ->
            replyJson(exchange, 200, mapOf("dvrIdentification" to mapOf(
                "version" to "V1.0.0", "deviceUid" to "FK-0001", "cameraLens" to "4", "mcuId" to "",
                "mcuVersion" to 1, "machineType" to "FK4AI", "SubVersion" to "")))
        }
        start()
    }

    private val api = HttpServer.create(InetSocketAddress("127.0.0.1", apiPort), 0).apply {
        createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                replyJson(exchange, 400, mapOf("result" to -1, "reason" to e.toString()))
            }
        }
        start()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val post = exchange.requestMethod == "POST"
        val body = exchange.requestBody.readBytes()
        if (path == "/login" && post) return login(exchange, String(body))
        // The app sends the whole Set-Cookie value back as its Cookie header.
        val sid = exchange.requestHeaders.getFirst("Cookie").orEmpty().split(";").map { it.trim() }
            .firstOrNull { it.startsWith("sid=") }?.removePrefix("sid=")
        synchronized(this) {
            if (sid == null || sid !in sessions) return replyJson(exchange, 401, mapOf("result" to -1, "reason" to "not logged in"))
            when {
                path == "/setting" && !post -> replyJson(exchange, 200, setting)
                path == "/setting" && post -> {
                    mergeJson(setting, JsonParser.parseString(String(body)).asJsonObject)
                    replyJson(exchange, 200, mapOf("result" to 0))
                }
                path == "/driverInfoListGet" -> replyJson(exchange, 200, mapOf("driverinfo" to mapOf("driverlist" to drivers.map {
                    mapOf("identity" to it.identity, "name" to it.name, "role" to it.role, "phone" to it.phone, "path" to it.path)
                })))
                path.startsWith("/faces/") -> {
                    val driver = drivers.firstOrNull { it.path == path } ?: return replyJson(exchange, 404, mapOf("result" to -1))
                    exchange.responseHeaders.add("Content-Type", "image/png")
                    exchange.sendResponseHeaders(200, driver.photo.size.toLong())
                    exchange.responseBody.use { it.write(driver.photo) }
                }
                path == "/driverInfoAdd" && post -> {
                    val parts = formParts(exchange.requestHeaders.getFirst("Content-Type"), body)
                    val name = String(parts.getValue("name"))
                    val image = parts["image"]
                    if (name.isEmpty() || drivers.any { it.name == name } || image == null || ImageIO.read(image.inputStream()) == null) {
                        replyJson(exchange, 200, mapOf("result" to -1, "reason" to "name taken or no photo"))
                    } else {
                        drivers += Driver("", name, String(parts.getValue("role")).toInt(), String(parts["phone"] ?: ByteArray(0)), nextPhotoPath(), image)
                        replyJson(exchange, 200, mapOf("result" to 0))
                    }
                }
                path == "/driverInfoModify" && post -> {
                    val parts = formParts(exchange.requestHeaders.getFirst("Content-Type"), body)
                    val driver = drivers.firstOrNull { it.name == String(parts.getValue("name")) }
                    if (driver == null) {
                        replyJson(exchange, 200, mapOf("result" to -1, "reason" to "no such driver"))
                    } else {
                        parts["role"]?.let { driver.role = String(it).toInt() }
                        parts["phone"]?.let { driver.phone = String(it) }
                        parts["identity"]?.let { driver.identity = String(it) }
                        replyJson(exchange, 200, mapOf("result" to 0))
                    }
                }
                path == "/driverInfoRemove" && post -> {
                    val name = JsonParser.parseString(String(body)).asJsonObject.get("name")?.asString
                    val removed = drivers.removeIf { it.name == name }
                    replyJson(exchange, 200, if (removed) mapOf("result" to 0) else mapOf("result" to -1, "reason" to "no such driver"))
                }
                else -> replyJson(exchange, 404, mapOf("result" to -1, "reason" to "no such path"))
            }
        }
    }

    private fun login(exchange: HttpExchange, body: String) {
        val form = body.split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
        if (form["usr"] != user || form["pwd"] != password) return replyJson(exchange, 401, mapOf("result" to -1))
        val sid = UUID.randomUUID().toString().replace("-", "")
        synchronized(this) { sessions += sid }
        exchange.responseHeaders.add("Set-Cookie", "sid=$sid; Path=/")
        replyJson(exchange, 200, JsonObject())
    }

    private fun nextPhotoPath() = "/faces/${++photoCount}.png"

    private fun photo(color: Color): ByteArray {
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { this.color = color; fillRect(0, 0, 240, 240); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private val video = VideoServer(554) { path ->
        val stream = Regex("^/cam[1-4]/(mainstream|substream)$").find(path)?.groupValues?.get(1)
        (if (stream == "mainstream") mainStream else if (stream == "substream") subStream else null)?.let { spec -> VideoStream({ spec }) }
    }

    override fun close() {
        api.stop(0)
        sysinfo.stop(0)
        video.close()
    }

    companion object {
        /** A BSD zone in the 1280x720 stream frame: green band on top, then yellow, then red. */
        private fun cursor(enable: Int) = """{"enable":$enable,
            "left_top_x":440.0,"left_top_y":200.0,"right_top_x":840.0,"right_top_y":200.0,
            "green_left_x":380.0,"green_left_y":360.0,"green_right_x":900.0,"green_right_y":360.0,
            "yellow_left_x":320.0,"yellow_left_y":500.0,"yellow_right_x":960.0,"yellow_right_y":500.0,
            "left_bottom_x":240.0,"left_bottom_y":700.0,"right_bottom_x":1040.0,"right_bottom_y":700.0,
            "pdRoiStyle":0,"areaDir":0,"bRed":1,"bYellow":1,"bGreen":1,"bAudio":1,"AlarmOut":1,"Display":1,"changeBsdCoursr":0}"""
    }
}
