// Stand-in for LibVLC's Media (LibVLC runs only on Android's native libraries): a local file to
// play; parse() reads its length through Android's own metadata reader (0 when unknown).
package org.videolan.libvlc

import android.media.MediaMetadataRetriever

class Media(val libVLC: LibVLC?, val path: String) {
    var duration: Long = -1
        private set
    private var released = false

    fun parse(): Boolean {
        duration = try {
            MediaMetadataRetriever().run {
                setDataSource(path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull().also { release() }
            } ?: 0
        } catch (e: Exception) {
            0
        }
        return true
    }

    fun release() {
        released = true
    }

    fun isReleased(): Boolean = released
}
