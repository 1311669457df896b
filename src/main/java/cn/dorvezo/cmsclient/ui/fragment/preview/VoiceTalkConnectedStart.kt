/*
 * Starts two-way talk after a connection succeeds: the recorder sends to the clicked device and
 * the audio player plays that device's audio.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

/** onVoiceTalkConnectResult body: starts recording and audio playback for the clicked device. */
class VoiceTalkConnectedStart(
    private val fragment: CmsMultiPlayFragment,
) {
    fun execute() {
        fragment.isConnectToVoiceTalk = true
        // Requires a clicked device; a null one throws here.
        fragment.m_voiceRecorder.setReceiveDevice(
            fragment.mMainViewModel.clickDevice!!.deviceId,
            fragment.mMainViewModel.clickDevice!!.deviceType,
        )
        fragment.m_voiceRecorder.startRecord()
        fragment.m_AudioPlayer.setDeviceId(fragment.mMainViewModel.clickDevice!!.deviceId)
        fragment.m_AudioPlayer.start()
    }
}
