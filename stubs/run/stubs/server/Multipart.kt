// The form fields of a multipart/form-data body, as the stand-ins that take uploads read them.
package stubs.server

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
