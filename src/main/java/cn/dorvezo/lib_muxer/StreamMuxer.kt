/*
 * Binds Kotlin to the native skmuxer library, which the companion loads when the class is first
 * used. Callers open a channel with create, feed it frames with writeFrame, and end it with close,
 * passing the same channel number to each call.
 */
package cn.dorvezo.lib_muxer

class StreamMuxer {
    companion object {
        init {
            System.loadLibrary("skmuxer")
        }
    }

    external fun create(
        channel: Int,
        path: String,
        video_type: Int,
        video_width: Int,
        video_height: Int,
        video_extra: ByteArray,
        audio_sample_rate: Int,
        audio_channels: Int
    ): Int

    external fun writeFrame(
        channel: Int,
        stream_type: Int,
        frame_array: ByteArray,
        frame_length: Int,
        timestamp_mills: Long
    ): Int

    external fun close(channel: Int): Unit
}
