/*
 * Provides play/pause, a seek bar and time labels for a libVLC MediaPlayer that the host attaches
 * with bindMediaPlayer. Clicks and user drags act directly on that player. The host pushes elapsed
 * time, total length and progress in through the setters, and calls setPlayerStatusButton when
 * playback state changes.
 */
package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.databinding.VlcPlayerControllerLayoutBinding
import org.videolan.libvlc.MediaPlayer
import java.util.Locale

/**
 * Play/pause button, elapsed time, seek bar (0-100) and total length under a local video. The
 * button shows pause while the bound player plays and play otherwise.
 */
class PlayerControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = VlcPlayerControllerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var mediaPlayer: MediaPlayer? = null

    init {
        binding.playerOverlayPlay.setOnClickListener {
            // Does nothing until a player is bound, but the icon is refreshed either way.
            mediaPlayer?.let { if (it.isPlaying) it.pause() else it.play() }
            setPlayerStatusButton()
        }
        binding.playerOverlaySeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek, so setProgress does not feed back into the player.
                // Progress 0..100 becomes the VLC position 0.0..1.0; for example, 37 gives 0.37.
                if (fromUser) mediaPlayer?.position = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun bindMediaPlayer(player: MediaPlayer) {
        mediaPlayer = player
    }

    fun setTotalTime(ms: Long) {
        binding.playerOverlayLength.text = format(ms)
    }

    fun setProgress(progress: Int) {
        binding.playerOverlaySeekbar.progress = progress
    }

    fun setCurrentTime(ms: Long) {
        binding.playerOverlayTime.text = format(ms)
    }

    fun setPlayerStatusButton() {
        binding.playerOverlayPlay.setImageResource(
            if (mediaPlayer?.isPlaying == true) R.drawable.dc_playback_pause_ic else R.drawable.dc_playback_play_ic
        )
    }

    private fun format(ms: Long): String {
        // Negative times count as 0, and leftover milliseconds are dropped by integer division.
        val s = (ms.coerceAtLeast(0) / 1000)
        // For example, 3725000 ms gives 3725 s and prints 1:02:05, while 65000 ms prints 01:05.
        // Locale.ROOT keeps the digits ASCII.
        return if (s >= 3600) String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60)
    }
}
