/*
 * Calls go in this order: setupAudioTrack, then startPlay, then putAudioData for each packet, then
 * stopPlay and releaseAudioTrack. Packets reach the play thread through a bounded queue. The
 * thread writes each packet to the muxer when one is set, and to the track unless muted, so muting
 * silences the speaker but not a recording. startRecord and stopRecord only swap the volatile
 * muxer, which the thread reads again for each packet.
 */
package cn.dorvezo.inseecam.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import cn.dorvezo.lib_muxer.StreamMuxer
import com.sonix.decoder.AudioObject
import timber.log.Timber
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The camera's audio: packets are queued and played, 16 kHz mono 16-bit PCM, on an AudioTrack by
 * their own thread; while a muxer is set (recording), each packet is also written to it as the
 * audio stream (type 1) of channel 1.
 */
class AudioUtil(private val context: Context) {
    companion object {
        private const val SAMPLE_RATE = 16000

        /** Prepares the decoder state shared by all players: audio arrives as PCM here. */
        @JvmStatic
        fun Audio32DecodeInit() {
            Timber.i("audio: PCM $SAMPLE_RATE Hz mono")
        }
    }

    /**
     * Holds up to 1000 packets; offer drops a new packet when the queue is full instead of
     * blocking the caller.
     */
    private val queue = ArrayBlockingQueue<AudioObject>(1000)
    private var audioTrack: AudioTrack? = null
    private var thread: Thread? = null
    @Volatile
    private var playing = false
    @Volatile
    private var mute = false

    @Volatile
    var streamMuxer: StreamMuxer? = null
        private set

    fun setupAudioTrack() {
        val size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        audioTrack = AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .setAudioFormat(
                AudioFormat.Builder().setSampleRate(SAMPLE_RATE).setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build()
            )
            .setBufferSizeInBytes(size.coerceAtLeast(SAMPLE_RATE / 5))
            .build()
    }

    fun setMute(mute: Boolean) {
        this.mute = mute
    }

    fun startPlay() {
        if (playing) return
        playing = true
        audioTrack?.play()
        thread = Thread({
            while (playing) {
                val packet = try {
                    // The 200 ms timeout lets the loop see `playing` turn false within that time,
                    // even without an interrupt.
                    queue.poll(200, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    break
                } ?: continue
                val data = packet.data
                streamMuxer?.writeFrame(1, 1, data, data.size, packet.timeStamp)
                if (!mute) audioTrack?.write(data, 0, data.size)
            }
        }, "AudioPlayThread").apply { start() }
    }

    fun putAudioData(audioObject: AudioObject) {
        // Packets that arrive before startPlay or after stopPlay are dropped.
        if (playing) queue.offer(audioObject)
    }

    fun clearQueue() {
        queue.clear()
    }

    fun startRecord(mStreamMuxer: StreamMuxer?) {
        streamMuxer = mStreamMuxer
    }

    fun stopRecord() {
        streamMuxer = null
    }

    fun stopPlay() {
        // The flag is cleared first, so the loop exits whether the interrupt catches it waiting or
        // between packets.
        playing = false
        thread?.interrupt()
        thread = null
        queue.clear()
        audioTrack?.stop()
    }

    fun releaseAudioTrack() {
        audioTrack?.release()
        audioTrack = null
    }
}
