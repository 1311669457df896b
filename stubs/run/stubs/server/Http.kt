// What the HTTP stand-ins share: the fields of a multipart/form-data upload, a JSON answer, and the
// merge of a posted JSON document into the one a device keeps.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange

private val gson = Gson()

/** The parts of a multipart/form-data body by name, their bytes kept as sent. */
internal fun formParts(contentType: String, body: ByteArray): Map<String, ByteArray> {
    val boundary = contentType.substringAfter("boundary=").trim('"')
    // ISO-8859-1 maps each byte to one char and back, so the file bytes survive the split
    val text = String(body, Charsets.ISO_8859_1)
    return text.split("--$boundary").mapNotNull { part ->
        val head = part.substringBefore("\r\n\r\n", "")
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }.toMap()
}

/** Answers [code] with [body] as JSON (a JsonElement as it is, anything else through Gson). */
internal fun replyJson(x: HttpExchange, code: Int, body: Any) {
    val bytes = (if (body is JsonElement) body.toString() else gson.toJson(body)).toByteArray()
    x.responseHeaders.add("Content-Type", "application/json")
    x.sendResponseHeaders(code, bytes.size.toLong())
    x.responseBody.use { it.write(bytes) }
}

/** Writes every member of [from] into [into], object members member by member. */
internal fun mergeJson(into: JsonObject, from: JsonObject) {
    for ((key, value) in from.entrySet()) {
        val old = into.get(key)
        if (value.isJsonObject && old != null && old.isJsonObject) mergeJson(old.asJsonObject, value.asJsonObject)
        else into.add(key, value)
    }
}
