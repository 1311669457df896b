/*
 * Wraps a LibVLC MediaPlayer with a play/pause button, a seek bar running from 0 to 100 and two
 * time labels. The owner calls bindMediaPlayer first; until then a tap on the button does nothing
 * and the icon shows play. The owner feeds setTotalTime, setCurrentTime and setProgress from the
 * player's events. The view itself only writes back to the player on a play/pause tap and, when a
 * drag ends, by setting a new position.
 */
package cn.dorvezo.cmsclient.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import cn.dorvezo.cmsclient.R
import cn.dorvezo.cmsclient.databinding.VlcPlayerControllerLayoutBinding
import org.videolan.libvlc.MediaPlayer
import java.util.Locale

/**
 * Play/pause button, seek bar (percent of the length) and time labels under the album player,
 * driving the LibVLC player it is bound to.
 */
class PlayerControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = VlcPlayerControllerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True from touch down to release on the seek bar. setProgress skips its updates meanwhile, so
     * the thumb stays under the finger instead of jumping back to the playing position.
     */
    private var dragging = false

    init {
        binding.playerOverlaySeekbar.max = 100
        binding.playerOverlayPlay.setOnClickListener {
            val player = mediaPlayer ?: return@setOnClickListener
            if (player.isPlaying) player.pause() else player.play()
            // The icon is refreshed from the player's isPlaying right after the call, so it shows
            // whatever state the player reports at that moment.
            setPlayerStatusButton()
        }
        binding.playerOverlaySeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                dragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                dragging = false
                // LibVLC takes the position as a fraction of the length, so releasing the thumb at
                // 37 seeks to 0.37.
                mediaPlayer?.position = seekBar.progress / 100f
            }
        })
    }

    fun bindMediaPlayer(player: MediaPlayer) {
        mediaPlayer = player
        setPlayerStatusButton()
    }

    fun setTotalTime(ms: Long) {
        binding.playerOverlayLength.text = format(ms)
    }

    fun setCurrentTime(ms: Long) {
        binding.playerOverlayTime.text = format(ms)
    }

    fun setProgress(percent: Int) {
        if (!dragging) binding.playerOverlaySeekbar.progress = percent
    }

    fun setPlayerStatusButton() {
        binding.playerOverlayPlay.setImageResource(
            if (mediaPlayer?.isPlaying == true) R.drawable.ic_pause_player else R.drawable.ic_play_player
        )
    }

    private fun format(ms: Long): String {
        // Negative times are shown as 00:00:00. For example, 3723500 ms becomes 3723 s, which
        // shows as 01:02:03. Locale.ROOT keeps the digits ASCII whatever the device language.
        val s = (if (ms < 0) 0 else ms) / 1000
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
