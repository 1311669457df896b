// Stand-in for the CMS server of the CMS client, on loopback, answering from its own state (users,
// vehicles with channels, routes, alarms):
//  - control server, TCP 6608, one JSON object a line: {"cmd":"login",user,password} -> the login
//    result; {"cmd":"portInfo"} -> the port info; {"cmd":"logout"}. Pushes on the same connection:
//    alarms and GPS of the vehicles the session subscribed to (REST GetDevicesAlarm/GetDevicesGps
//    with IsNeedPush=1), vehicles going on- or offline. The native-boundary shadows (stubs/shadows)
//    speak this for the app.
//  - REST, SelfHttpPort 6603: GetDeviceList, GetServerVersion, Get/CancelDevicesAlarm,
//    Get/CancelDevicesGps, GetMonthGpsPrevew, GetGpsHistoryTrack, SetConfig, recorded files
//    (GetMonthRecordFilesPrevew, GetRecordFileList, GetDeviceFileList of an online vehicle's DVR),
//    PrepareTransferFileData (a DVR file played over the session's file transfer), alarms
//    (GetAlarmHistoryData, GetRecordFromAlarmId: the evidence files an alarm left).
//  - web server, WebServerPort 6604: DownloadRecordFile.php (a file kept on the server), AWS/GetUrl.php
//    (a signed URL of a file kept in the "cloud", served under /s3/); HttpTransferPort 6605:
//    DownloadDeviceFile/{name} (a file on the DVR of an online vehicle).
//  - stream server, TCP 6607 (the vehicles' TcpStreamOutPort): {"cmd":"login",sessionId};
//    {"cmd":"open",deviceId,channel} -> the stream (size, type) of an online vehicle's channel.
//  - file transfer, TCP 6606: {"cmd":"login",sessionId}; {"cmd":"play",session,fileName,offset}
//    plays a server file: {"push":"frame",session,pts,width,height} each second of the file,
//    {"push":"end",session} at its end; {"cmd":"stop",session}; {"cmd":"dvrStop",session} ->
//    {"push":"dvrStopped",session}.
// Recorded files (names: start_device_ms_bytes_width_height_fps_type_0_channel(1..n)_plate_0_0_0_0_0_E0_seq.ext):
// PLATE-A1 today (4 normal on the server, one of them in the cloud; the DVR holds today's files),
// 2 and 5 days ago; PLATE-C3 today; PLATE-B2 none. Alarms: a pushed alarm leaves its evidence
// files (type 2: a video and a picture of channel 1, type 7: videos of channels 1 and 2, type 5:
// none); the history holds earlier alarms of today (with and without files) and of 5 days ago.
// Setting cms.tick: ms between pushes (default 1000). A session's ticks count from its first
// subscription; vehicle 1002 comes online at its 3rd tick, alarms of 1001 and 1003 follow.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import stubs.media.Mp4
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

/**
 * Simulates the CMS on loopback from in-memory state built at construction: three vehicles with
 * generated routes, recordings and alarm history. A login on the control socket creates a Session,
 * which the REST, web, stream and file-transfer handlers look up by its id; the device download
 * looks one up by user name. A daemon ticker advances each session's tick every tickMs once it has
 * subscribed. On those ticks vehicle 1002 comes online when autoOnline is set, and scheduled
 * alarms and GPS fixes are pushed on the control connection. Playback starts one thread per
 * transfer that writes frame pushes to the session's file-transfer connection. close stops the
 * HTTP servers, interrupts transfers and closes every socket.
 */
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
        val files = ArrayList<RecordFile>()
        val history = ArrayList<Alarm>()
    }

    class RecordFile(val id: Int, val name: String, val begin: java.util.Date, val ms: Int, val alarm: Boolean,
                     val saveType: Int, val onDevice: Boolean, val bytes: ByteArray)

    class Alarm(val id: String, val time: java.util.Date, val type: Int, val files: List<RecordFile>)

    private class Session(val id: Long, val clientId: Int, val user: String, val out: PrintWriter) {
        @Volatile var fileTransfer: PrintWriter? = null
        val transfers = ConcurrentHashMap<Int, Thread>() // frame transfer session -> its sender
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
    private var nextFile = 1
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
        val a1 = vehicles[0]
        fun at(back: Int, h: Int, m: Int) = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -back); set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m); set(Calendar.SECOND, 0)
        }.time
        listOf(1, 2).forEach { addFile(a1, at(0, 8, 0), it, "mp4", 60_000, false, onDevice = true) }
        addFile(a1, at(0, 8, 1), 1, "jpg", 0, false, onDevice = true)
        addFile(a1, at(0, 8, 5), 3, "mp4", 30_000, false, saveType = 1)
        a1.history += Alarm("${a1.id}0810", at(0, 8, 10), 2, evidence(a1, at(0, 8, 10), 2))
        a1.history += Alarm("${a1.id}0930", at(0, 9, 30), 5, evidence(a1, at(0, 9, 30), 5))
        addFile(a1, at(2, 8, 0), 1, "mp4", 60_000, false)
        a1.history += Alarm("${a1.id}0815", at(5, 8, 15), 7, evidence(a1, at(5, 8, 15), 7))
        addFile(vehicles[2], at(0, 8, 0), 1, "mp4", 45_000, false, onDevice = true)
        vehicles[2].history += Alarm("${vehicles[2].id}1000", at(0, 10, 0), 3, emptyList())
    }

    /** A recording of the vehicle's DVR (a picture is a real JPEG, a video an MP4 file of its size and length). */
    private fun addFile(v: Vehicle, begin: java.util.Date, channel: Int, ext: String, ms: Int, alarm: Boolean,
                        saveType: Int = 0, onDevice: Boolean = false): RecordFile {
        val seq = nextFile++
        val bytes = if (ext == "jpg") {
            val image = java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = java.awt.Color(40 * channel, 120, 200); fillRect(0, 0, 320, 180); dispose() }
            java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "jpg", it) }.toByteArray()
        } else Mp4.bytes(ms.toLong(), 200_000 + ms / 100 + channel) { (it * 31 + seq).toByte() }
        val start = SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(begin)
        val name = "${start}_${v.id}_${ms}_${bytes.size}_1280_720_25_${if (alarm) 1 else 0}_0_${channel}_${v.plate}_0_0_0_0_0_E0_$seq.$ext"
        return RecordFile(seq, name, begin, ms, alarm, saveType, onDevice, bytes).also { v.files += it }
    }

    /** The files an alarm of this type leaves (the DVR uploads them to the server). */
    private fun evidence(v: Vehicle, time: java.util.Date, type: Int): List<RecordFile> = when (type) {
        2 -> listOf(addFile(v, time, 1, "mp4", 20_000, true, onDevice = true), addFile(v, time, 1, "jpg", 0, true, onDevice = true))
        7 -> listOf(1, 2).map { addFile(v, time, it, "mp4", 20_000, true) }
        else -> emptyList()
    }

    private val control = ServerSocket(CONTROL_PORT, 8, loopback).also { sockets += it }
    private val stream = ServerSocket(STREAM_PORT, 8, loopback).also { sockets += it }
    private val fileTransfer = ServerSocket(FILE_TRANSFER_PORT, 8, loopback).also { sockets += it }
    private val http = HttpServer.create(InetSocketAddress(loopback, SELF_HTTP_PORT), 0)
    private val web = HttpServer.create(InetSocketAddress(loopback, WEB_SERVER_PORT), 0)
    private val transfer = HttpServer.create(InetSocketAddress(loopback, HTTP_TRANSFER_PORT), 0)
    private val signedUrls = ConcurrentHashMap<String, RecordFile>()

    init {
        accept(control) { handleControl(it) }
        accept(stream) { handleStream(it) }
        accept(fileTransfer) { handleFileTransfer(it) }
        http.createContext("/") { ex -> try { handleRest(ex) } catch (e: Exception) { reply(ex, 500, mapOf("Result" to e.toString())) } }
        http.start()
        web.createContext("/") { ex -> try { handleWeb(ex) } catch (e: Exception) { reply(ex, 500, mapOf("Result" to e.toString())) } }
        web.start()
        transfer.createContext("/DownloadDeviceFile/") { ex -> try { handleDeviceDownload(ex) } catch (e: Exception) { reply(ex, 500, mapOf("Result" to e.toString())) } }
        transfer.start()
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
                val now = java.util.Date()
                val alarm = synchronized(v) { Alarm("${v.id}${s.tick}$type", now, type, evidence(v, now, type)).also { v.history += it } }
                val alarmId = "${alarm.id}_${v.id}"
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
        var session: Session? = null
        lines(s).forEachLine { line ->
            val m = JsonParser.parseString(line).asJsonObject
            when (m["cmd"].asString) {
                "login" -> {
                    session = sessions.find { it.id == m["sessionId"].asLong }?.also { it.fileTransfer = out }
                    send(out, mapOf("reply" to "login", "ok" to (session != null)))
                }
                "play" -> {
                    val file = vehicles.flatMap { it.files }.find { it.name == m["fileName"].asString }
                    if (file != null) session?.let { transmit(it, m["session"].asInt, file, m["offset"].asLong) }
                }
                "stop" -> session?.transfers?.remove(m["session"].asInt)?.interrupt()
                "dvrStop" -> {
                    session?.transfers?.remove(m["session"].asInt)?.interrupt()
                    send(out, mapOf("push" to "dvrStopped", "session" to m["session"].asInt))
                }
            }
        }
        session?.let { it.transfers.values.forEach { t -> t.interrupt() }; it.fileTransfer = null }
    }

    /** Sends the file's frames from [offset] ms on the session's file transfer, a frame each second of the file. */
    private fun transmit(s: Session, transferSession: Int, file: RecordFile, offset: Long) {
        val out = s.fileTransfer ?: return
        s.transfers[transferSession] = thread(isDaemon = true, name = "cms-transfer") {
            try {
                var pts = offset
                while (pts < file.ms) {
                    send(out, mapOf("push" to "frame", "session" to transferSession, "pts" to pts, "width" to 1280, "height" to 720))
                    Thread.sleep(1000)
                    pts += 1000
                }
                send(out, mapOf("push" to "end", "session" to transferSession))
            } catch (_: InterruptedException) {
            }
            s.transfers.remove(transferSession)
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
            "GetMonthRecordFilesPrevew" -> {
                val v = vehicles.find { it.id.toString() == q["DeviceId"] }
                val alarm = q["RecordType"] == "128"
                val days = v?.files?.filter { it.alarm == alarm }?.map { day.format(it.begin) }.orEmpty()
                reply(ex, 200, (1..12).associate { month ->
                    "Month%02d".format(month) to (1..31).associate { d -> "$d" to ("%s-%02d-%02d".format(q["Year"], month, d) in days) }
                })
            }
            "GetRecordFileList" -> {
                val v = vehicles.find { it.id.toString() == q["DeviceId"] }
                val files = filesIn(v, q, q["RecordType"] == "128")
                reply(ex, 200, mapOf("DeviceId" to (v?.id ?: 0), "RecordFileNumber" to files.size, "RecordFileList" to files.map { recordItem(it) }))
            }
            "GetDeviceFileList" -> {
                val v = vehicles.find { it.id.toString() == route.getOrNull(1) }
                if (v == null || !v.online) return reply(ex, 404, mapOf("Result" to "device offline"))
                val mask = q["ChannelIdMask"]?.toIntOrNull() ?: 255
                val files = filesIn(v, q, q["FileType"] == "3").filter { it.onDevice && (mask shr (channelOf(it) - 1)) and 1 == 1 }
                reply(ex, 200, mapOf("FileList" to files.map { mapOf("FileName" to it.name, "FileType" to q["FileType"]!!.toInt(), "FileSize" to it.bytes.size) }))
            }
            "PrepareTransferFileData" -> {
                val v = vehicles.find { it.id.toString() == route.getOrNull(1) }
                val reqs = body?.getAsJsonArray("FileFrameReq")?.map { it.asJsonObject }.orEmpty()
                reply(ex, 200, mapOf("FileFrameReq" to reqs.map { r ->
                    val file = v?.files?.find { it.onDevice && it.name == r["FileName"].asString }
                    val ok = v != null && v.online && file != null && session.fileTransfer != null
                    if (ok) transmit(session, r["FrameTransferSessionId"].asInt, file!!, r["TimeOffset"].asLong)
                    mapOf("Result" to ok, "Reason" to if (ok) "" else "file not on the device", "FrameTransferSessionId" to r["FrameTransferSessionId"].asInt,
                        "ChannelId" to r["ChannelId"].asInt, "FileName" to r["FileName"].asString, "TimeOffset" to r["TimeOffset"].asLong,
                        "Width" to 1280, "Height" to 720, "AudioType" to 0, "SampleRate" to 0, "DataType" to 2)
                }))
            }
            "GetAlarmHistoryData" -> {
                val v = vehicles.find { it.id.toString() == q["DeviceId"] }
                val begin = tilde(q["BeginTime"]!!)
                val end = tilde(q["EndTime"]!!)
                val type = q["AlarmType"]?.toIntOrNull() ?: 128
                val alarms = synchronized(v ?: this) { v?.history?.toList().orEmpty() }
                    .filter { !it.time.before(begin) && !it.time.after(end) && (type == 128 || it.type == type) }.sortedBy { it.time }
                reply(ex, 200, mapOf("AlarmHistoryDataNumber" to alarms.size, "AlarmHisotryData" to alarms.map {
                    mapOf("tm" to full.format(it.time), "id" to it.id, "tp" to "${it.type}", "ct" to "${it.files.size}")
                }))
            }
            "GetRecordFromAlarmId" -> {
                val v = vehicles.find { it.id.toString() == q["DeviceId"] }
                val alarm = synchronized(v ?: this) { v?.history?.find { it.id == q["AlarmId"] } }
                    ?: return reply(ex, 404, mapOf("Result" to "no such alarm"))
                reply(ex, 200, mapOf("DeviceId" to v!!.id, "RecordFileNumber" to alarm.files.size, "RecordFileList" to alarm.files.map {
                    recordItem(it) + mapOf("Longitude" to v.track.last().lon, "Latitude" to v.track.last().lat)
                }))
            }
            else -> reply(ex, 404, mapOf("Result" to "unknown route ${route[0]}"))
        }
    }

    private fun channelOf(f: RecordFile) = f.name.split("_")[9].toInt()

    private fun filesIn(v: Vehicle?, q: Map<String, String>, alarm: Boolean): List<RecordFile> {
        val begin = tilde(q["BeginTime"]!!)
        val end = tilde(q["EndTime"]!!)
        return synchronized(v ?: this) { v?.files?.toList().orEmpty() }
            .filter { it.alarm == alarm && !it.begin.before(begin) && !it.begin.after(end) }.sortedBy { it.begin }
    }

    private fun recordItem(f: RecordFile) = mapOf("FileId" to f.id, "FileName" to f.name, "BeginTime" to full.format(f.begin),
        "EndTime" to full.format(java.util.Date(f.begin.time + f.ms)), "FileSize" to f.bytes.size, "FileType" to if (f.alarm) 128 else 1,
        "FilePath" to "/record/${f.name.split("_")[1]}/${f.name}", "SaveType" to f.saveType)

    private fun sendFile(ex: HttpExchange, f: RecordFile) {
        ex.responseHeaders.add("Content-Type", if (f.name.endsWith(".jpg")) "image/jpeg" else "video/mp4")
        ex.responseHeaders.add("Connection", "close")
        ex.sendResponseHeaders(200, f.bytes.size.toLong())
        ex.responseBody.use { it.write(f.bytes) }
    }

    private fun handleWeb(ex: HttpExchange) {
        val q = query(ex)
        val path = ex.requestURI.path
        if (path.startsWith("/s3/")) {
            val f = signedUrls[ex.requestURI.toString()] ?: return reply(ex, 403, mapOf("Result" to "signature"))
            return sendFile(ex, f)
        }
        val session = sessions.find { it.id.toString() == q["SessionId"] ?: q["GlobalSessionId"] }
            ?: return reply(ex, 401, mapOf("Result" to "not logged in"))
        val files = vehicles.flatMap { v -> synchronized(v) { v.files.toList() } }
        when (path) {
            "/DownloadRecordFile.php" -> {
                val f = files.find { it.id.toString() == q["FileId"] && it.saveType == 0 } ?: return reply(ex, 404, mapOf("Result" to "no file"))
                sendFile(ex, f)
            }
            "/AWS/GetUrl.php" -> {
                val f = files.find { it.name == q["FileName"] && it.saveType == 1 && it.name.split("_")[1] == q["DeviceId"] }
                    ?: return reply(ex, 200, mapOf("Request" to false, "Url" to ""))
                // The signature is the session id's hash in hex followed by the file id, and it
                // serves only as a key into signedUrls. Unlike an Amazon S3 presigned URL, it
                // carries no expiry and no cryptographic signature. A later /s3/ request is served
                // only if its URI string matches this one exactly.
                val url = "/s3/${f.name}?Signature=${session.id.hashCode().toString(16)}${f.id}"
                signedUrls[url] = f
                reply(ex, 200, mapOf("Request" to true, "Url" to "http://127.0.0.1:$WEB_SERVER_PORT$url"))
            }
            else -> reply(ex, 404, mapOf("Result" to "no page $path"))
        }
    }

    private fun handleDeviceDownload(ex: HttpExchange) {
        val q = query(ex)
        val name = ex.requestURI.path.removePrefix("/DownloadDeviceFile/")
        if (sessions.none { it.user == q["UserName"] }) return reply(ex, 401, mapOf("Result" to "not logged in"))
        val v = vehicles.find { it.id.toString() == q["DeviceId"] }
        val f = v?.files?.find { it.onDevice && it.name == name }
        if (v == null || !v.online || f == null) return reply(ex, 404, mapOf("Result" to "no file on the device"))
        sendFile(ex, f)
    }

    override fun close() {
        running = false
        http.stop(0)
        web.stop(0)
        transfer.stop(0)
        sessions.forEach { it.transfers.values.forEach { t -> t.interrupt() } }
        sockets.forEach { try { it.close() } catch (_: Exception) { } }
        sessions.clear()
    }
}
