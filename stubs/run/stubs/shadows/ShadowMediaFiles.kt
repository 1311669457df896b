// The phone's part that Robolectric leaves out for video files: Android reads a file's length from
// its container, Robolectric only knows lengths registered by hand. Here MediaMetadataRetriever,
// MediaPlayer and VideoView read the length a file's MP4 mvhd gives (stubs.media.Mp4) for a file
// path they are given (what was registered by hand still answers first), and a VideoView's position
// moves on Android's clock while it plays, up to that length, where it completes.
package stubs.shadows

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.VideoView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stubs.media.Mp4
import java.io.File

@Implements(MediaMetadataRetriever::class)
class ShadowMediaFileRetriever : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun setDataSource(path: String) {
        super.setDataSource(path)
        val ds = DataSource.toDataSource(path)
        if (super.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null) {
            Mp4.length(File(path))?.let { addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, it.toString()) }
        }
    }
}

@Implements(MediaPlayer::class)
class ShadowMediaFilePlayer : ShadowMediaPlayer() {
    override fun doSetDataSource(dataSource: DataSource) {
        if (getMediaInfo(dataSource) == null) {
            val path = ReflectionHelpers.getField<String>(dataSource, "dataSource").removePrefix("file://")
            Mp4.length(File(path))?.let { addMediaInfo(dataSource, MediaInfo(it.toInt(), 0)) }
        }
        super.doSetDataSource(dataSource)
    }
}

@Implements(VideoView::class)
class ShadowMediaFileVideoView : ShadowVideoView() {
    private val main = Handler(Looper.getMainLooper())
    private val end = Runnable { pause(); onCompletionListener?.onCompletion(null) }
    /** The position when it last started, paused or moved, and Android's clock then while it plays. */
    private var at = 0
    private var since = -1L

    @Implementation
    override fun setVideoPath(path: String) {
        super.setVideoPath(path)
        Mp4.length(File(path))?.let { setDuration(it.toInt()) }
    }

    @Implementation
    override fun start() {
        super.start()
        at = getCurrentPosition()
        play()
    }

    @Implementation
    override fun pause() {
        at = getCurrentPosition()
        since = -1
        main.removeCallbacks(end)
        super.pause()
    }

    @Implementation
    override fun seekTo(msec: Int) {
        super.seekTo(msec)
        at = msec.coerceIn(0, getDuration())
        if (since >= 0) play()
    }

    @Implementation
    override fun getCurrentPosition(): Int =
        if (since < 0) at else (at + SystemClock.uptimeMillis() - since).toInt().coerceAtMost(getDuration())

    private fun play() {
        since = SystemClock.uptimeMillis()
        main.removeCallbacks(end)
        // a file without a length has no end to reach
        if (getDuration() > 0) main.postDelayed(end, (getDuration() - at).coerceAtLeast(0).toLong())
    }
}
