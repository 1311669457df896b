// Stand-in for the dash cam (machine type ADA44): its HTTP API on port 8081 and its type probe
// /sysinfo on port 8083, answered from the camera's own state: the user and password, the
// sessions it handed out, its setting document (read by GET /setting, changed by POST /setting),
// its recording channels and cards (/status_all), the settings page of its WebUI and its
// recordings (normal and event, on the 1st and on today's day of this month; /getRecValidDate,
// /getRecDateInfo and the files themselves, MP4 files of their length). Its video on port 554
// (VideoStream.kt): /cam<n>/mainstream and /substream live, and a recording from its begin time to
// its end at /cam<n>/PlayBackStream?FileName=..&BeginTime=...
// Settings: dashcam.password (default 123), dashcam.setting (JSON merged into the setting
// document at start, e.g. {"System":{"Ai":{"ADAS":{"ManualCal":0}}}}), dashcam.main and
// dashcam.sub (the streams, "WxH@fps:KB/s" or none; recordings play at the main stream's).
// Calibration and faces: DashcamAi.kt.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import stubs.media.Mp4
import java.net.InetSocketAddress
import java.util.UUID

class DashcamServer(
    var user: String = "admin",
    var password: String = System.getProperty("dashcam.password", "123"),
    apiPort: Int = 8081,
    probePort: Int = 8083,
    val mainStream: StreamSpec? = StreamSpec.of(System.getProperty("dashcam.main", "1920x1080@10:300")),
    val subStream: StreamSpec? = StreamSpec.of(System.getProperty("dashcam.sub", "640x360@5:60")),
) : AutoCloseable, StandIns.Page {
    val sessions = HashSet<String>()
    val setting: JsonObject = JsonParser.parseString(
        """{"System":{"Ai":{
             "ADAS":{"version":"20240801_610","ManualCal":1,"AutoCal":0,"AutoEnable":1,"WidthRes":1920,
               "HeightRes":1080,"fHeightMin":400,"fHeightMax":700,"fHeightCal":540,"fWidthMin":760,
               "fWidthMax":1160,"fWidthCal":960,"Height":150,"PlateDistance":120,"CarHeight":180,
               "CarWidth":200,"WindshieldToLen":0},
             "DMS":{"bDmsCal":1,"DriverPoseType":0},
             "AlgChnType":{"Ch0":0,"Ch1":1,"Ch2":2,"Ch3":3}},
           "DVIR":{"bDvir":1}}}"""
    ).asJsonObject.also { doc ->
        System.getProperty("dashcam.setting")?.let { mergeJson(doc, JsonParser.parseString(it).asJsonObject) }
    }
    var runningMode = 0
    val ai = DashcamAi(setting)

    /** Channels 1-4 that record, and the two cards: name, size in GB, used GB by normal, alarm, abnormal files. */
    val recording = booleanArrayOf(true, true, false, true)
    val cards = listOf(Card("TF1", 64.0, 20.0, 4.0, 0.0), Card("TF2", 128.0, 32.0, 0.0, 1.5))
    var speedKmh = 52.5
    val satellites = linkedMapOf(12 to 38, 3 to 44, 25 to 21, 7 to 30)

    class Card(val name: String, val totalGb: Double, var normalGb: Double, var alarmGb: Double, var abnormalGb: Double)

    private val gson = Gson()
    private val api = bind(apiPort)
    private val probe = bind(probePort)

    /** Binds the port, waiting up to 60 s while another run on this machine still holds it. */
    private fun bind(port: Int): HttpServer {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                return HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    init {
        probe.createContext("/sysinfo") { replyJson(it, 200, sysinfo()) }
        api.createContext("/") { exchange ->
            synchronized(this) {
                try {
                    handle(exchange)
                } catch (e: Exception) {
                    replyJson(exchange, 500, mapOf("error" to e.toString()))
                }
            }
        }
        probe.start()
        api.start()
    }

    private fun handle(x: HttpExchange) {
        val path = x.requestURI.path
        val body = x.requestBody.readBytes().toString(Charsets.UTF_8)
        if (x.requestMethod == "POST" && path == "/login") return login(x, body)
        if (path == "/login.html") return page(x)
        if (sessionOf(x) == null) return replyJson(x, 401, mapOf("error" to "not logged in"))
        if (recordings(x, path, body)) return
        if (ai.handle(x, path, body)) return
        when ("${x.requestMethod} $path") {
            "GET /sysinfo" -> replyJson(x, 200, sysinfo())
            "GET /setting" -> replyJson(x, 200, setting)
            "POST /setting" -> {
                mergeJson(setting, JsonParser.parseString(body).asJsonObject)
                replyJson(x, 200, mapOf("res" to "ok"))
            }
            "POST /ADASRunningMode" -> {
                runningMode = JsonParser.parseString(body).asJsonObject["eMode"].asInt
                replyJson(x, 200, mapOf("eMode" to runningMode))
            }
            "GET /status_all" -> replyJson(x, 200, status())
            else -> replyJson(x, 404, mapOf("error" to "no such call: ${x.requestMethod} $path"))
        }
    }

    private fun login(x: HttpExchange, body: String) {
        val form = body.split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
        if (form["usr"] != user || form["pwd"] != password) {
            return replyJson(x, 401, mapOf("error" to "wrong user or password"))
        }
        val sid = UUID.randomUUID().toString().replace("-", "")
        sessions += sid
        x.responseHeaders.add("Set-Cookie", "sid=$sid; Path=/")
        replyJson(x, 200, emptyMap<String, Any>())
    }

    /** The session named by the Cookie header (the app sends back the Set-Cookie value as it came). */
    private fun sessionOf(x: HttpExchange): String? =
        x.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }.map { it.trim() }
            .firstOrNull { it.startsWith("sid=") }?.removePrefix("sid=")?.takeIf { it in sessions }

    private fun sysinfo() = mapOf(
        "dvrIdentification" to mapOf(
            "version" to "V2.1.0", "deviceUid" to "ADA44DC0001", "mcuId" to "MCU01", "mcuVersion" to 3,
            "machineType" to "ADA44", "SubVersion" to "1"
        )
    )

    private fun status(): Map<String, Any> {
        val recChn = recording.withIndex().sumOf { (i, on) -> if (on) 1 shl i else 0 }
        fun pct(part: Double, total: Double) = "${Math.round(part * 100 / total)}%"
        return mapOf(
            "Video" to mapOf("RecChn" to recChn),
            "Storage" to cards.mapIndexed { i, c ->
                val used = c.normalGb + c.alarmGb + c.abnormalGb
                mapOf(
                    "diskId" to i + 1, "diskname" to c.name, "available" to "%.1fGB".format(c.totalGb - used),
                    "total" to "%.1fGB".format(c.totalGb), "block1" to pct(c.alarmGb, c.totalGb),
                    "block2" to pct(c.normalGb, c.totalGb), "block3" to pct(c.abnormalGb, c.totalGb),
                    "block4" to pct(c.totalGb - used, c.totalGb)
                )
            },
            "WIFI" to mapOf("OnOff" to "ON", "RSSI" to 3, "ip" to "192.168.100.140", "status" to "AP",
                "Mac" to "02:00:00:AD:A4:40", "Name" to "WFD-ADA44"),
            "Cellular" to mapOf("OnOff" to "ON", "Module" to "EC25", "RSSI" to 2, "type" to "4G",
                "status" to "Online", "imei" to "860000000000001", "iccid" to "8986000000000000001",
                "manufacturer" to "Quectel"),
            "Server" to mapOf("server" to "cms.example:6608", "register" to "Registered", "Type" to "CMS"),
            "System" to mapOf(
                "Temperatrue" to mapOf("MCU" to 41, "ARM" to 47, "Cellular" to 39, "Gsensor" to 35),
                "CurVol" to "12.4V", "Version" to "V2.1.0"
            ),
            "GPS" to mapOf(
                "Mode" to "GPS+BD", "Used" to satellites.count { it.value > 25 }, "Visible" to satellites.size,
                "Lat" to 22.54, "Lon" to 114.06, "Alt" to 12.0, "Speed" to speedKmh, "UTC" to "2026-12-16 09:30:00",
                "SNRCount" to satellites.size, "SNR" to satellites.map { (id, snr) -> mapOf("nID" to id, "nSNR" to snr) }
            )
        )
    }

    /** The WebUI's settings page: changes the account through the app's bridge. */
    private fun page(x: HttpExchange) {
        val html = """<!DOCTYPE html><html><head><title>Settings</title></head><body>
            <div id="title-wrapper">Settings</div>
            <p>User <input id="u" value="$user"> Password <input id="p" type="password"></p>
            <button onclick="window.android.changeAccount(document.getElementById('u').value,document.getElementById('p').value)">Save</button>
            </body></html>""".toByteArray()
        x.responseHeaders.add("Content-Type", "text/html")
        x.sendResponseHeaders(200, html.size.toLong())
        x.responseBody.use { it.write(html) }
    }

    /** Its settings page's Save: the camera takes the account typed there, then the page tells the app (changeAccount). */
    override fun page(url: String, method: String, args: List<String>) {
        if (method == "changeAccount" && java.net.URI(url).port == api.address.port) synchronized(this) { user = args[0]; password = args[1] }
    }

    /** A recording: one file per channel, [durationMs] long from [start]; type 0 normal, 1 event. */
    class Recording(val type: Int, val start: java.time.LocalDateTime, val durationMs: Int, val channels: List<Int>) {
        val stamp: String get() = start.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
        fun fileName(ch: Int) = "${stamp}_${type}_${durationMs}_${size(ch)}_CH${ch}_${if (type == 0) "normal" else "event"}.mp4"
        fun size(ch: Int) = 4096 + 512 * ch
        val path get() = if (type == 0) "/mnt/sd1/normal/" else "/mnt/sd1/event/"
    }

    val recordings: MutableList<Recording> = java.time.LocalDate.now().let { today ->
        listOf(today.withDayOfMonth(1), today).distinct().flatMap { day ->
            listOf(
                Recording(0, day.atTime(8, 0), 60_000, listOf(1, 2, 4)),
                Recording(0, day.atTime(8, 1), 60_000, listOf(1, 2, 4)),
                Recording(0, day.atTime(8, 2), 45_000, listOf(1, 2)),
                Recording(1, day.atTime(8, 1, 30), 20_000, listOf(1, 2))
            )
        }.toMutableList()
    }

    /** The recording calls asked, in order. */
    val queried = java.util.Collections.synchronizedList(ArrayList<String>())

    /** The recording calls and files; false when [path] is none of them. */
    private fun recordings(x: HttpExchange, path: String, body: String): Boolean {
        if (path.startsWith("/getRec")) queried += path
        when (path) {
            "/getRecValidDate" -> {
                val q = JsonParser.parseString(body).asJsonObject
                val days = recordings.filter { it.start.year == q["queryYear"].asInt && it.start.monthValue == q["queryMon"].asInt }
                    .map { it.start.dayOfMonth }.distinct().sorted()
                replyJson(x, 200, mapOf("ValidData" to days.mapIndexed { i, d -> mapOf("Id" to i, "Day" to d) }))
            }
            "/getRecDateInfo" -> {
                val q = JsonParser.parseString(body).asJsonObject
                val found = recordings.filter {
                    it.type == q["recordType"].asInt && it.start.year == q["curYear"].asInt &&
                        it.start.monthValue == q["curMon"].asInt && it.start.dayOfMonth == q["curDay"].asInt
                }
                if (found.isEmpty()) replyJson(x, 404, mapOf("error" to "-3"))
                else replyJson(x, 200, mapOf("fileList" to found.mapIndexed { i, r ->
                    mapOf("item" to i, "info" to r.channels.map { ch ->
                        mapOf("fileName" to r.fileName(ch), "filePath" to r.path, "filesize" to r.size(ch),
                            "fileType" to "mp4", "ChanelNum" to ch, "DeviceType" to "ADA44")
                    })
                }))
            }
            else -> {
                val r = recordings.firstOrNull { path.startsWith(it.path) && it.channels.any { ch -> path == it.path + it.fileName(ch) } }
                    ?: return false
                val ch = r.channels.first { path == r.path + r.fileName(it) }
                val bytes = Mp4.bytes(r.durationMs.toLong(), r.size(ch)) { (it * 31 + ch).toByte() }
                x.responseHeaders.add("Content-Type", "video/mp4")
                x.sendResponseHeaders(200, bytes.size.toLong())
                x.responseBody.use { it.write(bytes) }
            }
        }
        return true
    }

    private val video = VideoServer(554) { path ->
        val ch = Regex("^/cam([1-4])/").find(path)?.groupValues?.get(1)?.toInt()
        val query = path.substringAfter('?').split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val recording = recordings.firstOrNull { r -> r.channels.any { r.fileName(it) == query["FileName"] } }
        when {
            ch == null -> null
            path.endsWith("/mainstream") || path.endsWith("/substream") ->
                (if (path.endsWith("/mainstream")) mainStream else subStream)
                    ?.let { spec -> VideoStream({ spec }) }
            !path.startsWith("/cam$ch/PlayBackStream?") -> null
            recording == null -> VideoStream(status = -12)
            else -> mainStream?.let { spec ->
                val begin = java.time.LocalDateTime.parse(query["BeginTime"], java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                val from = java.time.Duration.between(recording.start, begin).toMillis().coerceIn(0, recording.durationMs.toLong())
                VideoStream({ spec }, fromMs = from, untilMs = recording.durationMs.toLong())
            }
        }
    }

    override fun close() {
        api.stop(0)
        probe.stop(0)
        video.close()
    }
}
