// Helper of the stand-ins (no library): the MP4 container their video files are written in, as small
// as Android needs to read a length: ftyp, mdat (the frames) and moov with an mvhd that carries the
// length in ms. The StreamPlayer stand-in records into it, the device stand-ins serve their
// recordings in it, and the media shadows (stubs/run/stubs/shadows) read the length back.
package stubs.media

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.RandomAccessFile

object Mp4 {
    private val ftyp = box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomavc1".toByteArray())

    /** A file of [size] bytes (at least the boxes) that lasts [ms]; its frames are [fill]'s bytes. */
    fun bytes(ms: Long, size: Int, fill: (Int) -> Byte = { 0 }): ByteArray {
        val moov = moov(ms)
        val data = ByteArray((size - ftyp.size - moov.size - 8).coerceAtLeast(0)) { fill(it) }
        return ftyp + box("mdat", data) + moov
    }

    /** The length in ms an mvhd of [file] gives, or null when it has none. */
    fun length(file: File): Long? = try {
        RandomAccessFile(file, "r").use { f ->
            var at = 0L
            while (at + 8 <= f.length()) {
                f.seek(at)
                val size = f.readInt().toLong() and 0xffffffffL
                val type = String(ByteArray(4).also { f.readFully(it) }, Charsets.ISO_8859_1)
                if (type == "mvhd") {
                    val version = f.readByte().toInt()
                    f.skipBytes(if (version == 1) 19 else 11)
                    val scale = f.readInt()
                    val duration = if (version == 1) f.readLong() else f.readInt().toLong() and 0xffffffffL
                    return if (scale > 0) duration * 1000 / scale else null
                }
                if (size < 8) return null
                // the movie header lies inside moov: step into it, over every other box
                at += if (type == "moov") 8 else size
            }
            null
        }
    } catch (e: Exception) {
        null
    }

    /** Writes frames into [file] as they come; [close] gives the file its length. */
    class Writer(file: File) {
        private val out = RandomAccessFile(file, "rw").apply { setLength(0); write(ftyp); writeInt(0); write("mdat".toByteArray()) }

        fun write(frame: ByteArray) = out.write(frame)

        fun close(ms: Long) {
            val end = out.filePointer
            out.seek(ftyp.size.toLong())
            out.writeInt((end - ftyp.size).toInt())
            out.seek(end)
            out.write(moov(ms))
            out.close()
        }
    }

    /** moov with the movie header alone: version 0, time scale 1000, the length, rate 1, volume 1, the unit matrix. */
    private fun moov(ms: Long): ByteArray {
        val mvhd = ByteArrayOutputStream()
        DataOutputStream(mvhd).apply {
            writeInt(0)
            writeInt(0)
            writeInt(0)
            writeInt(1000)
            writeInt(ms.toInt())
            writeInt(0x00010000)
            writeShort(0x0100)
            write(ByteArray(10))
            intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { writeInt(it) }
            write(ByteArray(24))
            writeInt(2)
        }
        return box("moov", box("mvhd", mvhd.toByteArray()))
    }

    private fun box(type: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply { writeInt(8 + body.size); write(type.toByteArray()); write(body) }
        return out.toByteArray()
    }
}
