// The native library skplayer of the CMS client (not here), replaced at its JNI boundary by the
// shadows in this folder: this object holds what the library would hold (the control, stream and
// file-transfer connections of each login handle, the players) and speaks the CMS stand-in's
// protocol (stubs/server/CmsServer.kt). Messages go back to the app through the own classes'
// callbacks (Dorvezo.onReconnectUtilMsgCallback/onMessageCallback, SkPlayer.onMessageCallback, ...)
// from the connection threads, as the library's threads would.
package stubs.shadows

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dorvezo.kato.vv.AudioPlayer
import dorvezo.kato.vv.Dorvezo
import dorvezo.kato.vv.SkPlayer
import dorvezo.kato.vv.VoiceRecorder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

object NativeCms {
    private const val CONTROL_PORT = 6608
    private val gson = Gson()
    private val handles = AtomicLong(1000)

    class Connection(val socket: Socket) {
        val out = PrintWriter(socket.getOutputStream(), true)
        val input = BufferedReader(InputStreamReader(socket.getInputStream()))
        fun send(m: Any) = synchronized(out) { out.println(gson.toJson(m)) }
        fun close() = try { socket.close() } catch (_: Exception) { }
    }

    class Stream(val ok: Boolean, val width: Int, val height: Int, val type: Int)

    class Login(val dorvezo: Dorvezo) {
        var control: Connection? = null
        var stream: Connection? = null
        var fileTransfer: Connection? = null
        var sessionId = 0L
        var serverIp = ""
        val streams = ConcurrentHashMap<String, Stream>()
        @Volatile var talkDevice = 0L
        /** Frames of a playback session that came before its player started (the library's queue). */
        val early = HashMap<Int, MutableList<JsonObject>>()
    }

    class Player(val skPlayer: SkPlayer, val login: Long) {
        var deviceId = 0L
        var channel = 0
        var playbackSession = -1
        var startRequested = false
        var started = false
    }

    val logins = ConcurrentHashMap<Long, Login>()
    val players = ConcurrentHashMap<Long, Player>()
    val recorders = ConcurrentHashMap<Long, VoiceRecorder>()
    val audioPlayers = ConcurrentHashMap<Long, AudioPlayer>()

    fun newHandle() = handles.incrementAndGet()

    private fun connect(ip: String, port: Int): Connection? = try {
        Connection(Socket().apply { connect(InetSocketAddress(ip, port), 3000) })
    } catch (e: Exception) {
        null
    }

    // --- control server ------------------------------------------------------------------------

    fun loginControl(handle: Long, user: String, password: String, ip: String): String {
        val login = logins[handle] ?: return failure(-4)
        val c = connect(ip, CONTROL_PORT) ?: return failure(5)
        login.dorvezo.onReconnectUtilMsgCallback(Dorvezo.MSG_DOMAIN_LOGIN, Dorvezo.MSG_LOGIN_CONNECT_CONTROL_SERVER, 0, null, null)
        c.send(mapOf("cmd" to "login", "user" to user, "password" to password))
        val reply = c.input.readLine()?.let { JsonParser.parseString(it).asJsonObject } ?: return failure(5)
        val result = reply.getAsJsonObject("result")
        if (!result["success"].asBoolean) {
            c.close()
            return gson.toJson(result)
        }
        login.control = c
        login.sessionId = result["sessionId"].asLong
        login.serverIp = ip
        thread(isDaemon = true, name = "skplayer-control") { readControl(login, c) }
        return gson.toJson(result)
    }

    private fun failure(code: Int) = gson.toJson(mapOf("success" to false, "resultCode" to code))

    private fun readControl(login: Login, c: Connection) {
        val d = login.dorvezo
        try {
            while (true) {
                val m = JsonParser.parseString(c.input.readLine() ?: break).asJsonObject
                when (m["push"]?.asString) {
                    "portInfo" -> d.onReconnectUtilMsgCallback(Dorvezo.MSG_DOMAIN_LOGIN, Dorvezo.MSG_LOGIN_GET_PORT_INFO, 0,
                        gson.toJson(m["info"]), null)
                    "alarm" -> {
                        val id = m["alarmId"].asString
                        d.onReconnectUtilMsgCallback(Dorvezo.MSG_DOMAIN_ALARM, 0, id.length.toLong(), m["time"].asString,
                            id + m["info"].asString)
                    }
                    "gps" -> {
                        val lon = m["lon"].asString
                        d.onReconnectUtilMsgCallback(Dorvezo.MSG_DOMAIN_GPS, lon.length, m["deviceId"].asLong, m["time"].asString,
                            lon + m["lat"].asString)
                    }
                    "dvr" -> d.onReconnectUtilMsgCallback(Dorvezo.MSG_DOMAIN_DVR_STATUS, m["status"].asInt, m["deviceId"].asLong, null, null)
                }
            }
        } catch (_: Exception) {
        }
        if (login.control === c) {
            login.control = null
            d.onReconnectUtilMsgCallback(Dorvezo.MSG_DOMAIN_SERVER, Dorvezo.MSG_CONTROL_SERVER_DISCONNECT, 0, null, null)
        }
    }

    fun getPortInfo(handle: Long) {
        logins[handle]?.control?.send(mapOf("cmd" to "portInfo"))
    }

    fun logoutControl(handle: Long) {
        val login = logins[handle] ?: return
        val c = login.control ?: return
        login.control = null
        c.send(mapOf("cmd" to "logout"))
        c.close()
    }

    // --- stream server -------------------------------------------------------------------------

    fun loginStream(handle: Long, ip: String, port: Int): Boolean {
        val login = logins[handle] ?: return false
        val c = connect(ip, port) ?: return false
        c.send(mapOf("cmd" to "login", "sessionId" to login.sessionId))
        val reply = c.input.readLine()?.let { JsonParser.parseString(it).asJsonObject } ?: return false
        if (!reply["ok"].asBoolean) {
            c.close()
            return false
        }
        login.stream = c
        thread(isDaemon = true, name = "skplayer-stream") { readStream(handle, login, c) }
        return true
    }

    private fun readStream(handle: Long, login: Login, c: Connection) {
        try {
            while (true) {
                val m = JsonParser.parseString(c.input.readLine() ?: break).asJsonObject
                when (m["reply"]?.asString ?: m["push"]?.asString) {
                    "open" -> {
                        val key = "${m["deviceId"].asLong}_${m["channel"].asInt}"
                        login.streams[key] = Stream(m["ok"].asBoolean, m["width"].asInt, m["height"].asInt, m["type"].asInt)
                        if (m["audio"].asBoolean) {
                            login.dorvezo.onMessageCallback(Dorvezo.MSG_DOMAIN_STREAMSERVER, Dorvezo.MSG_STREAMSERVER_EXIST_AUDIO, 0, null, null)
                        }
                        players.values.filter { it.login == handle && it.playbackSession < 0 && "${it.deviceId}_${it.channel}" == key }
                            .forEach { play(it) }
                    }
                    "streamType" -> {
                        val deviceId = m["deviceId"].asLong
                        login.streams.keys.filter { it.startsWith("${deviceId}_") }.forEach { key ->
                            login.streams[key]?.let { s -> login.streams[key] = Stream(s.ok, s.width, s.height, m["type"].asInt) }
                        }
                        players.values.filter { it.login == handle && it.started && it.deviceId == deviceId }
                            .forEach { it.skPlayer.onMessageCallback(8, m["type"].asInt, 0, null, null, null) }
                    }
                    "talk" -> login.dorvezo.onMessageCallback(Dorvezo.MSG_DOMAIN_STREAMSERVER,
                        Dorvezo.MSG_STREAMSERVER_VOICETALK_CONNECT_RESULT, if (m["ok"].asBoolean) 0 else 1, null, null)
                }
            }
        } catch (_: Exception) {
        }
        if (login.stream === c) {
            login.stream = null
            login.dorvezo.onMessageCallback(Dorvezo.MSG_DOMAIN_SERVER, Dorvezo.MSG_STREAM_SERVER_DISCONNECT, 0, null, null)
        }
    }

    fun openStreams(handle: Long, deviceChannels: Map<Long, IntArray>) {
        val login = logins[handle] ?: return
        val c = login.stream ?: return
        deviceChannels.forEach { (deviceId, channels) ->
            channels.forEach { c.send(mapOf("cmd" to "open", "deviceId" to deviceId, "channel" to it)) }
        }
    }

    fun logoutStream(handle: Long) {
        val login = logins[handle] ?: return
        val c = login.stream ?: return
        login.stream = null
        login.streams.clear()
        c.close()
    }

    fun talk(handle: Long, deviceId: Long) {
        val login = logins[handle] ?: return
        login.talkDevice = deviceId
        login.stream?.send(mapOf("cmd" to "talk", "deviceId" to deviceId))
    }

    // --- file transfer -------------------------------------------------------------------------

    fun loginFileTransfer(handle: Long, port: Int): Boolean {
        val login = logins[handle] ?: return false
        val c = connect(login.serverIp.ifEmpty { "127.0.0.1" }, port) ?: return false
        c.send(mapOf("cmd" to "login", "sessionId" to login.sessionId))
        val reply = c.input.readLine()?.let { JsonParser.parseString(it).asJsonObject } ?: return false
        if (!reply["ok"].asBoolean) {
            c.close()
            return false
        }
        login.fileTransfer = c
        thread(isDaemon = true, name = "skplayer-filetransfer") { readFileTransfer(handle, login, c) }
        return true
    }

    /** Frames of a playback session go to the player set to that session; the ends go to Dorvezo. */
    private fun readFileTransfer(handle: Long, login: Login, c: Connection) {
        try {
            while (true) {
                val m = JsonParser.parseString(c.input.readLine() ?: break).asJsonObject
                val session = m["session"].asInt
                when (m["push"].asString) {
                    "frame" -> synchronized(login.early) {
                        val to = players.values.filter { it.login == handle && it.playbackSession == session && it.startRequested }
                        if (to.isEmpty()) login.early.getOrPut(session) { ArrayList() } += m else to.forEach { frame(it, m) }
                    }
                    "end" -> login.dorvezo.onMessageCallback(Dorvezo.MSG_DOMAIN_FILETRANSFER, Dorvezo.MSG_FILETRANSFER_SERVER_STOP,
                        session.toLong(), null, null)
                    "dvrStopped" -> login.dorvezo.onMessageCallback(Dorvezo.MSG_DOMAIN_FILETRANSFER,
                        Dorvezo.MSG_FILETRANSFER_SERVER_CLIENT_DVR_STOP, session.toLong(), null, null)
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun frame(p: Player, m: JsonObject) {
        if (!p.started) {
            p.started = true
            p.skPlayer.onMessageCallback(1, 4, 0, null, null, null)
            p.skPlayer.onMessageCallback(8, 5, (m["width"].asLong shl 32) or m["height"].asLong, null, null, null)
        }
        p.skPlayer.onMessageCallback(1, 11, m["pts"].asLong, null, null, null)
    }

    /** A server file's frames are asked for on the file transfer connection (the request's first file). */
    fun playServerFile(handle: Long, json: String) {
        val req = JsonParser.parseString(json).asJsonObject.getAsJsonArray("FileFrameReq").firstOrNull()?.asJsonObject ?: return
        logins[handle]?.fileTransfer?.send(mapOf("cmd" to "play", "session" to req["FrameTransferSessionId"].asInt,
            "fileName" to req["FileName"].asString, "offset" to req["TimeOffset"].asLong))
    }

    fun stopTransfer(handle: Long, session: Int, fromDvr: Boolean) {
        logins[handle]?.fileTransfer?.send(mapOf("cmd" to if (fromDvr) "dvrStop" else "stop", "session" to session))
    }

    fun logoutFileTransfer(handle: Long) {
        logins[handle]?.let { it.fileTransfer?.close(); it.fileTransfer = null; synchronized(it.early) { it.early.clear() } }
    }

    // --- players -------------------------------------------------------------------------------

    /** A player that was asked to start gets its live stream once the stream is open, a playback player its session's frames. */
    fun play(p: Player) {
        logins[p.login]?.early?.let { early -> synchronized(early) { early.remove(p.playbackSession)?.forEach { frame(p, it) } } }
        if (!p.startRequested || p.started) return
        val s = logins[p.login]?.streams?.get("${p.deviceId}_${p.channel}") ?: return
        if (!s.ok) return
        p.started = true
        p.skPlayer.onMessageCallback(1, 4, 0, null, null, null)
        p.skPlayer.onMessageCallback(8, s.type, 0, null, null, null)
        // resolution: the library packs height in the low word and width in the high word
        p.skPlayer.onMessageCallback(8, 5, (s.width.toLong() shl 32) or s.height.toLong(), null, null, null)
    }

    fun stop(p: Player) {
        p.startRequested = false
        p.started = false
        p.skPlayer.onMessageCallback(1, 6, 0, null, null, null)
    }
}
