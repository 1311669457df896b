/*
 * Frees the fragment's audio player once its playback reports a stop, and logs the event.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import dorvezo.kato.vv.AudioPlayer

import timber.log.Timber

/** m_AudioPlayer.setOnStateChangeListener — called when audio stops. */
class AudioPlayerStopListener(
    private val fragment: CmsMultiPlayFragment,
) : AudioPlayer.OnStateChangeListener {
    override
    fun stop() {
        Timber.i("关闭音频播放")
        fragment.m_AudioPlayer.release()
        // Counts each completed audio close on the fragment's shared counter.
        fragment.alreadyCloseAudio.getAndIncrement()
    }
}
