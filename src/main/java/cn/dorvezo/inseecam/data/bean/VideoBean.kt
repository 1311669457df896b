/*
 * Builds a VideoBean by reading a file's duration from its media metadata and its size from the
 * file system.
 */
package cn.dorvezo.inseecam.data.bean

import android.media.MediaMetadataRetriever
import java.io.File

/**
 * A recorded video: its path, duration in ms and size in bytes.
 */
class VideoBean(val videoPath: String, val videoDuration: Long, val videoSize: Long) {
    companion object {
        fun newInstance(path: String): VideoBean {
            val retriever = MediaMetadataRetriever()
            // A failed read, a missing duration or a non-numeric duration all give 0.
            val duration = try {
                retriever.setDataSource(path)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                0L
            } finally {
                // Runs on success and on failure alike, so the retriever is released in every
                // case.
                retriever.release()
            }
            // File.length gives 0 for a missing file.
            return VideoBean(path, duration, File(path).length())
        }
    }
}
