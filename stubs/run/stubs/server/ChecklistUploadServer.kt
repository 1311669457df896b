// Stand-in for the DVIR checklist upload server of the dash cam (server.host, port 6061):
// POST /dvir/php/ChecklistUpload.php, multipart form fields FirstFlag, Status, Data (the checklist
// JSON), Md5, TotalSize and Zip (one part of the zip of photos). FirstFlag 1 starts an upload,
// each Zip part is appended, Status 1 ends it: the size and MD5 of the joined zip must match, then
// the checklist is kept with the names of the photos in the zip. A checklist without photos comes
// in one call without Zip. Answers {"Result":bool,"status":int,"Reason":s}.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.ZipInputStream

class ChecklistUploadServer(port: Int = 6061) : AutoCloseable {
    /** A checklist received whole: its JSON, the photos of its zip and the number of parts it came in. */
    class Checklist(val data: String, val photos: List<String>, val parts: Int)

    val checklists = ArrayList<Checklist>()
    private var zip = ByteArrayOutputStream()
    private var parts = 0
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/dvir/php/ChecklistUpload.php") { x -> synchronized(this) { upload(x) } }
        server.start()
    }

    private fun upload(x: HttpExchange) {
        val form = formParts(x.requestHeaders.getFirst("Content-Type").orEmpty(), x.requestBody.readBytes())
        val file = form["Zip"]
        if (file == null) {
            // no photos: the checklist alone
            val data = form["Data"].orEmpty().toString(Charsets.UTF_8)
            if (!valid(data)) return reply(x, false, "no checklist")
            checklists += Checklist(data, emptyList(), 1)
            return reply(x, true, "")
        }
        if (form["FirstFlag"]?.toString(Charsets.UTF_8) == "1") {
            zip = ByteArrayOutputStream()
            parts = 0
        }
        zip.write(file)
        parts++
        if (form["Status"]?.toString(Charsets.UTF_8) != "1") return reply(x, true, "")
        val bytes = zip.toByteArray()
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)))
        val data = form["Data"].orEmpty().toString(Charsets.UTF_8)
        when {
            form["TotalSize"]?.toString(Charsets.UTF_8) != bytes.size.toString() -> reply(x, false, "size differs")
            form["Md5"]?.toString(Charsets.UTF_8) != md5 -> reply(x, false, "md5 differs")
            !valid(data) -> reply(x, false, "no checklist")
            else -> {
                val photos = ArrayList<String>()
                ZipInputStream(ByteArrayInputStream(bytes)).use { z ->
                    generateSequence { z.nextEntry }.forEach { photos += it.name }
                }
                checklists += Checklist(data, photos, parts)
                reply(x, true, "")
            }
        }
    }

    private fun valid(data: String) = runCatching { JsonParser.parseString(data).isJsonObject }.getOrDefault(false)

    private fun ByteArray?.orEmpty() = this ?: ByteArray(0)

    private fun reply(x: HttpExchange, result: Boolean, reason: String) {
        val bytes = Gson().toJson(mapOf("Result" to result, "status" to if (result) 200 else 501, "Reason" to reason)).toByteArray()
        x.responseHeaders.add("Content-Type", "application/json")
        x.sendResponseHeaders(200, bytes.size.toLong())
        x.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
