// Stand-in for the CMS server of the CMS client, on loopback, answering from its own state (users,
// vehicles with channels, routes, alarms):
//  - control server, TCP 6608, one JSON object a line: {"cmd":"login",user,password} -> the login
//    result; {"cmd":"portInfo"} -> the port info; {"cmd":"logout"}. Pushes on the same connection:
//    alarms and GPS of the vehicles the session subscribed to (REST GetDevicesAlarm/GetDevicesGps
//    with IsNeedPush=1), vehicles going on- or offline. The native-boundary shadows (stubs/shadows)
//    speak this for the app.
//  - REST, SelfHttpPort 6603: GetDeviceList, GetServerVersion, Get/CancelDevicesAlarm,
//    Get/CancelDevicesGps, GetMonthGpsPrevew, GetGpsHistoryTrack, SetConfig.
//  - stream server, TCP 6607 (the vehicles' TcpStreamOutPort): {"cmd":"login",sessionId};
//    {"cmd":"open",deviceId,channel} -> the stream (size, type) of an online vehicle's channel.
// Setting cms.tick: ms between pushes (default 1000). A session's ticks count from its first
// subscription; vehicle 1002 comes online at its 3rd tick, alarms of 1001 and 1003 follow.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class CmsServer(
    private val tickMs: Long = System.getProperty("cms.tick", "1000").toLong(),
    autoOnline: Boolean = true
) : AutoCloseable {
    companion object {
        const val CONTROL_PORT = 6608
        const val SELF_HTTP_PORT = 6603
        const val WEB_SERVER_PORT = 6604
        const val HTTP_TRANSFER_PORT = 6605
        const val FILE_TRANSFER_PORT = 6606
        const val STREAM_PORT = 6607
        private val loopback: InetAddress = InetAddress.getByName("127.0.0.1")
    }

    class Point(val time: String, val lat: Double, val lon: Double, val speed: Int)

    class Vehicle(
        val id: Long, val plate: String, val group: String, val channels: Int, var online: Boolean,
        val onlineAtTick: Int = -1
    ) {
        val track = ArrayList<Point>()
        val alarms = ArrayList<Pair<Int, Int>>() // (tick, alarm type)
        var streamType = 2
    }

    private class Session(val id: Long, val clientId: Int, val user: String, val out: PrintWriter) {
        val alarmDevices = ConcurrentHashMap.newKeySet<Long>()
        val gpsDevices = ConcurrentHashMap<Long, Int>() // device -> next track index
        @Volatile var tick = 0
    }

    private val gson = Gson()
    private val users = mapOf("DEMO" to "88888888", "fleet" to "fleet2024")
    val vehicles = listOf(
        Vehicle(1001, "PLATE-A1", "Fleet A", 4, true),
        Vehicle(1002, "PLATE-B2", "Fleet A", 2, false, onlineAtTick = if (autoOnline) 3 else -1),
        Vehicle(1003, "PLATE-C3", "Fleet B", 4, true),
    )
    private val sessions = CopyOnWriteArrayList<Session>()
    private val streamOuts = CopyOnWriteArrayList<PrintWriter>()
    private var nextSession = 7_000_001L
    private var nextClient = 41
    private val sockets = CopyOnWriteArrayList<AutoCloseable>()
    @Volatile private var running = true
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    private val full = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)

    init {
        // Routes: a loop driven on three days of this month (today, 2 and 5 days ago), a fix a minute.
        vehicles.forEachIndexed { n, v ->
            for (back in listOf(5, 2, 0)) {
                val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -back); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
                for (i in 0 until 20) {
                    val a = i * Math.PI / 10
                    v.track += Point(full.format(c.time), 22.54 + n * 0.02 + 0.01 * Math.sin(a), 114.05 + 0.01 * Math.cos(a), 30 + i)
                    c.add(Calendar.MINUTE, 1)
                }
            }
        }
        vehicles[0].alarms += listOf(2 to 2, 4 to 5)
        vehicles[2].alarms += listOf(3 to 7)
    }

    private val control = ServerSocket(CONTROL_PORT, 8, loopback).also { sockets += it }
    private val stream = ServerSocket(STREAM_PORT, 8, loopback).also { sockets += it }
    private val fileTransfer = ServerSocket(FILE_TRANSFER_PORT, 8, loopback).also { sockets += it }
    private val http = HttpServer.create(InetSocketAddress(loopback, SELF_HTTP_PORT), 0)

    init {
        accept(control) { handleControl(it) }
        accept(stream) { handleStream(it) }
        accept(fileTransfer) { handleFileTransfer(it) }
        http.createContext("/") { ex -> try { handleRest(ex) } catch (e: Exception) { reply(ex, 500, mapOf("Result" to e.toString())) } }
        http.start()
        thread(isDaemon = true, name = "cms-ticker") {
            while (running) {
                Thread.sleep(tickMs)
                sessions.forEach { tick(it) }
            }
        }
    }

    private fun accept(server: ServerSocket, handler: (Socket) -> Unit) = thread(isDaemon = true) {
        while (running) {
            val s = try { server.accept() } catch (e: Exception) { break }
            sockets += s
            thread(isDaemon = true) { try { handler(s) } catch (_: Exception) { } }
        }
    }

    private fun lines(s: Socket) = BufferedReader(InputStreamReader(s.getInputStream()))

    private fun handleControl(s: Socket) {
        val out = PrintWriter(s.getOutputStream(), true)
        var session: Session? = null
        lines(s).forEachLine { line ->
            val m = JsonParser.parseString(line).asJsonObject
            when (m["cmd"].asString) {
                "login" -> {
                    val user = m["user"].asString
                    val known = users[user]
                    val result = when {
                        known == null -> mapOf("success" to false, "resultCode" to 1)
                        known != m["password"].asString -> mapOf("success" to false, "resultCode" to 2)
                        else -> {
                            val sess = synchronized(this) { Session(nextSession++, nextClient++, user, out) }
                            session = sess
                            sessions += sess
                            mapOf("success" to true, "resultCode" to 0, "sessionId" to sess.id, "cmsClientId" to sess.clientId,
                                "username" to user, "controlServerIp" to "127.0.0.1", "controlServerPort" to CONTROL_PORT)
                        }
                    }
                    send(out, mapOf("reply" to "login", "result" to result))
                }
                "portInfo" -> send(out, mapOf("push" to "portInfo", "info" to portInfo()))
                "logout" -> session?.let { sessions.remove(it) }
            }
        }
        session?.let { sessions.remove(it) }
    }

    private fun portInfo() = mapOf(
        "FtpAddress" to "127.0.0.1", "FtpPort" to 21, "FtpUsername" to "", "FtpPassword" to "", "UploadCloudFlag" to 0,
        "SelfHttpPort" to SELF_HTTP_PORT, "WebServerPort" to WEB_SERVER_PORT, "SelfHttpsPort" to 0,
        "HttpTransferPort" to HTTP_TRANSFER_PORT, "FileTransferPort" to FILE_TRANSFER_PORT, "FileSavePort" to 0,
        "StreamPort" to STREAM_PORT, "FileTransfersPort" to 0, "FileSavesPort" to 0, "StreamsPort" to 0,
        "DriverIdVersion" to 0, "AlarmFenseVersion" to 0, "AwsHost" to "", "AwsBaseBucket" to "",
        "AwsAccessKey" to "", "AwsSecretKey" to ""
    )

    private fun send(out: PrintWriter, m: Any) = synchronized(out) { out.println(gson.toJson(m)) }

    private fun tick(s: Session) {
        // the session's clock runs from its first subscription (the vehicle list asks for alarms)
        if (s.alarmDevices.isEmpty() && s.gpsDevices.isEmpty() && s.tick == 0) return
        s.tick++
        vehicles.filter { it.onlineAtTick == s.tick && !it.online }.forEach { v ->
            v.online = true
            sessions.forEach { send(it.out, mapOf("push" to "dvr", "status" to 1, "deviceId" to v.id)) }
        }
        s.alarmDevices.mapNotNull { id -> vehicles.find { it.id == id } }.forEach { v ->
            v.alarms.filter { it.first == s.tick }.forEach { (_, type) ->
                val alarmId = "${v.id}${s.tick}${type}_${v.id}"
                val info = mapOf("EventId" to "E${s.tick}", "DeviceId" to v.id, "DriverId" to "", "Type" to type,
                    "SensorValue" to mapOf("Lat" to "${v.track.last().lat}", "Lng" to "${v.track.last().lon}",
                        "Gx" to "0", "Gy" to "0", "Gz" to "0", "Roll" to "0", "Pitch" to "0", "Yaw" to "0", "Status" to "0",
                        "Direction" to 0, "Speed" to 40.0, "Altitude" to 12.0))
                send(s.out, mapOf("push" to "alarm", "time" to full.format(java.util.Date()), "alarmId" to alarmId, "info" to gson.toJson(info)))
            }
        }
        s.gpsDevices.forEach { (id, index) ->
            val v = vehicles.find { it.id == id } ?: return@forEach
            val p = v.track[index % v.track.size]
            s.gpsDevices[id] = index + 1
            send(s.out, mapOf("push" to "gps", "deviceId" to id, "time" to full.format(java.util.Date()), "lon" to "${p.lon}", "lat" to "${p.lat}"))
        }
    }

    /** The vehicle switches on or off (its ignition): every session is told. */
    fun setOnline(id: Long, online: Boolean) {
        val v = vehicles.first { it.id == id }
        v.online = online
        sessions.forEach { send(it.out, mapOf("push" to "dvr", "status" to if (online) 1 else 0, "deviceId" to id)) }
    }

    private fun handleStream(s: Socket) {
        val out = PrintWriter(s.getOutputStream(), true)
        var session: Session? = null
        lines(s).forEachLine { line ->
            val m = JsonParser.parseString(line).asJsonObject
            when (m["cmd"].asString) {
                "login" -> {
                    session = sessions.find { it.id == m["sessionId"].asLong }
                    if (session != null) streamOuts += out
                    send(out, mapOf("reply" to "login", "ok" to (session != null)))
                }
                "talk" -> {
                    val v = vehicles.find { it.id == m["deviceId"].asLong }
                    send(out, mapOf("reply" to "talk", "deviceId" to m["deviceId"].asLong, "ok" to (session != null && v != null && v.online)))
                }
                "open" -> {
                    val v = vehicles.find { it.id == m["deviceId"].asLong }
                    val channel = m["channel"].asInt
                    val ok = session != null && v != null && v.online && channel in 0 until v.channels
                    send(out, mapOf("reply" to "open", "deviceId" to m["deviceId"].asLong, "channel" to channel, "ok" to ok,
                        "width" to 1280, "height" to 720, "type" to (v?.streamType ?: 2), "audio" to (ok && channel == 0)))
                }
            }
        }
    }

    private fun handleFileTransfer(s: Socket) {
        val out = PrintWriter(s.getOutputStream(), true)
        lines(s).forEachLine { line ->
            val m = JsonParser.parseString(line).asJsonObject
            if (m["cmd"].asString == "login") send(out, mapOf("reply" to "login", "ok" to sessions.any { it.id == m["sessionId"].asLong }))
        }
    }

    // --- REST ---------------------------------------------------------------------------------

    private fun query(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split("&")
        .filter { it.contains("=") }.associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun reply(ex: HttpExchange, code: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        // one request a connection: a client's pooled connection never outlives a restart
        ex.responseHeaders.add("Connection", "close")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun tilde(t: String) = full.parse(t.replace("~", "-").let { "${it.substring(0, 10)} ${it.substring(11).replace("-", ":")}" })!!

    private fun handleRest(ex: HttpExchange) {
        val q = query(ex)
        val route = ex.requestURI.path.trim('/').split("/")
        val session = sessions.find { it.id.toString() == q["SessionId"] ?: q["GlobalSessionId"] }
        if (session == null) return reply(ex, 401, mapOf("Result" to "not logged in"))
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).let { if (it.isBlank()) null else JsonParser.parseString(it).asJsonObject }
        fun deviceIds(b: JsonObject?) = b?.getAsJsonArray("DeviceList")?.map { it.asJsonObject["DeviceId"].asLong }.orEmpty()
        when (route[0]) {
            "GetDeviceList" -> reply(ex, 200, mapOf("Number" to vehicles.size, "TimeZone" to 8, "Domain" to "", "DeviceList" to vehicles.map { v ->
                mapOf("DeviceId" to v.id, "PlateNumber" to v.plate, "ScanCode" to "", "ChannelNumber" to v.channels, "GroupName" to v.group,
                    "TcpServerAddr" to "127.0.0.1", "TcpStreamOutPort" to STREAM_PORT, "UdpServerAddr" to "127.0.0.1", "UdpStreamOutPort" to 0,
                    "IsOnline" to v.online, "IsActive" to true, "DeviceType" to "DVR", "NetType" to 1, "CreateTime" to "2024-01-01 00:00:00")
            }))
            "GetServerVersion" -> reply(ex, 200, mapOf("Version" to "CMS stand-in 1.0"))
            "GetDevicesAlarm" -> {
                if (q["IsNeedPush"] == "1") session.alarmDevices += deviceIds(body)
                reply(ex, 200, mapOf("DevicesAlarm" to emptyList<Any>(), "LongConnectionSendFlag" to true))
            }
            "CancelDevicesAlarm" -> {
                session.alarmDevices -= deviceIds(body).toSet()
                reply(ex, 200, mapOf("Result" to 0, "Reason" to ""))
            }
            "GetDevicesGps" -> {
                val ids = deviceIds(body)
                if (q["IsNeedPush"] == "1") ids.forEach { session.gpsDevices.putIfAbsent(it, 0) }
                reply(ex, 200, mapOf("DevicesGps" to ids.mapNotNull { id -> vehicles.find { it.id == id } }.map { v ->
                    val p = v.track.last()
                    mapOf("DeviceId" to v.id, "Longitude" to "${p.lon}", "Latitude" to "${p.lat}", "Speed" to p.speed, "Time" to p.time,
                        "Course" to 0, "ExDevSate" to 0, "DiskState" to 0)
                }, "LongConnectionSendFlag" to true))
            }
            "CancelDevicesGps" -> {
                deviceIds(body).forEach { session.gpsDevices.remove(it) }
                reply(ex, 200, mapOf("Result" to 0, "Reason" to ""))
            }
            "GetMonthGpsPrevew" -> {
                val v = vehicles.find { it.id.toString() == q["DeviceId"] }
                val year = q["Year"]?.toIntOrNull()
                val months = (1..12).associate { month ->
                    "Month%02d".format(month) to (1..31).associate { d ->
                        "$d" to (v?.track?.any { it.time.startsWith("%04d-%02d-%02d".format(year, month, d)) } ?: false)
                    }
                }
                reply(ex, 200, months)
            }
            "GetGpsHistoryTrack" -> {
                val v = vehicles.find { it.id.toString() == q["DeviceId"] }
                val begin = tilde(q["BeginTime"]!!)
                val end = tilde(q["EndTime"]!!)
                val points = v?.track?.filter { full.parse(it.time)!!.let { t -> !t.before(begin) && !t.after(end) } }.orEmpty()
                reply(ex, 200, mapOf("GpsHistoryTrackNumber" to points.size, "GpsHistoryTrackInfo" to points.map {
                    mapOf("tm" to it.time, "lo" to "${it.lon}", "la" to "${it.lat}", "sp" to it.speed, "cr" to 0, "ed" to 0)
                }))
            }
            "SetConfig" -> {
                val v = vehicles.find { it.id.toString() == route.getOrNull(1) }
                val change = body?.getAsJsonArray("ChangeRealStreamType")
                if (v == null || change == null) return reply(ex, 400, mapOf("Result" to "bad request"))
                change.firstOrNull()?.let { v.streamType = it.asJsonObject["DataType"].asInt }
                streamOuts.forEach { send(it, mapOf("push" to "streamType", "deviceId" to v.id, "type" to v.streamType)) }
                reply(ex, 200, mapOf("Result" to "OK"))
            }
            else -> reply(ex, 404, mapOf("Result" to "unknown route ${route[0]}"))
        }
    }

    override fun close() {
        running = false
        http.stop(0)
        sockets.forEach { try { it.close() } catch (_: Exception) { } }
        sessions.clear()
    }
}
