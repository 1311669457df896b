// Shadow of the own class cn.dorvezo.lib_muxer.StreamMuxer at its JNI boundary (the native
// library skmuxer is not here): create opens the file of a channel, writeFrame appends each frame
// (video and audio, as the muxer receives them) and close ends it. The file's length in time is
// registered with Android's media retriever, as it would read it from the container.
package stubs.shadows

import android.media.MediaMetadataRetriever
import cn.dorvezo.lib_muxer.StreamMuxer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

@Implements(StreamMuxer::class)
class ShadowStreamMuxer {
    private class Channel(val path: String, val out: FileOutputStream) {
        var first = -1L
        var last = -1L
    }

    private val channels = HashMap<Int, Channel>()

    @Implementation
    fun create(
        channel: Int, path: String, video_type: Int, video_width: Int, video_height: Int,
        video_extra: ByteArray, audio_sample_rate: Int, audio_channels: Int
    ): Int {
        close(channel)
        val out = try {
            FileOutputStream(File(path))
        } catch (e: Exception) {
            return -1
        }
        out.write(video_extra)
        channels[channel] = Channel(path, out)
        return 0
    }

    @Implementation
    fun writeFrame(channel: Int, stream_type: Int, frame_array: ByteArray, frame_length: Int, timestamp_mills: Long): Int {
        val c = channels[channel] ?: return -1
        c.out.write(frame_array, 0, frame_length)
        if (c.first < 0) c.first = timestamp_mills
        c.last = timestamp_mills
        return 0
    }

    @Implementation
    fun close(channel: Int) {
        val c = channels.remove(channel) ?: return
        c.out.close()
        val ms = if (c.first < 0) 0 else c.last - c.first
        ShadowMediaMetadataRetriever.addMetadata(c.path, MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
    }

    companion object {
        /** The class's static initializer only loads the native library. */
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }
    }
}
