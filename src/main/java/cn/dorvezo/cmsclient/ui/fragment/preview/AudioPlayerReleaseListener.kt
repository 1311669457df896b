package cn.dorvezo.cmsclient.ui.fragment.preview

import dorvezo.kato.vv.AudioPlayer

/**
 * m_AudioPlayer.setOnStateChangeListener — releases the audio player when audio stops.
 */
class AudioPlayerReleaseListener(private val fragment: CmsMultiPlayFragment) : AudioPlayer.OnStateChangeListener {
    override
    fun stop() {
        fragment.m_AudioPlayer.release()
        // Counted only after release, so the counter never runs ahead of it.
        fragment.alreadyCloseAudio.getAndIncrement()
    }
}
