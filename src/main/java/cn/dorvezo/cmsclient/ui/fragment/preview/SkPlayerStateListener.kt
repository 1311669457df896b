/*
 * Drives one video tile's player through its lifecycle: once initialized, the player is bound to a
 * device and channel and started; playback start hides the video-loss label; and a stop releases
 * the player.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import android.view.View
import android.widget.TextView

import dorvezo.kato.vv.SkPlayer

class SkPlayerStateListener(
    private val deviceId: Long,
    private val channelId: Int,
    private val tvVideoLoss: TextView,
    private val fragment: CmsMultiPlayFragment,
) : SkPlayer.OnStateChangeListener {
    override
    fun initialized(skPlayer: SkPlayer) {
        skPlayer.setParams(deviceId, channelId)
        skPlayer.start()
    }

    override
    fun start() {
        // Hide the video-loss label once playback starts
        tvVideoLoss.visibility = View.INVISIBLE
    }

    override
    fun stop(skPlayer: SkPlayer) {
        skPlayer.release()
        // Tallies each closed video on the fragment's shared counter.
        fragment.alreadyCloseVideo.getAndIncrement()
    }
}
