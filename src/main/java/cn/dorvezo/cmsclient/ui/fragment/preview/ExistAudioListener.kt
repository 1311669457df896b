/*
 * Reacts to a stream reporting an audio track by flagging the fragment and starting its audio
 * player.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import dorvezo.kato.vv.Dorvezo

import timber.log.Timber

/** DorvezoSingleton.getDorvezo().setOnExistAudioListener — fires when stream has audio channel. */
class ExistAudioListener(
    private val fragment: CmsMultiPlayFragment,
) : Dorvezo.OnExistAudioListener {
    override
    fun onExistAudio() {
        Timber.i("存在实时流的音频流")
        fragment.isExistAudio = true
        // The channel is set before start, so playback begins on channel 0.
        fragment.m_AudioPlayer.setChannel(0)
        fragment.m_AudioPlayer.start()
    }
}
