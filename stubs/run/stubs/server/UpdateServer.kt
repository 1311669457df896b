// Stand-in for the update server (port 6060): answers QueryAllUpdateFiles with the versions it
// is given, one entry per device type. Setting: update.versions, e.g. "3:V2.3.4,1:V1.0.2"
// (device type 3 is this app); without it, the list is empty.
// It also holds camera firmware files, listed in the same answer and served at /files/firmware/:
// setting update.firmware, e.g. "108:WFCR20S1:v1.2.4" (device type, hardware, version); each file
// is made here (its name <hardware lowercased>_<version>.bin), with its real size and MD5; it is an
// image the StreamVis camera takes (tag SVFW, the length of its firmware text at byte 4, the text
// after: "<version> build <the day it was made>").
// WFY- camera firmware likewise: setting update.wfy, e.g. "122:1.0.0.95" (device type, version);
// each file is an image the camera takes (tag RCFW, the version's length at byte 28, its text after).
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class UpdateServer(
    versions: String = System.getProperty("update.versions", ""),
    port: Int = 6060,
    firmware: String = System.getProperty("update.firmware", ""),
    wfy: String = System.getProperty("update.wfy", "")
) : AutoCloseable {
    private val entries = versions.split(",").map { it.trim() }.filter { it.contains(":") }.map {
        val (type, version) = it.split(":", limit = 2)
        mapOf(
            "Url" to "http://127.0.0.1:$port/files/$type/$version", "Version" to version,
            "Md5" to "", "FileSize" to 0, "DeviceType" to type.toInt(), "Description" to "version $version"
        )
    }
    /** Firmware files by name. */
    val files = LinkedHashMap<String, ByteArray>()
    private val firmwareEntries = firmware.split(",").map { it.trim() }.filter { it.count { c -> c == ':' } == 2 }.map {
        val (type, hardware, version) = it.split(":")
        val name = "${hardware.lowercase()}_$version.bin"
        val bytes = ByteArray(64 * 1024) { i -> (i * 31 + hardware.hashCode() + version.hashCode()).toByte() }
        val text = "$version build ${LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)}".toByteArray()
        "SVFW".toByteArray().copyInto(bytes)
        bytes[4] = text.size.toByte()
        text.copyInto(bytes, 5)
        files[name] = bytes
        mapOf(
            "Url" to "http://127.0.0.1:$port/files/firmware/$name", "Version" to version,
            "Md5" to MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { b -> "%02x".format(b) },
            "FileSize" to bytes.size, "DeviceType" to type.toInt(), "Description" to hardware
        )
    }
    private val wfyEntries = wfy.split(",").map { it.trim() }.filter { it.contains(":") }.map {
        val (type, version) = it.split(":", limit = 2)
        val name = "wfy_${type}_$version.bin"
        val bytes = ByteArray(64 * 1024) { i -> (i * 7 + version.hashCode()).toByte() }
        "RCFW".toByteArray().copyInto(bytes)
        bytes[28] = version.length.toByte()
        version.toByteArray().copyInto(bytes, 29)
        files[name] = bytes
        mapOf(
            "Url" to "http://127.0.0.1:$port/files/firmware/$name", "Version" to version,
            "Md5" to MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { b -> "%02x".format(b) },
            "FileSize" to bytes.size, "DeviceType" to type.toInt(), "Description" to "WFY $version"
        )
    }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/QueryAllUpdateFiles/") { exchange ->
            val user = exchange.requestURI.query.orEmpty().split("&")
                .firstOrNull { it.startsWith("UserName=") }?.removePrefix("UserName=").orEmpty()
            val body = Gson().toJson(mapOf("UserName" to user, "UpdateFileList" to entries + firmwareEntries + wfyEntries)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/files/firmware/") { exchange ->
            val bytes = files[exchange.requestURI.path.substringAfterLast("/")]
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "application/octet-stream")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            exchange.close()
        }
        start()
    }

    override fun close() = server.stop(0)
}
