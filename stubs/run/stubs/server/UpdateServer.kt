// Stand-in for the update server (port 6060): answers QueryAllUpdateFiles with the versions it
// is given, one entry per device type. Setting: update.versions, e.g. "3:V2.3.4,1:V1.0.2"
// (device type 3 is this app); without it, the list is empty.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class UpdateServer(
    versions: String = System.getProperty("update.versions", ""),
    port: Int = 6060
) : AutoCloseable {
    private val entries = versions.split(",").map { it.trim() }.filter { it.contains(":") }.map {
        val (type, version) = it.split(":", limit = 2)
        mapOf(
            "Url" to "http://127.0.0.1:$port/files/$type/$version", "Version" to version,
            "Md5" to "", "FileSize" to 0, "DeviceType" to type.toInt(), "Description" to "version $version"
        )
    }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/QueryAllUpdateFiles/") { exchange ->
            val user = exchange.requestURI.query.orEmpty().split("&")
                .firstOrNull { it.startsWith("UserName=") }?.removePrefix("UserName=").orEmpty()
            val body = Gson().toJson(mapOf("UserName" to user, "UpdateFileList" to entries)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    override fun close() = server.stop(0)
}
